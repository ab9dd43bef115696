package milestone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsHelper;
import app.units.StepLevelPicker;

/** Steps stored past a milestone unlock its level, the way the step store saves them. */
@RunWith(RobolectricTestRunner.class)
public class MilestoneTest {

    /** Milestone keeps its instances, and with them an earlier test's preferences, in a static: start without. */
    @Before
    public void setUp() throws Exception {
        Field instances = Milestone.class.getDeclaredField("instances");
        instances.setAccessible(true);
        instances.set(null, null);
    }

    @Test
    public void totalStepsPastThresholdUnlockLevel() {
        Context context = RuntimeEnvironment.getApplication();
        Milestone level = Milestone.getByIndex(context, 0);
        assertTrue(level instanceof StepLevelPicker);
        assertEquals(0, level.getLevel());

        // as StepRecordStore.persistRecords: the index for the total, saved for every source
        SharedPreferences.Editor editor = PrefsHelper.getWrappedPrefs(context).edit();
        int index = level.computeIndexFor(35000);
        assertTrue(level.saveSourceFlags(index, level.getCurrentBucket(), editor));
        editor.apply();

        assertEquals(2, level.getLevel());
        assertEquals("3", level.getLabel(context, level.getLevel()));
        // a lower total later does not take the level back
        assertEquals(false, level.saveSourceFlags(level.computeIndexFor(12000), -1, PrefsHelper.getWrappedPrefs(context).edit()));
    }
}
