package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.content.Context;

import analytics.Analytics;

/** The step record that the new-record screen shows. */
public class StepPrefs {
    /** The new best day's steps, set when a record is beaten. */
    public static int newRecordSteps;

    /** Logs that the new record was shown, with its steps and where it was shown from. */
    public static void reportNewRecord(Context context, int steps, String source) {
        Analytics.logEvent(context, "new_record", source, String.valueOf(steps));
    }

    /** Starts the screen; a missing or refused target is logged instead of crashing. */
    public static void startActivitySafely(Context context, android.content.Intent intent) {
        app.prefs2.PrefsHelper.safeStartActivity(context, intent);
    }

    /** Where the feedback form stands: 1 once it was opened. */
    public static void setFeedbackState(Context context, int state) {
        app.prefs2.PrefsHelper.getWrappedPrefs(context).edit().putInt("feedback_state", state).apply();
    }
}
