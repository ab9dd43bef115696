package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaldadex.stepcounter.service.WorkOutService;
import com.zaldadex.stepcounter.service.WorkOutServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.pedometer.data.DateUtil;
import app.route.WorkoutRecord;
import app.ui.dashboard.TrackerViewModel;
import app.util3.RouteTracker;
import app.util3.WorkOutUtils;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** A walk from the tracking screen: the fixes fed to the workout show on its page, and ending it saves the walk. */
@RunWith(RobolectricTestRunner.class)
public class TrackingActivityTest {

    /** static: an earlier test's route or local receivers would add to this walk */
    @Before
    @After
    public void reset() throws Exception {
        RouteTracker.clearInstance();
        java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void fedFixesShowOnThePageAndTheEndedWalkIsListed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the service the screen binds
        Intent serviceIntent = new Intent(app, WorkOutService.class);
        WorkOutService service = Robolectric.buildService(WorkOutService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkOutService.class), service.onBind(serviceIntent));

        // opened as the workout notification opens it
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class,
                new Intent(app, TrackingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the screen starts a walk", service.getSession());
        TrackerViewModel page = new ViewModelProvider(activity).get(TrackerViewModel.class);

        // fixes reach the service as in WorkOutServiceTest
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, service, Looper.getMainLooper());
        long t = System.currentTimeMillis();
        shadowOf(lm).simulateLocation(WorkOutServiceTest.fix(52.0, t));
        shadowOf(lm).simulateLocation(WorkOutServiceTest.fix(52.0005, t + 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // what the page shows (its texts are formatted with the app's hidden patterns, so they read empty here)
        assertEquals(0.0556f, page.getDistance().getValue(), 0.005f);  // km
        assertEquals(5, (int) page.getDuration().getValue());  // s
        assertTrue("speed " + page.getSpeed().getValue(), page.getSpeed().getValue() > 10f);  // m/s, the pace's source
        WorkoutRecord walk = service.getSession().route;

        // pause, then end on the pause cover
        activity.findViewById(R.id.tv_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        assertEquals(1, WorkOutUtils.getWorkoutCount(app));
        assertTrue(WorkOutUtils.getAllDataDates(app).contains(DateUtil.getDayStart(walk.getDate())));
        assertEquals(55.6f, walk.getDistance(), 0.5f);
        // back home: the walk's times stored under the hidden keys don't stop the next screen
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
    }
}
