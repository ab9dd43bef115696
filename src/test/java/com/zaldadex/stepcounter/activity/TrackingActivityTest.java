package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.stepcounter.service.WorkOutService;
import com.zaldadex.stepcounter.service.WorkOutServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.pedometer.data.DateUtil;
import app.prefs2.PrefsHelper;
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
        WorkOutService service = boundWorkOutService();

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

    /** The walk from home's Walking button: its calories come from the moving time at the profile's weight, a fix while
     *  paused adds nothing, the first fix after resuming starts a new leg, and the saved walk carries the page's calories. */
    @Test
    public void homeWalkBurnsCaloriesAndAddsNothingWhilePaused() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.saveProfile(app, 80f, 0, true);  // kg
        WorkOutService service = boundWorkOutService();

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView cards = home.get().findViewById(R.id.rv_today_cards);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the cards take no click in their first 400 ms
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_walk).performClick();
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        home.pause().stop();  // behind the tracking screen
        shadowOf(Looper.getMainLooper()).idle();
        TrackerViewModel page = new ViewModelProvider(activity).get(TrackerViewModel.class);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, service, Looper.getMainLooper());

        double[] north = {52.0, 52.0009, 52.0018, 52.0027, 52.0036};  // about 100 m apart
        Duration apart = Duration.ofSeconds(10);  // each second of a walk refreshes the service's notification: a slow step here
        long t = System.currentTimeMillis() - SystemClock.uptimeMillis();  // a fix's time: this base plus the simulated clock
        for (int i = 0; i < 5; i++) {
            if (i > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(apart);
            }
            shadowOf(lm).simulateLocation(WorkOutServiceTest.fix(north[i], t + SystemClock.uptimeMillis()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (i == 2) {
                assertEquals(0.200f, page.getDistance().getValue(), 0.005f);  // km
                // a walk's 6.5 MET for the time walked at the profile's weight
                assertEquals(6.5f * 80f * page.getDuration().getValue() / 3600f, page.getCalories().getValue(), 0.2f);
                float before = page.getCalories().getValue();
                activity.findViewById(R.id.tv_pause).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(apart);
                Location east = WorkOutServiceTest.fix(52.0018, t + SystemClock.uptimeMillis());
                east.setLongitude(13.00146);  // about 100 m east
                shadowOf(lm).simulateLocation(east);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals("a fix while paused", 0.200f, page.getDistance().getValue(), 0.005f);
                assertEquals(before, page.getCalories().getValue(), 0.01f);
                activity.findViewById(R.id.tv_resume).performClick();
            }
        }
        // the fourth fix began a new leg: 200 m before the pause, 100 m after it
        assertEquals(0.300f, page.getDistance().getValue(), 0.005f);
        WorkoutRecord walk = service.getSession().route;
        activity.findViewById(R.id.tv_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float calories = page.getCalories().getValue();
        assertEquals(6.5f * 80f * page.getDuration().getValue() / 3600f, calories, 0.2f);
        activity.findViewById(R.id.tv_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WorkOutUtils.getWorkoutCount(app));
        assertEquals(calories, walk.getCalories(), 0.01f);
        home.destroy();
    }

    /** The page's controls show apart from one another, and a user reaches lock and unlock, the pause cover and the
     *  voice-coach settings through them. */
    @Test
    public void controlsShowApartAndLeadToTheirStates() {
        Application app = RuntimeEnvironment.getApplication();
        boundWorkOutService();
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, new Intent(app, TrackingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertShownApart(activity, R.id.iv_map, R.id.iv_lock, R.id.tv_pause, R.id.iv_settings, R.id.iv_voice_nomap);
        activity.findViewById(R.id.iv_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownApart(activity, R.id.iv_unlock, R.id.iv_settings);
        assertFalse(activity.findViewById(R.id.tv_pause).isShown());
        activity.findViewById(R.id.iv_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownApart(activity, R.id.tv_resume, R.id.tv_end, R.id.iv_settings);
        activity.findViewById(R.id.tv_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownApart(activity, R.id.iv_map, R.id.iv_lock, R.id.tv_pause);

        activity.findViewById(R.id.iv_settings).performClick();
        assertEquals(TrackingSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With location allowed, the workout service that the tracking screen binds. */
    public static WorkOutService boundWorkOutService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent serviceIntent = new Intent(app, WorkOutService.class);
        WorkOutService service = Robolectric.buildService(WorkOutService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkOutService.class), service.onBind(serviceIntent));
        return service;
    }

    /** Lays the screen out at a phone's size: each view is shown, has a size and shares no pixel with another. */
    public static void assertShownApart(Activity activity, int... ids) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Rect[] boxes = new Rect[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View v = activity.findViewById(ids[i]);
            String name = activity.getResources().getResourceEntryName(ids[i]);
            assertTrue(name + " shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            boxes[i] = new Rect();
            v.getGlobalVisibleRect(boxes[i]);
            for (int j = 0; j < i; j++) {
                assertFalse(name + " over " + activity.getResources().getResourceEntryName(ids[j]), Rect.intersects(boxes[i], boxes[j]));
            }
        }
    }
}
