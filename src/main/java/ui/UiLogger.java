package ui;

import android.util.Log;

/** Debug log of the tracking screens and the workout service. */
public class UiLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
