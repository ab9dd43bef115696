package app.prefs2;

import android.content.Context;

import app.device.NetworkUtils;

public class DeviceFeatureGate {
    public static boolean checkEnabled(Context context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            return true;
        }
        return false;
    }

    /** Whether the user has made the system font larger than normal. */
    public static boolean isFonScale(Context context) {
        return context.getResources().getConfiguration().fontScale > 1f;
    }
}
