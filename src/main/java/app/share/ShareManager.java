package app.share;

import android.content.Context;

import analytics.Analytics;
import app.device.NetworkUtils;
import app.prefs2.PrefsHelper;

/** What the achievement lists ask before sharing: the network and the stored switches. */
public class ShareManager {
    private static ShareManager instance;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The stored switch under key is on. */
    public boolean isConfigured(Context context, String key) {
        return PrefsHelper.getBoolean(context, key, false);
    }

    /** Logs that the share menu of a page was opened. */
    public void logShare(Context context, int page, String category, String action, String label) {
        Analytics.logEvent(context, category, action + page, label);
    }

    /** The text sent with a shared image: the app's name (channels 2 to 5 alike). */
    public String getShareText(Context context, int channel) {
        return context.getString(steptracker.healthandfitness.walkingtracker.pedometer.R.string.app_name);
    }
}
