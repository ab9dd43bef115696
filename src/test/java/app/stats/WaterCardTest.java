package app.stats;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The water card's figures: today's goal from the interval setting, today's drinks summed from the water database. */
@RunWith(RobolectricTestRunner.class)
public class WaterCardTest {
    @Test
    public void todaysDrinksAgainstTheGoal() {
        Context context = RuntimeEnvironment.getApplication();
        StepManager water = StepManager.getInstance(context);
        water.saveTodayRecord();
        water.upsertTodayRecord();
        long now = System.currentTimeMillis();
        // Default settings: a 1000 ml day goal and 250 ml cups.
        assertEquals(1000f, TodayCardManager.Companion.getTargetAt(context, now), 0f);
        assertEquals(250f, TodayCardManager.Companion.getValueAt(context, now), 0f);
        assertEquals(0f, TodayCardManager.Companion.getValueAt(context, now - 24L * 3600 * 1000), 0f);
    }
}
