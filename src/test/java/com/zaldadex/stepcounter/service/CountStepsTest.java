package com.zaldadex.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsHelper;
import app.tracking.ActivityRecord;
import com.zaldadex.stepcounter.receiver.StopCountReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

/** Steps from the step counter sensor reach today's figures, the notification and the home card. */
@RunWith(RobolectricTestRunner.class)
public class CountStepsTest {

    private static void feed(CounterService service, float total, long nanos) {
        service.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {total}).setTimestamp(nanos).build());
    }

    @Test
    public void sensorStepsReachNotificationAndHomeCard() {
        CounterService service = Robolectric.buildService(CounterService.class).create().get();
        feed(service, 1000f, 1_000_000_000L);
        feed(service, 1050f, 31_000_000_000L);
        assertEquals(50, PrefsHelper.todaySteps);

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("50 / " + PrefsHelper.getTargetSteps(app),
                notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("50", ((TextView) home.findViewById(R.id.tv_today_steps)).getText().toString());
        feed(service, 1070f, 41_000_000_000L);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("70", ((TextView) home.findViewById(R.id.tv_today_steps)).getText().toString());
        // The week card of the home list (TodayCardAdapter) shows them too.
        android.view.View card = ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rv_today_cards)).getChildAt(0);
        assertEquals("70", ((TextView) card.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pauseBroadcastStopsCountingOnlyForItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        StopCountReceiver receiver = new StopCountReceiver();
        receiver.onReceive(app, new Intent("other"));
        assertTrue(PrefsHelper.isCounterEnabled(app));
        receiver.onReceive(app, new Intent(
                "steptracker.healthandfitness.walkingtracker.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER"));
        assertFalse(PrefsHelper.isCounterEnabled(app));
    }

    @Test
    public void splashHandsExtrasToHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(MainActivity.EXTRA_FROM_TRACKING, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_FROM_TRACKING, false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsSharedThroughProviderAcrossProcesses() {
        Robolectric.setupContentProvider(
                pedometer.stepcounter.calorieburner.pedometerforwalking.utils.MultiprocessPreferences.class,
                pedometer.stepcounter.calorieburner.pedometerforwalking.utils.MultiprocessPreferences.authority);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://" + pedometer.stepcounter.calorieburner.pedometerforwalking.utils.MultiprocessPreferences.authority;
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("goal", 8000);
        resolver.insert(android.net.Uri.parse(base + "/goal/integer"), values);
        try (android.database.Cursor cursor = resolver.query(android.net.Uri.parse(base + "/goal/integer"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(8000, cursor.getInt(0));
        }
        try (android.database.Cursor cursor = resolver.query(android.net.Uri.parse(base + "/none/integer"), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void dayRecordSumsHoursAndSurvivesEncoding() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        ActivityRecord record = new ActivityRecord(app, now);
        record.recordEntry(app, now, 30, 20_000L);
        record.recordEntry(app, now, 12, 8_000L);
        assertEquals(record.getDistance() / (28_000 / 3_600_000.0), record.getSpeed(), 1e-3);
        record.setEntryValue(app, 0, 5);
        assertEquals(47, record.getCount());

        String encoded = record.encode();
        ActivityRecord back = ActivityRecord.fromEncoded(app, encoded, record.dayKey);
        assertEquals(record, back);
        assertTrue(back.getDistance() > 0);

        byte[] bytes = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
        bytes[bytes.length - 1] ^= 1;
        assertNull(ActivityRecord.fromEncoded(app,
                android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT), record.dayKey));
    }
}
