package analytics;

import java.util.Locale;

/** The screen an event belongs to; {@link #key} is the event name sent. */
public enum EventPage {
    DRINK_DETAIL;

    public final String key;

    EventPage() {
        key = name().toLowerCase(Locale.ROOT);
    }
}
