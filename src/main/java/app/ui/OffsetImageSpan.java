/*
 * Centres a drawable on the text's ascent-to-descent band, the same way as the centred text span,
 * then shifts only the drawn image down by a fixed offset. getSize reserves line height for the
 * unshifted icon, so the offset does not change the line's metrics and a large offset draws
 * outside that band.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.ui.dialog.DrawableSpanBase;

public class OffsetImageSpan extends DrawableSpanBase {
	/**
	 * Added to the vertical draw position only; positive values move the image down, because
	 * canvas y grows downward.
	 */
	float offset;

	public OffsetImageSpan(Context context, int resourceId, int maxSize, float offset) {
		super(context, resourceId, 0, maxSize);
		this.offset = offset;
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int textHeight = fm.descent - fm.ascent;
		// With y=100, ascent=-40, descent=10, a 20-high icon and offset 3, the text centre is 85,
		// the icon's top is 75 and it is drawn at 78.
		float dy = (float)(y + fm.descent - textHeight / 2 - (b.getBounds().bottom - b.getBounds().top) / 2 + offset);
		canvas.translate(x, dy);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		// fm is null when only the width is asked for.
		if (fm != null) {
			Paint.FontMetricsInt pFm = paint.getFontMetricsInt();
			int textHeight = pFm.descent - pFm.ascent;
			int iconHeight = rect.bottom - rect.top;
			// ascent+textHeight/2 is the band centre, e.g. ascent -40 and descent 10 put it at
			// -15, so a 30-high icon spans -30 to 0.
			fm.ascent = pFm.ascent + textHeight / 2 - iconHeight / 2;
			fm.descent = pFm.ascent + textHeight / 2 + iconHeight / 2;
			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		return rect.right;
	}

}
