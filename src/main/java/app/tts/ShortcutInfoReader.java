package app.tts;

import android.content.Context;

/** Restarts the speech engine after its engine or language was changed. */
class ShortcutInfoReader {
    private final Context context;

    private ShortcutInfoReader(Context context) {
        this.context = context;
    }

    static ShortcutInfoReader forContext(Context context) {
        return new ShortcutInfoReader(context);
    }

    void refresh() {
        TtsManager manager = TtsManager.getInstance(context);
        manager.shutdownTts();
        manager.initTts();
    }
}
