package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.content.Context;

import app.prefs2.PrefsHelper;

/** The step counter's on/off switch. */
public class StepPreferences {

    /** Turns counting on, or off (a pause); the counting service follows the broadcast that goes out. */
    public static void setStepCounterEnabled(Context context, boolean enabled) {
        if (enabled) {
            PrefsHelper.startCounter(context);
        } else {
            PrefsHelper.handlePause(context);
        }
    }

    /** Today's steps as last stored, for the widgets. */
    public static int currentSteps;

    public static void refreshCurrentSteps(Context context) {
        PrefsHelper.loadTodayData(context);
        currentSteps = PrefsHelper.todaySteps;
    }

    /** A widget was placed: counting is kept running so that it gets the steps. */
    public static void handleWidgetEnabled(Context context) {
        if (PrefsHelper.isCounterEnabled(context)) {
            app.prefs2.CounterRecovery.recover(context);
        }
    }

    /** The steps of all days before today, as the records were last summed, else the default. */
    public static Long getTotalSteps(Context context, long defaultValue) {
        return PrefsHelper.getWrappedPrefs(context).getLong(app.prefs2.PrefsSync.KEY_TOTAL_STEPS, defaultValue);
    }
}
