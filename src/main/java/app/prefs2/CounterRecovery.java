package app.prefs2;

import android.content.Context;
import android.content.Intent;

import com.zaldadex.stepcounter.service.CounterService;

/** Brings step counting back once the phone lets it run (e.g. after battery optimisation is lifted). */
public class CounterRecovery {
    public static void recover(Context context) {
        try {
            context.startService(new Intent(context, CounterService.class));
        } catch (IllegalStateException e) {
            // not allowed to start a service from the background: the next app start restarts it
        }
    }

    private static final String KEY_WATER_DAY = "water_reminder_day";
    private static final String KEY_WATER_COUNT = "water_reminder_count";

    /**
     * -1 while step counting is off; else the reminders counted today (the call counts one more
     * when count is set).
     */
    public static int getRecoveryLevel(Context context, boolean count) {
        if (!PrefsHelper.isCounterEnabled(context)) {
            return -1;
        }
        android.content.SharedPreferences prefs = PrefsHelper.getWrappedPrefs(context);
        long today = app.pedometer.data.DateUtil.todayDateKey();
        int level = prefs.getLong(KEY_WATER_DAY, 0L) == today ? prefs.getInt(KEY_WATER_COUNT, 0) : 0;
        if (count) {
            prefs.edit().putLong(KEY_WATER_DAY, today).putInt(KEY_WATER_COUNT, level + 1).apply();
        }
        return level;
    }
}
