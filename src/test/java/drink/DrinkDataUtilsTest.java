package drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pedometer.data.DateUtil;
import app.prefs2.PrefsHelper;
import app.record.HourlyStepRecord;
import app.storage.HourlyRecordWriter;

/** Drinks logged today against the goal: the day's total, its state, the unit and the sync cue. */
@RunWith(RobolectricTestRunner.class)
public class DrinkDataUtilsTest {

    private static void drink(Context context, long time, float ml) {
        HourlyStepRecord r = new HourlyStepRecord();
        r.setRecordTime(time);
        r.setWater(ml);
        r.setAddTime(time);
        r.setModifyTime(time);
        new HourlyRecordWriter(context).insert(r);
    }

    /** WaterDbHelper keeps the database of an earlier test's app open: start from this app's own, empty one. */
    @Before
    public void freshWaterDb() throws Exception {
        java.lang.reflect.Field helper = Class.forName("app.storage.WaterDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void todaysDrinksCountTowardsTheGoal() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.getLongSetting(context, 0L); // millilitres
        long now = System.currentTimeMillis();
        drink(context, DateUtil.getDayStart(now) - 1000L, 900f); // yesterday: not counted
        drink(context, now - 2, 1500f);
        assertEquals(1500f, DrinkDataUtils.getDrunk(context, now), 0f);
        assertEquals(DrinkDataUtils.DEFAULT_TARGET_ML, DrinkDataUtils.getTarget(context, DateUtil.getDayStart(now)), 0f);
        assertEquals(0, DrinkDataUtils.getDrinkState(context));
        assertTrue(DrinkDataUtils.needsBroadcast(context));
        assertFalse(DrinkDataUtils.needsBroadcast(context));

        drink(context, now - 1, 600f);
        assertEquals(1, DrinkDataUtils.getDrinkState(context));
        assertTrue(DrinkDataUtils.needsBroadcast(context));
        assertEquals("2100", DrinkDataUtils.formatAmount(DrinkDataUtils.getDrunk(context, now)));

        PrefsHelper.getLongSetting(context, 1L); // fluid ounces
        assertEquals(71.0f, DrinkDataUtils.getDrunk(context, now), 0.1f);
        assertEquals(context.getString(steptracker.healthandfitness.walkingtracker.pedometer.R.string.water_unit_fl_oz),
                DrinkDataUtils.getUnit(context));
    }
}
