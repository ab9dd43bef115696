package pedometer.stepcounter.calorieburner.pedometerforwalking.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around a button that grows from the button's size to the view's size as the progress goes
 * from 0 to 100 (the dialogs animate the progress to draw attention to the button).
 */
public class PauseRippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float buttonWidth;
    private float buttonHeight;
    private float progress;

    public PauseRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setButtonSize(float width, float height) {
        buttonWidth = width;
        buttonHeight = height;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float f = Math.max(0f, Math.min(progress, 100f)) / 100f;
        float w = buttonWidth + (getWidth() - buttonWidth) * f;
        float h = buttonHeight + (getHeight() - buttonHeight) * f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
    }
}
