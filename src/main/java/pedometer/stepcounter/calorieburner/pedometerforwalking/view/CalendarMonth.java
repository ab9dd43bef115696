/*
 * Android view that draws one calendar month as a grid: a header row of seven weekday labels above
 * six rows of seven DayCellView cells, sized to the display width with a height of 0.8 times that
 * width. setData lays a DayStats month onto the cells, shifting the first day by its weekday
 * relative to weekStart and filling each cell from the day map. It also hides trailing rows that
 * begin after the month ends. notifySelection asks the visible cells to select and reports through
 * an OnUpdateListener. setWeekNames should run before setData, because the day offset reads
 * weekStart.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import common.lib.base.font.TypefaceManager;
import common.lib.base.time.TimeUtils;
import pedometer.stepcounter.calorieburner.pedometerforwalking.data.DayStats;
import pedometer.stepcounter.calorieburner.pedometerforwalking.model.DayCell;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class CalendarMonth extends LinearLayout {
    private int measuredHeight;
    private int measuredWidth;
    DisplayMetrics displayMetrics;
    private DayStats monthData;
    String[] weekNames;
    int weekStart;
    LinearLayout[] weekRows;
    int headerColor;
    float headerTextSize;
    private Boolean canSelect = true;
    private OnUpdateListener updateListener;

    public CalendarMonth(Context context) {
        super(context);
        init(context);
    }

    public CalendarMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarMonth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CalendarMonth(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        headerColor = ContextCompat.getColor(context, R.color.grey_8);
        headerTextSize = 13;
        // Sets no side padding, 10dp on top and 6dp at the bottom, converted to pixels by the
        // screen density.
        setPadding((int) (0 * displayMetrics.density), (int) (10 * displayMetrics.density), (int) (0 * displayMetrics.density), (int) (6 * displayMetrics.density));
        setOrientation(LinearLayout.VERTICAL);


        // Row 0 is the header and rows 1 to 6 hold days; six rows fit a 31-day month starting on
        // the last weekday (offset 6 plus 31 days is 37 cells, more than 35).
        weekRows = new LinearLayout[7];
        for (int w = 0; w < weekRows.length; w++) {
            weekRows[w] = createWeekRow(context, w);
        }

        for (int w = 0; w < weekRows.length; w++) {
            for (int i = 0; i < 7; i++) {
                View cell;
                if (w == 0) {
                    cell = new TextView(context);
                    ((TextView) cell).setTypeface(TypefaceManager.getInstance().getTypeface());
                    ((TextView) cell).setTextColor(headerColor);
                    ((TextView) cell).setTextSize(headerTextSize);
                    ((TextView) cell).setGravity(Gravity.CENTER);
                } else {
                    cell = new DayCellView(context);
                }
                // A width of 0 with weight 1 splits each row's width equally among its seven
                // cells.
                cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                weekRows[w].addView(cell);
            }
        }


        for (LinearLayout row : weekRows) {
            addView(row);
        }

        // init default names and start
        String[] names = context.getResources().getStringArray(R.array.week_name_simple);
        setWeekNames(names, 0);
    }

    /**
     * When contains is true, it calls selectDay(true) on every cell whose own visibility is
     * VISIBLE and ORs the results; the listener fires only when success is true and either
     * contains is false or some cell reported a selection.
     */
    public void notifySelection(boolean success, boolean contains, int month) {
        boolean anySelected = false;
        if (contains) {
            for (int i = 1; i < weekRows.length; i++) {
                for (int j = 0; j < 7; j++) {
                    final DayCellView dayCell = ((DayCellView) weekRows[i].getChildAt(j));
                    if (dayCell.getVisibility() == View.VISIBLE) {
                        anySelected |= dayCell.selectDay(true);
                    }
                }
            }
        }

        if ((!contains || anySelected) && success) {
            if (updateListener != null) {
                updateListener.onUpdate(monthData.getStartTime(), month);
            }
        }
    }

    private LinearLayout createWeekRow(Context context, int w) {
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (w == 0) {
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // The header wraps its content, while a height of 0 with weight 1 shares the remaining
            // height equally among the six day rows.
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return row;
    }

    public void setWeekNames(String[] names, int start) {
        this.weekNames = names;
        this.weekStart = start;
        for (int i = 0; i < 7; i++) {
            // Rotates the labels by start; for example, with start 1 the cell at i=6 gets 7-7=0.
            // This needs names to hold at least seven entries and start to be between 0 and 7.
            int nameIndex = i + start;
            if (nameIndex >= 7) nameIndex -= 7;
            ((TextView) weekRows[0].getChildAt(i)).setText(names[nameIndex]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored; the width falls back to the display width, and
        // setData resets it there too.
        if (measuredWidth == 0)
            measuredWidth = displayMetrics.widthPixels;
        measuredHeight = (int) (measuredWidth * 0.8f);
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    public void setCanSelect(Boolean flag) {
        this.canSelect = flag;
    }

    public void setData(DayStats monthData) {
        // For equal data the cells are not rebuilt; selection is only re-run with success false,
        // so the listener is not called.
        if (monthData.equals(this.monthData)) {
            notifySelection(false, canSelect, -1);
            return;
        }

        this.monthData = monthData;
        measuredWidth = displayMetrics.widthPixels;

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(this.monthData.getStartTime());
        final int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1-based with Sunday as 1. With weekStart 0 and a month starting on
        // Wednesday (4), startDay is 3, so the first three cells are blank. With weekStart 1 and a
        // Sunday start, 1-2=-1 wraps to 6.
        int startDay = dayOfWeek - (weekStart + 1);
        if (startDay < 0) startDay += 7;
        int counter = 0;
        // This static field is shared by all DayCell instances and is set here to this month's
        // maximum.
        DayCell.maxValue = (int) this.monthData.getMaxValue();
        for (int i = 1; i < weekRows.length; i++) {
            weekRows[i].setVisibility(VISIBLE);//reset
            for (int j = 0; j < 7; j++) {
                final DayCellView dayCell = ((DayCellView) weekRows[i].getChildAt(j));
                dayCell.setCanSelect(canSelect);
                // counter runs over all 42 day cells; a cell is filled when it falls in the range
                // startDay to startDay plus dayCount minus 1, and it shows day y = counter -
                // startDay + 1.
                if (counter >= startDay && (counter - startDay) < this.monthData.getDayCount()) {
                    final LinkedHashMap<Integer, HashMap<String, Object>> dayMap = this.monthData.getDayMap();
                    final int y = counter - startDay + 1;
                    final HashMap<String, Object> dayData = dayMap.get(y);
                    int value = 0;
                    float goalIndex = 0;
                    if (dayData != null) {
                        Float f = (Float) dayData.get("value");
                        value = f != null ? f.intValue() : 0;
                        Float f1 = (Float) dayData.get("goalIndex");
                        goalIndex = f1 != null ? f1.floatValue() : 0;
                    }

                    // c advances one day per filled cell, so each cell gets the day key one day
                    // after the previous cell's.
                    DayCell day = new DayCell((int) TimeUtils.toDayKey(c), y, value, goalIndex);
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    dayCell.setData(day);
                } else {
                    //not belong to month, set to null.
                    dayCell.setData(null);
                    // A row is hidden when its first cell is already past the month; counter >
                    // startDay skips blank cells before the month starts. Example: a 30-day month
                    // with startDay 5 fills counters 5 to 34, so the row starting at 35 is hidden.
                    if (counter > startDay && j == 0) {
                        //first day exceed month end, hide row
                        weekRows[i].setVisibility(GONE);
                    }
                }
                counter++;
            }
        }
        // Triggers a new measure so onMeasure uses the reset width.
        requestLayout();
    }

    public void setOnUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Receives the month's start time and the month value passed to notifySelection.
     */
    public interface OnUpdateListener {
        void onUpdate(long time, int month);
    }
}
