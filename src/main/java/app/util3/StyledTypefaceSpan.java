package app.util3;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class StyledTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private boolean forceItalic;

    public StyledTypefaceSpan(Typeface typeface) {
        this(typeface, false);
    }

    public StyledTypefaceSpan(Typeface typeface, boolean forceItalic) {
        this.typeface = typeface;
        this.forceItalic = forceItalic;
    }

    private void applyStyle(Paint paint) {
        int toSet, newStyle;
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        newStyle = oldStyle | typeface.getStyle();
        toSet = newStyle & ~typeface.getStyle();
        if ((toSet & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((toSet & Typeface.ITALIC) != 0 || forceItalic) {
            paint.setTextSkewX(-0.19f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyStyle(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        applyStyle(tp);
    }
}
