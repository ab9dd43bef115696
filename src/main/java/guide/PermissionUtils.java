package guide;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

/** The guide's running state: which permission, how far the user got, a locale to show it in. */
public class PermissionUtils {
    public enum PermissionType { BATTERY, PROTECT_APP, AUTO_START }

    public static PermissionType currentType;
    /** For the battery guide: 0 first step, 1 second step. */
    public static int batteryStage;
    /** 1 once the settings page was opened, -1 when no guide runs. */
    public static int setupState = -1;
    public static WeakReference<Locale> pendingLocale;

    public static void reset() {
        currentType = null;
        batteryStage = 0;
        setupState = -1;
    }

    public static void clearPending() {
        pendingLocale = null;
    }

    /** The guide is done with: its permission is no longer current. */
    public static void onGuideClosed(Context context) {
        GuideManager.getInstance().currentItem = null;
    }

    public static void sendBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
