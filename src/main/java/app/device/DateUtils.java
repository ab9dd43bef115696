package app.device;

import app.resource.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static long toMillis(int ymd) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, ymd / 10000);
        // ymd stores the month one-based, Calendar expects it zero-based
        cal.set(Calendar.MONTH, (ymd % 10000) / 100 - 1);
        cal.set(Calendar.DAY_OF_MONTH, ymd % 100);
        return cal.getTimeInMillis();
    }

    public static int daysBetween(int dateOld, int dateNew) {
        long oldMillis = toMillis(dateOld);
        return (int) Math.round((toMillis(dateNew) - oldMillis) / 86400000.0);
    }

    public static int today() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("","")));
        return (cal.get(Calendar.YEAR) * 10000) + ((cal.get(Calendar.MONTH) + 1) * 100) + cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatDate(long when) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("",""), Locale.ENGLISH);
        Date d = new Date();
        d.setTime(when);
        return sdf.format(d);
    }

    public static boolean isSameDay(long w1, long w2) {
        return formatDate(w1).equals(formatDate(w2));
    }
}
