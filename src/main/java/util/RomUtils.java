package util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

import app.device.NetworkUtils;

/** Facts about the phone the permission guide depends on. */
public class RomUtils {
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Huawei and Honor phones open auto-start from the apps and notifications dashboard. */
    public static boolean hasAppNotificationDashboard() {
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        return maker.equals("huawei") || maker.equals("honor");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("vivo");
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return NetworkUtils.canResolveIntent(context, intent);
    }
}
