package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pedometer.data.DateUtil;
import app.route.Route;
import app.route.WorkoutRecord;
import steptracker.stepcounter.pedometer.provider.WorkOutProvider;

/** A walk fed to the route tracker is saved through the workout provider and counted by day. */
@RunWith(RobolectricTestRunner.class)
public class WorkOutUtilsTest {

    /** a GPS fix at the given place and time */
    public static Location fix(double lat, double lng, long time) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(5f);
        loc.setTime(time);
        return loc;
    }

    @Test
    public void trackedWalkIsSavedAndCounted() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(WorkOutProvider.class,
                "steptracker.healthandfitness.walkingtracker.pedometer.PROVIDER2");
        RouteTracker.clearInstance();
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        StringBuilder log = new StringBuilder();
        long t = 1_700_000_000_000L;
        tracker.updateLocation(fix(52.5200, 13.4050, t), true, log);
        tracker.updateLocation(fix(52.5205, 13.4050, t + 10_000), true, log);
        tracker.updateLocation(fix(52.5210, 13.4050, t + 20_000), true, log);
        Route route = tracker.getSnapshot();
        assertEquals(111f, route.distance, 2f);
        assertEquals(2, route.segments.size());

        WorkoutRecord record = WorkoutRecord.create(1, 0, 0f);
        record.setDate(t);
        record.setInfo(route);
        assertTrue(WorkOutUtils.addWorkout(context, record));

        assertTrue(WorkOutUtils.addWorkout(context, record)); // same keys: the row is updated
        assertEquals(1, WorkOutUtils.getWorkoutCount(context));
        assertTrue(WorkOutUtils.getAllDataDates(context).contains(DateUtil.getDayStart(t)));
        // Reading the route back (getAllWorkOut) needs Route's JSON keys, which are hidden strings.
    }

    @Test
    public void inaccurateFixesAreHeldBackUntilThreeInARow() {
        RouteTracker.clearInstance();
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        StringBuilder log = new StringBuilder();
        long t = 1_700_000_000_000L;
        tracker.updateLocation(fix(52.5200, 13.4050, t), true, log);
        Location rough = fix(52.5205, 13.4050, t + 10_000);
        rough.setAccuracy(60f);
        assertEquals(-1, tracker.updateLocation(rough, true, log));
        rough.setTime(t + 20_000);
        assertEquals(-1, tracker.updateLocation(rough, true, log));
        rough.setTime(t + 30_000);
        assertTrue(tracker.updateLocation(rough, true, log) >= 0);
    }

    @Test
    public void paceIsSecondsPerKmOrMileAndDropsCrawling() {
        assertEquals(400f, AppSettingsHelper.computeSpeedOrPace(2.5f, 0), 0.01f);
        assertEquals(643.7f, AppSettingsHelper.computeSpeedOrPace(2.5f, 1), 0.5f);
        assertEquals(0f, AppSettingsHelper.computeSpeedOrPace(0.1f, 0), 0f);
        assertEquals(0f, AppSettingsHelper.computeSpeedOrPace(0f, 0), 0f);
    }
}
