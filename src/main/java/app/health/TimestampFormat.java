/*
 * Formats epoch milliseconds as millisecond-precision text and parses such text back, sharing one
 * formatter that uses the default time zone.
 */
package app.health;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampFormat {
    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so this shared instance
     * is reached only through synchronized methods.
     */
    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

    public static synchronized String format(long timestamp) {
        return formatter.format(new java.util.Date(timestamp));
    }

    public static Long parseToMillis(String text) throws ParseException {
        return parse(text).getTime();
    }

    public static synchronized Date parse(String text) throws ParseException {
        return formatter.parse(text);
    }
}
