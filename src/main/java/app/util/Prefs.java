package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The leaderboard's own preferences file. */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences sp;

    private Prefs(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("leaderboard_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized Prefs get(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
