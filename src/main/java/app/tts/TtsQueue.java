package app.tts;

import android.content.Context;

import java.util.ArrayDeque;

import speech.SpeechCallback;

/** Speaks cues through TtsManager: speak() right away, enqueue() after the cues already waiting. */
public class TtsQueue {
    private static final TtsQueue INSTANCE = new TtsQueue();

    private final ArrayDeque<Object[]> waiting = new ArrayDeque<>();
    private boolean busy;

    public static TtsQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void speak(Context context, String text, boolean flush, SpeechCallback callback) {
        if (flush) waiting.clear();
        busy = true;
        TtsManager.getInstance(context).speakWithCallback(context, text, flush, id -> {
            if (callback != null) callback.onUtteranceEnd(id);
            next(context);
        });
    }

    public synchronized void enqueue(Context context, String text, boolean flush, SpeechCallback callback) {
        if (busy && !flush) {
            waiting.add(new Object[]{text, callback});
        } else {
            speak(context, text, flush, callback);
        }
    }

    private synchronized void next(Context context) {
        busy = false;
        Object[] cue = waiting.poll();
        if (cue != null) speak(context, (String) cue[0], false, (SpeechCallback) cue[1]);
    }
}
