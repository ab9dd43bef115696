/*
 * Draws the floating label for one selected slot of a bar chart: a rounded bubble holding the
 * slot's value and date, a small pointer under it, and a thin line down to the height of that
 * value. ChartData supplies the entries, sizes, period and data type. selectPosition stores the
 * 1-based slot in position, and onDraw then runs drawData, which measures the texts, sizes the
 * bubble and draws bubble, texts, pointer and line in that order. barPaint and textBuffer are
 * shared by the measuring and drawing helpers, so each helper resets the typeface, size, colour or
 * buffer it needs. A Timer-driven FadeTask raises alpha from 0 to 255 and posts redraws through a
 * Handler, and onDetachedFromWindow stops it.
 */
package ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import com.zaldadex.stepcounter.activity.ReportActivity;

import app.resource.StringDecoder;

import stats.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.pedometer.data.DateUtil;

import app.prefs2.PrefsHelper;
import app.prefs2.LocaleHelper;

import app.util3.AppSettingsHelper;

import chart.ChartData;

import font.FontProvider;

public class BarChartView extends View {
    private final Context context;

    private ChartData dataSource;
    /**
     * Read once in the constructor; keys are slot numbers compared against position, and each
     * entry map holds the slot's value as a Float.
     */
    private LinkedHashMap<Integer, HashMap<String, Object>> dataMap;

    private static final float valueTextSize = DensityUtil.dp(20);
    private static final float labelTextSize = DensityUtil.dp(14);
    private static final float smallLabelTextSize = DensityUtil.dp(12);

    /**
     * Written by FadeTask on the timer thread and read on the drawing thread to tint the bubble,
     * pointer and texts, so the fade shows on every part.
     */
    private volatile int alpha;
    private float scale;

    private final Paint barPaint;
    private final Paint textPaint;
    private final Path pointerPath;
    private final RectF barRect;
    /**
     * Scratch buffer reused by width measuring and text drawing; every use clears it with
     * setLength(0) first, so stale text never carries over.
     */
    private final StringBuffer textBuffer;

    /**
     * 1-based slot of the current selection; drawing code uses position - 1 as the zero-based
     * column.
     */
    private int position;
    private volatile FadeTask fadeTask;
    private Timer timer;
    private final Handler handler;
    private final Typeface valueTypeface;
    private final Typeface labelTypeface;
    private int selectIndex;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat hourFormat;
    private SimpleDateFormat monthFormat;
    private int unitSystem;

    public BarChartView(Context context, ChartData dataSource) {
        super(context);
        this.context = context;
        this.dataSource = dataSource;
        this.dataMap = dataSource.getEntries();
        this.scale = dataSource.getDensity();

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setDither(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);

        pointerPath = new Path();
        barRect = new RectF();
        textBuffer = new StringBuffer();

        handler = new Handler();

        valueTypeface = FontProvider.getInstance().getValueTypeface(context);
        labelTypeface = FontProvider.getInstance().getLabelTypeface(context);

        dayFormat = DateUtil.appDateFormat(context);
        hourFormat = DateUtil.twentyFourHourFormat(context);
        monthFormat = DateUtil.getMonthFormat(context);
        unitSystem = PrefsHelper.getSavedState(context);

        // Starting at 0 keeps the label fully transparent until a fade raises alpha.
        alpha = 0;
    }

    /**
     * Picks the unit suffix by data type: types 4 and 3 choose by the saved unitSystem (0 or
     * other), type 1 has a single unit, type 0 asks LocaleHelper with the value cut to an int, and
     * any other type appends nothing.
     */
    private void appendUnit(StringBuffer buffer, float value) {
        switch (dataSource.getDataType()) {
            case 4:
                if(unitSystem == 0){
                    buffer.append(context.getString(2131887150));
                }else {
                    buffer.append(context.getString(2131887157));
                }
                break;
            case 3:
                if (unitSystem == 0) {
                    buffer.append(context.getString(2131887149));
                } else {
                    buffer.append(LocaleHelper.getFontScaleLabel(context, value));
                }
                break;
            case 1:
                buffer.append(context.getString(2131886505));
                break;
            case 0:
                buffer.append(LocaleHelper.getModeLabel(context, (int) value));
                break;
        }
    }

    /**
     * Centre x of the selected column: half a bar into column position - 1, plus one gap per
     * earlier column and a start margin of 10 * scale (20 * scale in RTL). Example: position 3,
     * bar width 20, gap 10, scale 2 gives 2.5 * 20 + 2 * 10 + 20 = 90.
     */
    private float computeBarX(float barWidth) {
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return (((float) (this.position - 1)) + 0.5f) * dataSource.getBarWidth()
                    + (this.position - 1) * dataSource.getBarGap()
                    + (scale * 20);
        }
        return (((float) (this.position - 1)) + 0.5f) * dataSource.getBarWidth()
                + (this.position - 1) * dataSource.getBarGap()
                + (scale * 10);
    }

    private float getDateTextSize() {
        if (ReportActivity.isCompactMode()) {
            return smallLabelTextSize;
        }
        return labelTextSize;
    }

    /**
     * Treats left as a centre and moves it left so the bubble's right edge stays within the view,
     * keeping a margin of 12 * scale (2 * scale in RTL). Example: view width 400, scale 2, centre
     * 380, width 100: 380 + 50 > 376, so the centre becomes 326.
     */
    private float clampBarLeft(float left, float width) {
        float maxX = this.getWidth() - scale * 12;
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            maxX = this.getWidth() - scale * 2;
        }

        float rightEdge = left + width / 2;
        if (rightEdge > maxX) {
            left = maxX - width / 2;
        }
        return left;
    }

    /**
     * Bubble height is the value line plus the date line plus 2 * scale, but never below a
     * minimum. With a reached target the date line counts twice for the extra reach text. Example:
     * scale 2, not compact, 30 + 20 + 4 = 54 gives way to the minimum 116.
     */
    private float computeLabelHeight(boolean isTargetReached, boolean compact) {
        float dateTextSize = compact ? smallLabelTextSize : labelTextSize;

        float valueHeight = measureTextHeight(valueTextSize);
        float dateHeight = measureTextHeight(dateTextSize);

        float minHeight = 58.0f * scale;
        if (compact) {
            minHeight = 53.0f * scale;
        }
        if (isTargetReached) {
            minHeight = compact ? 63.0f * scale : 70.0f * scale;
            dateHeight *= 2;
        }

        return Math.max(valueHeight + dateHeight + scale * 2.0f, minHeight);
    }

    /**
     * Width is the widest of the value text, date text and, when the target is reached, the reach
     * text, plus 16 * scale padding on each side. Example: scale 2, widths 80 and 60 give 80 + 64
     * = 144.
     */
    private float computeBarWidth(float value, boolean isTargetReached, boolean compact, float rawValue) {
        this.textBuffer.setLength(0);
        appendValue(value, this.textBuffer, rawValue);
        String valueText = this.textBuffer.toString();
        float valueWidth = measureTextWidth(valueText, valueTypeface, valueTextSize);

        this.textBuffer.setLength(0);
        appendDate(this.textBuffer);

        float dateTextSize = compact ? smallLabelTextSize : labelTextSize;
        String dateText = this.textBuffer.toString();
        float dateWidth = measureTextWidth(dateText, labelTypeface, dateTextSize);
        float width = Math.max(valueWidth, dateWidth);

        if (isTargetReached) {
            String targetText = context.getString(2131886620);
            float targetWidth = measureTextWidth(targetText, labelTypeface, dateTextSize);
            width = Math.max(width, targetWidth);
        }
        return width + scale * 16.0f * 2.0f;
    }

    // Y coordinate of the top of the bar for the given value, used as the lower end of the indicator line.
    private float computeBaseline(float value, boolean compact) {
        float dateTextSize = compact ? smallLabelTextSize : labelTextSize;
        barPaint.setStrokeWidth(1f);
        barPaint.setTypeface(labelTypeface);
        barPaint.setTextSize(dateTextSize);
        Paint.FontMetrics metrics = barPaint.getFontMetrics();
        // Half the date font's line height, used as the top margin of the value scale.
        float textCenterY = (metrics.descent - metrics.ascent) / 2.0f;

        float chartBottom = this.getHeight() - dataSource.getDensity() * 26f;
        float contentHeight = chartBottom - textCenterY;
        // Local pixels per value unit; it hides the field of the same name only inside this
        // method.
        float scale = contentHeight / dataSource.getStepValue();
        float maxLeft = chartBottom - dataSource.getBarWidth() / 2.0f / 2.0f;

        // Maps value linearly between stepValue at the top and 0 at chartBottom, caps it at a
        // quarter bar width above chartBottom, then lifts it by 2 density. Example: height 300,
        // density 2, textCenterY 10, stepValue 10000, value 5000: 10 + 5000 * 238 / 10000 = 129,
        // minus 4 gives 125.
        return Math.min(maxLeft, textCenterY + (dataSource.getStepValue() - value) * scale) - dataSource.getDensity() * 2f;
    }

    /**
     * Gets a centre x and keeps the bubble's left edge at least 2 * scale in from the view's left
     * (12 * scale in RTL). The bubble spans y 0 to labelHeight, and the centre of the final rect
     * is returned so the texts line up with the shifted bubble.
     */
    private float drawBar(Canvas canvas, float centerX, float barWidth, float labelHeight, boolean isTargetReached) {
        float left = scale * 2;
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            left = scale * 12;
        }

        // Applied after clampBarLeft so the left margin wins when the bubble is wider than the
        // room left.
        left = Math.max(left, centerX - barWidth / 2.0f);
        float right = left + barWidth;
        this.barRect.set(left, 0, right, labelHeight);

        // Colour is set after measuring because measureTextWidth and measureTextHeight change only
        // barPaint's typeface and size.
        this.barPaint.setColor(pickBarColor(isTargetReached));
        canvas.drawRoundRect(this.barRect, scale * 8.0f, scale * 8.0f, this.barPaint);
        return left + (right - left) / 2.0f;
    }

    private void drawLabels(Canvas canvas, float barCenterX, float value, float barWidth, float labelHeight, float rawValue) {
        float centerY = labelHeight / 2.0f;
        boolean isTargetReached = isAboveGoalToday(value);
        drawTexts(canvas, barCenterX, centerY - DensityUtil.px(1f), value, barWidth, isTargetReached, rawValue);
    }

    private void drawIndicatorLine(Canvas canvas, float barCenterX, float labelHeight, float value, boolean compact) {
        // Starts below the pointer tip (4.6 * scale) with a 2 * scale gap; if the value's height
        // is at or above that point, no line is drawn.
        float lineTop = labelHeight + 4.6f * scale + scale * 2.0f;
        float lineBottom = computeBaseline(value, compact);

        if (lineTop < lineBottom) {
            float lineWidth = scale * 2;
            float halfLine = lineWidth / 2;
            barRect.set(barCenterX - halfLine, lineTop, barCenterX + halfLine, lineBottom);
            // Uses barPaint with the colour left by drawPointer, which drawData calls just before,
            // so the line matches the pointer.
            canvas.drawRoundRect(barRect, DensityUtil.px(1f), DensityUtil.px(1f), barPaint);
        }
    }

    private void drawData(Canvas canvas) {
        // Draws nothing when the slot has no entry, an empty entry, no value, or a value of zero
        // or below.
        HashMap<String, Object> entry = this.dataMap.get(this.position);
        if (entry == null || entry.isEmpty()) {
            return;
        }

        Object oValue = entry.get(StringDecoder.decode("Q2EldWU=", "TIZUyvbM"));
        if (oValue == null) {
            return;
        }

        float rawValue = (Float) oValue;
        float value = rawValue;
        // Data type 2 stores the value in a unit 60 times finer; the scaled value drives goal
        // checks and layout, while rawValue still goes to the duration formatting.
        if (dataSource.getDataType() == 2) {
            value = rawValue / 60.0f;
        }

        if (value <= 0) {
            return;
        }

        boolean isTargetReached = isAboveGoalToday(value);
        boolean compact = ReportActivity.isCompactMode();
        float barWidth = computeBarWidth(value, isTargetReached, compact, rawValue);
        float labelHeight = computeLabelHeight(isTargetReached, compact);

        // The unclamped column centre aims the pointer and the line at the real column, while the
        // clamped centre places only the bubble and its texts.
        float rawCenterX = computeBarX(barWidth);
        float barLeft = clampBarLeft(rawCenterX, barWidth);
        float barCenterX = drawBar(canvas, barLeft, barWidth, labelHeight, isTargetReached);

        drawLabels(canvas, barCenterX, value, barWidth, labelHeight, rawValue);
        drawPointer(canvas, rawCenterX, labelHeight, isTargetReached);
        drawIndicatorLine(canvas, rawCenterX, labelHeight, value, compact);
    }

    // Small downward triangle with a rounded tip below the label bubble.
    private void drawPointer(Canvas canvas, float rawCenterX, float labelHeight, boolean isTargetReached) {
        this.pointerPath.reset();
        float pointerBaseY = labelHeight - 1.0f;
        float pointerHeight = scale * 4.6f;
        float pointerTipY = pointerBaseY + pointerHeight;

        // Keeps the 10 * scale wide pointer base at least 8 * scale from the right edge.
        float maxCenterX = this.getWidth() - scale * 8.0f - scale * 10.0f / 2.0f;
        float centerX = Math.min(rawCenterX, maxCenterX);

        float drawLeft = centerX - scale * 10.0f / 2.0f;
        float drawRight = centerX + scale * 10.0f / 2.0f;
        float drawMid = centerX - scale * 2.0f;

        this.pointerPath.moveTo(drawLeft, pointerBaseY);
        this.pointerPath.lineTo(drawMid, pointerTipY - scale * 2.0f);
        // The tip is cut 2 * scale short on each side and joined with a quadratic curve through
        // the centre, which rounds the point.
        this.pointerPath.quadTo(centerX, pointerTipY, centerX + scale * 2.0f, pointerTipY - scale * 2.0f);
        this.pointerPath.lineTo(drawRight, pointerBaseY);
        this.pointerPath.close();

        this.barPaint.setColor(pickBarColor(isTargetReached));
        canvas.drawPath(this.pointerPath, this.barPaint);
    }

    private void drawTexts(Canvas canvas, float centerX, float centerY, float value, float barWidth, boolean isTargetReached, float rawValue) {
        // With a reached target three lines are drawn: the value centred on centerY, the reach
        // text above it and the date below it.
        if (isTargetReached) {
            float valueHeight = drawValueText(canvas, centerX, centerY, barPaint, value, rawValue);
            float dateTextSize = getDateTextSize();
            barPaint.setTypeface(labelTypeface);
            barPaint.setTextSize(dateTextSize);

            String reachText = context.getString(2131886620);
            Paint.FontMetrics metrics = barPaint.getFontMetrics();
            float halfValueHeight = valueHeight / 2.0f;
            // Places the reach text's bottom just touching the top of the value line.
            float reachY = centerY - halfValueHeight - metrics.bottom;

            canvas.drawText(reachText, centerX, reachY, barPaint);

            barPaint.setTypeface(labelTypeface);
            barPaint.setTextSize(dateTextSize);
            textBuffer.setLength(0);
            appendDate(textBuffer);
            String dateText = textBuffer.toString();
            // Puts the date's top at the bottom of the value line, raised by 2 px.
            float dateY = centerY + halfValueHeight - barPaint.getFontMetrics().ascent - 2;
            canvas.drawText(dateText, centerX, dateY, barPaint);
        } else {
            textPaint.setTypeface(valueTypeface);
            textPaint.setTextSize(valueTextSize);
            textPaint.setColor(Color.argb(alpha, 255, 255, 255));
            textPaint.setTextAlign(Paint.Align.CENTER);

            this.barPaint.setTextAlign(Paint.Align.CENTER);
            textBuffer.setLength(0);
            appendValue(value, textBuffer, rawValue);
            String valueText = textBuffer.toString();

            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float valueHeight = metrics.descent - metrics.ascent;

            this.barPaint.setTypeface(this.labelTypeface);
            this.barPaint.setTextSize(getDateTextSize());
            this.barPaint.setColor(Color.argb(alpha, 255, 255, 255));

            this.textBuffer.setLength(0);
            appendDate(this.textBuffer);
            String dateText = this.textBuffer.toString();

            Paint.FontMetrics dateMetrics = this.barPaint.getFontMetrics();
            float dateHeight = dateMetrics.descent - dateMetrics.ascent;
            // Centres the value and date lines as one block: the value baseline is the block top
            // plus the value font's ascent, and the date baseline follows the value's descent plus
            // the date font's ascent.
            float valueBaseline = centerY - (valueHeight + dateHeight) / 2.0f + Math.abs(metrics.ascent);
            float dateBaseline = valueBaseline + metrics.descent + Math.abs(dateMetrics.ascent);

            canvas.drawText(valueText, centerX, valueBaseline, textPaint);
            canvas.drawText(dateText, centerX, dateBaseline, this.barPaint);
        }
    }

    // Draws the value centered on centerY and returns the line height of the value font.
    private float drawValueText(Canvas canvas, float centerX, float centerY, Paint paint, float value, float rawValue) {
        paint.setTypeface(this.valueTypeface);
        paint.setTextSize(valueTextSize);
        paint.setColor(Color.argb(alpha, 255, 255, 255));
        paint.setTextAlign(Paint.Align.CENTER);

        textBuffer.setLength(0);
        appendValue(value, textBuffer, rawValue);
        String valueText = textBuffer.toString();

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float valueHeight = metrics.descent - metrics.ascent;

        // ascent is negative, so the baseline sits below centerY. Example: ascent -20, descent 5
        // gives height 25 and baseline centerY + 7.5, so the text spans centerY - 12.5 to centerY
        // + 12.5.
        canvas.drawText(valueText, centerX, centerY - (valueHeight / 2.0f + metrics.ascent), paint);
        return valueHeight;
    }

    /**
     * Builds the slot's date from the chart start plus the entry index of position - 1: period 0
     * sets that hour of the start day, period 3 adds months, and any other period adds days.
     */
    private void appendDate(StringBuffer buffer) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataSource.getStartMillis());
        int entryIndex = dataSource.toEntryIndex(this.position - 1);

        if (dataSource.getPeriod() == 0) {
            calendar.set(Calendar.HOUR_OF_DAY, entryIndex);
        } else if (dataSource.getPeriod() == 3) {
            calendar.add(Calendar.MONTH, entryIndex);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, entryIndex);
        }

        if ( dataSource.getPeriod() == 0) {
            buffer.append(hourFormat.format(calendar.getTimeInMillis()));
            buffer.append(StringDecoder.decode("ZC0g", "BpDu91Jm"));

            // Shows the end of the hour. Example: entry 9 gives the 09:00 time, the separator,
            // then the time one second before 10:00 in hourFormat.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.add(Calendar.SECOND, -1);
            buffer.append(hourFormat.format(calendar.getTimeInMillis()));
        } else if (dataSource.getPeriod() == 3) {
            buffer.append(monthFormat.format(calendar.getTimeInMillis()));
        } else {
            buffer.append(dayFormat.format(calendar.getTimeInMillis()));
        }
    }

    /**
     * Data type 2 is shown as a duration, from rawValue for the hourly period and from rawValue /
     * 60 otherwise, with no unit suffix. Other types print the number, a space and the unit.
     */
    private void appendValue(float value, StringBuffer buffer, float rawValue) {
        if (dataSource.getDataType() == 2) {
            if (dataSource.getPeriod() == 0) {
                buffer.append(DateUtil.formatHoursMinutes(context, rawValue));
            } else {
                buffer.append(DateUtil.formatDuration(context, rawValue / 60f, true));
            }
            return;
        }

        if (dataSource.getUnitType() == 0) {
            // Unit type 0 truncates, so 1234.9 prints as 1234.
            buffer.append((int) value);
        } else if (dataSource.getDataType() == 1) {
            buffer.append(AppSettingsHelper.formatOneDecimal(context, value));
        } else {
            buffer.append(AppSettingsHelper.formatTwoDecimals(context, value));
        }
        buffer.append(" ");
        appendUnit(buffer, value);
    }

    private int pickBarColor(boolean isTargetReached) {
        return isTargetReached ? Color.argb(alpha, 255, 153, 1) : Color.argb(alpha, 1, 113, 255);
    }

    private float measureTextHeight(float textSize) {
        barPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = barPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * True only when the slot's day index equals ChartData's getExtraOffset and the value is at
     * least 6000. The slot's day is always found by adding days, even for hourly or monthly
     * periods.
     */
    private boolean isAboveGoalToday(float value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataSource.getStartMillis());
        calendar.add(Calendar.DAY_OF_YEAR, this.position - 1);

        int dayOfYear = DateUtil.getDayIndex(calendar);
        int today = dataSource.getExtraOffset();
        return dayOfYear == today && value >= 6000;
    }

    /**
     * Changes barPaint's typeface and size, so callers that draw with barPaint afterwards must set
     * both again.
     */
    private float measureTextWidth(String text, Typeface typeface, float textSize) {
        barPaint.setTypeface(typeface);
        barPaint.setTextSize(textSize);
        return barPaint.measureText(text);
    }

    /**
     * Starts a fade only when none is running; alpha goes back to 0, so the label reappears from
     * transparent.
     */
    private void startAnimation() {
        synchronized (this) {
            if (fadeTask == null) {
                timer = new Timer();
                fadeTask = new FadeTask();
                alpha = 0;
                // First tick after 16 ms, then every 2 ms; at +2 per tick alpha reaches 255 on the
                // 128th tick.
                timer.schedule(fadeTask, 16, 2);
            }
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer here stops FadeTask from posting redraws after the view is
        // detached; fadeTask is cleared too so a later selection can start a new fade.
        synchronized (this) {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            this.fadeTask = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.dataMap != null && this.dataMap.containsKey(this.position)) {
            drawData(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = View.getDefaultSize(this.getSuggestedMinimumHeight(), heightSpec);
        this.setMeasuredDimension((int) dataSource.getChartWidth(), height);
    }

    public int getValueAt(int position) {
        return this.dataSource.toEntryIndex(position);
    }

    /**
     * Maps the outside position to a slot through ChartData and stores it even when no entry
     * exists. A redraw is triggered only for slots with an entry: a fade on change, a plain
     * invalidate otherwise.
     */
    public void selectPosition(int pos) {
        int slot = this.dataSource.toSlotIndex(pos - 1) + 1;
        boolean changed = slot != -1 && this.position != slot;
        this.position = slot;

        if (dataMap.containsKey(slot)) {
            selectIndex = slot;
            // While a fade is running its redraws already pick up the new position, so nothing
            // more is started.
            if (this.fadeTask == null) {
                if (changed) {
                    startAnimation();
                } else {
                    invalidate();
                }
            }
        }
    }

    // Fades the label in by raising the alpha step by step until it is fully opaque.
    private class FadeTask extends TimerTask {
        @Override
        public void run() {
            synchronized (BarChartView.this) {
                // A task whose timer was cancelled on detach, or replaced by a newer fade, returns
                // here, so it cannot change alpha or cancel the new timer.
                if (fadeTask != this) {
                    return;
                }
                // Caps at 255 so the final step lands exactly on 255 and the fade ends.
                alpha = Math.min(alpha + 2, 255);
                if (alpha == 255) {
                    timer.cancel();
                    fadeTask = null;
                }
            }
            // invalidate runs through the Handler created in the constructor, on that thread's
            // looper rather than the timer thread.
            handler.post(BarChartView.this::invalidate);
        }
    }
}
