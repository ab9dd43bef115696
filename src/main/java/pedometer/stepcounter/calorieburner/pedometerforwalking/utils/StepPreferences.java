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
}
