package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.content.Context;

import app.prefs2.PrefsHelper;

/** Preference shortcuts over the app's shared preferences. */
public class PrefUtils {
    /** Stores value under key (a null value only reads); returns the stored value or the default. */
    public static int put(Context context, String key, Integer value, int defaultValue) {
        return PrefsHelper.storedInt(context, key, value, defaultValue);
    }
}
