// Stand-in for MPAndroidChart (PhilJay), which no registry here serves: only the members the app uses.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels: x from [xMin, xMax] and y from [yMin, yMax] onto the content area. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin, xRange = 1f, yMin, yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0 ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0 ? 1f : deltaY;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    private float px(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - xMin) / xRange * c.width();
    }

    private float py(float y) {
        RectF c = mViewPortHandler.getContentRect();
        float f = (y - yMin) / yRange;
        return inverted ? c.top + f * c.height() : c.bottom - f * c.height();
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = px(pts[i]);
            pts[i + 1] = py(pts[i + 1]);
        }
    }

    public void rectValueToPixel(RectF r) {
        float left = px(r.left), right = px(r.right), top = py(r.top), bottom = py(r.bottom);
        r.set(left, Math.min(top, bottom), right, Math.max(top, bottom));
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(px(x), py(y));
    }
}
