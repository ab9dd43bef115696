package app.pedometer.data;

import android.content.Context;

/** Whether the achievements (milestones) are worked out and shown: their switch in SettingsFlags. */
public class LocaleChecker {
    public static boolean isEnabled(Context context) {
        return SettingsFlags.isAchievementPopupEnabled(context);
    }
}
