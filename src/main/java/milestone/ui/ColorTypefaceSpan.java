/*
 * Span that replaces the paint's typeface with the given one, keeping whatever style the paint
 * already had, and optionally colors text from a ColorStateList. Both measuring and drawing apply
 * the typeface, so the measured width matches what is drawn, while only drawing applies the color.
 */
package milestone.ui;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class ColorTypefaceSpan extends MetricAffectingSpan {

    private Typeface typeface;
    private final ColorStateList colors;

    public ColorTypefaceSpan(Typeface tf) {
        typeface = tf;
        colors = null;
    }

    public ColorTypefaceSpan(Typeface tf, ColorStateList csl) {
        typeface = tf;
        colors = csl;
    }

    /**
     * A paint without a typeface counts as style 0, so the span then creates the plain form of its
     * typeface.
     */
    private void applyTypeface(TextPaint paint) {
        if (paint == null) return;

        Typeface og = paint.getTypeface();
        int style;

        if (og == null) {
            style = 0;
        } else {
            style = og.getStyle();
        }

        int toAdd = style;

        Typeface tf = Typeface.create(typeface, toAdd);
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypeface(tp);
        if (colors != null) tp.setColor(colors.getColorForState(tp.drawableState, 0));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

}
