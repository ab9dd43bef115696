// Stand-in for MPAndroidChart (PhilJay), which no registry here serves: only the members the app uses.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area in pixels. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height, float offset) {
        mContentRect.set(offset, offset, width - offset, height - offset);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y && mContentRect.bottom >= y;
    }
}
