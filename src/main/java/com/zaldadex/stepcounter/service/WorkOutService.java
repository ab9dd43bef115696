package com.zaldadex.stepcounter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.zaldadex.stepcounter.activity.TrackingActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import analytics.AdPlacement;
import analytics.Analytics;
import analytics.EventAction;
import broadcast.BroadcastHelper;
import config.AlertConfig;
import app.pedometer.data.DateUtil;
import app.pedometer.data.RateState;
import filter.SpeedFilter;
import app.config.TimeFormat;
import location.LocationFilter;
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;
import app.prefs2.CrashReporter;
import app.prefs2.DiagnosticLogger;
import app.prefs2.LocaleHelper;
import app.prefs2.MathUtil;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.route.BaseTimer;
import app.route.GeoPoint;
import app.route.LongRestTimer;
import app.route.Route;
import app.route.RouteProgress;
import app.route.SegmentTimer;
import app.route.ShortRestTimer;
import app.route.WorkoutRecord;
import stats.AnalyticsLogger;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import app.tts.ShortcutIdReader;
import ui.UiLogger;
import app.util3.AppSettingsHelper;
import app.util3.ErrorReporter;
import app.util3.MusicBinder;
import app.util3.PointCodec;
import app.util3.RouteTracker;
import app.util3.SpeechPhraseProvider;
import app.util3.StepPrefs;
import sound.VolumeUtils;
import app.util3.WorkOutUtils;
import speech.SpeechCallback;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WorkOutService extends Service implements LocationListener, WeakHandler.HandlerCallback, ActBroadCastReceiver.Callback {

    private static final String logTag = StringDecoder.decode("", "");

    private int lapCount;
    MusicBinder<WorkOutService> binder = null;
    WeakHandler<WorkOutService> handler = null;
    HandlerThread handlerThread = null;
    WeakHandler<WorkOutService> workerHandler = null;
    ActBroadCastReceiver<WorkOutService> receiver = null;
    private LocationManager locationManager;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback fusedCallback;
    private RouteProgress session = null;
    private RouteProgress lastSession = null;
    private SegmentTimer lastStepSession = null;
    private ShortRestTimer stepCounterState = null;
    private LongRestTimer stepCounterSession = null;
    private NotificationManager notificationManager = null;
    private AudioManager audioManager = null;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private StringBuilder logBuffer = new StringBuilder(4096);
    private int intervalMinutes = -1;
    private int distanceInterval = -1;
    private int unitMode = -1;
    private float distanceUnit = 1000f;
    private boolean gpsAvailable = false;
    boolean destroyed = false;
    boolean fusedActive = false;
    boolean gpsActive = false;
    private int lastState = -1;
    private int currentState = -1;
    private long lastAlertTime = 0;
    private long lastSpeechTime = 0;
    private long pauseStartTime = 0;
    private boolean wasPaused = false;
    int minuteMark = 0;
    int distanceMark = 0;
    long lastAnnounceTime = 0;
    private long lastStatusTime = 0;
    private Vibrator vibrator = null;
    private String[] stateNames = null;
    private SoundPool soundPool = null;
    float volume = 0.7f;
    private int soundId = 0;
    private int delayMs = 1000;
    private boolean useImperial = false;
    long[] sessionSnapshot = null;
    private int baseSteps = -1;
    private double baseDistance = -1.0;
    private long lastNotifyTime = 0;
    private long foregroundTime = 0;
    int retryCount = 0;
    int pendingAlert = 0;
    boolean gpsOnlyMode = false;
    long lastGpsTime = 0;
    long gpsStartTime = 0;
    SpeedFilter speedFilter = null;
    int altitudeCount = 0;
    boolean lastHasAltitude = false;
    private static final AlertConfig alertConfig = new AlertConfig(5, 1, 30, 0);

    @Override
    public void onReceive(Context context, String action, Intent intent) {

        if (StringDecoder.decode("", "").equals(action)) {
            handleSessionAction();
        } else if (StringDecoder.decode("", "").equals(action)) {
            int type = intent.getIntExtra(StringDecoder.decode("", ""), AudioManager.STREAM_MUSIC);
            if (type != AudioManager.STREAM_RING && type != AudioManager.STREAM_ALARM) {
                return;
            }
            int state = intent.getIntExtra(StringDecoder.decode("", ""), -1);
            int curState = intent.getIntExtra(StringDecoder.decode("", ""), -1);
            if (state < 0 || curState < 0) {
                return;
            }
            // Mirror the change of the other stream onto the music stream, scaled to its range.
            int max = audioManager.getStreamMaxVolume(type);
            int maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int diff = curState - state;
            float ratio = (float) diff * 1.0f / max;
            int target = (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + ratio * maxMusic);
            if (target > maxMusic) {
                target = maxMusic;
            } else if (target < 0) {
                target = 0;
            }
            try {
                audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        target,
                        0);
            } catch (Exception e) {
                ErrorReporter.reportException(
                        context,
                        StringDecoder.decode("", ""),
                        e,
                        false);
            }
        } else if (StringDecoder.decode("", "").equals(action)) {
            onCommand(intent);
        } else if (StringDecoder.decode("", "").equals(action)) {
            handler.sendEmptyMessage(4);
        } else if (StringDecoder.decode("", "").equals(action)) {
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    static class WeakLocationCallback extends LocationCallback {
        final WeakReference<WorkOutService> serviceRef;

        public WeakLocationCallback(WorkOutService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onLocationResult(LocationResult result) {
            if (result == null) return;
            WorkOutService s = serviceRef.get();
            if (s != null && s.fusedCallback == this) {
                for (Location l : result.getLocations()) {
                    if (LocationFilter.getInstance().acceptFused(l).isFusedActive()) {
                        s.handleLocation(l);
                    }
                }
                s.broadcastLocationSaved();
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            WorkOutService s = serviceRef.get();
            if (s != null && s.fusedCallback == this) {
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + availability.isLocationAvailable());
                if (!availability.isLocationAvailable() && LocationFilter.getInstance().isFusedActive()) {
                    s.broadcastState(0);
                }
            }
        }
    }

    private void handleLocation(Location location) {
        String detail = RouteTracker.formatLocation(location);
        StringBuilder sb = AppSettingsHelper.newLogBuilder(
                StringDecoder.decode("", "") + detail);
        UiLogger.log(StringDecoder.decode("", ""), detail);
        RouteProgress sess = session;
        boolean sessionActive = sess != null && sess.isStarted() && !sess.isRunning();
        AnalyticsLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + sessionActive +
                        StringDecoder.decode("", "") +
                        session);
        SystemClock.elapsedRealtime();
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        int moveCode = 1;
        boolean updated = false;
        if (session != null && session.route.getType() == 2) {
            moveCode = tracker.classifyMovement(location, sb);
            if (moveCode < 0) {
                if (gpsStartTime == 0) {
                    gpsStartTime = location.getTime();
                    sb.append(StringDecoder.decode("", ""));
                } else {
                    sb.append(StringDecoder.decode("", ""));
                }
            } else {
                gpsStartTime = 0;
                sb.append(StringDecoder.decode("", ""));
            }
            if (moveCode > 0) {
                if (++altitudeCount > 2 && location.hasAltitude() && lastHasAltitude) {
                    tracker.setLastLocation(location);
                }
                postLogPublic(sb.toString());
                lastHasAltitude = location.hasAltitude();
                return;
            }
            altitudeCount = 0;
            updated = true;
        }
        boolean moved = false;
        boolean dbUpdated = false;
        if (gpsStartTime != 0 &&
                (float) (location.getTime() - gpsStartTime) > alertConfig.getThreshold() * 1000.0F) {
            float duration = (location.getTime() - gpsStartTime) / 1000f;
            alertConfig.check(duration);
            sb.append(String.format(
                    Locale.ENGLISH,
                    StringDecoder.decode("", ""),
                    duration,
                    alertConfig.getThreshold()));
            moveCode = 1;
            moved = true;
        } else if (!updated || location.hasAltitude()) {
            moveCode = tracker.updateLocation(location, sessionActive, sb);
            dbUpdated = true;
        } else {
            moveCode = 1;
        }
        if (!dbUpdated && moved && location.hasAltitude() && lastHasAltitude) {
            tracker.setLastLocation(location);
            tracker.reset();
        }
        lastHasAltitude = location.hasAltitude();
        if (sessionActive) {
            float elapsed = (location.getTime() - lastGpsTime) / 1000f;
            if (!updated || moved || !location.hasAltitude() || elapsed <= 0f) {
                sb.append(StringDecoder.decode("", ""));
                sb.append(moveCode);
                if (elapsed <= 0f) {
                    sb.append(StringDecoder.decode("", ""));
                }
                lastGpsTime = 0;
                speedFilter = null;
            } else {
                sb.append(String.format(
                        Locale.ENGLISH,
                        StringDecoder.decode("", ""),
                        elapsed,
                        alertConfig.getThreshold()));
                if (lastGpsTime != 0) {
                    boolean refresh = alertConfig.check(elapsed);
                    if (refresh) {
                        addDistance(session, elapsed);
                    }
                    if (moveCode <= 0 || !refresh) {
                        speedFilter = null;
                    }
                    long distance = (long) (tracker.getTimeTotal() * 1000.0F);
                    float speed = tracker.getDistanceBin(-1);
                    if (speedFilter == null) {
                        speedFilter = SpeedFilter.create(this);
                        float value = speedFilter.filter(distance, speed, sb);
                        sb.append(String.format(
                                Locale.ENGLISH,
                                StringDecoder.decode("", ""),
                                distance,
                                speed,
                                value));
                    }
                    float avg = speedFilter.filter(distance, speed, sb);
                    sb.append(String.format(
                            Locale.ENGLISH,
                            StringDecoder.decode("", ""),
                            distance,
                            speed,
                            avg));
                    accumulateSpeed(session, avg);
                } else {
                    speedFilter = null;
                }
                lastGpsTime = location.getTime();
            }
        }
        if (moveCode > 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 3000L);
        } else if (!handler.hasMessages(3)) {
            handler.sendEmptyMessageDelayed(3, 3000L);
        }
        postLogPublic(sb.toString());
        if (location.hasAltitude()) {
            float accuracy = location.getAccuracy();
            if (accuracy <= 30f) {
                broadcastState(3);
            } else if (accuracy < 100f) {
                broadcastState(2);
            } else {
                broadcastState(1);
            }
        }
    }

    private void playStartSound(Context context) {
        if (soundPool == null) {
            volume = VolumeUtils.getVolume(this);
            soundPool = (new SoundPool.Builder()).setMaxStreams(7)
                    .setAudioAttributes((new AudioAttributes.Builder())
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .build();
        }
        if (soundId == 0) {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (soundPool == null)
                        return;
                    soundId = sampleId;
                    int streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                    Log.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                                    + streamId);
                }
            });
            soundPool.load(context, R.raw.td_whistle, 1);
        } else {
            int streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                            + streamId);
        }
    }

    private void setState(int state) {
        currentState = state;
        if (state == 0) {
            wasPaused = true;
        }
        broadcastState(state);
    }

    private void reportStatus() {
        long start = SystemClock.elapsedRealtime();
        StringBuilder sb = AppSettingsHelper.newLogBuilder("");
        StepPrefs.saveRecord(this, session.getTimings(), sb);
        Route route = RouteTracker.getOrCreateInstance().getSnapshot();
        if (route != null) {
            sb.append(String.format(
                    Locale.getDefault(),
                    StringDecoder.decode("", ""),
                    route.distance,
                    route.segments.size(),
                    route.speed));
        } else {
            sb.append(StringDecoder.decode("", ""));
        }
        session.route.setInfo(route);
        sendSummary(this, session.route.clone());
        sb.append(StringDecoder.decode("", ""))
                .append((int) (SystemClock.elapsedRealtime() - start));
        postLog(sb.toString());
    }

    private void handleActivityChange(int state) {
        if (session != null && session.currentTracker() != session) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        int action = -1;
        if (state >= 1 && currentState < 1) {
            if (!wasPaused) {
                action = 1;
            } else {
                pauseStartTime = now;
                wasPaused = false;
            }
        } else if (state == 0 && currentState > 0) {
            long delay = pauseStartTime + 10000 - now;
            if (delay > 0) {
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, delay);
                }
                return;
            }
            action = 0;
        }
        boolean[] settings = AppSettingsHelper.getFlagArray(this, 2);
        if (session != null && session.isStarted() &&
                session.getRemainingSeconds() > 0 && !session.isRunning()) {
            boolean skip = false;
            if (action == 0) {
                if (lastAlertTime != 0 &&
                        now <= lastAlertTime + 60000) {
                    skip = true;
                }
                if (!skip) {
                    lastAlertTime = now;
                    String text = SpeechPhraseProvider.getPhrase(this, -1, 9);
                    StringBuilder sb = AppSettingsHelper.newLogBuilder("");
                    if (!useImperial && !settings[0]) {
                        boolean enabled = settings[1];
                        if (enabled) {
                            AppSettingsHelper.notifyLogged(this, text, false, sb);
                        }
                    }
                    postLogPublic(sb.toString());
                }
            } else if (action == 1) {
                if (lastSpeechTime != 0 &&
                        now <= lastSpeechTime + 60000) {
                    skip = true;
                }
                if (!skip) {
                    long delay = lastAlertTime + 10000 - now;
                    if (delay > 0) {
                        if (!handler.hasMessages(1)) {
                            handler.sendEmptyMessageDelayed(1, delay);
                        }
                        return;
                    }
                    lastSpeechTime = now;
                    String text = SpeechPhraseProvider.getPhrase(this, -1, 10);
                    StringBuilder sb = AppSettingsHelper.newLogBuilder("");
                    if (!useImperial && !settings[0]) {
                        boolean enabled = settings[1];
                        if (enabled) {
                            AppSettingsHelper.notifyLogged(this, text, false, sb);
                        }
                    }
                    postLogPublic(sb.toString());
                }
            }
        } else if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        currentState = state;
    }

    private void checkAlerts(RouteProgress sess, RouteProgress oldSess, boolean withSpeech, boolean complete) {
        int elapsed = sess.getElapsedSeconds();
        float prev = sess.getPaceRatio();
        float current = oldSess.getPaceRatio();
        updateSettings(withSpeech);
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        AnalyticsLogger.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + current +
                        StringDecoder.decode("", "") +
                        prev);
        boolean lap = false;
        int alertType = 0;
        if (complete &&
                sess.route != null &&
                sess.route.getTarget() == 3 &&
                sess.getElapsed() >= 600000) {
            lap = true;
        }
        if (!lap && (!(prev >= 1) || !(current < 1))) {
            if (prev >= 0.5f &&
                    current < 0.5f &&
                    prev - current < 0.1f) {
                alertType = 1;
            } else if (intervalMinutes > 0 &&
                    elapsed >= (minuteMark + 1) * 60 * intervalMinutes) {
                if (!ShortcutIdReader.isSpeaking()) {
                    minuteMark = elapsed / (intervalMinutes * 60);
                    if (isRecentlyAnnounced()) {
                        alertType = 0;
                    } else {
                        alertType = 4;
                    }
                }
            } else if (distanceInterval > 0 &&
                    tracker.getDistanceBin(-1) >= (distanceMark + 1) * distanceUnit * distanceInterval) {
                if (!ShortcutIdReader.isSpeaking()) {
                    distanceMark = (int) (tracker.getDistanceBin(-1) / (distanceUnit * distanceInterval));
                    if (isRecentlyAnnounced()) {
                        alertType = 0;
                    } else {
                        alertType = 4;
                    }
                }
            }
        } else {
            if (lapCount > 1) {
                alertType = 3;
            } else {
                alertType = 7;
            }
        }
        boolean[] settings = AppSettingsHelper.getFlagArray(this, 2);
        if (settings[0]) {
            return;
        }
        if (alertType != 0) {
            boolean allow = false;
            if (alertType != 8) {
                allow = settings[1];
            } else {
                allow = settings[2];
            }
            if (!allow) {
                return;
            }
            if (lap &&
                    (alertType == 3 || alertType == 7)) {
                pendingAlert = alertType;
            }
            if (pendingAlert == 0) {
                announceAlert(alertType);
            }
        }
    }

    private void speakMessage(Object obj, int type, int status) {
        if (obj instanceof String) {
            String speech = (String) obj;
            StringBuilder sb = AppSettingsHelper.newLogBuilder("");
            AppSettingsHelper.notifyLoggedWithMode(this, speech, type == 1, status == 1, sb);
            postLogPublic(sb.toString());
        }
    }

    private void startGpsUpdates() {
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("CWUuRFVmC3UZdCZvB2ECaRdu", "PRyLSWhs"));
        if (gpsActive) {
            return;
        }
        if (locationManager != null) {
            try {
                if (ContextCompat.checkSelfPermission(
                        this,
                        StringDecoder.decode("", "")) == 0) {
                    requestLastLocation(this, locationManager, null);
                    if (locationManager.isProviderEnabled(
                            StringDecoder.decode("", ""))) {
                        locationManager.requestLocationUpdates(
                                StringDecoder.decode("", ""),
                                1000L,
                                0.0F,
                                this);
                        setState(0);
                        gpsActive = true;
                        postLogPublic(AppSettingsHelper.newLogBuilder(
                                StringDecoder.decode("", "")).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startFusedUpdates() {
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("CWUuR19vDWwQTAVjBXQfb24=", "NMmal3dH"));
        if (fusedActive) {
            return;
        }
        if (PrefsHelper.isFusedLocationUsable(this)) {
            if (fusedCallback == null) {
                fusedCallback = new WeakLocationCallback(this);
            }
            if (fusedClient == null) {
                fusedClient = LocationServices.getFusedLocationProviderClient(this);
            }
            LocationRequest request = LocationRequest.create();
            request.setInterval(1000L);
            request.setFastestInterval(session == null || session.route.getType() != 2 ? 500L : 1000L);
            request.setPriority(100);
            fusedClient.requestLocationUpdates(request, fusedCallback, null).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    fusedActive = false;
                }
            });
        }
        if (fusedClient != null) {
            fusedClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    requestLastLocation(WorkOutService.this, locationManager, location);
                }
            });
            setState(0);
            fusedActive = true;
            postLogPublic(AppSettingsHelper.newLogBuilder(
                    StringDecoder.decode("", "")).toString());
        }
    }

    private void broadcastState(int newState) {
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("WmwtIBZpIm4mbCA=", "lgGJiQFO")
                        + lastState
                        + StringDecoder.decode("", "")
                        + newState
                        + StringDecoder.decode("", "")
                        + currentState);
        lastState = newState;
        handleActivityChange(newState < 0 ? 0 : newState);
        BroadcastHelper
                .getInstance(this)
                .send(new Intent(StringDecoder.decode("", "")));
    }

    private void handleSessionAction() {
        if (session != null) {
            BaseTimer timer;
            // The bits above the low 12 select which timer is currently active.
            switch (session.getState() & ~4095) {
                case 8192:
                    timer = session.getSpeedTracker(0L);
                    break;
                case 16384:
                    timer = session.getTimeTracker(0L);
                    break;
                case 32768:
                    timer = session.getDistanceTracker(0L);
                    break;
                default:
                    timer = session.isStarted() ? session : null;
                    break;
            }
            if (timer != null) {
                toggleSession(timer, !timer.isRunning());
                BroadcastHelper
                        .getInstance(this)
                        .send(new Intent(StringDecoder.decode("", "")));
            }
        }
    }

    private void onCommand(Intent intent) {
    }

    public static void requestLastLocation(Context context, LocationManager locationManager, Location baseline) {
        requestLocation(context, locationManager, baseline, false);
    }

    public static void requestLocation(
            Context context,
            LocationManager locationManager,
            Location baseline,
            boolean forceProviders) {
        try {
            boolean hasPermission = true;
            if (ContextCompat.checkSelfPermission(
                    context,
                    StringDecoder.decode("", ""))
                    != 0) {
                hasPermission = false;
                Log.d(
                        logTag,
                        StringDecoder.decode("", ""));
            }
            boolean hasOtherPermission = true;
            if (ContextCompat.checkSelfPermission(
                    context,
                    StringDecoder.decode("", ""))
                    != 0) {
                hasOtherPermission = false;
                Log.d(
                        logTag,
                        StringDecoder.decode("", ""));
            }
            if (!hasPermission && !hasOtherPermission) {
                return;
            }
            if (locationManager != null) {
                boolean providerEnabled = locationManager.isProviderEnabled(
                        StringDecoder.decode("", ""));
                if (baseline == null && providerEnabled) {
                    baseline = locationManager.getLastKnownLocation(
                            StringDecoder.decode("", ""));
                    if (baseline != null) {
                        Log.d(
                                logTag,
                                StringDecoder.decode("", "") + baseline.toString());
                    }
                }
                boolean otherProviderEnabled = false;
                if (hasOtherPermission) {
                    otherProviderEnabled = locationManager.isProviderEnabled(
                            StringDecoder.decode("", ""));
                    if (otherProviderEnabled) {
                        Location lastKnown = locationManager.getLastKnownLocation(
                                StringDecoder.decode("", ""));
                        if (lastKnown != null) {
                            Log.d(
                                    logTag,
                                    StringDecoder.decode("", "") + lastKnown.toString());
                            baseline = lastKnown;
                        }
                    }
                }
                if (baseline == null && forceProviders) {
                    Intent intent = new Intent(StringDecoder.decode("", ""));
                    intent.setPackage(context.getPackageName());
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= 31) {
                        pendingIntent = PendingIntent.getBroadcast(
                                context,
                                20480,
                                intent,
                                PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(
                                context,
                                20480,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    if (providerEnabled) {
                        locationManager.requestSingleUpdate(
                                StringDecoder.decode("", ""),
                                pendingIntent);
                    }
                    if (otherProviderEnabled) {
                        locationManager.requestSingleUpdate(
                                StringDecoder.decode("", ""),
                                pendingIntent);
                    }
                }
            }
            RouteTracker.getOrCreateInstance().setLastLocation(baseline);
            if (baseline != null) {
                BroadcastHelper
                        .getInstance(context)
                        .send(new Intent(StringDecoder.decode("", "")));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private boolean updateStepSession(ShortRestTimer timer, long now, boolean allow) {
        boolean completed = false;
        if (stepCounterState == null) {
            stepCounterState = timer.copy();
        }
        int lastRound = Math.round(stepCounterState.getRemaining() * 0.001f);
        timer.update(now);
        int diff = (int) timer.getRemaining();
        int currentSec = Math.round(diff * 0.001f);
        int remainder = diff - currentSec * 1000;
        StringBuilder sb = null;
        // Count down the last seconds aloud.
        if (lastRound != currentSec &&
                currentSec != 0 &&
                remainder < 200 &&
                currentSec < 4) {
            String text = String.valueOf(currentSec);
            sb = AppSettingsHelper.newLogBuilder("");
            AppSettingsHelper.notifyLoggedWithMode(this, text, true, currentSec > 1, sb);
            postLogPublic(sb.toString());
            stepCounterState.copyFrom(timer);
        }
        int next = 500;
        if (remainder > 0) {
            next = remainder;
        } else if (remainder > -1000) {
            next = remainder + 1000;
        }
        delayMs = next;
        completed = !timer.isComplete();
        if (!completed) {
            if (session.announcedState(null) && session.isStarted() && session.isRunning()) {
                session.pauseClock();
            } else {
                session.reset(now);
            }
            lastSession = null;
            completed = updateNotificationAndStats(now, allow);
            syncLocationListeners();
        }
        if (!timer.isRunning()) {
            return completed;
        }
        return false;
    }

    private void updateSettings(boolean imperial) {
        int interval = AppSettingsHelper.getSavedThreshold(this, imperial);
        int distance = AppSettingsHelper.getSavedIndex(this, imperial);
        int unit = PrefsHelper.getUnit(this);
        if (interval == intervalMinutes &&
                distance == distanceInterval &&
                unit == unitMode) {
            return;
        }
        intervalMinutes = interval;
        distanceInterval = distance;
        unitMode = unit;
        minuteMark = Integer.MAX_VALUE;
        distanceMark = Integer.MAX_VALUE;
        if (intervalMinutes != 0) {
            minuteMark = session.getElapsedSeconds() / (intervalMinutes * 60);
        }
        if (distanceInterval != 0) {
            if (unitMode == 0) {
                distanceUnit = 1000f;
            } else {
                distanceUnit = MathUtil.milesToKm(1f) * 1000f;
            }
            distanceMark = (int) (RouteTracker.getOrCreateInstance().getDistanceBin(-1) /
                    (distanceUnit * distanceInterval));
        }
    }

    private void addDistance(RouteProgress session, float delta) {
        Log.d(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + delta +
                        StringDecoder.decode("", "") +
                        lastGpsTime);
        int index = session.getSegmentType(session.getCurrentIndex());
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        tracker.addTime(index, delta + tracker.getTimeBin(index));
    }

    private void accumulateSpeed(RouteProgress session, float delta) {
        int index = session.getSegmentType(session.getCurrentIndex());
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        tracker.addDistance(index, delta + tracker.getDistanceBin(index));
    }

    private boolean updateSession(LongRestTimer timer, long now) {
        boolean completed = false;
        if (stepCounterSession == null) {
            stepCounterSession = timer.copy();
        }
        int last = stepCounterSession.getCompletedCount();
        int current = timer.update(now);
        if (last != current && current == 0) {
            boolean[] settings = AppSettingsHelper.getFlagArray(this, 2);
            if (!settings[0] && settings[1]) {
                speak(SpeechPhraseProvider.getPhrase(this, -1, 17), true);
            }
        }
        delayMs = 1000;
        completed = !timer.isComplete();
        stepCounterSession.copyFrom(timer);
        if (!completed) {
            session.getSpeedTracker(now);
        }
        if (!timer.isRunning()) {
            return completed;
        }
        return false;
    }

    private void updateSessionStats(RouteProgress session) {
        int index = session.getSegmentType(session.getCurrentIndex());
        RouteTracker.getOrCreateInstance().addLength(index, session.getExactElapsedSeconds());
        // RouteProgress adds up the intervals' MET x ms (times 10); at the profile's weight (kg) that makes kcal
        RouteTracker.getOrCreateInstance().addCalories(index, session.getTotalDistance() * PrefsHelper.getWeight(this) / 36000000f);
    }

    private boolean updateStepStats(SegmentTimer timer, long now) {
        boolean completed = false;
        if (lastStepSession == null) {
            lastStepSession = timer.copy();
        }
        boolean[] settings = AppSettingsHelper.getFlagArray(this, 1);
        timer.update(now);
        long remain = timer.getRemainingMs();
        if (remain <= 0) {
            completed = false;
        } else {
            completed = true;
            int current = timer.getCompletedCount();
            int old = lastStepSession.getCompletedCount();
            long currentStart = timer.getAccumulated();
            long oldStart = lastStepSession.getAccumulated();
            if (old != current) {
                int idx = current % 3;
                if (idx == 0) {
                    boolean haptic = !settings[0] && settings[1];
                    String text = haptic
                            ? getString(R.string.pacer_attention)
                            : "";
                    SpeechCallback listener = new SpeechCallback() {
                        @Override
                        public void onUtteranceEnd(String utteranceId) {
                            if (session != null) {
                                SegmentTimer timer = session.getDistanceTracker(0L);
                                if (timer != null) {
                                    seekStepBack(timer);
                                }
                            }
                        }
                    };
                    ShortcutIdReader.getInstance().speak(
                            this,
                            text,
                            true,
                            listener);
                } else if (idx == 1) {
                    ShortcutIdReader.getInstance().stop(this);
                    if (!settings[0]) {
                        playStartSound(this);
                    }
                } else if (!settings[0] && settings[1]) {
                    String text = AppSettingsHelper.buildLabel(
                            this,
                            current,
                            timer.getStepDistance(),
                            timer.getCurrentName());
                    speak(text, true);
                }
            } else {
                int phase = current % 3;
                int diff = 0;
                int lastDiff = 0;
                if (phase != 0) {
                    if (phase != 1) {
                        diff = 0;
                        lastDiff = 0;
                    } else {
                        diff = timer.getSecondsLeft();
                        lastDiff = lastStepSession.getSecondsLeft();
                    }
                } else {
                    diff = (int) timer.getFraction();
                    lastDiff = (int) lastStepSession.getFraction();
                }
                if (phase == 1) {
                    if (currentStart > 1500 &&
                            oldStart < 1500) {
                        if (!settings[0] && settings[1]) {
                            String text = AppSettingsHelper.buildLabel(
                                    this,
                                    current,
                                    timer.getStepDistance(),
                                    timer.getCurrentName());
                            speak(text, true);
                        }
                    } else if (currentStart > 8500 &&
                            oldStart < 8500) {
                        if (!settings[0] && settings[2]) {
                            String text = timer.randomPhrase();
                            speak(text, false);
                        }
                    }
                } else if (phase == 0) {
                    if (diff > 4 && !ShortcutIdReader.isSpeaking()) {
                        seekStepBack(timer);
                    }
                }
                if (diff != lastDiff &&
                        (diff == 1 || diff == 2 || diff == 3) &&
                        !settings[0] &&
                        settings[1]) {
                    ShortcutIdReader.getInstance().say(this, String.valueOf(diff), true);
                }
            }
        }
        delayMs = timer.getMsToNext();
        lastStepSession.copyFromSegment(timer);
        if (!completed) {
            session.getTimeTracker(now);
        }
        if (!timer.isRunning()) {
            return completed;
        }
        return false;
    }

    private boolean updateNotificationAndStats(long now, boolean force) {
        LocaleHelper.applyLocale(this);
        if (lastSession == null) {
            lastSession = session.copy();
        }
        int index = session.update(now);
        int lastIndex = lastSession.getCurrentIndex();
        session.refreshState();
        session.getCount();
        float progress = session.getPaceRatio();
        int segment = session.getSegmentType(index);
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        int unit = PrefsHelper.getUnit(this);
        int steps = tracker.getMode();
        float segmentDistance = tracker.getDistanceBin(segment);
        if (!session.isRunning()) {
            // Add the steps and distance counted since the last update.
            if (baseSteps < 0) {
                baseSteps = PrefsHelper.todaySteps;
                baseDistance = PrefsHelper.todayDistance;
            }
            int todaySteps = PrefsHelper.todaySteps;
            if (todaySteps >= baseSteps) {
                steps += todaySteps - baseSteps;
            } else if (todaySteps < 20) {
                steps += todaySteps;
            }
            double todayDistance = PrefsHelper.todayDistance;
            if (todayDistance >= baseDistance) {
                segmentDistance = (float) (segmentDistance + (todayDistance - baseDistance));
            } else if (todayDistance < 10.0) {
                segmentDistance = (float) (segmentDistance + todayDistance);
            }
            baseSteps = PrefsHelper.todaySteps;
            baseDistance = PrefsHelper.todayDistance;
        }
        tracker.setMode(steps);
        if (session.route.getType() != 2) {
            tracker.addDistance(segment, segmentDistance);
        }
        if (!gpsOnlyMode) {
            tracker.addDistance(segment, MathUtil.get(this).stepsToKm(steps) * 1000.0F);
        }
        String stepText = String.valueOf(steps);
        float stepLength = PrefsHelper.getStepLength(this);
        if (unit != 0) {
            MathUtil.setStepLength(stepLength);
        }
        if (lapCount == 0 && session.isStarted()) {
            lapCount = WorkOutUtils.getWorkoutCountExcluding(this, 0, session.getTimestamp()) + 1;
        }
        updateSessionStats(session);
        AppSettingsHelper.silentChannel = AppSettingsHelper.ensureSilentChannel(this, AppSettingsHelper.silentChannel,
                StringDecoder.decode("", ""));
        if (stateNames == null) {
            String string = getString(2131887176);
            String second = useImperial ? getString(2131887184) : string;
            stateNames = new String[]{getString(2131887185), second, getString(2131887175), getString(2131886264),
                    getString(2131887176), getString(2131886784), getString(2131886773)};
        }
        String title;
        if (segment >= 0 && segment < stateNames.length) {
            title = stateNames[segment];
        } else {
            title = stateNames[stateNames.length - 1];
        }
        WorkoutRecord record = session.route;
        int goalType = record.getTarget();
        String[] details = new String[6];
        String goalText;
        if (goalType == 0) {
            float done = record.getDistance() / 1000.0F;
            float left = record.getGoal() - done;
            String unitText = getString(2131887149);
            if (unit != 0) {
                left = MathUtil.kmToMiles(left);
                unitText = getString(2131887153);
            }
            float shown = left < 0.0F ? 0.0F : left;
            goalText = new BigDecimal(shown).setScale(2, 4).toString() + unitText;
        } else if (goalType == 1) {
            float duration = record.getDuration();
            float left = (int) record.getGoal() * 60 - duration;
            if (!session.isRunning()) {
                left -= 0.5F;
            }
            float shown = left < 0.0F ? 0.0F : left;
            goalText = "" + TimeFormat.Companion.formatHms(new BigDecimal(shown).setScale(0, 5).intValue());
        } else if (goalType == 2) {
            float calories = record.getCalories();
            float left = record.getGoal() - calories;
            String unitText = getString(2131886505);
            float shown = left < 0.0F ? 0.0F : left;
            goalText = new BigDecimal(shown).setScale(1, 4).toString() + unitText;
        } else {
            goalText = "";
            float km = record.getDistance() / 1000.0F;
            details[1] = getString(2131887149);
            if (unit != 0) {
                km = MathUtil.kmToMiles(km);
                details[1] = getString(2131887153);
            }
            float shownKm = km < 0.0F ? 0.0F : km;
            details[0] = new BigDecimal(shownKm).setScale(2, 5).toString();
            int type = record.getType();
            if (type == 0) {
                float calories = record.getCalories();
                float shownCalories = calories < 0.0F ? 0.0F : calories;
                details[2] = new BigDecimal(shownCalories).setScale(1, 5).toString();
                details[3] = getString(2131886505);
            } else if (type == 1) {
                float pace = AppSettingsHelper.computeSpeedOrPace(
                        record.getDuration() > 0.0F ? record.getDistance() / record.getDuration() : 0.0F, unit);
                details[2] = TimeFormat.Companion.formatMinSec((int) pace);
                if (unit != 0) {
                    details[3] = getString(2131887155);
                } else {
                    details[3] = getString(2131887154);
                }
            } else {
                float speed;
                if (record.getAscent() > 0.0F) {
                    speed = record.getDistance() / record.getAscent();
                } else if (!(record.getDuration() > 0.0F)) {
                    speed = 0.0F;
                } else {
                    speed = record.getDistance() / record.getDuration();
                }
                details[2] = AppSettingsHelper.formatOneDecimal(this,
                        unit != 0 ? MathUtil.kmToMiles(speed * 3.6F) : speed * 3.6F);
                details[3] = getString(2131886182);
            }
            float time;
            if (type != 2) {
                time = record.getDuration() + 0.5F;
                details[5] = getString(2131886331);
            } else {
                time = record.getAscent();
                details[5] = getString(2131886478);
            }
            float shownTime = time < 0.0F ? 0.0F : time;
            details[4] = TimeFormat.Companion.formatHms(new BigDecimal(shownTime).setScale(0, 4).intValue());
        }
        String subtitle = StringDecoder.decode("", "") + goalText;
        Notification notification;
        if (goalType != 0 && goalType != 1 && goalType != 2) {
            notification = AppSettingsHelper.buildNoTypeNotification(this,
                    StringDecoder.decode("", ""), details[0], details[1],
                    details[2], details[3], details[4], details[5]);
        } else {
            notification = AppSettingsHelper.buildWidgetNotification(this,
                    StringDecoder.decode("", ""), title, subtitle, stepText,
                    progress, !session.isRunning(), goalType);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (foregroundTime != 0 && currentTimeMillis <= lastNotifyTime + 100) {
            try {
                NotificationManager manager = notificationManager;
                if (manager != null) {
                    manager.notify(23, notification);
                }
            } catch (Throwable e) {
                notificationManager = null;
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= 34) {
                    int granted = checkSelfPermission(StringDecoder.decode(
                            "", "")) != 0
                            && checkSelfPermission(StringDecoder.decode(
                            "", "")) != 0 ? 0 : 1;
                    boolean locationOn = !AppSettingsHelper.isFeatureEnabled(this);
                    startForeground(23, notification, granted != 0 && locationOn ? 8 : 256);
                } else {
                    startForeground(23, notification);
                }
                foregroundTime = currentTimeMillis;
            } catch (SecurityException e) {
                e.printStackTrace();
                CrashReporter.getInstance().logMessage(this,
                        StringDecoder.decode("", "") + e.getMessage());
            }
        }
        if (lastIndex != index && index == session.maxState - 1) {
            BroadcastHelper
                    .getInstance(this)
                    .send(new Intent(StringDecoder.decode("",
                            "")));
        }
        checkAlerts(session, lastSession, useImperial, force);
        lastSession.copyProgressFrom(session);
        boolean running = !session.isRunning();
        if (session.getRemainingSeconds() <= 0) {
            tracker.setPaused(true);
            if (!session.isLooping() || force) {
                stopTracking(false);
            }
        }
        delayMs = 1000;
        return running;
    }

    private void flushLog() {
        if (logBuffer.length() > 0) {
            String logText = logBuffer.toString();
            String tag =
                    StringDecoder.decode("", "");
            AnalyticsLogger.log(tag, logText);
            DiagnosticLogger.getInstance().appendToPrimaryLog(this, logText);
            logBuffer.setLength(0);
        }
    }

    private void broadcastLocationSaved() {
        if (RouteTracker.getOrCreateInstance().consumeDirty(true)) {
            BroadcastHelper
                    .getInstance(this)
                    .send(new Intent(StringDecoder.decode("", "")));
        }
    }

    private void logSummary(WorkoutRecord summary) {
        long start = SystemClock.elapsedRealtime();
        StringBuilder sb = AppSettingsHelper.newLogBuilder("");
        String tag = StringDecoder.decode("", "");
        Log.e(
                tag,
                StringDecoder.decode("", "") + summary.getNote() +
                        StringDecoder.decode("", "") +
                        summary.getDistance());
        WorkOutUtils.addWorkout(this, summary);
        long[] values = session != null
                ? session.getTimings()
                : (sessionSnapshot != null
                ? sessionSnapshot
                : new long[4]);
        sb.append(String.format(
                Locale.getDefault(),
                StringDecoder.decode("", ""),
                values[0],
                values[1],
                values[2],
                values[3],
                summary.getDistance(),
                (int) summary.getDuration(),
                summary.getCalories(),
                (int) (SystemClock.elapsedRealtime() - start)));
        postLog(sb.toString());
    }

    private void speak(String text, boolean interrupt) {
        queueSpeech(text, interrupt, false);
    }

    private void queueSpeech(String text, boolean interrupt, boolean delayed) {
        queueSpeech(text, interrupt, delayed, 10L);
    }

    private void queueSpeech(String text, boolean interrupt, boolean withSpeech, long delay) {
        if (interrupt) {
            handler.removeMessages(5);
        }
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = interrupt ? 1 : 0;
        msg.arg2 = withSpeech ? 1 : 0;
        msg.obj = text;
        handler.sendMessageDelayed(msg, delay);
    }

    private void postLog(String text) {
        handler.obtainMessage(101, text).sendToTarget();
    }

    private boolean isRecentlyAnnounced() {
        long now = SystemClock.elapsedRealtime();
        int delay = intervalMinutes == 1 ? 30 : 60;
        return now < lastAnnounceTime + delay * 1000;
    }

    private void restoreSession() {
        StringBuilder sb = AppSettingsHelper.newLogBuilder("");
        sb.append(StringDecoder.decode("", ""));
        long[] info = StepPrefs.loadSnapshot(this);
        sb.append(Arrays.toString(info));
        if (info != null) {
            WorkoutRecord record =
                    WorkOutUtils.getWorkOutByDate(this, info[0]);
            if (record != null) {
                RouteProgress progress = RouteProgress.create(
                        info[0],
                        info[1],
                        info[2],
                        info[3],
                        record,
                        null);
                progress.setLooping(AppSettingsHelper.getOrSetBoolean(this, null));
                sb.append(String.format(
                        Locale.getDefault(),
                        StringDecoder.decode("", ""),
                        record.getDistance(),
                        record.getDuration(),
                        record.getCalories()));
                RouteTracker.fromSnapshot(record.getInfo());
                progress.pauseClock();
                startSession(progress);
            }
        }
        postLogPublic(sb.toString());
    }

    private void setWakeLockHeld(boolean on) {
        initSystemServices();
        if (on) {
            if (wakeLock == null || !wakeLock.isHeld()) {
                wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        StringDecoder.decode("", ""));
                wakeLock.acquire();
            }
        } else if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void initSystemServices() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    StringDecoder.decode("", ""));
        }
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(
                    StringDecoder.decode("", ""));
        }
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(
                    StringDecoder.decode("", ""));
        }
    }

    private void stopTracking(boolean save) {
        final long start = SystemClock.elapsedRealtime();
        StepPrefs.clearRecord(this);
        AppSettingsHelper.resetState(this);
        if (session != null && session.currentTracker().isStarted()) {
            WorkoutRecord record = session.route;
            String result = "";
            int maxSteps = PrefsHelper.getOrSetInt(
                    this,
                    StringDecoder.decode("", ""),
                    null,
                    0);
            if (maxSteps != 0) {
                result = StringDecoder.decode("", "");
            }
            boolean finish;
            if (!session.isStarted() || session.getRemainingSeconds() > 0) {
                AppSettingsHelper.showRecordInfo(this, record, StringDecoder.decode("", ""));

                ErrorReporter.reportDetail(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + result,
                        "");
                RateState.helper
                        .onWorkoutEnd(this, true);

                float distance = record.getDuration();
                int type = record.getType();
                if (record.getTarget() == 3 && distance >= 300f) {
                    ErrorReporter.reportDetail(
                            this,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            "");
                    Analytics.logEvent(this, AdPlacement.WORKOUT, EventAction.COMPLETED);
                    if (type == 2) {
                        Analytics.logEventOnce(this, AdPlacement.INTERVAL, EventAction.COMPLETED_ONCE);
                    }
                }
                if (type == 2) {
                    if (distance <= 60f) {
                        Analytics.logEvent(this, AdPlacement.INTERVAL, EventAction.UNDER_1_MIN);
                    } else if (distance <= 300f) {
                        Analytics.logEvent(this, AdPlacement.INTERVAL, EventAction.UNDER_5_MIN);
                    } else if (distance <= 600f) {
                        Analytics.logEvent(this, AdPlacement.INTERVAL, EventAction.UNDER_10_MIN);
                    } else if (distance <= 1200f) {
                        Analytics.logEvent(this, AdPlacement.INTERVAL, EventAction.UNDER_20_MIN);
                    } else if (distance <= 1800f) {
                        Analytics.logEvent(this, AdPlacement.INTERVAL, EventAction.UNDER_30_MIN);
                    } else {
                        Analytics.logEvent(this, AdPlacement.INTERVAL, EventAction.OVER_30_MIN);
                    }
                }
                finish = save;
            } else {
                RouteTracker.getOrCreateInstance().setPaused(true);

                StepPrefs.saveLongA(this, DateUtil.dateKeyOfMillis(record.getDate()));

                StepPrefs.saveSnapshot(
                        this,
                        record.getTargetKey(),
                        record.getTypeCode(),
                        record.getGoalMeters(),
                        record.getDate());
                AppSettingsHelper.showRecordInfo(this, record, StringDecoder.decode("", ""));

                ErrorReporter.report(this, StringDecoder.decode("", ""));

                ErrorReporter.reportDetail(
                        this,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                                + result,
                        "");
                Analytics.logEvent(this, AdPlacement.WORKOUT, EventAction.COMPLETED);
                Analytics.logEventOnce(this, AdPlacement.WORKOUT, EventAction.COMPLETED_ONCE);
                RateState.helper.onWorkoutEnd(this, false);
                if (!TrackingActivity.isTracking) {
                    initSystemServices();
                    if (notificationManager != null) {
                        String tag = StringDecoder.decode("", "");
                        Notification notification = AppSettingsHelper.buildDoneNotification(this, tag,
                                AppSettingsHelper.DONE_VIBRATE_PATTERN);
                        notificationManager.notify(25, notification);
                    }
                }
                finish = true;
            }

            if (record.getDuration() <= 120) {
                ErrorReporter.report(this, StringDecoder.decode("", ""));
            }
            if (finish) {
                if (workerHandler.hasMessages(50)) {
                    workerHandler.removeMessages(50);
                }
                Route route = RouteTracker.getOrCreateInstance().getSnapshot();
                List<GeoPoint> points = route.segments;
                if (points != null) {
                    route.segments = PointCodec.simplify(
                            points,
                            1.0,
                            route.graph);
                }
                record.setInfo(route);
                if (route.hasData()) {
                    WorkOutUtils.addWorkout(this, record);
                } else {
                    WorkOutUtils.deleteWorkOut(
                            this,
                            record.getTargetKey(),
                            record.getTypeCode(),
                            record.getGoalMeters(),
                            record.getDate());
                }
                stopForeground(true);
                StringBuilder builder =
                        AppSettingsHelper.newLogBuilder(String.format(
                                Locale.getDefault(),
                                StringDecoder.decode("", ""),
                                record.getTargetKey(),
                                record.getTypeCode(),
                                record.getGoalMeters(),
                                record.getDate(),
                                record.getDistance(),
                                (int) record.getDuration(),
                                record.getCalories(),
                                (int) (SystemClock.elapsedRealtime() - start)));
                postLogPublic(builder.toString());
            }
        }
        String tag = StringDecoder.decode("", "");
        AnalyticsLogger.log(
                tag,
                StringDecoder.decode("", "") + save);
        session = null;
        lastSession = null;
        if (!destroyed) {
            destroyed = true;
            stopSelf();
            TrackingActivity.isSessionActive = false;
            DiagnosticLogger.getInstance().logInfo(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
    }

    private void seekStepBack(SegmentTimer timer) {
        int stepBack = ((int) timer.getFraction() - 3 - 1) * 1000 - 500;
        timer.advanceBy(stepBack);
    }

    public void announceAlert(int alertType) {
        StringBuilder sb = AppSettingsHelper.newLogBuilder("");
        switch (alertType) {
            case 1:
                AppSettingsHelper.notifyLogged(this, SpeechPhraseProvider.getPhrase(this, -1, 4), false, sb);
                break;
            case 3:
                AppSettingsHelper.notifyLogged(this, SpeechPhraseProvider.getPhrase(this, -1, 6), false, sb);
                break;
            case 4: {
                if (session != null) {
                    int minute = session.getClockSeconds() / 60;
                    RouteTracker tracker = RouteTracker.getOrCreateInstance();
                    int unit = PrefsHelper.getUnit(this);
                    float distance = session.route.getCalories();
                    BigDecimal rounded = new BigDecimal(distance)
                            .setScale(1, RoundingMode.HALF_UP);
                    AppSettingsHelper.appendSummary(
                            this,
                            unit,
                            minute,
                            tracker.getDistanceBin(-1),
                            rounded.floatValue(),
                            sb);
                    lastAnnounceTime = SystemClock.elapsedRealtime();
                }
                break;
            }
            case 7:
                AppSettingsHelper.notifyLogged(this, SpeechPhraseProvider.getPhrase(this, -1, 25), false, sb);
                break;
        }
        String text = sb.toString();
        AnalyticsLogger.log(
                StringDecoder.decode("", ""),
                alertType + StringDecoder.decode("", "") + text);
        postLogPublic(text);
    }

    public void startSession(RouteProgress newSession) {
        AnalyticsLogger.log(logTag, StringDecoder.decode("", ""));
        WorkoutRecord record = newSession.route;
        postLogPublic(AppSettingsHelper.newLogBuilder(String.format(
                Locale.getDefault(),
                StringDecoder.decode("", ""),
                record.getTargetKey(),
                record.getTypeCode(),
                record.getGoalMeters(),
                newSession.getTimestamp(),
                newSession.getCurrentIndex(),
                newSession.getCount(),
                newSession.getPausedTime(),
                record.getDate(),
                record.getDistance(),
                (int) record.getDuration(),
                record.getCalories())).toString());
        session = newSession;
        lastSession = newSession.copy();
        RouteTracker.getOrCreateInstance()
                .setSensorSettings(record);
        updateSettings(useImperial);
        refresh();
    }

    public void finishWorkout() {
        stopTracking(true);
    }

    public void toggleSession(BaseTimer timer, boolean running) {
        if (timer == null) {
            return;
        }
        handler.removeMessages(0);
        String text = null;
        if (running) {
            timer.startClock();
            baseSteps = -1;
            baseDistance = -1;
            text = SpeechPhraseProvider.getPhrase(this, -1, 7);
        } else {
            AppSettingsHelper.pendingFlag = false;
            timer.pauseClock();
            text = SpeechPhraseProvider.getPhrase(this, -1, 8);
        }
        syncLocationListeners();
        if (text != null) {
            handler.removeMessages(5);
            int type = timer instanceof SegmentTimer ? 1 : 2;
            boolean muted = AppSettingsHelper.getFlagArray(this, type)[0];
            if (!muted) {
                speak(text, false);
            }
        }
        handler.sendEmptyMessageDelayed(0, 20);
    }

    public int refreshTracking(boolean silent) {
        pendingAlert = 0;
        handler.removeMessages(0);
        boolean reschedule = false;
        if (session != null) {
            long now = SystemClock.elapsedRealtime();
            int type = session.getState();
            switch (type & ~4095) {
                case 8192:
                    reschedule = updateStepSession(
                            session.getSpeedTracker(0L),
                            now,
                            silent);
                    break;
                case 16384:
                    reschedule = updateSession(
                            session.getTimeTracker(0L),
                            now);
                    break;
                case 32768:
                    reschedule = updateStepStats(
                            session.getDistanceTracker(0L),
                            now);
                    break;
                default:
                    reschedule = updateNotificationAndStats(now, silent);
                    break;
            }
            if (session != null) {
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        session.toString());
            }
            if (session != null && now >= lastStatusTime + 5000) {
                reportStatus();
                lastStatusTime = now;
            }
            if (!reschedule &&
                    session != null &&
                    type != session.getState()) {
                BroadcastHelper
                        .getInstance(this)
                        .send(new Intent(StringDecoder.decode("", "")));
                reschedule = true;
            }
            BroadcastHelper
                    .getInstance(this)
                    .send(new Intent(StringDecoder.decode("", "")));
        }
        RouteTracker.getOrCreateInstance().setSession(session);
        if (reschedule) {
            handler.sendEmptyMessageDelayed(0, delayMs);
            retryCount = 1;
        } else if (retryCount-- > 0) {
            handler.sendEmptyMessageDelayed(0, 200);
        }
        return pendingAlert;
    }

    public void refresh() {
        refreshTracking(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    public void syncLocationListeners() {
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("VmgsYw5MKmMmdFpvbg==", "1Pm3lnrr"));
        AnalyticsLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
                        + session);
        boolean allowGps = !AppSettingsHelper.isFeatureEnabled(this);
        gpsOnlyMode = allowGps;
        if (session == null ||
                session.currentTracker() != session) {
            return;
        }
        if (allowGps &
                (session.isStarted() && !session.isRunning())) {
            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(
                        StringDecoder.decode("", ""));
            }
            if (gpsAvailable) {
                startFusedUpdates();
            }
            startGpsUpdates();
            if (!fusedActive &&
                    !gpsActive &&
                    !AppSettingsHelper.pendingFlag &&
                    locationManager != null &&
                    !locationManager.isProviderEnabled(
                            StringDecoder.decode("", ""))) {
                setState(-1);
            }
            return;
        }
        // Bit 1: location manager updates removed, bit 2: fused updates removed.
        int count = 1;
        if (gpsActive) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            } else {
                count = 0;
            }
            gpsActive = false;
        } else {
            count = 0;
        }
        if (fusedActive) {
            if (fusedClient != null &&
                    fusedCallback != null) {
                count |= 2;
                fusedClient.removeLocationUpdates(fusedCallback);
            }
            fusedActive = false;
        }
        postLogPublic(AppSettingsHelper.newLogBuilder(
                StringDecoder.decode("", ""))
                .append(count)
                .toString());
        setState(-1);
    }

    @Override
    public void handleMessage(Message msg) {
        int id = msg.what;
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        if (id != 4) {
                            if (id != 5) {
                                if (id != 50) {
                                    if (id != 100) {
                                        if (id == 101 &&
                                                msg.obj instanceof String) {
                                            postLogPublic((String) msg.obj);
                                        }
                                    } else {
                                        flushLog();
                                    }
                                } else {
                                    Object obj = msg.obj;
                                    if (obj instanceof WorkoutRecord) {
                                        logSummary((WorkoutRecord) obj);
                                    }
                                }
                            } else {
                                speakMessage(
                                        msg.obj,
                                        msg.arg1,
                                        msg.arg2);
                            }
                        } else {
                            syncLocationListeners();
                        }
                    } else {
                        StringBuilder sb = AppSettingsHelper.newLogBuilder(
                                StringDecoder.decode("", ""));
                        RouteTracker.getOrCreateInstance()
                                .handleStationary(sb);
                        postLogPublic(sb.toString());
                    }
                } else {
                    restoreSession();
                }
            } else {
                handleActivityChange(lastState);
            }
        } else {
            refresh();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("Wm4KcgBhMWU=", "KyOhMkkn"));
        if (GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(this) == 0) {
            gpsAvailable = true;
        }
        binder = new MusicBinder<>(this);
        handler = new WeakHandler<>(this);
        receiver = new ActBroadCastReceiver<>(this);
        handlerThread = new HandlerThread(StringDecoder.decode("", ""), 10);
        handlerThread.start();
        IntentFilter statusFilter = new IntentFilter(StringDecoder.decode("", ""));
        statusFilter.addAction(StringDecoder.decode("", ""));
        statusFilter.addAction(StringDecoder.decode("", ""));
        PrefsHelper.registerAppReceiver(this, receiver, statusFilter);
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction(StringDecoder.decode("", ""));
        volumeFilter.addAction(StringDecoder.decode("", ""));
        PrefsHelper.registerSystemReceiver(this, receiver, volumeFilter);
        initSystemServices();
        workerHandler = new WeakHandler<>(this, handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("J24pZRp0AW95", "JXHmisEL"));
        setWakeLockHeld(false);
        stopForeground(true);
        flushLog();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        handler.removeCallbacksAndMessages(null);
        workerHandler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (fusedClient != null &&
                fusedCallback != null) {
            fusedClient.removeLocationUpdates(fusedCallback);
            fusedCallback = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (LocationFilter.getInstance()
                .acceptSystem(location)
                .isSystemActive()) {
            handleLocation(location);
        }
        broadcastLocationSaved();
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (!LocationFilter.getInstance().isSystemActive()) {
            return;
        }
        StringBuilder sb =
                AppSettingsHelper.newLogBuilder(provider)
                        .append(StringDecoder.decode("", ""));
        postLogPublic(sb.toString());
        if (StringDecoder.decode("", "").equals(provider)) {
            setState(-1);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (!LocationFilter.getInstance().isSystemActive()) {
            return;
        }
        StringBuilder sb =
                AppSettingsHelper.newLogBuilder(provider)
                        .append(StringDecoder.decode("", ""));
        postLogPublic(sb.toString());
        if (StringDecoder.decode("", "").equals(provider)) {
            setState(0);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AnalyticsLogger.log(
                logTag,
                StringDecoder
                        .decode("FW4JdFFyHkMabQdhCmQ=", "9TZS2oT7"));
        setWakeLockHeld(true);
        if (intent == null) {
            handler.sendEmptyMessage(2);
            StringBuilder sb =
                    AppSettingsHelper.newLogBuilder(
                            StringDecoder.decode("", ""));
            postLogPublic(sb.toString());
        }
        return 1;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (!LocationFilter.getInstance().isSystemActive()) {
            return;
        }
        StringBuilder sb = AppSettingsHelper.newLogBuilder(provider)
                .append(StringDecoder.decode("", ""))
                .append(status);
        postLogPublic(sb.toString());
        if (StringDecoder.decode("", "").equals(provider)) {
            switch (status) {
                case 0:
                    broadcastState(0);
                    return;
                case 1:
                    broadcastState(0);
                    break;
                case 2:
                    broadcastState(1);
                    break;
            }
        }
    }

    public void postLogPublic(String text) {
        boolean mark = text.startsWith(StringDecoder.decode("", ""));
        if (mark && text.length() > StringDecoder.decode("", "").length() ||
                !mark && text.length() > 0) {
            if (logBuffer.length() > 0) {
                logBuffer.append("\n");
            }
            logBuffer.append(text);
        }
        if (!handler.hasMessages(100)) {
            handler.sendEmptyMessageDelayed(100, 5000);
        }
    }

    public int getState() {
        return lastState;
    }

    public RouteProgress getSession() {
        return session;
    }

    public void sendSummary(Context context, WorkoutRecord summary) {
        if (workerHandler.hasMessages(50)) {
            workerHandler.removeMessages(50);
        }
        if (session != null) {
            sessionSnapshot = session.getTimings();
        }
        Message msg = workerHandler.obtainMessage(50, summary);
        workerHandler.sendMessageDelayed(msg, 100);
        if (summary != null) {
            AnalyticsLogger.log(
                    StringDecoder.decode("", ""),
                    summary.getDistance() +
                            StringDecoder.decode("", "") +
                            summary.getDuration() +
                            StringDecoder.decode("", "") +
                            summary.getCalories());
        }
    }
}
