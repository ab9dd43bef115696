package text;

import android.content.Context;

/** Formats milestone values and marks the parts of a text that stand out. */
public interface TextFormatHost {
    CharSequence formatValue(Context context, float value, boolean withUnit);

    CharSequence highlight(Context context, String text, String part);

    CharSequence highlightPair(Context context, String text, String first, String second, int count);
}
