package helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;

/** Checks of the device's state that some features depend on. */
public class EnvironmentChecks {

    /** Whether the user restricts this app's background data (Data Saver). */
    public static boolean isRestricted(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** Whether battery optimisation still applies to the app, so that a guide to turn it off helps. */
    public static boolean isAvailable(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Whether this is a fresh install (never updated), which no version gate applies to. */
    public static boolean isExempt(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return false;
        }
    }
}
