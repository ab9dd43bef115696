package stats;

import android.content.Context;

import analytics.Analytics;

/** Logs a milestone reached on a screen as an analytics event (page, event). */
public class StatsLogger {
    public static void log(Context context, StatsPage page, StatsEvent event) {
        Analytics.logEvent(context, page.name().toLowerCase(java.util.Locale.ROOT), event.name().toLowerCase(java.util.Locale.ROOT));
    }
}
