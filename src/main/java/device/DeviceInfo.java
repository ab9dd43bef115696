package device;

import android.app.ActivityManager;
import android.content.Context;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

/** Whether this is a limited (low-RAM) device; features with heavy work are offered only on others. */
public class DeviceInfo {

    public static boolean isLimited() {
        Context context = MyApp.appContextRef == null ? null : MyApp.appContextRef.get();
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isCompatible() {
        return !isLimited();
    }
}
