/*
 * Draws a circular progress ring behind the children of a ConstraintLayout. The ring has three
 * layers: a faint full circle, an arc that sweeps from a start angle in proportion to progress,
 * and a small hollow knob at the arc's end. Sizes are held in dp and turned into pixels by
 * updateDensityPixels, which only the constructor calls, so the tag "2" style is applied before
 * that conversion. setProgress clamps the value and posts a redraw, and each onDraw reads the
 * stored fields.
 */
package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import display.DisplayUtil;

public class BgProgressView extends ConstraintLayout {
    private float insetPx;

    private float progressStrokePx;

    private float backgroundStrokePx;
    private float knobStrokePx;
    /**
     * Gap in dp between the view edge and the ring; the knob is drawn inside this margin.
     */
    private float insetDp = 8f;
    private float backgroundStrokeDp = 2f;
    private float progressStrokeDp = 9f;
    private float knobStrokeDp = 3.5f;
    private int progressColor = Color.parseColor("#0086ff");
    private int knobColor = Color.parseColor("#ffffff");
    private int backgroundColor = Color.parseColor("#1affffff");

    private Paint strokePaint = new Paint();

    private RectF arcRect = new RectF();

    private float progressFraction = 0;
    private int startAngle = 90;

    public BgProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, so without this call the ring would not be painted.
        this.setWillNotDraw(false);
        // Tag "2" draws only a white 3dp progress arc from the top, because -90 degrees is 12
        // o'clock and zero background and knob colors skip those layers. The zero inset is raised
        // to 1.5dp by setStrokeSizes.
        if ("2".equals(this.getTag())) {
            setColors(0, 0xffffffff, 0);
            setStartAngle(-90);
            setStrokeSizes(0, 3, 0, 0);
        }
        updateDensityPixels();
    }

    private void updateDensityPixels() {
        Context ctx = getContext();
        insetPx = DisplayUtil.dpToPx(ctx, insetDp);
        progressStrokePx = DisplayUtil.dpToPx(ctx, progressStrokeDp);
        backgroundStrokePx = DisplayUtil.dpToPx(ctx, backgroundStrokeDp);
        knobStrokePx = DisplayUtil.dpToPx(ctx, knobStrokeDp);
    }

    int viewWidth;
    int viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Falls back to the canvas size when onMeasure has not stored dimensions yet.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = canvas.getWidth();
            viewHeight = canvas.getHeight();
        }
        // Radius is half the shorter side minus the inset and 1px. For example, a 200x160px view
        // with a 16px inset gets 80-16-1=63.
        int rr = (int) (Math.min(viewWidth, viewHeight) / 2 - insetPx - 1);
        int circleX = viewWidth / 2;
        int circleY = viewHeight / 2;

        // Android angles run clockwise from 3 o'clock. Progress 0.25 with start 90 sweeps 90
        // degrees from 6 o'clock to 9 o'clock.
        float progressAngle = progressFraction * 360;
        float defaultAngle = startAngle;
        float endAngle = defaultAngle + progressAngle;
        strokePaint.setStyle(Paint.Style.STROKE);
        // A zero color or zero stroke width turns a layer off; the other layers are checked the
        // same way.
        if (backgroundColor != 0 && backgroundStrokePx != 0) {
            strokePaint.setStrokeWidth(backgroundStrokePx);
            strokePaint.setColor(backgroundColor);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawCircle(circleX, circleY, rr, strokePaint);
        }

        if (progressColor != 0 && progressStrokePx != 0) {
            strokePaint.setStrokeWidth(progressStrokePx);
            strokePaint.setColor(progressColor);
            arcRect.set(circleX - rr, circleY - rr, circleX + rr, circleY + rr);
            canvas.drawArc(arcRect, defaultAngle, progressAngle, false, strokePaint);
        }
        // The knob is hidden at full progress. It is centred on the ring at endAngle with radius
        // inset minus knob stroke, so the defaults give 8-3.5=4.5dp.
        if (knobStrokePx != 0 && knobColor != 0 && progressFraction < 1) {
            int knobX = (int) (circleX + rr * Math.cos(Math.toRadians(endAngle)));
            int knobY = (int) (circleY + rr * Math.sin(Math.toRadians(endAngle)));
            strokePaint.setStrokeWidth(knobStrokePx);
            strokePaint.setColor(knobColor);
            canvas.drawCircle(knobX, knobY, (insetPx - knobStrokePx), strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * Clamps to 0..1. postInvalidate lets the call come from a non-UI thread.
     */
    public void setProgress(float v) {
        if (v < 0) v = 0;
        this.progressFraction = v > 1 ? 1 : v;
        this.postInvalidate();
    }

    /**
     * Triggers no redraw and only takes effect on the next onDraw.
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setColors(int background, int progress, int knob) {
        this.backgroundColor = background;
        this.progressColor = progress;
        this.knobColor = knob;
    }

    /**
     * The values are in dp and are used only by the next updateDensityPixels call. The inset is
     * raised to at least half the progress stroke, because the stroke is centred on the radius and
     * would otherwise overflow the bounds.
     */
    public void setStrokeSizes(float background, float progress, float circleInset, float knob) {
        this.backgroundStrokeDp = background;
        this.progressStrokeDp = progress;
        this.insetDp = circleInset;
        this.knobStrokeDp = knob;
        if (circleInset < progress / 2) {
            this.insetDp = progress / 2;
        }
    }
}
