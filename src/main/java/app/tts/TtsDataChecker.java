package app.tts;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the stored "voice_config" answer of the engine's data check. */
class TtsDataChecker {

    private static JSONArray voices(Context context) {
        try {
            JSONObject config = new JSONObject(TtsPrefs.getString4(context, "voice_config", ""));
            if (!"success".equals(config.optString("result"))) return null;
            return new JSONArray(config.optString("data", "[]"));
        } catch (Exception e) {
            return null;
        }
    }

    static boolean hasVoiceData(Context context) {
        JSONArray voices = voices(context);
        return voices != null && voices.length() > 0;
    }

    /** true when a stored voice speaks the chosen voice language (or the device language) */
    static boolean hasLanguagePack(Context context) {
        JSONArray voices = voices(context);
        if (voices == null) return false;
        String language = TtsManager.getVoiceLanguage(context);
        if (TextUtils.isEmpty(language)) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        String wanted = language.split("[-_]")[0].toLowerCase();
        for (int i = 0; i < voices.length(); i++) {
            String voice = voices.optString(i);
            if (voice.toLowerCase().startsWith(wanted)) return true;
        }
        return false;
    }
}
