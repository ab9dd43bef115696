package settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.UiHelperImpl;

/**
 * Where the milestones keep their state and read their values: the app's host (UiHelperImpl)
 * under the names the milestones call.
 */
public class SettingsStore extends UiHelperImpl {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getStorage(Context context) {
        return getPreferences(context);
    }

    public boolean getBoolean(Context context, String key) {
        return isFirstLaunch(context, key);
    }

    /** The value of a milestone kind. */
    public double getDouble(Context context, int type) {
        return getStepValue(context, type);
    }

    /** The comma-separated level percentages. */
    public String getStoredLevels() {
        return buildRandomSequence();
    }

    public void onUnlock(Context context, String key, String label) {
        reportEvent(context, key, label);
    }

    public boolean useAlternateLabel(Context context) {
        return isPrivacyOptedIn(context);
    }

    public int getColor(Context context, String name) {
        return getHighlightColor(context, name);
    }
}
