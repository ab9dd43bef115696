package app.util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.zaldadex.stepcounter.activity.ShareActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.prefs2.DiagnosticLogger;
import app.resource.StringDecoder;
import service.ServiceHelper;
import app.ui.PrefsHolder;

public class StepPrefs {

    private static final String tag = StringDecoder.decode("", "");

    private static long lastStateLogTime = 0;
    private static long lastSnapshotLogTime = 0;

    /**
     *
     * @param context
     * @return Returns true if saved step data exists that can be restored.
     */
    public static boolean restoreSteps(Context context) {
        return restoreAndSync(context, true, true);
    }

    /**
     * Reads the saved step data from the step prefs.
     * If data exists and {@code doShare} is true, it is passed to ShareActivity.
     * If data exists and {@code doSnapshot} is true, the saved values are cleared afterwards.
     *
     * @param context
     * @param doShare true if the restored data should be sent to ShareActivity.
     * @param doSnapshot true if the saved data should be cleared after reading.
     * @return Returns true if there was data to restore.
     */
    public static boolean restoreAndSync(Context context, boolean doShare, boolean doSnapshot) {

        SharedPreferences prefs = getPrefs(context);
        int steps = prefs.getInt(StringDecoder.decode("", ""), -1);
        int pace = prefs.getInt(StringDecoder.decode("", ""), -1);
        int distance = prefs.getInt(StringDecoder.decode("", ""), -1);
        long savedTime = prefs.getLong(StringDecoder.decode("", ""), 0);

        boolean result = (savedTime != 0 && steps >= 0 && pace >= 0 && distance >= 0);

        if (result) {
            if (doShare) {
                ServiceHelper.getInstance(context).refresh(context);

                AppSettingsHelper.ensureFirstFlag(context);

                ShareActivity.updateSteps(context, steps, pace, distance, savedTime, true, true,0);
            }

            // Clear the saved values once they have been read.
            if (doSnapshot)
                StepPrefs.saveSnapshot(context, -1, -1, -1, 0);
        }

        if (lastStateLogTime == 0) {
            String s1 = String.format(Locale.getDefault(), StringDecoder.decode("", ""), result, steps, pace, distance, savedTime);
            DiagnosticLogger.getInstance().appendToSecondaryEntry(context, s1);
            lastStateLogTime = SystemClock.elapsedRealtime();
        }


        return result;
    }


    /**
     * A method which can be used for any logic that needs to store a Boolean within
     * the step prefs.
     *
     * @param context
     * @param flag the new value, or null to only read the stored value
     * @return
     */
    public static boolean accessFlagOne(Context context, Boolean flag) {
        SharedPreferences prefs = getPrefs(context);
        String key = StringDecoder.decode("", "");
        boolean existingFlag = prefs.getBoolean(key, false);

        if (flag == null) {
            return existingFlag;
        } else {
            if (existingFlag != flag) {
                prefs.edit().putBoolean(StringDecoder.decode("", ""), flag).apply();
            }

            return flag;
        }
    }

    public static boolean accessFlagTwo(Context context, Boolean flag) {
        SharedPreferences prefs = getPrefs(context);
        String key = StringDecoder.decode("", "");
        boolean existingFlag = prefs.getBoolean(key, false);

        if (flag == null) {
            return existingFlag;
        } else {
            if (flag != existingFlag) {
                prefs.edit().putBoolean(StringDecoder.decode("", ""), flag).apply();
            }

            return flag;
        }
    }



    // ------------------------------------------------------------
    // Weak Reference cache for SharedPreferences
    private static WeakReference<SharedPreferences> prefsRef = null;

    public static SharedPreferences getPrefs(Context context) {

        PrefsHolder prefs = null;
        if (prefsHolderRef != null) {
            prefs = prefsHolderRef.get();
        }

        if (prefs == null) {
            SharedPreferences original = getStorageContext(context, StringDecoder.decode("", ""))
                    .getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            prefs = new PrefsHolder(original);
            prefsHolderRef = new WeakReference<>(prefs);
        }

        return prefs;
    }

    private static WeakReference<PrefsHolder> prefsHolderRef = null;


    /**
     * Returns the Device Protected Storage context on Android N and above, moving the
     * named preferences into it. Otherwise the given context is returned.
     *
     * @param fallback
     * @param fname
     * @return
     */
    public static Context getStorageContext(Context fallback, String fname) {
        Context storageContext;

        // For N and above devices, get the Device Protected Storage context.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !fallback.isDeviceProtectedStorage()) {
            storageContext = fallback.createDeviceProtectedStorageContext();
            if (!storageContext.moveSharedPreferencesFrom(fallback, fname)) {
                Log.w(tag, StringDecoder.decode("", ""));
            }
        } else {
            // Otherwise just return the provided context.
            storageContext = fallback;
        }
        return storageContext;
    }




    public static long[] loadSnapshot(Context context) {

        SharedPreferences prefs = getPrefs(context);

        long next = prefs.getLong(StringDecoder.decode("", ""), 0);
        int sensor = prefs.getInt(StringDecoder.decode("", ""), -1);
        long uptime = prefs.getLong(StringDecoder.decode("", ""), -1);
        long realtime = prefs.getLong(StringDecoder.decode("", ""), -1);

        if (lastSnapshotLogTime == 0) {
            String s1 = String.format(Locale.getDefault(), StringDecoder.decode("", ""), next, sensor, uptime, realtime);
            DiagnosticLogger.getInstance().appendToSecondaryEntry(context, s1);
            lastSnapshotLogTime = SystemClock.elapsedRealtime();
        }

        if (next != 0 && sensor >= 0 && uptime >= 0 && realtime >= 0) {
            return new long[]{next, sensor, uptime, realtime  };
        } else {
            return  null;
        }
    }


    /**
     * Resets the stored record to its empty values.
     */
    public static void clearRecord(Context context) {
        saveRecord(context, null, null);
    }

    /**
     * Stores the given record in the step prefs.
     * @param context
     * @param data a long[] array of {timestamp, delta, MS, RE}; any other value stores empty values.
     * @param snapLogger a builder which receives the log message; if null the message goes to the diagnostic log.
     */
    public static void saveRecord(Context context, long[] data, StringBuilder snapLogger) {
        long timestamp = 0;
        int delta = -1;
        long upMillis = -1;
        long realMillis = -1;

        if (data != null && data.length == 4) {
            timestamp = data[0];
            delta = (int) data[1];
            upMillis = data[2];
            realMillis = data[3];
        }


        // Log snapshot
        String snapMessage = String.format(Locale.getDefault(), StringDecoder.decode("", ""), timestamp, delta, upMillis, realMillis);
        if (snapLogger != null) {
            snapLogger.append(snapMessage);
        } else {
            DiagnosticLogger.getInstance().appendToSecondaryEntry(context, snapMessage);
        }

        lastSnapshotLogTime = 0;

        SharedPreferences prefs = getPrefs(context);
        prefs.edit()
                .putLong(StringDecoder.decode("", ""), timestamp)
                .putInt(StringDecoder.decode("", ""), delta)
                .putLong(StringDecoder.decode("", ""), upMillis)
                .putLong(StringDecoder.decode("", ""), realMillis)
                .apply();
    }

    public static void saveSnapshot(Context context, int steps, int pace, int distance, long time) {
        // Log snapshot
        lastStateLogTime = 0;
        String s1 = String.format(Locale.getDefault(), StringDecoder.decode("", ""), steps, pace, distance, time);
        DiagnosticLogger.getInstance().appendToSecondaryEntry(context, s1);

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor
                .putInt(StringDecoder.decode("", ""), steps)
                .putInt(StringDecoder.decode("", ""), pace)
                .putInt(StringDecoder.decode("", ""), distance)
                .putLong(StringDecoder.decode("", ""), time);


        // Once real data has been saved, set the first flag.
        if (steps > 0 && pace > 0 && distance > 0 && time > 0) {
            editor.putBoolean(StringDecoder.decode("", ""), true);
        }

        editor.apply();
    }


    public static void saveLongA(Context context, long longA) {
        SharedPreferences prefs = getPrefs(context);
        long current = prefs.getLong(StringDecoder.decode("", ""), 0l);
        if (longA != current) {
            prefs.edit()
                    .putLong(StringDecoder.decode("", ""), longA)
                    .apply();
        }
    }

    public static void saveLongB(Context context, long longB) {
        SharedPreferences prefs = getPrefs(context);
        long current = prefs.getLong(StringDecoder.decode("", ""), 0l);
        if (longB != current) {
            prefs.edit()
                    .putLong(StringDecoder.decode("", ""), longB)
                    .apply();
        }
    }





}
