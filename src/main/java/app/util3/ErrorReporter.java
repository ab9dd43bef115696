package app.util3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import analytics.EventTracker;
import app.config.AppConstants;
import app.pedometer.data.SettingsFlags;
import device.DeviceUtils;
import app.prefs2.DiagnosticLogger;
import app.resource.StringDecoder;
import prefs.AppPrefs;

public class ErrorReporter {

    private static ErrorReporter instance = null;
    private ErrorReporter() {
    }
    private static ErrorReporter getInstance() {
        if (instance == null)
            instance = new ErrorReporter();

        return instance;
    }

    /**
     * Returns true iff events may be recorded.
     */
    private boolean isReportingEnabled(Context context) {
        try {
            AppPrefs.ensureLoaded(context);
        } catch (Exception e) {
            return false;
        }
        return !SettingsFlags.isSdkReady(context);
    }





    /**
     * Registers a simple event with the given action. The extra value is empty.
     *
     * @param ec the event category
     */
    public static void logEvent(Context context, String ec, String action) {
        logEventFull(context, ec, action, "", null);
    }

    /**
     * Registers an event with the given action and extra value.
     *
     * @param ec the event category
     * @param each the extra value
     */
    public static void logEventWithParam(Context context, String ec, String action, String each) {
        logEventFull(context, ec, action, each, null);
    }

    /**
     * Register an event with the given values. No value is written if value is null.
     *
     * @param ec the event category
     * @param each the extra value
     * @param value
     */
    public static void logEventFull(Context context, String ec, String action, String each, Long value) {
        ErrorReporter instance = getInstance();
        if (instance == null || !instance.isReportingEnabled(context))
            return;

        // First, set label so it contains everything.
        if (TextUtils.isEmpty(action)) {
            action = null;
        }
        String label;
        if (!TextUtils.isEmpty(each)) {
            if (!TextUtils.isEmpty(action)) {
                label = action + StringDecoder.decode("", "") + each;
            } else {
                label = each;
            }
        } else {
            label = action;
        }
        if (value != null) {
            if (TextUtils.isEmpty(label)) {
                label = String.valueOf(value);
            } else {
                label = label + StringDecoder.decode("", "") + value;
            }
        }

        // Second, registers the event.
        logToAnalytics(context, ec, label);
    }


    public static void logEventValue(Context context, String ec, String action, String each, Long value) {
        logEventFull(context, ec, action, each, value);
    }

    public static void logEventCount(Context context, String ec, String action, String each, Long count) {
        logEventFull(context, ec, action, each, count);
    }

    /**
     * Sends an event to the event tracker
     * @param context
     * @param ec - the event category
     * @param valStr - the event value, may be empty
     */
    public static void logToAnalytics(Context context, String ec, String valStr) {
        try {
            if (TextUtils.isEmpty(valStr)) {
                EventTracker.sendEvent(context, ec, "", "");
            } else {
                EventTracker.sendEvent(context, ec, StringDecoder.decode("", ""), valStr);
            }

            if (AppConstants.debug || !DeviceUtils.isEnabled()) {
                Log.e(StringDecoder.decode("", ""), String.format(Locale.getDefault(), StringDecoder.decode("", ""), ec, valStr));
                DiagnosticLogger.getInstance().appendToSecondaryLog(context, String.format(Locale.getDefault(), StringDecoder.decode("", ""), ec, valStr));
            }
        }
        catch (Exception e) {e.printStackTrace();}
        catch (Error e) {e.printStackTrace();}
    }


    /**
     * Registers an event with the given exception message and the throwable.
     *
     * @param ec th event category
     * @param e the throwable
     * @param criticalException sets whether its a critical exception
     */
    public static void logException(Context context, String ec, Throwable e, boolean criticalException) {
        e.printStackTrace();

        ErrorReporter instance = getInstance();
        if (instance == null || !instance.isReportingEnabled(context))
            return;

        try {
            String label = ec + StringDecoder.decode("", "") + e.getMessage();
            logToAnalytics(context, StringDecoder.decode("", ""), label);
        }
        catch (Exception e2) {e2.printStackTrace();}
        catch (Error e2) {e.printStackTrace();}

    }



    /**
     * Records the throwable with Crashlytics.
     *
     * @param e the throwable
     */
    public static void reportCrash(Throwable e) {

        if (e == null)
            return;

        e.printStackTrace();
        ErrorReporter instance = getInstance();
        if (instance == null)
            return;


        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        catch (Exception e2) {e2.printStackTrace();}
        catch (Error e2) {e.printStackTrace();}
    }






    /**
     * Registers an event with the given category and no value.
     *
     * @param ec the event category
     */
    public static void logMessage(Context context, String ec) {
        logToAnalytics(context, ec, null);
    }

    private static void logMessageInternal(Context context, String msg) {
        ErrorReporter instance = getInstance();
        if (instance == null || !instance.isReportingEnabled(context))
            return;

        // Registers the event
        String ec = StringDecoder.decode("", "");

        logToAnalytics(context, ec, msg);
    }


    public static void logMessageSafe(Context context, String msg) {
        logMessageInternal(context, msg);
    }

    public static void report(Context context, String ec) {
        logMessage(context, ec);
    }

    public static void report(Context context, String ec, String action, String each, Long value) {
        logEventFull(context, ec, action, each, value);
    }

    public static void report(Context context, String ec, Throwable e, boolean criticalException) {
        logException(context, ec, e, criticalException);
    }

    public static void reportDetail(Context context, String ec, String action, String each) {
        logEventWithParam(context, ec, action, each);
    }

    public static void reportException(Context context, String ec, Throwable e, boolean criticalException) {
        logException(context, ec, e, criticalException);
    }


}
