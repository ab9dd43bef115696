/*
 * Draws the overlay layer of the shared image in a square view the width of the screen: first the
 * text items, then the image items, then one icon-with-text overlay, all read from ShareManager.
 * Positions are fractions of the view size, and negative fractions anchor to the right or bottom
 * edge. One Paint is shared by every draw call, and the icon's placement reads the text settings
 * left in it by the preceding drawTextItem call.
 */
package com.obrobex.share_lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obrobex.share_lib.core.ShareManager;
import com.obrobex.share_lib.model.IconTextItem;
import com.obrobex.share_lib.model.ImageItem;
import com.obrobex.share_lib.model.TextItem;

import java.util.ArrayList;

public class FloatLayout extends View {
    Paint paint = new Paint();
    int width, height;

    public FloatLayout(Context context) {
        super(context);
    }

    public FloatLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void drawTextItem(Canvas canvas, Paint paint, TextItem textItem) {
        if (textItem == null)
            return;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(textItem.color);

        // 文字大小（sp）
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textItem.textSize, getContext().getResources().getDisplayMetrics()));

        Typeface typeface = textItem.typeface;
        if (typeface != null)
            paint.setTypeface(typeface);

        float x = 0, y = 0;
        // When both ratios are zero the baseline stays at (0,0), so the glyphs sit mostly above
        // the top edge.
        if (textItem.xRatio != 0 || textItem.yRatio != 0) {
            // A negative ratio places the right end of the text at that distance from the right
            // edge; width 1080 and xRatio -0.1 put it at x 972.
            if (textItem.xRatio >= 0)
                x = textItem.xRatio * width;
            else
                x = width * (textItem.xRatio + 1) - paint.measureText(textItem.text);

            if (textItem.yRatio >= 0)
                y = textItem.yRatio * height;
            else
                y = (textItem.yRatio + 1) * height;

            // Moving up by the descent makes the lowest descender, not the baseline, land on the
            // ratio line.
            y += -paint.getFontMetrics().descent;
        }

        canvas.drawText(textItem.text, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ArrayList<TextItem> ts = ShareManager.getInstance().textItems;
        if (ts != null) {
            for (TextItem item : ts) {
                drawTextItem(canvas, paint, item);
            }
        }

        ArrayList<ImageItem> bs = ShareManager.getInstance().imageItems;

        if (bs != null) {
            for (ImageItem item : bs) {
                float x, y;
                // Ratios give the bitmap's top-left corner, with no negative-ratio anchoring as
                // text has.
                x = width * item.xRatio;
                y = height * item.yRatio;
                canvas.drawBitmap(item.bitmap, x, y, paint);
            }
        }

        IconTextItem overlay = ShareManager.getInstance().iconTextItem;
        if (overlay == null) {
            return;
        }
        if (overlay.textItem != null) {
            drawTextItem(canvas, paint, overlay.textItem);
        }

        // 图标画在文字上方、水平居中
        if (overlay.iconItem != null) {
            // This drawing needs overlay.textItem, and measureText here depends on the size and
            // typeface just set by drawTextItem for that item.
            TextItem item = overlay.textItem;

            float x, y;
            x = 0;
            if (item.xRatio != 0 || item.yRatio != 0) {
                // Puts x at the text's horizontal centre, then the next step shifts left by half
                // the icon width to centre the icon.
                if (item.xRatio >= 0)
                    x = width * item.xRatio + paint.measureText(item.text) / 2;
                else
                    x = width * (item.xRatio + 1) - paint.measureText(item.text) / 2;
            }
            x -= (overlay.iconItem.bitmap.getWidth() / 2.0f);

            // Uses the bottom-anchored text placement, adds a further gap of 0.01875 of the
            // height, then rises through the text's descent, ascent and leading and by the icon's
            // height, so the icon's bottom sits above the text.
            y = height * (item.yRatio + 1 - 0.01875f) - paint.getFontMetrics().descent + paint.getFontMetrics().ascent + paint.getFontMetrics().leading - overlay.iconItem.bitmap.getHeight();

            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(overlay.iconItem.bitmap, x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        height = width;
        super.setMeasuredDimension(width, height);
    }
}
