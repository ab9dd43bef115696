package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/** Text that starts with an icon. */
public class IconTextUtils {
    /** The icon, a space and the text; sizePx 0 keeps the icon's own size. */
    public static CharSequence buildIconText(Context context, String text, int iconRes, int sizePx) {
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        SpannableString span = new SpannableString("  " + text);
        if (icon != null) {
            int w = sizePx > 0 ? sizePx : icon.getIntrinsicWidth();
            int h = sizePx > 0 ? sizePx : icon.getIntrinsicHeight();
            icon.setBounds(0, 0, Math.max(w, 1), Math.max(h, 1));
            span.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
