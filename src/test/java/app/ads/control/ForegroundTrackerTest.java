package app.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

/** The app leaving and coming back to the foreground passes through ActivityLifecycleTracker (registered by MyApp). */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void backgroundAndBackGoThroughTracker() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int started = ActivityLifecycleTracker.startedCount;

        controller.pause().stop();
        assertEquals(started - 1, ActivityLifecycleTracker.startedCount);

        controller.restart().resume();
        assertEquals(started, ActivityLifecycleTracker.startedCount);
        assertFalse(ActivityLifecycleTracker.appInBackground);
    }
}
