package app.tts;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import analytics.Analytics;

/** Records what happens to the speech engine: events, the chosen engine, and recovery after a failed utterance. */
public class ShortcutIdReader {
    private static final ShortcutIdReader INSTANCE = new ShortcutIdReader();

    static ShortcutIdReader instance() {
        return INSTANCE;
    }

    void track(String event, String value) {
        Analytics.logEvent(event, value);
    }

    /** stores the engine whose data check passed; the automatic engine walk is then done */
    void recordEngine(Activity activity, TextToSpeech.EngineInfo engineInfo) {
        if (engineInfo != null) {
            TtsPrefs.putString2(activity, "tts_engine_name", engineInfo.name);
            TtsPrefs.putString2(activity, "tts_engine_lable", engineInfo.label);
        }
        TtsPrefs.putBoolean2(activity, "has_checked_default_engine", true);
    }

    /** drops the engine after a failed utterance, so the next init makes a fresh one */
    void recover(Context context) {
        TtsManager.getInstance(context).shutdownTts();
    }

    /** true while the speech engine is speaking */
    public static boolean isSpeaking() {
        return TtsManager.isSpeaking();
    }

    public static ShortcutIdReader getInstance() {
        return INSTANCE;
    }

    /** speaks a cue through the cue queue; the callback hears when it is done */
    public void speak(Context context, String text, boolean flush, speech.SpeechCallback callback) {
        TtsQueue.getInstance().speak(context, text, flush, callback);
    }

    public void say(Context context, String text, boolean flush) {
        TtsManager.getInstance(context).speak(context, text, flush);
    }

    /** cuts off what is being spoken */
    public void stop(Context context) {
        TtsManager.getInstance(context).speak(context, "", true);
    }
}
