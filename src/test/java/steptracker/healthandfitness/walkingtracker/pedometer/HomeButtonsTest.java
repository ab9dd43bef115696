package steptracker.healthandfitness.walkingtracker.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.stepcounter.activity.TrackingActivity;
import com.zaldadex.stepcounter.activity.TrackingActivityTest;
import com.zaldadex.stepcounter.service.CounterService;
import com.zaldadex.stepcounter.service.WorkOutService;
import com.zaldadex.stepcounter.service.WorkOutServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import app.prefs2.PrefsHelper;
import app.util3.RouteTracker;
import steptracker.stepcounter.pedometer.provider.WorkOutProvider;

/** The home cards' buttons: the week card's pause button and the training card's Walking and Running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeButtonsTest {

    /** a card of the home list, after a second: broadcasts are handed on, and its buttons take no click in the 400 ms after the last one */
    private static View card(MainActivity home, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((RecyclerView) home.findViewById(R.id.rv_today_cards)).getChildAt(position);
    }

    private static void feed(CounterService service, float total, long seconds) {
        service.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {total}).setTimestamp(seconds * 1_000_000_000L).build());
    }

    @Test
    public void weekCardButtonPausesAndResumesCounting() {
        CounterService service = Robolectric.buildService(CounterService.class).create().get();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        feed(service, 1000f, 1);  // the sensor's first count: the baseline
        card(screen.get(), 0).findViewById(R.id.iv_start_pause).performClick();
        View week = card(screen.get(), 0);  // after the pause broadcast
        feed(service, 1050f, 31);
        assertEquals(0, PrefsHelper.todaySteps);
        assertEquals(View.VISIBLE, week.findViewById(R.id.tv_paused_status).getVisibility());

        week.findViewById(R.id.iv_start_pause).performClick();
        week = card(screen.get(), 0);
        feed(service, 1070f, 41);
        assertEquals(20, PrefsHelper.todaySteps);
        assertEquals(View.INVISIBLE, week.findViewById(R.id.tv_paused_status).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void runningSavesARunAndWalkingAWalk() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, savedType(screen.get(), R.id.fl_run));
        assertEquals(0, savedType(screen.get(), R.id.fl_walk));
        screen.pause().stop().destroy();
    }

    /** Clicks the training card's button, moves 55 m on the tracking screen it opens and ends there: the saved workout's type. */
    private static int savedType(MainActivity home, int button) {
        Application app = RuntimeEnvironment.getApplication();
        RouteTracker.clearInstance();
        WorkOutService service = TrackingActivityTest.boundWorkOutService();

        card(home, 1).findViewById(button).performClick();
        ActivityController<TrackingActivity> screen = Robolectric.buildActivity(TrackingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TrackingActivity tracking = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, service, Looper.getMainLooper());
        long t = System.currentTimeMillis();
        shadowOf(lm).simulateLocation(WorkOutServiceTest.fix(52.0, t));
        shadowOf(lm).simulateLocation(WorkOutServiceTest.fix(52.0005, t + 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tracking.findViewById(R.id.tv_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tracking.findViewById(R.id.tv_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        lm.removeUpdates(service);  // the test's own registration (the service can't register itself here)
        screen.pause().stop().destroy();  // else TrackingActivity.isTracking stays on and keeps later tests' ads away
        // the latest row's type (WorkOutUtils' lists drop rows whose route is stored under the hidden keys)
        try (Cursor saved = app.getContentResolver().query(WorkOutProvider.contentUri, new String[] {"workout_week"}, null, null, "date desc")) {
            saved.moveToFirst();
            return saved.getInt(0);
        }
    }
}
