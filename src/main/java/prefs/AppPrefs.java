package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The app's copy of its remote configuration: the last fetched config is kept as one JSON object
 * in a preferences file, and values are read from it by key with the caller's default. The same
 * file keeps the house-promotion counters and the bundled SDK's settings.
 */
public class AppPrefs {
    private static final String PREFS = "remote_config";
    private static final String KEY_RAW = "config_json";
    private static final String KEY_UPDATE_TIME = "config_update_time";

    private static final String KEY_BLOCKED_WORDS = "blocked_words";
    private static final String KEY_BLOCK_VIDEO = "block_video_ads";
    private static final String KEY_REPORT_URL = "report_url";
    private static final String KEY_REPORT_TYPE = "report_type";
    private static final String KEY_LOW_MEMORY_PERCENT = "low_memory_percent";
    private static final String KEY_MAX_MEMORY_MB = "max_memory_mb";
    private static final String KEY_VOLUME_ADJUST_DISABLED = "volume_adjust_disabled";
    private static final String KEY_PROMO_DATA = "promo_data";
    private static final String KEY_SDK_ENABLED = "sdk_enabled";

    private static final String SDK_APP_KEY = "sdk_app_key";
    private static final String SDK_APP_ID = "sdk_app_id";
    private static final String SDK_LOG_LEVEL = "sdk_log_level";
    private static final String SDK_CRASH_REPORTING = "sdk_crash_reporting";
    private static final String SDK_VERSION = "sdk_version";
    private static final String SDK_ENABLED_DEFAULT = "sdk_enabled_default";

    private static String cachedRaw;
    private static JSONObject cachedConfig = new JSONObject();

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // --- the stored config ---

    public static String getRawValue(Context context) {
        return getPreferences(context).getString(KEY_RAW, null);
    }

    public static void setStringValue(Context context, String raw) {
        getPreferences(context).edit()
                .putString(KEY_RAW, raw)
                .putLong(KEY_UPDATE_TIME, System.currentTimeMillis())
                .apply();
    }

    /** Parses the stored config; throws when it is not a JSON object. */
    public static synchronized JSONObject ensureLoaded(Context context) {
        String raw = getRawValue(context);
        if (TextUtils.equals(raw, cachedRaw)) {
            return cachedConfig;
        }
        JSONObject config;
        try {
            config = TextUtils.isEmpty(raw) ? new JSONObject() : new JSONObject(raw);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        cachedRaw = raw;
        cachedConfig = config;
        return config;
    }

    private static JSONObject config(Context context) {
        try {
            return ensureLoaded(context);
        } catch (IllegalStateException e) {
            return new JSONObject();
        }
    }

    public static String getStringOrNull(Context context, String key, String defaultValue) {
        JSONObject config = config(context);
        if (key == null || !config.has(key) || config.isNull(key)) {
            return defaultValue;
        }
        return config.optString(key, defaultValue);
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return getStringOrNull(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStringOrNull(context, key, defaultValue);
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        String value = getStringOrNull(context, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getIntValue(context, key, defaultValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        String value = getStringOrNull(context, key, null);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBooleanValue(context, key, defaultValue);
    }

    public static long getUpdateTime(Context context) {
        return getPreferences(context).getLong(KEY_UPDATE_TIME, 0L);
    }

    // --- ad filtering ---

    /** True when the text holds one of the config's blocked words (case is ignored). */
    public static boolean containsBlockedWord(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        JSONArray words = config(context).optJSONArray(KEY_BLOCKED_WORDS);
        if (words == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < words.length(); i++) {
            String word = words.optString(i, "").trim().toLowerCase(Locale.ENGLISH);
            if (!word.isEmpty() && lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFiltered(Context context, String text) {
        return containsBlockedWord(context, text);
    }

    public static boolean isAdBlocked(Context context, String text) {
        return containsBlockedWord(context, text);
    }

    public static boolean shouldBlockVideo(Context context) {
        return getBooleanValue(context, KEY_BLOCK_VIDEO, false);
    }

    // --- device report and resource limits ---

    public static String getReportUrl(Context context) {
        return getStringValue(context, KEY_REPORT_URL, "");
    }

    public static int getReportType(Context context) {
        return getIntValue(context, KEY_REPORT_TYPE, 0);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MODEL;
    }

    public static int getLowMemoryPercent(Context context) {
        return getIntValue(context, KEY_LOW_MEMORY_PERCENT, 15);
    }

    public static int getMaxMemoryMb(Context context) {
        return getIntValue(context, KEY_MAX_MEMORY_MB, 1024);
    }

    public static boolean isVolumeAdjustDisabled(Context context) {
        return getBooleanValue(context, KEY_VOLUME_ADJUST_DISABLED, false);
    }

    // --- house promotions ---

    /** The promotions as a JSON array string, "[]" when the config has none. */
    public static String getPromoData(Context context) {
        JSONArray promos = config(context).optJSONArray(KEY_PROMO_DATA);
        return promos != null ? promos.toString() : "[]";
    }

    private static String promoKey(String what, String packageName, int type) {
        return "promo_" + what + "_" + type + "_" + packageName;
    }

    public static int getShownCount(Context context, String packageName, int type) {
        return getPreferences(context).getInt(promoKey("shown", packageName, type), 0);
    }

    public static void markShown(Context context, String packageName, int type) {
        String key = promoKey("shown", packageName, type);
        SharedPreferences sp = getPreferences(context);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    public static void markClicked(Context context, String packageName, int type) {
        getPreferences(context).edit().putBoolean(promoKey("clicked", packageName, type), true).apply();
    }

    /** A promotion the user has already clicked is not offered again in the same slot type. */
    public static boolean isBlocked(Context context, String packageName, int type) {
        return getPreferences(context).getBoolean(promoKey("clicked", packageName, type), false);
    }

    // --- the bundled SDK's settings ---

    public static void setAppKey(Context context, String appKey) {
        getPreferences(context).edit().putString(SDK_APP_KEY, appKey).apply();
    }

    public static void setAppId(Context context, String appId) {
        getPreferences(context).edit().putString(SDK_APP_ID, appId).apply();
    }

    public static void setLogLevel(Context context, int logLevel) {
        getPreferences(context).edit().putInt(SDK_LOG_LEVEL, logLevel).apply();
    }

    public static void setCrashReporting(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(SDK_CRASH_REPORTING, enabled).apply();
    }

    public static int getSdkVersion(Context context) {
        return getPreferences(context).getInt(SDK_VERSION, 0);
    }

    public static void setSdkVersion(Context context, int version) {
        getPreferences(context).edit().putInt(SDK_VERSION, version).apply();
    }

    /** Whether the remote config switches the SDK on. */
    public static boolean isEnabled(Context context) {
        return getBooleanValue(context, KEY_SDK_ENABLED, false);
    }

    /** The SDK's own default, kept with its settings. */
    public static boolean isEnabledByDefault(Context context) {
        return getPreferences(context).getBoolean(SDK_ENABLED_DEFAULT, false);
    }
}
