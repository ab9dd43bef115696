package analytics;

import java.util.Locale;

/** What happened at an {@link AdPlacement}; {@link #key} is the name sent with it. */
public enum EventAction {
    SHOWN,
    CLICKED,
    FOLLOW_UP,
    ITEM_SHOWN,
    SETTING,
    SETTINGS_CLICK,
    MAP_CLICK,
    MUSIC_CLICK,
    LOGIN_CLOSE,
    LOGIN_CONFIRM,
    LOCATION_CLOSE,
    LOCATION_CONFIRM,
    HIDE_ALL,
    COMPLETED,
    COMPLETED_ONCE,
    UNDER_1_MIN,
    UNDER_5_MIN,
    UNDER_10_MIN,
    UNDER_20_MIN,
    UNDER_30_MIN,
    OVER_30_MIN;

    public final String key;

    EventAction() {
        key = name().toLowerCase(Locale.ROOT);
    }
}
