package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

/** What this phone has installed. */
public class DeviceHelper {
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
