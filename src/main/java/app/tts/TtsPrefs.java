package app.tts;

import android.content.Context;
import android.content.SharedPreferences;

public class TtsPrefs {

    public static synchronized boolean getBoolean2(Context context, String name, boolean defVal) {
        return getPrefs(context).getBoolean(name, defVal);
    }

    private static SharedPreferences getPrefs(Context context) {
        synchronized (TtsPrefs.class) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SevenMins-TTS", Context.MODE_PRIVATE);
            return sharedPreferences;
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SevenMins-TTS", Context.MODE_PRIVATE);
    }

    public static synchronized String getString4(Context context, String name, String defaultVal) {
        return getPrefs(context).getString(name, defaultVal);
    }

    public static synchronized void putBoolean2(Context context, String name, boolean value) {
        getPrefs(context).edit().putBoolean(name, value).apply();
    }

    public static synchronized void putString2(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).apply();
    }

    public static synchronized void putStringSync(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
