package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/** Styles screen titles. */
public class TextStyler {
    /** The text set in the given font family (e.g. "sans-serif"). */
    public static CharSequence styleTitle(String text, String fontFamily) {
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new TypefaceSpan(fontFamily), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
