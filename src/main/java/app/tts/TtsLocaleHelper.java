package app.tts;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** Turns the stored voice language ("en", "en-US" or "en_US") into a Locale. */
class TtsLocaleHelper {

    static Locale resolveLocale(Context context, String voiceLanguage, Locale fallback) {
        if (!TextUtils.isEmpty(voiceLanguage)) {
            String[] parts = voiceLanguage.split("[-_]");
            return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
        if (fallback != null) return fallback;
        return context.getResources().getConfiguration().locale;
    }

    /** sets the stored voice language on the shared manager, so later inits use it */
    static void applyLocale(Context context, String voiceLanguage) {
        if (!TextUtils.isEmpty(voiceLanguage)) {
            TtsManager.getInstance(context).setLocale(resolveLocale(context, voiceLanguage, null));
        }
    }
}
