package pedometer.stepcounter.calorieburner.pedometerforwalking.update.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

/** The update notification's landing screen hands its extras on to the home screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Test
    public void handsExtrasToHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("source", "update");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("update", next.getStringExtra("source"));
        assertTrue(activity.isFinishing());
    }
}
