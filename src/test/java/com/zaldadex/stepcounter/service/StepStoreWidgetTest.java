package com.zaldadex.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordStore;
import app.prefs2.PrefsHelper;
import app.prefs2.PrefsSync;
import app.sensor.PrefsUtil;
import app.tracking.ActivityRecord;
import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.PedometerAppWidget4;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Counted steps reach the day records (StepRecordStore) and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class StepStoreWidgetTest {

    private static void feed(CounterService service, float total, long nanos) {
        service.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {total}).setTimestamp(nanos).build());
    }

    /** The sensor's last raw count is kept in preferences that PrefsUtil caches across tests. */
    @Before
    @After
    public void forgetRawCount() {
        PrefsUtil.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /** LocalBroadcastManager is a static singleton: an earlier test's home screen would hear these steps and reload its own. */
    @Before
    public void forgetOldReceivers() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void countedStepsReachStoreAndWidget() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PedometerAppWidget4.class, R.layout.widget_4);

        CounterService service = Robolectric.buildService(CounterService.class).create().get();
        feed(service, 1000f, 1_000_000_000L);
        feed(service, 1050f, 31_000_000_000L);
        // The first record starts loading the stored days in the background; steps after it land in them.
        for (int i = 0; i < 500 && (StepRecordStore.isSyncing()
                || !PrefsHelper.getWrappedPrefs(app).contains(PrefsSync.KEY_TOTAL_STEPS)); i++) {
            Thread.sleep(10);
        }
        PrefsHelper.getWrappedPrefs(app).edit().putLong(PrefsSync.KEY_TOTAL_STEPS, 9950L).apply();
        feed(service, 1070f, 41_000_000_000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(70, PrefsHelper.todaySteps);
        ActivityRecord today = null;
        for (ActivityRecord record : StepRecordStore.getRecords()) {
            if (record.dayKey == DateUtil.todayDateKey()) {
                today = record;
            }
        }
        assertNotNull(today);
        assertEquals(70, today.getCount());

        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        assertEquals("70", ((TextView) widget.findViewById(R.id.tv_steps)).getText().toString());
        // 9950 steps before today and 70 today pass the 10000 badge.
        assertEquals(R.drawable.badge_2, shadowOf(((android.widget.ImageView) widget.findViewById(R.id.iv_badges)).getDrawable()).getCreatedFromResId());
    }
}
