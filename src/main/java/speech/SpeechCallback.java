package speech;

/** Told when the speech engine has finished (or failed) an utterance. */
public interface SpeechCallback {
    void onUtteranceEnd(String utteranceId);
}
