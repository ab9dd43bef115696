package app.record;

import java.io.Serializable;

/** One day's water goal: the day, its target and state, with the stored timestamps and extras. */
public class DailyGoal implements Serializable {
    private long date;
    private long targetCapacity;
    private int state;
    private long addTime;
    private long modifyTime;
    private long extraInt;
    private long extraInt1;
    private long extraInt2;
    private String extraText = "";
    private String extraText1 = "";
    private String extraText2 = "";

    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public long getTargetCapacity() { return targetCapacity; }
    public void setTargetCapacity(long targetCapacity) { this.targetCapacity = targetCapacity; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public long getModifyTime() { return modifyTime; }
    public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }
    public long getExtraInt() { return extraInt; }
    public void setExtraInt(long extraInt) { this.extraInt = extraInt; }
    public long getExtraInt1() { return extraInt1; }
    public void setExtraInt1(long extraInt1) { this.extraInt1 = extraInt1; }
    public long getExtraInt2() { return extraInt2; }
    public void setExtraInt2(long extraInt2) { this.extraInt2 = extraInt2; }
    public String getExtraText() { return extraText; }
    public void setExtraText(String extraText) { this.extraText = extraText; }
    public String getExtraText1() { return extraText1; }
    public void setExtraText1(String extraText1) { this.extraText1 = extraText1; }
    public String getExtraText2() { return extraText2; }
    public void setExtraText2(String extraText2) { this.extraText2 = extraText2; }
}
