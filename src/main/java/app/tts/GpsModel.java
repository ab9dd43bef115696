package app.tts;

import android.content.Context;
import android.util.Log;

/** Debug log of the speech engine's start-up. */
class GpsModel {
    static void log(Context context, String message) {
        Log.d("TtsManager", message);
    }
}
