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

    private static final String KEY_DRINK_REMINDER = "drink_reminder_enabled";
    private static final String KEY_DRINK_REMIND_MODE = "drink_remind_mode";

    /** Whether the drink reminder is switched on. */
    public static boolean isReminderEnabled(Context context) {
        return PrefsHelper.getBoolean(context, KEY_DRINK_REMINDER, false);
    }

    /** The drink reminder's mode as ReminderActivity set it (0 when never set). */
    public static int getRemindMode(Context context) {
        return PrefsHelper.storedInt(context, KEY_DRINK_REMIND_MODE, null, 0);
    }

    /** Stores the drink reminder's switch and mode (ReminderActivity). */
    public static void setReminder(Context context, boolean enabled, int mode) {
        PrefsHelper.putBoolean(context, KEY_DRINK_REMINDER, enabled);
        PrefsHelper.storedInt(context, KEY_DRINK_REMIND_MODE, mode, 0);
    }

    /** The water unit setting (1: fluid ounces, else millilitres); with a value given, stores it. */
    public static long getSelectedTime(Context context, Long value) {
        return PrefsHelper.getLongSetting(context, value);
    }

    public static void registerReceiver(Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** The text as the locale writes it (case rules of that language). */
    public static String localizeText(String text, java.util.Locale locale) {
        return text == null ? "" : text.toUpperCase(locale);
    }

    /** The text at the given size in pixels. */
    public static CharSequence styleText(String text, int sizePx) {
        android.text.SpannableString s = new android.text.SpannableString(text);
        s.setSpan(new android.text.style.AbsoluteSizeSpan(sizePx), 0, s.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
