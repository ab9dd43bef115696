package util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Whether Google Fit can be used on this device: Play services, or the Fit app, is present. */
public class FitAvailability {
    public static final String FIT_PACKAGE = "com.google.android.apps.fitness";

    public static boolean isAvailable(Context context) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(FIT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
