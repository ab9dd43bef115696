package helper;

import android.content.Context;

import app.prefs2.PrefsHelper;

/** Writes the app's pending settings and counters to storage now. */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static void flushStats(Context context) {
        // commit() waits for the writes that apply() left pending.
        PrefsHelper.getWrappedPrefs(context).edit().commit();
    }
}
