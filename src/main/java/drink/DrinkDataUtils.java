package drink;

import android.content.Context;

import java.util.Locale;

import app.health.VolumeUnits;
import app.pedometer.data.DateUtil;
import app.prefs2.PrefsHelper;
import app.record.DailyGoal;
import app.storage.DailyRecordWriter;
import app.storage.HourlyRecordWriter;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The day's water in the user's unit: drinks are stored in millilitres, and the unit setting
 * (PrefsHelper.getLongSetting) 1 shows fluid ounces.
 */
public class DrinkDataUtils {
    /** The goal of a day before any goal has been set. */
    public static final float DEFAULT_TARGET_ML = 2000f;
    private static final String KEY_BROADCAST_TOTAL = "drink_broadcast_total";

    private static boolean ounces(Context context) {
        return PrefsHelper.getLongSetting(context, null) == 1;
    }

    private static float inUnit(Context context, float ml) {
        return ounces(context) ? (float) VolumeUnits.toFluidOunces(ml) : ml;
    }

    private static float drunkMl(Context context, long time) {
        long start = DateUtil.getDayStart(time);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(start);
        return new HourlyRecordWriter(context).sumRange(start, DateUtil.endOfDay(day), false);
    }

    private static float targetMl(Context context, long time) {
        DailyGoal goal = new DailyRecordWriter(context).queryByTime(time);
        return goal != null && goal.getTargetCapacity() > 0 ? goal.getTargetCapacity() : DEFAULT_TARGET_ML;
    }

    /** Water drunk on the day of the time. */
    public static float getDrunk(Context context, long time) {
        return inUnit(context, drunkMl(context, time));
    }

    /** The goal in force on the day. */
    public static float getTarget(Context context, long dayStart) {
        return inUnit(context, targetMl(context, dayStart));
    }

    /** Today: 0 below the goal, 1 goal reached, 2 twice the goal or more. */
    public static int getDrinkState(Context context) {
        long now = System.currentTimeMillis();
        float drunk = drunkMl(context, now);
        float target = targetMl(context, now);
        if (drunk < target) return 0;
        return drunk < 2 * target ? 1 : 2;
    }

    /** Whether today's total changed since the last time the others were told (and marks it told). */
    public static boolean needsBroadcast(Context context) {
        float drunk = drunkMl(context, System.currentTimeMillis());
        float told = PrefsHelper.getWrappedPrefs(context).getFloat(KEY_BROADCAST_TOTAL, -1f);
        if (drunk == told) return false;
        PrefsHelper.getWrappedPrefs(context).edit().putFloat(KEY_BROADCAST_TOTAL, drunk).apply();
        return true;
    }

    /** Whole amounts without decimals, others with one. */
    public static String formatAmount(float amount) {
        if (amount == Math.rint(amount)) return String.valueOf((long) amount);
        return String.format(Locale.getDefault(), "%.1f", amount);
    }

    public static String getUnit(Context context) {
        return context.getString(ounces(context) ? R.string.water_unit_fl_oz : R.string.water_unit_ml);
    }
}
