package net.calnovan;

import android.content.Context;
import android.content.SharedPreferences;

/** The permission manager's own preferences: cached config, last check time, applied flags. */
public class PermissionPrefs {
    private static final String FILE = "permission_prefs";
    private static PermissionPrefs instance;

    public static synchronized PermissionPrefs getInstance() {
        if (instance == null) instance = new PermissionPrefs();
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public long getLong2(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public String getString2(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
