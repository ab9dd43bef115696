package com.zaldadex.stepcounter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import anim.ProgressCallback;

/** A glass that fills from the bottom with the share of the day's goal drunk, animated up to it. */
public class DrinkWaterAnimView extends View {
    private final Paint glass = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint water = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;
    private ValueAnimator animator;

    public DrinkWaterAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glass.setColor(Color.parseColor("#DDEEFF"));
        water.setColor(Color.parseColor("#2F8CFF"));
    }

    /** Fills from the share {@code from / total} to the whole goal, then calls the callback. */
    public void startAnim(float from, float total, final ProgressCallback callback) {
        stopAnim();
        float start = total > 0 ? Math.min(1f, from / total) : 0f;
        animator = ValueAnimator.ofFloat(start, 1f);
        animator.setDuration(1000L);
        animator.addUpdateListener(a -> {
            level = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) callback.onEnd();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, h, glass);
        canvas.drawRect(0, h * (1f - level), w, h, water);
    }
}
