package analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Sends single events to Firebase Analytics through {@link Analytics}. All members are static;
 * the instance forms are there for callers that go through {@link #getInstance()}.
 */
public class EventTracker {

    public static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Logs the event {@code name}, with {@code value} under {@code paramKey} when a key is given. */
    public static void sendEvent(Context context, String name, String paramKey, String value) {
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(paramKey)) {
            params.putString(paramKey, value);
        }
        Analytics.send(context, name, params);
    }

    public static void logEvent(Context context, String category, String action) {
        Analytics.logEvent(context, category, action);
    }

    public static void track(Context context, String category, String action) {
        Analytics.logEvent(context, category, action);
    }

    public static void track(Context context, String name) {
        Analytics.send(context, name, new Bundle());
    }

    public static void trackValue(Context context, String name, String value) {
        sendEvent(context, name, "value", value);
    }
}
