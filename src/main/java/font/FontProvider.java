package font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's typefaces by text role, from the system's sans-serif family in three weights.
 * Each weight is made once and shared.
 */
public class FontProvider {

    private static final FontProvider INSTANCE = new FontProvider();

    private Typeface regular;
    private Typeface medium;
    private Typeface bold;

    public static FontProvider getInstance() {
        return INSTANCE;
    }

    public static FontProvider provider() {
        return INSTANCE;
    }

    public static FontProvider instance() {
        return INSTANCE;
    }

    /** Sets the bold typeface on the view, or the regular one when bold is false. */
    public static void setBold(TextView view, boolean bold) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        view.setTypeface(bold ? INSTANCE.getBoldTypeface(context) : INSTANCE.getRegularTypeface(context));
    }

    public static void applyFont(TextView view, boolean bold) {
        setBold(view, bold);
    }

    public synchronized Typeface getRegularTypeface(Context context) {
        if (regular == null) {
            regular = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return regular;
    }

    public synchronized Typeface getMediumTypeface(Context context) {
        if (medium == null) {
            medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return medium;
    }

    public synchronized Typeface getBoldTypeface(Context context) {
        if (bold == null) {
            bold = Typeface.create("sans-serif", Typeface.BOLD);
        }
        return bold;
    }

    // Body text: regular weight.
    public Typeface regular(Context context) { return getRegularTypeface(context); }
    public Typeface getNormalTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getTextTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getContentTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getBodyTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getDescribeTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getSecondaryFont(Context context) { return getRegularTypeface(context); }
    public Typeface secondaryTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface getLabelTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface labelTypeface(Context context) { return getRegularTypeface(context); }
    public Typeface pickerTypeface(Context context) { return getRegularTypeface(context); }

    // Titles, buttons and selected items: medium weight.
    public Typeface getTitleTypeface(Context context) { return getMediumTypeface(context); }
    public Typeface getPrimaryFont(Context context) { return getMediumTypeface(context); }
    public Typeface primaryTypeface(Context context) { return getMediumTypeface(context); }
    public Typeface getSelectedTypeface(Context context) { return getMediumTypeface(context); }
    public Typeface getButtonTypeface(Context context) { return getMediumTypeface(context); }
    public Typeface typeface(Context context) { return getMediumTypeface(context); }

    // Numbers and highlighted text: bold weight.
    public Typeface bold(Context context) { return getBoldTypeface(context); }
    public Typeface getTypeface(Context context) { return getBoldTypeface(context); }
    public Typeface getDataTypeface(Context context) { return getBoldTypeface(context); }
    public Typeface getNumberTypeface(Context context) { return getBoldTypeface(context); }
    public Typeface getValueTypeface(Context context) { return getBoldTypeface(context); }
    public Typeface valueTypeface(Context context) { return getBoldTypeface(context); }
    public Typeface typefaceFor(Context context) { return getBoldTypeface(context); }
}
