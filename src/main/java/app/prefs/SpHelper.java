package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，统一读写 explore_sp 文件。
 */
public class SpHelper {

    private static SharedPreferences getPrefs(Context context) {
        synchronized (SpHelper.class) {
            return context.getSharedPreferences("explore_sp", Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPrefsUnlocked(Context context) {
        return context.getSharedPreferences("explore_sp", Context.MODE_PRIVATE);
    }

    public static synchronized String getString3(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static synchronized void putStringAsync(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putStringSync(Context context, String key, String value) {
        synchronized (SpHelper.class) {
            getPrefs(context).edit().putString(key, value).commit();
        }
    }
}
