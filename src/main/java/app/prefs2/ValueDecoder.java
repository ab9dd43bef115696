package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

/**
 * Debug overrides of ad codes and keywords: a value stored under a key in the debug preferences
 * file, or null when none is set (callers then keep their normal value).
 */
public class ValueDecoder {
    private static final String PREFS = "debug_overrides";

    public static String decode(String key) {
        Context context = MyApp.appContextRef != null ? MyApp.appContextRef.get() : null;
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static String getValue(String key) {
        return decode(key);
    }
}
