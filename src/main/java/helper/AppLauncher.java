package helper;

import android.content.Context;

import app.prefs2.PrefsHelper;

/** App starts from outside the launcher (a notification's landing screen) count as starts. */
public class AppLauncher {
    public static void launch(Context context) {
        PrefsHelper.onAppStart(context);
    }

    private static final String KEY_DRINK_STATE = "drink_state_shown";

    public static boolean isNotificationEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.getBoolean(context, key, defaultValue);
    }

    /** Reads the stored long, or with a value given stores it and returns it. */
    public static long longValue(Context context, String key, Long value, long defaultValue) {
        return PrefsHelper.storedLong(context, key, value, defaultValue);
    }

    /** The drink state last celebrated (0 none, 1 goal, 2 past it); with a value given, stores it. */
    public static int drinkState(Context context, Integer value) {
        return PrefsHelper.storedInt(context, KEY_DRINK_STATE, value, 0);
    }

    /** Text for Html.fromHtml: the layout direction of the screen wraps it. */
    public static String wrapHtml(Context context, String html) {
        boolean rtl = context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
        return "<div dir=\"" + (rtl ? "rtl" : "ltr") + "\">" + html + "</div>";
    }
}
