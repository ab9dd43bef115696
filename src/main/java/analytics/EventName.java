package analytics;

import java.util.Locale;

/** An event on an {@link EventPage}; {@link #key} is the action sent. */
public enum EventName {
    DRINK_DETAIL_SHOW;

    public final String key;

    EventName() {
        key = name().toLowerCase(Locale.ROOT);
    }
}
