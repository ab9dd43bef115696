package app.prefs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.dionsegijn.konfetti.KonfettiView;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.NewRecordActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPrefs;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * A day beats the best so far only once there was one; the new-record screen shows the steps
 * under confetti. The screen extends BaseAdActivity: until that is in the build its part is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRecordTest {

    @Test
    public void beatenRecordShowsOnNewRecordScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PrefsHelper.checkNewRecord(context, 8000, "best"));  // the first day sets the best
        assertFalse(PrefsHelper.checkNewRecord(context, 8000, "best"));  // equal does not beat it
        assertTrue(PrefsHelper.checkNewRecord(context, 9500, "best"));

        StepPrefs.newRecordSteps = 9500;
        Activity activity = Robolectric.buildActivity(NewRecordActivity.class).setup().get();
        assertEquals("9500", ((TextView) activity.findViewById(R.id.tv_step_count)).getText().toString());
        assertNotNull((KonfettiView) activity.findViewById(R.id.main_ribbon_id));
    }

    @Test
    public void shortcutCanBePinnedWhenNoneIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ShortcutHelper.ShortcutPinner.canPinShortcut(activity));
    }
}
