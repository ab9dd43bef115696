package app.record;

import java.io.Serializable;

/** One logged drink: when it was recorded, the cup's capacity, the water drunk, its state and extras. */
public class HourlyStepRecord implements Serializable {
    private long recordTime;
    private float capacity;
    private float water;
    private int state;
    private long addTime;
    private long modifyTime;
    private long extraInt;
    private long extraInt1;
    private long extraInt2;
    private float extraFloat;
    private float extraFloat1;
    private float extraFloat2;
    private String extraText = "";
    private String extraText1 = "";
    private String extraText2 = "";

    public long getRecordTime() { return recordTime; }
    public void setRecordTime(long recordTime) { this.recordTime = recordTime; }
    public float getCapacity() { return capacity; }
    public void setCapacity(float capacity) { this.capacity = capacity; }
    public float getWater() { return water; }
    public void setWater(float water) { this.water = water; }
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
    public float getExtraFloat() { return extraFloat; }
    public void setExtraFloat(float extraFloat) { this.extraFloat = extraFloat; }
    public float getExtraFloat1() { return extraFloat1; }
    public void setExtraFloat1(float extraFloat1) { this.extraFloat1 = extraFloat1; }
    public float getExtraFloat2() { return extraFloat2; }
    public void setExtraFloat2(float extraFloat2) { this.extraFloat2 = extraFloat2; }
    public String getExtraText() { return extraText; }
    public void setExtraText(String extraText) { this.extraText = extraText; }
    public String getExtraText1() { return extraText1; }
    public void setExtraText1(String extraText1) { this.extraText1 = extraText1; }
    public String getExtraText2() { return extraText2; }
    public void setExtraText2(String extraText2) { this.extraText2 = extraText2; }
}
