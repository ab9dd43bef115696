package trackmodel;

import app.pedometer.data.DateUtil;

/** The title row above a day's workouts; it remembers whether its day was today when made. */
public class TitleItem extends HistoryItem {
    private final long time;
    private final boolean today;

    public TitleItem(long time) {
        this.time = DateUtil.getDayStart(time);
        this.today = DateUtil.isSameDayMillis(time, System.currentTimeMillis());
    }

    @Override
    public long time() {
        return time;
    }

    public boolean isToday() {
        return today;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
