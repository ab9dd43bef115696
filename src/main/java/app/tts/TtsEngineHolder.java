package app.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Shared state of the speech engine: whether it is ready, and the engine walk of the data check. */
class TtsEngineHolder {
    private static final TtsEngineHolder INSTANCE = new TtsEngineHolder();

    int index;
    final List<TextToSpeech.EngineInfo> engines = new ArrayList<>();
    boolean picoFound;
    String picoLabel;
    JSONArray picoVoices;
    private volatile boolean ready;

    static TtsEngineHolder get() {
        return INSTANCE;
    }

    boolean isReady(Context context) {
        return ready;
    }

    void configure(Context context, boolean ready) {
        this.ready = ready;
    }
}
