/*
 * Stand-in for the NumberPickerView widget library (cn.carbswang NumberPickerView and its
 * com.peppa.widget.picker fork), which no package registry here serves. A small working picker:
 * it draws the selected value with its neighbours above and below, and a vertical drag, fling or
 * a tap on a neighbour moves the value within [minValue, maxValue]. Values index the displayed
 * strings from minValue. Only the members the app calls.
 */
package com.peppa.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class NumberPickerView extends View {

    /** Called once a user gesture ends on a value other than the one it started on. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /** Called each time the selected value changes while the user scrolls. */
    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_ROWS = 3;

    private String[] displayedValues = {"0"};
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;

    private OnValueChangeListener valueChangeListener;
    private OnValueChangeListenerInScrolling scrollingListener;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private int gestureStartValue;
    private int dragStartValue;
    private boolean dragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.parseColor("#222222"));
        selectedPaint.setTextSize(sp(20));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.parseColor("#999999"));
        normalPaint.setTextSize(sp(16));
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        scrollingListener = listener;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[]{"0"} : values;
        invalidate();
    }

    /** Replaces the strings and sets maxValue to the last index; minValue stays. */
    public void refreshByNewDisplayedValues(String[] values) {
        setDisplayedValues(values);
        setMaxValue(displayedValues.length - 1);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int min) {
        minValue = min;
        value = clamp(value);
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int max) {
        maxValue = max;
        value = clamp(value);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** Sets the value without calling the listeners, kept inside the range. */
    public void setValue(int v) {
        value = clamp(v);
        invalidate();
    }

    public void setContentTextTypeface(Typeface typeface) {
        setContentSelectedTextTypeface(typeface);
        setContentNormalTextTypeface(typeface);
    }

    public void setContentSelectedTextTypeface(Typeface typeface) {
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    public void setContentNormalTextTypeface(Typeface typeface) {
        normalPaint.setTypeface(typeface);
        invalidate();
    }

    /** Typeface for a hint label beside the value; this picker draws no hint label. */
    public void setHintTextTypeface(Typeface typeface) {
    }

    private int clamp(int v) {
        if (v > maxValue) v = maxValue;
        if (v < minValue) v = minValue;
        return v;
    }

    private String textFor(int v) {
        int index = v - minValue;
        if (index >= 0 && index < displayedValues.length && displayedValues[index] != null) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (selectedPaint.getTextSize() * 2.2f);
        int width = resolveSize((int) (selectedPaint.getTextSize() * 4), widthMeasureSpec);
        int height = resolveSize(rowHeight * SHOWN_ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float rowHeight() {
        return Math.max(1f, getHeight() / (float) SHOWN_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < SHOWN_ROWS; i++) {
            int v = value + i - SHOWN_ROWS / 2;
            if (v < minValue || v > maxValue) continue;
            Paint paint = v == value ? selectedPaint : normalPaint;
            float y = row * i + row / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(textFor(v), x, y, paint);
        }
    }

    /** Moves to v as part of a user gesture and tells the in-scrolling listener. */
    private void scrollTo(int v) {
        int old = value;
        value = clamp(v);
        if (value != old) {
            invalidate();
            if (scrollingListener != null) scrollingListener.onValueChangeInScrolling(this, old, value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                gestureStartValue = value;
                dragStartValue = value;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) dragging = true;
                if (dragging) stepTo(dragStartValue - (int) (dy / rowHeight()));
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vy = velocityTracker.getYVelocity();
                    if (Math.abs(vy) > minFlingVelocity) {
                        // Roughly one extra row for every six row heights per second.
                        stepTo(value - Math.round(vy / (rowHeight() * 6f)));
                    }
                } else {
                    float row = rowHeight();
                    if (event.getY() < row) stepTo(value - 1);
                    else if (event.getY() > row * (SHOWN_ROWS - 1)) stepTo(value + 1);
                    performClick();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void stepTo(int target) {
        target = clamp(target);
        while (value != target) scrollTo(value + (target > value ? 1 : -1));
    }

    private void endGesture() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
        if (value != gestureStartValue && valueChangeListener != null) {
            valueChangeListener.onValueChange(this, gestureStartValue, value);
        }
        gestureStartValue = value;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
