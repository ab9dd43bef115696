package app.share;

import android.content.Context;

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
}
