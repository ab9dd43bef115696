package app.prefs2;

import android.content.Context;

/**
 * Stores the totals worked out over all days (total steps, days on goal in a row, days walked,
 * distance) in the preferences, where readers such as the widgets find them.
 */
public class PrefsSync {
    public static final String KEY_TOTAL_STEPS = "sync_total_steps";
    public static final String KEY_STREAK = "sync_streak_days";
    public static final String KEY_DAYS = "sync_active_days";
    public static final String KEY_DISTANCE = "sync_total_distance";

    public static void sync(Context context) {
        PrefsHelper.getWrappedPrefs(context).edit()
                .putLong(KEY_TOTAL_STEPS, PrefsHelper.columnCount)
                .putInt(KEY_STREAK, PrefsHelper.counter)
                .putInt(KEY_DAYS, PrefsHelper.openCount)
                .putFloat(KEY_DISTANCE, (float) PrefsHelper.maxSpeed)
                .apply();
    }
}
