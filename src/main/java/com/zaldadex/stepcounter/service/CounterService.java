package com.zaldadex.stepcounter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordStore;
import app.prefs2.PrefsHelper;
import app.sensor.SensorFeed;
import app.tracking.ActivityRecord;
import milestone.ui.Milestone;
import sensor.StepSensorHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts steps: reads the step sensor through {@link StepSensorHelper} and {@link SensorFeed},
 * adds them to today's record, stores today's figures and shows them in the ongoing notification.
 */
public class CounterService extends Service implements SensorEventListener {

    private static final String TAG = "CounterService";
    /** Sent on the app's local broadcast manager after today's steps changed. */
    public static final String ACTION_STEPS_CHANGED = "com.zaldadex.stepcounter.STEPS_CHANGED";
    public static final String CHANNEL_ID = "step_counter";
    /** Tells the home-screen widgets (PedometerAppWidget) today's steps, in the extra "bundle_key_steps". */
    public static final String ACTION_WIDGET_STATUS = "steptracker.healthandfitness.walkingtracker.pedometer.BROADCAST_STATUS";
    private static final int NOTIFICATION_ID = 1;
    private static final int LOG_LIMIT = 4096;

    /** The notification's dark style. */
    public static boolean flagToggle;

    private SensorFeed feed;
    private ActivityRecord today;
    private int sensorType;
    private boolean listening;
    /** Runs the step store's save of the records that it loads in the background. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PrefsHelper.ACTION_COUNTER_PAUSED.equals(intent.getAction())) {
                stopListening();
            } else {
                startListening();
            }
        }
    };

    /** Adds a timed line to the log, dropping the oldest half when it grows too long. */
    public static void appendLine(StringBuilder log, String line) {
        if (log.length() > LOG_LIMIT) {
            log.delete(0, log.length() / 2);
        }
        log.append(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date())).append(' ').append(line).append('\n');
    }

    /** The ongoing notification with today's steps against the goal, distance (km) and energy (kcal). */
    public static Notification buildStepNotification(Context context, String channelId, int steps, int target,
                                                     double distance, double calories, PendingIntent contentIntent,
                                                     PendingIntent pauseIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(steps + " / " + target)
                .setContentText(String.format(Locale.getDefault(), "%.2f km  %.0f kcal", distance, calories))
                .setProgress(target, Math.min(steps, target), false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setColorized(flagToggle)
                .setContentIntent(contentIntent);
        if (pauseIntent != null) {
            builder.addAction(0, context.getString(R.string.pause), pauseIntent);
        }
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.loadTodayData(this);
        today = new ActivityRecord(this, System.currentTimeMillis());
        today.setCount(PrefsHelper.todaySteps);
        feed = new SensorFeed(StepSensorHelper.getStoredSteps(this, -1));
        IntentFilter filter = new IntentFilter(PrefsHelper.ACTION_COUNTER_PAUSED);
        filter.addAction(PrefsHelper.ACTION_COUNTER_START);
        LocalBroadcastManager.getInstance(this).registerReceiver(switchReceiver, filter);
        if (PrefsHelper.isCounterEnabled(this)) {
            startListening();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        sensorType = StepSensorHelper.registerStepSensor(this, this);
        if (sensorType > 0) {
            feed.setSensorEnabled(sensorType);
            feed.setReportRawValues(true);
            return;
        }
        try {
            StepSensorHelper.registerDefaultSensor(this, this);
        } catch (RuntimeException e) {
            // No sensor service under the name StepSensorHelper asks for.
            Log.w(TAG, "no sensor service", e);
        }
    }

    private void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        try {
            StepSensorHelper.unregisterSensor(this, this);
        } catch (RuntimeException e) {
            Log.w(TAG, "no sensor service", e);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type != sensorType && (type == Sensor.TYPE_STEP_COUNTER || type == Sensor.TYPE_STEP_DETECTOR)) {
            // The sensor that reports decides how its events are read.
            sensorType = type;
            feed.setSensorEnabled(type);
            feed.setReportRawValues(type == Sensor.TYPE_STEP_COUNTER);
        }
        SensorFeed.StepEvent stepEvent = StepSensorHelper.convertEvent(feed, event);
        if (stepEvent == null) {
            return;
        }
        if (stepEvent.rawValue >= 0) {
            StepSensorHelper.saveSteps(this, stepEvent.rawValue);
        }
        if (stepEvent.stepDelta > 0 && listening) {
            // paused (not listening): the feed keeps its count, the day gets no steps
            addSteps(stepEvent.stepDelta, Math.max(stepEvent.elapsedMs, 0));
        }
    }

    /** Adds steps to today's record (a new day starts a new record), stores and shows today's figures; the milestones follow them. */
    void addSteps(int steps, long duration) {
        long now = System.currentTimeMillis();
        if (today.dayKey != DateUtil.dateKeyOfMillis(now)) {
            today = new ActivityRecord(this, now);
        }
        today.recordEntry(this, now, steps, duration);
        PrefsHelper.todayDate = DateUtil.startOfToday();
        PrefsHelper.todaySteps = today.getCount();
        PrefsHelper.todayTime = today.getDuration();
        PrefsHelper.todayDistance = today.getDistance();
        PrefsHelper.todayCalories = today.getEnergy();
        PrefsHelper.todaySpeed = today.getSpeed();
        PrefsHelper.handleDataChanged(this);
        StepRecordStore.getInstance(this).recordSteps(this, today.getCount(), today.getDuration(),
                today.getSpeed(), today.getDistance(), false, handler);
        Milestone.refreshUnlocks(this);
        sendBroadcast(new Intent(ACTION_WIDGET_STATUS).setPackage(getPackageName())
                .putExtra("bundle_key_steps", today.getCount()));
        showNotification();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_STEPS_CHANGED));
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || !PrefsHelper.isNotificationBarEnabled(this)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), flags);
        Intent pause = new Intent("steptracker.healthandfitness.walkingtracker.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER")
                .setPackage(getPackageName());
        PendingIntent pauseIntent = PendingIntent.getBroadcast(this, 0, pause, flags);
        manager.notify(NOTIFICATION_ID, buildStepNotification(this, CHANNEL_ID, PrefsHelper.todaySteps,
                PrefsHelper.getTargetSteps(this), PrefsHelper.todayDistance, PrefsHelper.todayCalories, open, pauseIntent));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        stopListening();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(switchReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
