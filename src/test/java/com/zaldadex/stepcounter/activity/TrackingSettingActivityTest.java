package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util3.AppSettingsHelper;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.TTSConfigActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The tracking pages' settings screen lists the voice-coach rows: the voice switch flips and is saved, the coach row opens its settings. */
@RunWith(RobolectricTestRunner.class)
public class TrackingSettingActivityTest {

    /** static: the settings file an earlier test opened */
    @Before
    @After
    public void reset() throws Exception {
        java.lang.reflect.Field f = AppSettingsHelper.class.getDeclaredField("prefsHolderRef");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void voiceSwitchIsSavedAndCoachRowOpensItsSettings() {
        ActivityController<TrackingSettingActivity> controller = Robolectric.buildActivity(TrackingSettingActivity.class).setup();
        TrackingSettingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // the titles are the hidden texts' placeholders (str_<id>)
        View coach = row(list, activity.getString(2131887119));
        View voice = row(list, activity.getString(2131886179));
        assertNotNull("voice coach row", coach);
        assertNotNull("voice on/off row", voice);

        boolean before = ((SwitchCompat) voice.findViewById(R.id.sc_button)).isChecked();
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        voice = row(list, activity.getString(2131886179));
        assertNotEquals(before, ((SwitchCompat) voice.findViewById(R.id.sc_button)).isChecked());
        assertEquals(!before, AppSettingsHelper.isFirstLaunchMigrated(activity));

        row(list, activity.getString(2131887119)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTSConfigActivity.class.getName(), started.getComponent().getClassName());

        controller.pause().stop().destroy();
    }
}
