package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

/**
 * Sends the app's events to Firebase Analytics: an event named by its category, with the action
 * and an optional label as parameters. The single instance is reachable under the several names
 * the callers use; all members are static.
 */
public class Analytics {

    public static final Analytics INSTANCE = new Analytics();
    public static final Analytics Companion = INSTANCE;
    public static final Analytics companion = INSTANCE;
    public static final Analytics instance = INSTANCE;

    static final String PARAM_ACTION = "action";
    static final String PARAM_LABEL = "label";
    private static final String PREFS_ONCE = "analytics_once";

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Logs the event to Firebase; a null context falls back to the application's. */
    static void send(Context context, String name, Bundle params) {
        if (context == null && MyApp.appContextRef != null) {
            context = MyApp.appContextRef.get();
        }
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    public static void logEvent(Context context, String category, String action, String label) {
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(action)) {
            params.putString(PARAM_ACTION, action);
        }
        if (!TextUtils.isEmpty(label)) {
            params.putString(PARAM_LABEL, label);
        }
        send(context, category, params);
    }

    public static void logEvent(Context context, String category, String action) {
        logEvent(context, category, action, null);
    }

    /** For callers without a context: the application context is used. */
    public static void logEvent(String category, String action) {
        logEvent(null, category, action, null);
    }

    public static void logEvent(Context context, AdPlacement placement, EventAction action) {
        logEvent(context, placement.key, action.key, null);
    }

    public static void logEvent(Context context, EventPage page, EventName name) {
        logEvent(context, page.key, name.key, null);
    }

    public static void logEventWithLabel(Context context, String category, String action, String label) {
        logEvent(context, category, action, label);
    }

    public static void logEventWithParam(Context context, String category, String action, String param) {
        logEvent(context, category, action, param);
    }

    public static void sendEvent(Context context, String category, String action) {
        logEvent(context, category, action, null);
    }

    public static void sendEvent(Context context, String category, String action, String label) {
        logEvent(context, category, action, label);
    }

    public static void sendEventWithParams(Context context, String category, String action, String label) {
        logEvent(context, category, action, label);
    }

    /**
     * Logs the event only the first time it is seen on this install.
     *
     * @return true if it was logged now, false if it had been logged before
     */
    public static boolean logEventOnce(Context context, String category, String action, String label) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_ONCE, Context.MODE_PRIVATE);
        String key = category + "/" + action + "/" + (label == null ? "" : label);
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        logEvent(context, category, action, label);
        return true;
    }

    public static boolean logEventOnce(Context context, AdPlacement placement, EventAction action) {
        return logEventOnce(context, placement.key, action.key, null);
    }

    /** A click on an ad shown at the placement. */
    public static void logAdClick(Context context, AdPlacement placement, EventAction action) {
        logEvent(context, "ad_click", placement.key, action.key);
    }

    public static void trackScreen(Context context, String screenName, String screenClass) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClass);
        send(context, "screen_view", params);
    }

    /** A notification of the placement was shown. */
    public static void report(Context context, AdPlacement placement) {
        logEvent(context, placement.key, EventAction.SHOWN.key, null);
    }

    /** The follow-up of the placement's notification was shown. */
    public static void reportFollowUp(Context context, AdPlacement placement) {
        logEvent(context, placement.key, EventAction.FOLLOW_UP.key, null);
    }

    /**
     * Logs {@code name} with a value for the placement.
     *
     * @param once only the first time for this placement and value
     * @param crashLog also leave the event in the crash log
     */
    public static void reportWithValue(Context context, AdPlacement placement, String name, String value,
                                       boolean once, boolean crashLog) {
        if (once) {
            if (!logEventOnce(context, name, placement.key, value)) {
                return;
            }
        } else {
            logEvent(context, name, placement.key, value);
        }
        if (crashLog) {
            FirebaseCrashlytics.getInstance().log(name + ": " + placement.key + " " + value);
        }
    }
}
