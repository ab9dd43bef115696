package app.text;

/** Text helpers for picker labels. */
public class StringUtils {
    /** The whole text as a decimal int ("07" gives 7), or null when it is no number. */
    public static Integer parseIntOrNull(String text) {
        if (text == null) return null;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The text drawn in one colour. */
    public static CharSequence format(String text, int color) {
        android.text.SpannableString span = new android.text.SpannableString(text);
        span.setSpan(new android.text.style.ForegroundColorSpan(color), 0, span.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
