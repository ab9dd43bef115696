package helper;

import android.content.Context;

import app.prefs2.DiagnosticLogger;

/** Notes a screen's steps and errors in the app's diagnostic log. */
public class Reporter {
    private static final Reporter INSTANCE = new Reporter();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void log(Context context, String message) {
        DiagnosticLogger.getInstance().logMessage(context, message);
    }

    public void logError(Context context, Throwable e) {
        DiagnosticLogger.getInstance().logMessage(context, String.valueOf(e));
    }
}
