package remote;

import android.content.Context;

import java.util.Locale;

/** Whole-number settings read from the remote config under their keys (see SettingsFlags). */
public enum IntPrefKey {
    DEFAULT(0),
    DAILY_LIMIT(3),
    FLAG_LEVEL(0),
    RETRY_COUNT(3),
    INTERVAL_SECONDS(30),
    DISPLAY_COUNT(1);

    private final int defaultInt;

    IntPrefKey(int defaultInt) {
        this.defaultInt = defaultInt;
    }

    public String getPrefKey() {
        return name().toLowerCase(Locale.ROOT);
    }

    public int getDefaultInt(Context context) {
        return defaultInt;
    }
}
