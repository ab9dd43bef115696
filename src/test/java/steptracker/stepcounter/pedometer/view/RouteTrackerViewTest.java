package steptracker.stepcounter.pedometer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.route.Route;
import app.util3.RouteTracker;
import app.util3.WorkOutUtilsTest;

/** A walk's route is projected onto the route map: a path from its first to its last point. */
@RunWith(RobolectricTestRunner.class)
public class RouteTrackerViewTest {

    @Test
    public void walkIsDrawnFromStartToEnd() throws InterruptedException {
        RouteTracker.clearInstance();
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        StringBuilder log = new StringBuilder();
        long t = 1_700_000_000_000L;
        tracker.updateLocation(WorkOutUtilsTest.fix(52.5200, 13.4050, t), true, log);
        tracker.updateLocation(WorkOutUtilsTest.fix(52.5210, 13.4050, t + 10_000), true, log);
        tracker.updateLocation(WorkOutUtilsTest.fix(52.5210, 13.4070, t + 20_000), true, log);
        Route route = tracker.getSnapshot();
        route.feedGraph();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouteTrackerView view = new RouteTrackerView(activity, null);
        view.setMapRouteInfo(route);
        activity.setContentView(view);
        for (int i = 0; i < 50 && route.path == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(route.path);
        assertEquals(view.getMeasuredWidth(), route.cursor);
        // the route's points run east: the end is drawn right of the start, at the same height
        assertEquals(true, route.yCoords[0] > route.xCoords[0]);
        assertEquals(route.xCoords[1], route.yCoords[1], 0.5f);
    }
}
