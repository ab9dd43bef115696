package pedometer.stepcounter.calorieburner.pedometerforwalking.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The button pulse and light sweep run while the screen lives and stop when it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class BtnLightViewTest {

    @Test
    public void pulseStopsWhenScreenIsDestroyed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        BtnLightView light = new BtnLightView(activity, null);
        View button = new View(activity);
        BtnLightView.Companion.playContinueBtnAnim(activity, light, button);
        assertTrue(light.isAnimating());

        controller.pause().stop().destroy();
        assertFalse(light.isAnimating());
        assertNull(button.getTag());
    }
}
