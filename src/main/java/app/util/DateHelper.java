package app.util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;

/** Dates of the achievement list in the user's date format. */
public final class DateHelper {
    private DateHelper() {
    }

    public static DateFormat getDateFormat(Context context) {
        return android.text.format.DateFormat.getMediumDateFormat(context);
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
