package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.prefs2.PrefsHelper;
import com.zaldadex.stepcounter.service.CounterService;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The profile guide: gender, then units, height and weight, saved where the step maths reads them, so the home card works its steps out with them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void imperialProfileIsSavedOnNext() {
        Locale.setDefault(Locale.UK);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(View.VISIBLE, hint(activity, R.id.guide_gender_layout));
        activity.findViewById(R.id.iv_male).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the shown step's hint is on, the other's off
        assertEquals(View.VISIBLE, hint(activity, R.id.guide_my_profile_layout));
        assertEquals(View.INVISIBLE, hint(activity, R.id.guide_gender_layout));
        activity.findViewById(R.id.tv_unit_imperial).performClick();
        activity.findViewById(R.id.button).performClick();

        assertEquals(1, PrefsHelper.getGender(activity, 0));
        assertEquals(1, PrefsHelper.getSavedState(activity));
        // 170 cm is shown as 67 in, 70 kg as 154 lb (69.85 kg)
        assertEquals(67f, PrefsHelper.getHeight(activity), 0.01f);
        assertEquals(69.85f, PrefsHelper.getWeight(activity), 0.01f);

        // the home card works 100 steps out with that profile: 67 in makes a 70.6 cm step
        CounterService service = Robolectric.buildService(CounterService.class).create().get();
        feed(service, 1000f, 1_000_000_000L);
        feed(service, 1100f, 61_000_000_000L);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("0.07 km   4 kcal", ((TextView) home.findViewById(R.id.tv_today_figures)).getText().toString());
    }

    private static int hint(ProfileActivity activity, int guide) {
        return activity.findViewById(guide).findViewById(R.id.tv_hint).getVisibility();
    }

    private static void feed(CounterService service, float total, long nanos) {
        service.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {total}).setTimestamp(nanos).build());
    }
}
