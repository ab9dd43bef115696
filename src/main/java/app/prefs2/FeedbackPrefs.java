package app.prefs2;

import android.content.Context;

/** Feedback state: whether the share screen is open, and whether feedback was given. */
public class FeedbackPrefs {
    private static final String KEY_FEEDBACK = "feedback_given";

    /** True while the share screen is in front. */
    public static boolean shareActive;

    public static void setFeedbackFlag(Context context, boolean given) {
        PrefsHelper.setBooleanPref(context, KEY_FEEDBACK, given);
    }
}
