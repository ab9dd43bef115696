package pedometer.stepcounter.calorieburner.pedometerforwalking.view.drinkwater;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

import ralvidor.DailyDrinkAnimatorListener;
import ralvidor.DailyDrinkRunnable;

/**
 * The day's water card: a glass that fills to the share of the goal drunk, with an animated rise,
 * and the well-done colour once the goal is met.
 */
public class DailyDrinkView extends View {
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int goal;
    private int current;
    private float fill;
    private boolean goalReached;
    private boolean released;
    private ValueAnimator animator;

    public DailyDrinkView(Context context) {
        this(context, null);
    }

    public DailyDrinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFFDDEEFF);
        fillPaint.setColor(0xFF2196F3);
    }

    /** Shows current of goal; the fill rises from its present level. */
    public void setData(int goal, int current) {
        this.goal = goal;
        this.current = current;
        float progress = goal > 0 ? Math.min(1f, current / (float) goal) : 0f;
        post(new DailyDrinkRunnable(progress, this, getContext(), !released, goal > 0 && current >= goal, current, goal));
    }

    /** Runs the fill again from empty for the last data. */
    public void refresh() {
        fill = 0f;
        setData(goal, current);
    }

    /** Stops the animation (the host is going away or pausing). */
    public void release() {
        released = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Starts animating again after release(). */
    public void resume() {
        released = false;
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, emptyPaint);
        fillPaint.setColor(goalReached ? 0xFF4CAF50 : 0xFF2196F3);
        canvas.drawRect(0, h * (1f - fill), w, h, fillPaint);
    }

    /** The fill animation: one view animates at a time (the card on screen). */
    public static final class FillAnimation {
        private static WeakReference<DailyDrinkView> target = new WeakReference<>(null);

        public static final class Callbacks {
            /** Sets the view to progress (0..1), rising from its present fill when animate is set. */
            public static void startFill(float progress, DailyDrinkView view, Context context, boolean animate,
                                         boolean goalReached, int currentValue, int targetValue) {
                view.goalReached = goalReached;
                view.current = currentValue;
                view.goal = targetValue;
                if (view.animator != null) {
                    view.animator.cancel();
                }
                if (!animate) {
                    view.fill = progress;
                    view.invalidate();
                    return;
                }
                target = new WeakReference<>(view);
                ValueAnimator anim = ValueAnimator.ofFloat(view.fill, progress);
                anim.setDuration(600);
                anim.addUpdateListener(new DailyDrinkAnimatorListener());
                view.animator = anim;
                anim.start();
            }

            /** One frame of the running fill animation. */
            public static void updateFill(ValueAnimator animator) {
                DailyDrinkView view = target.get();
                if (view == null || view.animator != animator) return;
                view.fill = (Float) animator.getAnimatedValue();
                view.invalidate();
            }
        }
    }
}
