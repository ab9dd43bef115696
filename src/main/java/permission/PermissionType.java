package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * The app's switchable features. Each is read from the remote config under its key (see
 * SettingsFlags) and cached by ordinal in ToggleSettings; a feature without a key keeps its default.
 */
public enum PermissionType {
    DEBUG_SWITCH(false, false, true),
    STEP_WIDGET(true, false, false),
    SYNC_PROMPT(false, false, false),
    NOTIFICATION_PROMPT(true, false, false),
    FIT_SYNC(true, false, false),
    SHARE_CARD(true, false, false),
    WEEKLY_REPORT(true, false, false),
    AUTO_START(false, true, false),
    WIDE_LAYOUT(false, false, false),
    ACHIEVEMENT_POPUP(true, false, false),
    RATE_DIALOG(true, false, false),
    BATTERY_GUIDE(true, false, false),
    ACCOUNT_FEATURE(false, false, false),
    SUMMARY_CARD(true, false, false),
    TRACED_SWITCH(false, false, true),
    WATER_REMINDER(true, false, false),
    GUIDE_PAGE(true, false, false),
    NEW_HOME(false, false, false),
    DARK_THEME(true, false, false),
    WORKOUT_TAB(true, false, false),
    REGION_CONSENT(false, false, false),
    BMI_CARD(true, false, false),
    SLEEP_TAB(false, false, false),
    LOCAL_TIME_CHECK(false, true, false),
    DAILY_TIP(true, false, false),
    BACKGROUND_SERVICE(true, false, false),
    HISTORY_CHART(true, false, false),
    BATTERY_TIP(true, false, false),
    WEIGHT_CARD(true, false, false),
    BUILD_EXPIRY(false, false, true),
    CHALLENGE_TAB(false, false, false),
    STREAK_BADGE(true, false, false),
    BUILD_EXPIRY_CHECK(false, false, true),
    QUOTE_CARD(true, false, false),
    STICKY_SWITCH(false, true, false),
    BACKUP_ENTRY(true, false, false),
    PERMISSION_STATE(false, false, false),
    /** On by default while the activity-recognition permission is granted. */
    ACTIVITY(false, false, false),
    PROFILE(true, false, false),
    INVITE_PRIMARY(false, true, false),
    INVITE_SECONDARY(false, true, false),
    /** Lists the hidden switches on the debug screen; local only. */
    SHOW_HIDDEN(false, false, true, ""),
    COUNT(false, false, true, "");

    private final boolean defaultEnabled;
    private final boolean storedAsInt;
    private final boolean hidden;
    private final String remoteKey;

    PermissionType(boolean defaultEnabled, boolean storedAsInt, boolean hidden) {
        this(defaultEnabled, storedAsInt, hidden, null);
    }

    PermissionType(boolean defaultEnabled, boolean storedAsInt, boolean hidden, String remoteKey) {
        this.defaultEnabled = defaultEnabled;
        this.storedAsInt = storedAsInt;
        this.hidden = hidden;
        this.remoteKey = remoteKey != null ? remoteKey : name().toLowerCase(Locale.ROOT);
    }

    public static PermissionType fromOrdinal(int ordinal) {
        PermissionType[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : COUNT;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public boolean getDefaultEnabled(Context context) {
        if (this == ACTIVITY) {
            if (Build.VERSION.SDK_INT < 29) {
                return true;
            }
            return context != null && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
        }
        return defaultEnabled;
    }

    public boolean isStoredAsInt() {
        return storedAsInt;
    }

    public boolean isHidden() {
        return hidden;
    }
}
