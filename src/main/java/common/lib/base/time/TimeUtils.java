package common.lib.base.time;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.pedometer.data.DateUtil;
import kotlin.ranges.LongRange;

/**
 * Day boundaries in local time, for lists that run from the newest day back: the "next" day of
 * such a list is the day before.
 */
public class TimeUtils {
    public static long todayStart() {
        return DateUtil.getDayStart(System.currentTimeMillis());
    }

    public static long startOfDay(long time) {
        return DateUtil.getDayStart(time);
    }

    public static long getDayStart(long time) {
        return DateUtil.getDayStart(time);
    }

    public static long endOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return DateUtil.endOfDay(c);
    }

    /** The time {@code days} days earlier. */
    public static long addDays(long time, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTimeInMillis();
    }

    /** The start of the day {@code days} days before the given day. */
    public static long nextDay(long dayStart, int days) {
        return getDayStart(addDays(dayStart, days));
    }

    /** The month of the time, as its first millisecond. */
    public static long dayId(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(time));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Month and year of the time, in the locale's form. */
    public static String formatDate(long time) {
        return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM yyyy"), time).toString();
    }

    /** The day's hours, each as the span of its milliseconds. */
    public static List<LongRange> getEntries(long dayStart) {
        List<LongRange> hours = new ArrayList<>(24);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(dayStart));
        for (int h = 0; h < 24; h++) {
            long start = c.getTimeInMillis();
            c.add(Calendar.HOUR_OF_DAY, 1);
            hours.add(new LongRange(start, c.getTimeInMillis() - 1));
        }
        return hours;
    }
}
