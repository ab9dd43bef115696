package stats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Locale;

import app.ui.CenteredImageSpan;

/** A string resource whose %1$s, %2$s ... places show the given drawables, sized in dp. */
public final class DrawableSpanHelper {

    private DrawableSpanHelper() {
    }

    public static CharSequence formatWithDrawables(Context context, int stringId, Drawable[] drawables, int sizeDp) {
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(stringId));
        int size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < drawables.length; i++) {
            String place = String.format(Locale.ENGLISH, "%%%d$s", i + 1);
            int start = text.toString().indexOf(place);
            if (start < 0 || drawables[i] == null) {
                continue;
            }
            Drawable drawable = drawables[i].mutate();
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new CenteredImageSpan(drawable), start, start + place.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
