package permission;

import android.content.Context;

import app.device.NetworkUtils;

/** Whether the web guide may load its remote page. */
public class PermissionUtils {
    public static boolean isGranted(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
