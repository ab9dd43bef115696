package com.zaldadex.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.RouteProgress;
import app.route.WorkoutRecord;
import app.util3.RouteTracker;
import app.util3.WorkOutUtils;

/** A walk: the workout service follows the fixes the location manager hands it and saves the workout at the end. */
@RunWith(RobolectricTestRunner.class)
public class WorkOutServiceTest {

    /** a GPS fix at the given latitude and time, as the location manager hands it on */
    public static Location fix(double lat, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (time - System.currentTimeMillis()) * 1000000L);
        l.setLatitude(lat);
        l.setLongitude(13.0);
        l.setAccuracy(5f);
        l.setTime(time);
        return l;
    }

    @Test
    public void fixesMakeTheDistanceAndTheWalkIsSaved() {
        RouteTracker.clearInstance();  // static: an earlier test's route would add to this walk
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // bound as the tracking screen binds it (onStartCommand's wake lock needs a hidden service name)
        WorkOutService service = Robolectric.buildService(WorkOutService.class,
                new Intent(app, WorkOutService.class)).create().bind().get();
        // a free walk (no goal), resumed as the service's own restore does
        RouteProgress walk = RouteProgress.create(System.currentTimeMillis(), 0, 0, 0, WorkoutRecord.create(3, 0, 0f), null);
        walk.updateTrackers();
        walk.pauseClock();
        service.startSession(walk);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, service, Looper.getMainLooper());
        long t = System.currentTimeMillis();
        shadowOf(lm).simulateLocation(fix(52.0, t));
        shadowOf(lm).simulateLocation(fix(52.0005, t + 5000));
        shadowOf(Looper.getMainLooper()).idle();
        float walked = RouteTracker.getOrCreateInstance().getDistanceBin(-1);
        assertTrue("walked " + walked, walked > 50f && walked < 60f);
        // a fix 300 ms after the last one adds its way; one older than the last adds none
        shadowOf(lm).simulateLocation(fix(52.00053, t + 5300));
        shadowOf(lm).simulateLocation(fix(52.1, t + 4000));
        shadowOf(Looper.getMainLooper()).idle();
        float close = RouteTracker.getOrCreateInstance().getDistanceBin(-1) - walked;
        assertTrue("close fix added " + close, close > 3f && close < 4f);
        walked += close;

        WorkoutRecord record = walk.route;
        service.finishWorkout();
        assertEquals(1, WorkOutUtils.getWorkoutCount(app));
        assertEquals(walked, record.getDistance(), 0.01f);
    }
}
