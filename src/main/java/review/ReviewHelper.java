package review;

import android.app.Activity;

/**
 * Asks for a store review after a good moment. Google Play's in-app review service can't be
 * reached here, so a request is only counted and nothing is shown.
 */
public class ReviewHelper {
    private static final ReviewHelper INSTANCE = new ReviewHelper();
    private static final String KEY_REQUESTS = "review_requests";

    public static ReviewHelper getInstance() {
        return INSTANCE;
    }

    public boolean tryShow(Activity activity) {
        android.content.SharedPreferences prefs = app.prefs2.PrefsHelper.getWrappedPrefs(activity);
        prefs.edit().putInt(KEY_REQUESTS, prefs.getInt(KEY_REQUESTS, 0) + 1).apply();
        return false;
    }
}
