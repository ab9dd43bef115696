/*
 * An ImageSpan that both measures and draws its drawable centred on the text's ascent-to-descent
 * band. getSize stretches the line's font metrics to the icon's height around that centre, and
 * draw moves the canvas so the icon's middle meets the same point. The two methods must keep the
 * same centring formula, or the icon will sit off the space reserved for it.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredTextImageSpan extends ImageSpan {

    public CenteredTextImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textHeight = fm.descent - fm.ascent;
        // y+descent-textHeight/2 is the text centre. With y=100, ascent=-40 and descent=10,
        // textHeight is 50 and the centre is 85, so a 20-high icon starts at 75.
        float dy = (float)(y + fm.descent - textHeight / 2 - (b.getBounds().bottom - b.getBounds().top) / 2);
        canvas.translate(x, dy);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
    	// fm is null when the caller only wants the width, so the metrics are changed only when it
    	// is given.
    	if (fm != null) {
            Paint.FontMetricsInt pFm = paint.getFontMetricsInt();
            int textHeight = pFm.descent - pFm.ascent;
            int iconHeight = rect.bottom - rect.top;
            // ascent+textHeight/2 is the centre relative to the baseline. With ascent -40 and
            // descent 10, a 30-high icon gets ascent -30 and descent 0.
            fm.ascent = pFm.ascent + textHeight / 2 - iconHeight / 2;
            fm.descent = pFm.ascent + textHeight / 2 + iconHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
    	}
    	// The advance width is the bounds' right edge.
    	return rect.right;
	}
}
