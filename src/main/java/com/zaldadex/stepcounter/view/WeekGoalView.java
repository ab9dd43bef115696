package com.zaldadex.stepcounter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/** The week's days on the today card: one bar per day, filled by steps against the day's goal. */
public class WeekGoalView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] daySteps = new int[0];
    private int[] dayGoals = new int[0];
    private long weekStart;
    private boolean animate;
    private float animFraction = 1f;

    public WeekGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.GRAY);
    }

    public void setWeekData(int[] daySteps, int[] dayGoals, long weekStart) {
        this.daySteps = daySteps;
        this.dayGoals = dayGoals;
        this.weekStart = weekStart;
        invalidate();
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /** Grows the bars from empty to their values. */
    public void playAnim() {
        if (!animate) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(a -> {
            animFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int days = daySteps.length;
        if (days == 0) return;
        float cell = getWidth() / (float) days;
        float barBottom = getHeight() - textPaint.getTextSize() * 1.5f;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(weekStart);
        for (int i = 0; i < days; i++) {
            int goal = i < dayGoals.length ? dayGoals[i] : 0;
            float ratio = goal > 0 ? Math.min(1f, daySteps[i] / (float) goal) : 0f;
            float left = cell * i + cell * 0.3f;
            float right = cell * (i + 1) - cell * 0.3f;
            barPaint.setColor(Color.parseColor("#FFC9D8F0"));
            canvas.drawRect(left, 0, right, barBottom, barPaint);
            barPaint.setColor(ratio >= 1f ? Color.parseColor("#FF00C853") : Color.parseColor("#FF0086FF"));
            canvas.drawRect(left, barBottom - barBottom * ratio * animFraction, right, barBottom, barPaint);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cell * i + cell / 2, getHeight() - 4, textPaint);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
