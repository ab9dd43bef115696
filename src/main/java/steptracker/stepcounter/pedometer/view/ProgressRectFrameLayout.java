package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose lower edge fills from the left with the workout's goal progress. */
public class ProgressRectFrameLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progressPercent;

    public ProgressRectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xFF2E7DFF);
    }

    /** progress as a fraction 0..1 */
    public void setProgressPercent(float percent) {
        progressPercent = Math.max(0f, Math.min(1f, percent));
    }

    public float getProgressPercent() {
        return progressPercent;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float h = getResources().getDisplayMetrics().density * 4;
        canvas.drawRect(0, getHeight() - h, getWidth() * progressPercent, getHeight(), paint);
    }
}
