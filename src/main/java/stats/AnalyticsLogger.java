package stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import analytics.Analytics;
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

/**
 * Logging and event helpers: debug log lines, events to Firebase Analytics (via {@link Analytics}),
 * error reports to Crashlytics, and the few platform checks the notification code asks for.
 */
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    private AnalyticsLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logEvent(String tag, String msg) {
        log(tag, msg);
    }

    public static void logOutOfMemory() {
        Log.w(TAG, "OutOfMemoryError");
        FirebaseCrashlytics.getInstance().log("OutOfMemoryError");
    }

    public static void onOutOfMemory() {
        logOutOfMemory();
    }

    public static boolean isApi31OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Big (decorated) custom notification views are available from Android 12. */
    public static boolean supportsBigWidget() {
        return isApi31OrAbove();
    }

    /** Android 7 and later draw the newer notification style. */
    public static boolean isModernUi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The package that installed the app, or "" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getInstallSource() {
        Context context = MyApp.appContextRef != null ? MyApp.appContextRef.get() : null;
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            String installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
                    : pm.getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    public static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /** Starts the activity, in a new task when the context is not an activity. */
    public static boolean launchActivity(Context context, Intent intent) {
        return app.prefs2.PrefsHelper.safeStartActivity(context, intent);
    }

    /** The user agreed to allow exact alarms: logs it and opens the system page that grants them. */
    public static void logConfirmed(Context context) {
        if (context == null) {
            return;
        }
        Analytics.logEvent(context, "exact_alarm", "confirmed");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            launchActivity(context, new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + context.getPackageName())));
        }
    }

    public static void logEvent(Context context, String category, String action) {
        Analytics.logEvent(context, category, action);
    }

    public static void logEvent(Context context, String category, String action, String label) {
        Analytics.logEvent(context, category, action, label);
    }

    public static void logEvent(Context context, String category, String action, String label, Long value) {
        sendEvent(context, category, action, label, value);
    }

    public static void logEvent(Context context, Enum<?> category, Enum<?> event) {
        Analytics.logEvent(context, category.name(), event.name());
    }

    /** Sends the event; a value is appended to the label. */
    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        if (value != null) {
            label = TextUtils.isEmpty(label) ? String.valueOf(value) : label + "_" + value;
        }
        Analytics.logEvent(context, category, action, label);
    }

    /** Sends the event and leaves it in the crash log too. */
    public static void sendErrorEvent(Context context, String category, String action, String label, Long value) {
        sendEvent(context, category, action, label, value);
        FirebaseCrashlytics.getInstance().log(category + ": " + action + " " + label);
    }

    public static void sendException(Context context, String category, Throwable e, boolean fatal) {
        Analytics.logEvent(context, "exception", category, String.valueOf(e));
        FirebaseCrashlytics.getInstance().log(category + (fatal ? " (fatal)" : ""));
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void logScreenEvent(Context context, String screenName, String event, String label) {
        Analytics.trackScreen(context, screenName, screenName);
        Analytics.logEvent(context, event, label);
    }
}
