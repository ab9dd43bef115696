package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The profile guide: gender, then units, height and weight, saved where the step maths reads them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void imperialProfileIsSavedOnNext() {
        Locale.setDefault(Locale.UK);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        activity.findViewById(R.id.iv_male).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.tv_unit_imperial).performClick();
        activity.findViewById(R.id.button).performClick();

        assertEquals(1, PrefsHelper.getIntPref(activity, 0));
        assertEquals(1, PrefsHelper.getSavedState(activity));
        // 170 cm is shown as 67 in, 70 kg as 154 lb (69.85 kg)
        assertEquals(67f, PrefsHelper.getHeight(activity), 0.01f);
        assertEquals(69.85f, PrefsHelper.getTextSize2(activity), 0.01f);
    }
}
