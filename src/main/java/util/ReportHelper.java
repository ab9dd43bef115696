package util;

import android.content.Context;

import analytics.EventTracker;

/** The permission guide's event reports, sent through the app's analytics. */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportEvent(Context context, String name, String value) {
        EventTracker.trackValue(context, name, value);
    }

    public void report(Context context, String category, String action, String label, String extra) {
        EventTracker.sendEvent(context, category, action, extra == null ? label : label + "_" + extra);
    }
}
