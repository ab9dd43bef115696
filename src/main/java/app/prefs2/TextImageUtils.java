package app.prefs2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text helpers for log lines. */
public final class TextImageUtils {
    private TextImageUtils() {
    }

    /** Base64 (no wrap) of the text, so that account names are not written out plainly; "" for null. */
    public static String encodeBase64(String text) {
        if (text == null) return "";
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
