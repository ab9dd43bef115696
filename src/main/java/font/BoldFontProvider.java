package font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for digits (pickers, step and time figures): the system's condensed sans-serif in
 * three weights, made once and shared.
 */
public class BoldFontProvider {

    private static final BoldFontProvider INSTANCE = new BoldFontProvider();

    private Typeface regular;
    private Typeface medium;
    private Typeface bold;

    public static BoldFontProvider getInstance() {
        return INSTANCE;
    }

    public synchronized Typeface getRegularTypeface(Context context) {
        if (regular == null) {
            regular = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return regular;
    }

    public synchronized Typeface getMediumTypeface(Context context) {
        if (medium == null) {
            medium = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL);
        }
        return medium;
    }

    public synchronized Typeface getBoldTypeface(Context context) {
        if (bold == null) {
            bold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return bold;
    }

    public Typeface getNormalTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface normalTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getTypeface(Context context) { return getBoldTypeface(context); }
    public Typeface selectedTypeface(Context context) { return getBoldTypeface(context); }
}
