package milestone.ui;

import java.util.Calendar;

/** Day stamps that tell whether a cached milestone value was made today. */
public final class MilestoneTime {
    /** Today as yyyyMMdd, e.g. 20261214. */
    public static int currentStamp() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
