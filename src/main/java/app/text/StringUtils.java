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
}
