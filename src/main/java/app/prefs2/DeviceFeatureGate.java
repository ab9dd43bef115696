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
}
