package pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar split into equal segments by dividers; the filled part shows progress through them. */
public class ProgressWithDividerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segments = 1;
    private float progress;

    public ProgressWithDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress runs from 0 to 1 over all segments. */
    public void setProgress(int segments, float progress) {
        this.segments = Math.max(1, segments);
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#FFC9D8F0"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#FF0086FF"));
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        paint.setColor(Color.WHITE);
        for (int i = 1; i < segments; i++) {
            float x = getWidth() * i / (float) segments;
            canvas.drawRect(x - 1, 0, x + 1, getHeight(), paint);
        }
    }
}
