package app.ui;

import android.util.Log;

import app.prefs2.PrefsHelper;

/** Debug log lines, written only on debug builds. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        if (PrefsHelper.isDebugMode()) {
            Log.d(tag, message);
        }
    }
}
