package chart;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.pedometer.data.DateUtil;
import app.resource.StringDecoder;

/**
 * One report chart's figures for BarChartView: a value per slot (an hour, a day or a month from
 * the start), laid out left to right (right to left in RTL layouts), and the bar geometry.
 */
public class ChartData {
    /** The entry key under which BarChartView reads a slot's value. */
    public static final String VALUE_KEY = StringDecoder.decode("Q2EldWU=", "TIZUyvbM");

    private final int period;
    private final int dataType;
    private final long startMillis;
    private final float density;
    private final boolean rtl;
    private final int count;
    private final float stepValue;
    private final int extraOffset;
    private final LinkedHashMap<Integer, HashMap<String, Object>> entries = new LinkedHashMap<>();

    /**
     * @param period   0 hours of the start day, 1 and 2 days from the start, 3 months
     * @param dataType 0 steps, 1 calories, 2 seconds of activity, 3 distance, 4 speed
     */
    public ChartData(Context context, int period, int dataType, long startMillis, float[] values) {
        this.period = period;
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.density = context.getResources().getDisplayMetrics().density;
        this.rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        this.count = values.length;
        float max = 0;
        for (float v : values) {
            max = Math.max(max, v);
        }
        // The top of the chart: the largest value rounded up to the next thousand for steps.
        this.stepValue = dataType == 0 ? Math.max(1000f, (float) Math.ceil(max / 1000f) * 1000f)
                : Math.max(1f, (float) Math.ceil(max));
        this.extraOffset = DateUtil.getDayIndex(Calendar.getInstance());
        for (int slot = 0; slot < count; slot++) {
            HashMap<String, Object> entry = new HashMap<>();
            entry.put(VALUE_KEY, values[toEntryIndex(slot)]);
            entries.put(slot + 1, entry);
        }
    }

    public LinkedHashMap<Integer, HashMap<String, Object>> getEntries() {
        return entries;
    }

    public float getDensity() {
        return density;
    }

    public int getDataType() {
        return dataType;
    }

    /** 0: whole numbers (steps); else decimals. */
    public int getUnitType() {
        return dataType == 0 ? 0 : 1;
    }

    public int getPeriod() {
        return period;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public float getBarWidth() {
        return density * 24;
    }

    public float getBarGap() {
        return density * 16;
    }

    public float getStepValue() {
        return stepValue;
    }

    /** Today's day index (DateUtil.getDayIndex): its slot gets the goal look. */
    public int getExtraOffset() {
        return extraOffset;
    }

    /** The bars and gaps plus the start margin (20 dp in RTL, else 10 dp) on both sides. */
    public float getChartWidth() {
        return count * getBarWidth() + (count - 1) * getBarGap() + density * (rtl ? 40 : 20);
    }

    /** The entry (0-based from the start) that the 0-based slot shows. */
    public int toEntryIndex(int slot) {
        return rtl ? count - 1 - slot : slot;
    }

    /** The 0-based slot that shows the 0-based entry. */
    public int toSlotIndex(int entry) {
        return rtl ? count - 1 - entry : entry;
    }
}
