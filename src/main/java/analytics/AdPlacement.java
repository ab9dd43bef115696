package analytics;

import java.util.Locale;

/** Where in the app an event happens; {@link #key} is the name sent with it. */
public enum AdPlacement {
    SETTINGS,
    TRACKING,
    RIDE_NO_MAP,
    RANK_LOGIN_DIALOG,
    RANK_LOCATION_DIALOG,
    RANK_PRIVACY,
    WORKOUT,
    WORKOUT_MUSIC,
    INTERVAL,
    NOTIFICATION,
    WEEK_1_MORNING,
    WEEK_1_EVENING,
    WEEK_4_MORNING,
    WEEK_4_EVENING,
    WEEK_7_MORNING,
    WEEK_7_EVENING,
    DAY_14_MORNING,
    DAY_14_MORNING_FOLLOW_UP,
    DAY_14_EVENING,
    DAY_14_EVENING_FOLLOW_UP,
    DAY_28_MORNING,
    DAY_28_MORNING_FOLLOW_UP,
    DAY_28_EVENING,
    DAY_28_EVENING_FOLLOW_UP,
    DAY_52_MORNING,
    DAY_52_MORNING_FOLLOW_UP,
    DAY_52_EVENING,
    DAY_52_EVENING_FOLLOW_UP;

    public final String key;

    AdPlacement() {
        key = name().toLowerCase(Locale.ROOT);
    }
}
