package j7;

import android.content.Context;
import android.os.PowerManager;

/** Whether step counting may keep running in the background (the app is off battery optimisation). */
public class PedometerHelper {
    public static boolean isEnabled(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
