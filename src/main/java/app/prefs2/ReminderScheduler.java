package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/** Logs the first notification shown each day (the "notifications reach users" count). */
public class ReminderScheduler {
    private static final String KEY_LOGGED_DAY = "notify_logged_day";

    /** True for the first call of each day. */
    public static boolean shouldLog(Context context) {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        SharedPreferences prefs = PrefsHelper.getWrappedPrefs(context);
        if (prefs.getInt(KEY_LOGGED_DAY, 0) == today) {
            return false;
        }
        prefs.edit().putInt(KEY_LOGGED_DAY, today).apply();
        return true;
    }

    /** Schedules the daily messages again (MessageScheduler asks the message server for them). */
    public static void schedule(Context context) {
        app.drarevel.MessageScheduler.INSTANCE.scheduleMessage(context, true);
    }
}
