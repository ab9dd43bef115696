package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

/**
 * A string resource followed by inline pictures, each sized to textSizeSp, one after another.
 */
public final class SpanHelper {
    private SpanHelper() {
    }

    public static CharSequence buildSpan(Context context, int resId, Drawable[] drawables, int textSizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(resId));
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        for (Drawable drawable : drawables) {
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            int start = builder.length();
            builder.append(' ');
            builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
