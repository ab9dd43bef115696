package app.health;

import java.util.Calendar;

public class DateKeys {
    // Packs the calendar date into a single number of the form yyyyMMdd.
    public static long toDateKey(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The year is scaled as a long so the product cannot overflow int.
        return year * 10000L + month * 100 + day;
    }
}
