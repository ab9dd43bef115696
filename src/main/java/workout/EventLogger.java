package workout;

import android.content.Context;

import analytics.Analytics;

/** Logs an event of a screen with its label. */
public class EventLogger {

    public static void log(Context context, String category, String action, String label) {
        Analytics.logEvent(context, category, action, label);
    }
}
