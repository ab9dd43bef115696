package util;

import android.app.Activity;
import android.text.TextUtils;

import analytics.Analytics;

/** Counts a page view each time a screen comes to the front, under the page's name. */
public class PageTracker {
    public static final String CATEGORY = "page_view";

    public static void track(Activity activity, String pageName) {
        if (activity == null || TextUtils.isEmpty(pageName)) {
            return;
        }
        Analytics.logEvent(activity.getApplicationContext(), CATEGORY, pageName);
    }

    /** Counts the opening of a screen under its class name. */
    public static void register(Activity activity) {
        if (activity != null) {
            track(activity, activity.getClass().getSimpleName());
        }
    }
}
