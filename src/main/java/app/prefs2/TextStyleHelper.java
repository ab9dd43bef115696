package app.prefs2;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text style of the dialogs' link-like tips. */
public class TextStyleHelper {
    public static void applyTextStyle(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
