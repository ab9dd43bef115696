package com.zaldadex.stepcounter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zaldadex.stepcounter.receiver.PedometerReceiver;

import analytics.Analytics;
import analytics.RemoteConfig;

import broadcast.BroadcastHelper;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;

import app.config.AppConstants;

import device.DeviceUtils;

import analytics.AdPlacement;
import analytics.EventAction;

import app.util3.AppSettingsHelper;
import app.util3.ErrorReporter;
import app.util3.TodayWorkOutData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import milestone.ui.Milestone;

import app.tracking.ActivityRecord;
import model.DailySummary;
import model.SummaryPart;

import notifications.NotifyConfig;

import app.prefs2.CounterRecovery;
import app.prefs2.CrashReporter;
import app.prefs2.DeviceModelChecker;
import app.prefs2.DiagnosticLogger;
import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;
import app.prefs2.ReminderScheduler;
import app.prefs2.StepNotifier;
import prefs.SummaryBuilder;

import stats.AnalyticsLogger;

import app.pedometer.data.DateUtil;
import app.pedometer.data.SettingsFlags;
import app.pedometer.data.StepRecordDao;
import app.pedometer.data.StepRecordStore;
import app.pedometer.data.ThemeManager;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

import app.resource.StringDecoder;

import app.ui2.ActionType;

import app.stats.TodayCardManager;

import app.loader.AppStateHelper;
import app.loader.LikeRepository;

public class NotificationService extends Service implements WeakHandler.HandlerCallback, ActBroadCastReceiver.Callback {
    private static final String TAG = StringDecoder.decode("", "");
    public static final String CHANNEL_COUNTER = StringDecoder.decode("", "");
    public static final String CHANNEL_NEW_RECORD = StringDecoder.decode("", "");
    public static final String CHANNEL_GOAL = StringDecoder.decode("", "");
    public static final String CHANNEL_REPORT = StringDecoder.decode("", "");
    public static final String CHANNEL_ACHIEVEMENT = StringDecoder.decode("", "");
    public static final String SOURCE_NEW_RECORD = StringDecoder.decode("", "");
    public static final String SOURCE_GOAL = StringDecoder.decode("", "");
    private static List<Integer> usedInviteIds = new ArrayList<>();
    boolean running;
    int steps;
    double distance;
    double calories;
    private boolean nearlyGoalShown;
    NotificationManager notificationManager = null;
    ActBroadCastReceiver<NotificationService> localReceiver = null;
    PedometerReceiver pedometerReceiver = null;
    PendingIntent counterBroadcastIntent = null;
    long lastUpdateTime = 0L;
    WeakHandler<NotificationService> handler = null;
    AppWidgetManager appWidgetManager = null;
    NotificationChannel counterChannel = null;
    NotificationChannel newRecordChannel = null;
    NotificationChannel goalChannel = null;
    NotificationChannel reportChannel = null;
    NotificationChannel achievementChannel = null;
    StringBuilder logBuffer = new StringBuilder(4096);
    long lastLogFlushTime = 0L;

    private void showGoalNotification() {
        BroadcastHelper.getLocalManager(this).send(new Intent(StringDecoder.decode("", "")).setPackage(StringDecoder.decode("", "")));
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        Intent intent = createSourceIntent(this, NotificationService.SOURCE_GOAL);
        intent.putExtra(StringDecoder.decode("", ""), 1793);
        PendingIntent activity = PendingIntent.getActivity(this, 3, intent, PrefsHelper.getFlagMask(0));
        long[] pattern = {0L, 500L, 1000L};
        createGoalChannel(pattern);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationService.CHANNEL_GOAL).setSmallIcon(R.drawable.notification_star).setContentTitle(getString(R.string.app_name)).setContentText(getString(2131886640)).setAutoCancel(true).setGroup(StringDecoder.decode("", "")).setVibrate(pattern).setContentIntent(activity);
        NotificationCompat.Builder customized = NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.ALERT, builder);
        if (ReminderScheduler.shouldLog(this)) {
            Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        safeNotify(3, customized.build());
        ErrorReporter.report(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
        Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    private void showStepReport(boolean force, boolean isReminder) {
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        boolean isSmallDevice = DeviceUtils.isSmallDevice();
        if (isSmallDevice && force) {
            force = false;
        }
        if (!force) {
            if (PrefsHelper.getBooleanSafe(this, StringDecoder.decode("", ""), true)) {
                if (PrefsHelper.isTestMode() && !isReminder) {
                    boolean enabled = RemoteConfig.INSTANCE.getBoolean(this, StringDecoder.decode("", ""), true);
                    DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + enabled);
                    if (!enabled) {
                        return;
                    }
                }
            } else {
                return;
            }
        }
        long todayStart = DateUtil.startOfToday();
        if (isReminder) {
            long reminderTime = PrefsHelper.getLongSafe(this, StringDecoder.decode("", ""), 900L);
            Calendar instance = Calendar.getInstance();
            int hour = instance.get(11);
            int minute = instance.get(12);
            int nowMinutes = (hour * 60) + minute;
            int reminderMinutes = ((int) (reminderTime / 100)) * 60;
            int minutesSinceReminder = nowMinutes - (((int) (reminderTime % 100)) + reminderMinutes);
            boolean inDaytime = nowMinutes >= 360 && nowMinutes <= 1320;
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + reminderTime + StringDecoder.decode("", "") + ((hour * 100) + minute) + StringDecoder.decode("", "") + inDaytime);
                DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + minutesSinceReminder + StringDecoder.decode("", ""));
            }
            if (PrefsHelper.isSupportedDevice()) {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + minutesSinceReminder + StringDecoder.decode("", ""));
            }
            if (!force && (minutesSinceReminder < 0 || !inDaytime)) {
                if (minutesSinceReminder < 0) {
                    Analytics.INSTANCE.logEventWithLabel(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                if (!inDaytime) {
                    Analytics.INSTANCE.logEventWithLabel(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                if (PrefsHelper.isSupportedDevice()) {
                    DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                return;
            }
        }
        if (!force && PrefsHelper.getLongSafe(this, StringDecoder.decode("", ""), 0L) == todayStart) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + todayStart + StringDecoder.decode("", "") + isReminder);
            }
            if (isReminder) {
                Analytics.INSTANCE.logEventWithLabel(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                Analytics.INSTANCE.logEventWithLabel(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return;
        }
        long reminderDays = PrefsHelper.getLongSafe(this, StringDecoder.decode("", ""), 127);
        if (!force && reminderDays == 0) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isReminder);
            }
            return;
        }
        Calendar now = Calendar.getInstance();
        int dayOfWeek = now.get(7);
        if (now.get(11) < 21) {
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                manager.cancel(32);
            }
        }
        if (!force && !PrefsHelper.isDayEnabled(this, dayOfWeek, reminderDays)) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isReminder);
            }
            return;
        }
        PrefsHelper.loadTodayData(this);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(6, -1);
        long yesterdayKey = DateUtil.toDateKey(yesterday);
        ActivityRecord record = StepRecordDao.queryById(this, yesterdayKey);
        int count = record == null ? 0 : record.getCount();
        DailySummary summary = SummaryBuilder.loadSummary(this);
        if (!force && count >= PrefsHelper.getTargetSteps(this)) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + yesterdayKey + StringDecoder.decode("", "") + PrefsHelper.lastReportDate + StringDecoder.decode("", "") + PrefsHelper.lastReportSteps);
            }
            if (PrefsHelper.lastReportDate != yesterdayKey) {
                SummaryBuilder.goalReachedBefore = true;
                if (PrefsHelper.isSupportedDevice()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                return;
            }
        }
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + isReminder);
        }
        PrefsHelper.putLong(this, StringDecoder.decode("", ""), todayStart);
        if (!isReminder) {
            PrefsHelper.putLong(this, StringDecoder.decode("", ""), todayStart);
        }
        SummaryPart contentPart = SummaryBuilder.buildContent(this, summary, count);
        SummaryPart titlePart = SummaryBuilder.buildTitle(this, summary, count);
        CharSequence contentText = contentPart.text;
        CharSequence titleText = titlePart.text;
        if (!DeviceUtils.isSmallDevice()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + contentText + StringDecoder.decode("", "") + titleText);
        }
        boolean showTitle;
        String reportKey;
        String summaryKey;
        if (summary != null && contentPart.key != null && titlePart.key != null) {
            showTitle = summary.showTitle;
            reportKey = summary.getKey() + StringDecoder.decode("", "") + summary.index + StringDecoder.decode("", "") + contentPart.key + StringDecoder.decode("", "") + titlePart.key;
            summaryKey = summary.getKey() + StringDecoder.decode("", "") + summary.index;
        } else {
            if (LocaleHelper.isEnglish(this)) {
                reportKey = StringDecoder.decode("", "");
                summaryKey = StringDecoder.decode("", "");
            } else {
                reportKey = null;
                summaryKey = null;
            }
            showTitle = true;
        }
        boolean miui = DeviceModelChecker.isTargetDevice(this);
        int layout = miui ? R.layout.notification_report_layout_miui : R.layout.notification_report_layout;
        Intent launchIntent = createLaunchIntent(this);
        launchIntent.putExtra(StringDecoder.decode("", ""), reportKey);
        launchIntent.putExtra(StringDecoder.decode("", ""), summaryKey);
        launchIntent.putExtra(StringDecoder.decode("", ""), isReminder);
        PendingIntent activity = PendingIntent.getActivity(this, 8, launchIntent, PrefsHelper.getFlagMask(0));
        long[] pattern = {0L, 500L, 1000L};
        createReportChannel(pattern);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), layout);
        remoteViews.setTextViewText(R.id.report_noti_title_tv, titleText);
        remoteViews.setTextViewText(R.id.report_noti_content_tv, contentText);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_REPORT).setSmallIcon(R.drawable.ic_notification).setContentTitle(showTitle ? titleText : contentText).setCustomContentView(remoteViews).setDefaults(1).setAutoCancel(true).setExtras(bundle).setPriority(2).setVibrate(pattern).setContentIntent(activity);
        RemoteViews bigRemoteViews = ((AnalyticsLogger.isApi31OrAbove() || miui) ? 1 : 0) != 0 ? new RemoteViews(getPackageName(), R.layout.notification_report_layout_31big) : null;
        if (bigRemoteViews != null) {
            bigRemoteViews.setTextViewText(R.id.report_noti_title_tv, titleText);
            bigRemoteViews.setTextViewText(R.id.report_noti_content_tv, contentText);
            builder.setCustomBigContentView(bigRemoteViews);
            if (AnalyticsLogger.isApi31OrAbove()) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        }
        if (ReminderScheduler.shouldLog(this)) {
            Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        safeNotify(2, NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.REPORT, builder).build());
        Analytics analytics = Analytics.INSTANCE;
        analytics.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (reportKey != null) {
            analytics.logEventWithLabel(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), reportKey);
        }
        if (isReminder) {
            analytics.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (0 == PrefsHelper.getLongSafe(this, StringDecoder.decode("", ""), 0L) && !force) {
                analytics.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
        if (force) {
            Log.i(TAG, StringDecoder.decode("", ""));
        }
    }

    private void showWaterReminder(boolean force, boolean fromDebug) {
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        TodayCardManager.Companion water = TodayCardManager.Companion;
        if (!water.isCardVisible(this)) {
            if (AppConstants.DEBUG) {
                debugLog(StringDecoder.decode("", ""));
                return;
            }
            return;
        } else if (!PrefsHelper.getBooleanSafe(this, StringDecoder.decode("", ""), false)) {
            return;
        } else {
            if (!fromDebug) {
                int level = CounterRecovery.getRecoveryLevel(this, true);
                if (AppConstants.DEBUG) {
                    debugLog(StringDecoder.decode("", "") + level);
                }
                if (level < 0) {
                    return;
                }
                if (force && level > 5) {
                    return;
                }
            }
            float target = water.getTargetAt(this, DateUtil.startOfToday());
            float drunk = water.getValueAt(this, System.currentTimeMillis());
            if (AppConstants.DEBUG) {
                debugLog(StringDecoder.decode("", "") + drunk + StringDecoder.decode("", "") + target);
            }
            if (drunk >= target) {
                return;
            }
            Intent openIntent = createMainIntent();
            openIntent.putExtra(StringDecoder.decode("", ""), 1281);
            PendingIntent activity = PendingIntent.getActivity(this, 15, openIntent, PrefsHelper.getFlagMask(134217728));
            Intent drinkIntent = createMainIntent();
            drinkIntent.putExtra(StringDecoder.decode("", ""), 1282);
            PendingIntent drinkActivity = PendingIntent.getActivity(this, 16, drinkIntent, PrefsHelper.getFlagMask(134217728));
            boolean miui = DeviceModelChecker.isTargetDevice(this);
            RemoteViews bigRemoteViews = ((AnalyticsLogger.isApi31OrAbove() || miui) ? 1 : 0) != 0 ? new RemoteViews(getPackageName(), R.layout.notification_water_layout_big) : null;
            RemoteViews remoteViews = new RemoteViews(StringDecoder.decode("", ""), bigRemoteViews != null ? R.layout.notification_water_layout_small : R.layout.notification_water_layout_normal);
            String title = getString(2131886981);
            String drinkText = getString(2131886311);
            String description = getString(2131886314);
            remoteViews.setTextViewText(R.id.tv_title, title);
            remoteViews.setTextViewText(R.id.tv_desc, description);
            remoteViews.setTextViewText(R.id.tv_drink, drinkText);
            remoteViews.setOnClickPendingIntent(R.id.tv_drink, drinkActivity);
            if (useLegacyStyle()) {
                remoteViews.setTextColor(R.id.tv_title, -16777216);
                remoteViews.setTextColor(R.id.tv_desc, -16777216);
                remoteViews.setInt(R.id.ll_notify_root, StringDecoder.decode("", ""), -1);
            }
            if (bigRemoteViews != null) {
                PendingIntent broadcast = PendingIntent.getBroadcast(this, 17, new Intent(StringDecoder.decode("", "")).setPackage(StringDecoder.decode("", "")), PrefsHelper.getFlagMask(134217728));
                bigRemoteViews.setTextViewText(R.id.tv_title, title);
                bigRemoteViews.setTextViewText(R.id.tv_desc, description);
                bigRemoteViews.setTextViewText(R.id.tv_drink, drinkText);
                bigRemoteViews.setTextViewText(R.id.tv_snooze, getString(2131886836));
                bigRemoteViews.setOnClickPendingIntent(R.id.tv_snooze, broadcast);
                bigRemoteViews.setOnClickPendingIntent(R.id.tv_drink, drinkActivity);
            }
            NotificationChannel notificationChannel = AppSettingsHelper.alertChannel;
            String channelId = NotificationService.CHANNEL_REPORT;
            long[] pattern = AppSettingsHelper.VIBRATE_PATTERN;
            AppSettingsHelper.alertChannel = AppSettingsHelper.ensureAlertChannel(this, notificationChannel, channelId, pattern);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).setContentTitle(title).setSmallIcon(R.drawable.ic_notification).setCustomContentView(remoteViews).setDefaults(1).setAutoCancel(true).setColorized(false).setPriority(2).setVibrate(pattern).setContentIntent(activity);
            if (bigRemoteViews != null) {
                builder.setCustomBigContentView(bigRemoteViews);
                if (AnalyticsLogger.isApi31OrAbove()) {
                    builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                }
            }
            ensureNotificationManager();
            NotificationCompat.Builder customized = NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.WATER, builder);
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                manager.notify(8, customized.build());
                AdPlacement placement = AdPlacement.NOTIFICATION;
                Analytics.logEvent(this, placement, EventAction.SHOWN);
                Analytics.logEventOnce(this, placement, EventAction.CLICKED);
                ErrorReporter.report(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
                Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            return;
        }
    }

    private void updateCounterNotification(boolean force, int stepCount, double dist, double cal, PendingIntent pendingIntent) {
        createCounterChannel();
        CounterService.flagToggle = ThemeManager.Companion.getInstance(this).getFlag();
        Notification buildStepNotification = CounterService.buildStepNotification(this, NotificationService.CHANNEL_COUNTER, stepCount, PrefsHelper.getTargetSteps(this), dist, cal, pendingIntent, this.counterBroadcastIntent);
        if (buildStepNotification != null) {
            safeNotify(1, buildStepNotification);
        }
    }

    private void showTipNotification() {
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        safeNotify(25, AppSettingsHelper.buildDoneNotification(this, NotificationService.CHANNEL_GOAL, AppSettingsHelper.DONE_VIBRATE_PATTERN));
    }

    private void launchMainActivity(String str) {
        Intent intent = new Intent(this, MainActivity.class);
        if (str != null) {
            intent.setAction(str);
        }
        intent.setFlags(268435456);
        PrefsHelper.startActivitySafe(this, intent);
    }

    private void resetAndRestart(boolean fromCommand) {
        if (PrefsHelper.isPauseRequested(this)) {
            PrefsHelper.handlePause(this);
            return;
        }
        PrefsHelper.startCounter(this);
        launchMainActivity(null);
        updateSteps(this.steps, this.distance, this.calories, true);
    }

    private void resetStepSchedule() {
        if (PrefsHelper.isSupportedDevice()) {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
        if (PrefsHelper.isCounterEnabled(this)) {
            PrefsHelper.startCounter(this);
        }
    }

    private void safeNotify(int id, Notification notification) {
        try {
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                manager.notify(id, notification);
            }
        } catch (Throwable unused) {
            ensureNotificationManager();
        }
    }

    private void updateSteps(int stepCount, double dist, double cal, boolean force) {
        this.lastUpdateTime = SystemClock.elapsedRealtime();
        long todayStart = DateUtil.startOfToday();
        boolean achieved = false;
        if (PrefsHelper.todaySteps > 0 && PrefsHelper.todayDate == todayStart && PrefsHelper.checkGoalReached(this, stepCount, StringDecoder.decode("", "")) > 0) {
            DiagnosticLogger.getInstance().logTagged(this, StringDecoder.decode("", ""), StringDecoder.decode("", "") + stepCount + "  " + PrefsHelper.todaySteps + "  " + PrefsHelper.todayDate);
            showGoalNotification();
        }
        if (PrefsHelper.checkNewRecord(this, stepCount, StringDecoder.decode("", ""))) {
            appendLog(StringDecoder.decode("", "") + stepCount);
            BroadcastHelper.getLocalManager(this).send(new Intent(StringDecoder.decode("", "")));
            showNewRecordNotification();
        }
        Integer remaining = PrefsHelper.getStepsToGoal(this, stepCount, 0);
        StepNotifier.INSTANCE.notifyStepGoal(this, stepCount);
        if (SettingsFlags.isNearlyGoalEnabled(this)) {
            if (remaining != null) {
                if (remaining.intValue() > 0) {
                    nearlyGoalShown = true;
                    showNearlyGoalNotification(remaining, 1);
                } else if (remaining.intValue() < 0) {
                    showNearlyGoalNotification(-remaining.intValue(), 0);
                } else {
                    showNearlyGoalNotification(0, -1);
                }
            } else if (nearlyGoalShown) {
                nearlyGoalShown = false;
                showNearlyGoalNotification(0, -1);
            }
        } else if (remaining != null && remaining.intValue() > 0) {
            showNearlyGoalNotification(remaining, 1);
        }
        if (SettingsFlags.isAchievementPopupEnabled(this)) {
            Milestone[] milestones = Milestone.getAllInstances(this);
            int length = milestones.length;
            boolean found = false;
            int index = 0;
            while (index < length) {
                Milestone milestone = milestones[index];
                if (milestone.checkUnlock(StringDecoder.decode("", ""))) {
                    appendLog(StringDecoder.decode("", "") + milestone.getKeyNamespace());
                    showAchievementNotification(milestone, milestone.currentIndex);
                    found = true;
                }
                index++;
            }
            achieved = found;
        }
        if (achieved) {
            BroadcastHelper.getLocalManager(this).send(new Intent(StringDecoder.decode("", "")));
        }
        this.steps = stepCount;
        this.distance = dist;
        saveStepSnapshot();
        if (!PrefsHelper.isNotificationBarEnabled(this)) {
            cancelCounterNotification();
        } else if (force) {
        } else {
            int flagMask = PrefsHelper.getFlagMask(134217728);
            PendingIntent activity = PendingIntent.getActivity(this, 1, createMainIntent().putExtra(StringDecoder.decode("", ""), 2048), flagMask);
            if (this.counterBroadcastIntent == null) {
                this.counterBroadcastIntent = PendingIntent.getBroadcast(this, 2, new Intent(StringDecoder.decode("", "")).setPackage(StringDecoder.decode("", "")), flagMask);
            }
            updateCounterNotification(false, stepCount, dist, cal, activity);
        }
    }

    private void createGoalChannel(final long[] pattern) {
        if (Build.VERSION.SDK_INT < 26 || this.goalChannel != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_GOAL, getString(2131886927), 3);
        this.goalChannel = channel;
        channel.enableVibration(true);
        this.goalChannel.setSound(null, null);
        this.goalChannel.setVibrationPattern(pattern);
        this.notificationManager.createNotificationChannel(this.goalChannel);
    }

    private void createReportChannel(final long[] pattern) {
        if (Build.VERSION.SDK_INT < 26 || this.reportChannel != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_REPORT, getString(2131886917), 4);
        this.reportChannel = channel;
        channel.enableVibration(true);
        this.reportChannel.setVibrationPattern(pattern);
        this.reportChannel.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        this.notificationManager.createNotificationChannel(this.reportChannel);
    }

    private void createAchievementChannel(final long[] pattern) {
        if (Build.VERSION.SDK_INT < 26 || this.achievementChannel != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ACHIEVEMENT, getString(2131886918), 4);
        this.achievementChannel = channel;
        channel.enableVibration(true);
        this.achievementChannel.setVibrationPattern(pattern);
        this.achievementChannel.setSound(null, null);
        this.notificationManager.createNotificationChannel(this.achievementChannel);
    }

    private boolean stopIfDisabled() {
        if (!PrefsHelper.isCounterEnabled(this)) {
            this.running = false;
            stopSelf();
            return true;
        }
        return false;
    }

    private void ensureNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        }
    }

    private void createNewRecordChannel() {
        if (Build.VERSION.SDK_INT < 26 || this.newRecordChannel != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_NEW_RECORD, getString(2131886926), 3);
        this.newRecordChannel = channel;
        channel.enableVibration(false);
        this.newRecordChannel.setSound(null, null);
        this.notificationManager.createNotificationChannel(this.newRecordChannel);
    }

    private void saveStepSnapshot() {
        int elapsedSeconds = (int) (SystemClock.elapsedRealtime() / 1000);
        int lastSaved = PrefsHelper.intPref(this, StringDecoder.decode("", ""), null, 0);
        if (elapsedSeconds >= lastSaved && elapsedSeconds <= lastSaved + 300) {
            return;
        }
        int todayStart = (int) DateUtil.startOfToday();
        int savedDate = PrefsHelper.intPref(this, StringDecoder.decode("", ""), null, 0);
        int savedSteps = PrefsHelper.intPref(this, StringDecoder.decode("", ""), null, 0);
        int previousDate = PrefsHelper.intPref(this, StringDecoder.decode("", ""), null, 0);
        boolean changed = true;
        boolean rolledOver;
        if (todayStart > savedDate && savedDate > previousDate) {
            PrefsHelper.intPref(this, StringDecoder.decode("", ""), savedDate, 0);
            PrefsHelper.intPref(this, StringDecoder.decode("", ""), savedSteps, 0);
            savedDate = 0;
            savedSteps = 0;
            rolledOver = true;
        } else {
            rolledOver = false;
        }
        if (this.steps <= savedSteps && todayStart == savedDate) {
            changed = rolledOver;
        } else {
            PrefsHelper.intPref(this, StringDecoder.decode("", ""), todayStart, 0);
            PrefsHelper.intPref(this, StringDecoder.decode("", ""), this.steps, 0);
        }
        if (changed) {
            PrefsHelper.intPref(this, StringDecoder.decode("", ""), elapsedSeconds, 0);
        }
    }

    private void createCounterChannel() {
        if (Build.VERSION.SDK_INT < 26 || this.counterChannel != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_COUNTER, getString(2131886919), 2);
        this.counterChannel = channel;
        channel.enableVibration(false);
        this.counterChannel.setSound(null, null);
        this.notificationManager.createNotificationChannel(this.counterChannel);
    }

    // Buffers log lines and writes them out at most every 5 seconds or when the buffer grows past 4096 chars.
    private synchronized void flushLog(boolean force, StringBuilder sb) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = sb.length();
        if (!force && length <= 4096 && this.lastLogFlushTime + 5000 >= elapsedRealtime) {
            if (length > 0) {
                if (sb.charAt(length - 1) != '\n') {
                    sb.append('\n');
                }
                if (!this.handler.hasMessages(301)) {
                    this.handler.sendEmptyMessageDelayed(301, 5000L);
                }
            }
        } else {
            this.lastLogFlushTime = elapsedRealtime;
            if (length > 0) {
                DiagnosticLogger.getInstance().appendToPrimaryLog(this, sb.toString());
            }
            sb.setLength(0);
        }
    }

    public static Intent createSplashIntent(Context context, String str) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), str);
        return intent;
    }

    public static Intent createLaunchIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), true);
        return intent;
    }

    public static Intent createSourceIntent(Context context, String str) {
        ErrorReporter.report(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), str, null);
        return new Intent(context, SplashActivity.class).setPackage(StringDecoder.decode("", ""));
    }

    private Intent createMainIntent() {
        return createIntentFor(this);
    }

    private Intent createIntentFor(Context context) {
        return new Intent(context == null ? this : context, SplashActivity.class).setPackage(StringDecoder.decode("", ""));
    }

    private void requestSync() {
        PrefsHelper.sendAction(this, ActionType.REFRESH);
    }

    public static boolean useLegacyStyle() {
        return Build.VERSION.SDK_INT <= 23;
    }

    private static void debugLog(String str) {
        if (AppConstants.DEBUG) {
            Log.i(TAG, str);
        }
    }

    private void updateLocale() {
        LocaleHelper.applyLocale(this);
    }

    private void cancelCounterNotification() {
        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            try {
                manager.cancel(1);
            } catch (Throwable unused) {
            }
        }
    }

    private void showAchievementNotification(Milestone milestone, int level) {
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        LocaleHelper.applyLocale(this);
        int index = milestone.getKeyNamespace();
        Intent intent = createMainIntent();
        intent.putExtra(StringDecoder.decode("", ""), index | 512);
        PendingIntent activity = PendingIntent.getActivity(this, 6, intent, PrefsHelper.getFlagMask(134217728));
        boolean miui = DeviceModelChecker.isTargetDevice(this);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), miui ? R.layout.notification_get_achievement_miui : R.layout.notification_get_achievement);
        CharSequence message = milestone.getLabelText(this, level);
        remoteViews.setTextViewText(R.id.tv_content, message);
        String timeText = getString(2131886615);
        remoteViews.setTextViewText(R.id.tv_time, timeText);
        boolean plainIcon = DeviceModelChecker.isBrandAlpha() || !AnalyticsLogger.isModernUi();
        if (milestone.updateRemoteIcons(this, remoteViews, R.id.iv_bg, R.id.iv_fg, level, plainIcon)) {
            long[] pattern = {0L, 500L, 1000L};
            createAchievementChannel(pattern);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ACHIEVEMENT).setContentTitle(message).setSmallIcon(R.drawable.ic_notification).setCustomContentView(remoteViews).setAutoCancel(true).setPriority(2).setVibrate(pattern).setContentIntent(activity);
            RemoteViews bigRemoteViews = ((AnalyticsLogger.isApi31OrAbove() || miui) ? 1 : 0) != 0 ? new RemoteViews(getPackageName(), R.layout.notification_get_achievement_31big) : null;
            if (bigRemoteViews != null) {
                bigRemoteViews.setTextViewText(R.id.tv_content, message);
                bigRemoteViews.setTextViewText(R.id.tv_time, timeText);
                milestone.updateRemoteIcons(this, bigRemoteViews, R.id.iv_bg, R.id.iv_fg, level, DeviceModelChecker.isBrandAlpha() || !AnalyticsLogger.isModernUi());
                builder.setCustomBigContentView(bigRemoteViews);
                if (AnalyticsLogger.isApi31OrAbove()) {
                    builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                }
            }
            if (ReminderScheduler.shouldLog(this)) {
                Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            safeNotify(2, NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.ACHIEVEMENT, builder).build());
            ErrorReporter.report(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + milestone.currentIndex, null);
            Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    private void refreshNotifications(int type) {
        this.reportChannel = null;
        this.newRecordChannel = null;
        this.goalChannel = null;
        this.counterChannel = null;
        if (type == 0) {
            showNearlyGoalNotification(100, 1);
        } else if (type == 1) {
            showNewRecordNotification();
        } else if (type == 2) {
            showGoalNotification();
        } else if (type == 3) {
            updateCounterNotification(true, this.steps, this.distance, this.calories, PendingIntent.getActivity(this, 1, createMainIntent().putExtra(StringDecoder.decode("", ""), 2048), PrefsHelper.getFlagMask(134217728)));
        }
    }

    private void showInviteRewardNotification(String name) {
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        boolean legacy = useLegacyStyle();
        boolean miui = DeviceModelChecker.isTargetDevice(this);
        boolean expanded = AnalyticsLogger.isApi31OrAbove() || miui;
        PendingIntent activity = PendingIntent.getActivity(this, 20, createSplashIntent(this, name), PrefsHelper.getFlagMask(0));
        long[] pattern = {0L, 500L, 1000L};
        createReportChannel(pattern);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), expanded ? R.layout.layout_notification_invite_frd_new_reward_small : R.layout.layout_notification_invite_frd_new_reward);
        String message = getString(2131886437, StringDecoder.decode("", ""), name);
        String title = getString(2131886436);
        remoteViews.setTextViewText(R.id.report_noti_title_tv, title);
        remoteViews.setTextViewText(R.id.report_noti_content_tv, message);
        if (legacy) {
            remoteViews.setTextColor(R.id.report_noti_title_tv, -16777216);
            remoteViews.setTextColor(R.id.report_noti_content_tv, -16777216);
            remoteViews.setInt(R.id.ll_notify_root, StringDecoder.decode("", ""), -1);
        }
        Bundle bundle = new Bundle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationService.CHANNEL_REPORT).setSmallIcon(R.drawable.ic_notification).setContentTitle(message).setCustomContentView(remoteViews).setDefaults(1).setAutoCancel(true).setExtras(bundle).setPriority(2).setVibrate(pattern).setContentIntent(activity);
        RemoteViews bigRemoteViews = expanded ? new RemoteViews(getPackageName(), R.layout.layout_notification_invite_frd_new_reward_big) : null;
        if (bigRemoteViews != null) {
            bigRemoteViews.setTextViewText(R.id.report_noti_title_tv, title);
            bigRemoteViews.setTextViewText(R.id.report_noti_content_tv, message);
            builder.setCustomBigContentView(bigRemoteViews);
            if (AnalyticsLogger.isApi31OrAbove()) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        }
        if (ReminderScheduler.shouldLog(this)) {
            Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        if (usedInviteIds.size() == AppConstants.codes.length) {
            usedInviteIds.clear();
        }
        int[] ids = AppConstants.codes;
        int length = ids.length;
        int index = 0;
        int notificationId;
        // Picks the first id not used yet so several invite notifications can stay visible.
        while (true) {
            if (index >= length) {
                notificationId = 101;
                break;
            }
            notificationId = ids[index];
            if (!usedInviteIds.contains(Integer.valueOf(notificationId))) {
                usedInviteIds.add(Integer.valueOf(notificationId));
                break;
            }
            index++;
        }
        if (PrefsHelper.isSupportedDevice()) {
            Log.d(TAG, StringDecoder.decode("", "") + notificationId);
        }
        safeNotify(notificationId, NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.INVITE, builder).build());
        Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    private void showNearlyGoalNotification(int remaining, int mode) {
        if (mode < 0) {
            this.notificationManager.cancel(34);
        } else if (!PrefsHelper.areNotificationsEnabled(this)) {
        } else {
            Intent intent = createMainIntent();
            intent.putExtra(StringDecoder.decode("", ""), 256);
            PendingIntent activity = PendingIntent.getActivity(this, 21, intent, PrefsHelper.getFlagMask(0));
            String timeText = DateUtil.localeTimeFormat(this).format(Calendar.getInstance().getTime());
            String remainingText = String.valueOf(remaining);
            String string = getString(2131887229, remainingText);
            CharSequence content = string;
            int indexOf = string.indexOf(remainingText);
            if (indexOf >= 0) {
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new TextAppearanceSpan(getString(2131886777), 1, -1, null, null), indexOf, remainingText.length() + indexOf, 33);
                content = spannableString;
            }
            boolean miui = DeviceModelChecker.isTargetDevice(this);
            RemoteViews remoteViews = new RemoteViews(getPackageName(), miui ? R.layout.notification_nearly_goal_miui : R.layout.notification_nearly_goal);
            remoteViews.setTextViewText(R.id.tv_time, timeText);
            remoteViews.setTextViewText(R.id.tv_content, content);
            long[] pattern = {0L, 500L, 1000L};
            String channelId;
            if (mode > 0) {
                channelId = CHANNEL_REPORT;
                createReportChannel(pattern);
            } else {
                channelId = CHANNEL_COUNTER;
                createCounterChannel();
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_notification).setContentTitle(content).setCustomContentView(remoteViews).setAutoCancel(true).setPriority(1).setContentIntent(activity);
            if (mode > 0) {
                builder.setDefaults(1).setPriority(2).setVibrate(pattern);
            }
            RemoteViews bigRemoteViews;
            if (AnalyticsLogger.isApi31OrAbove() || miui) {
                bigRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_nearly_goal_31big);
                bigRemoteViews.setTextViewText(R.id.tv_time, timeText);
                bigRemoteViews.setTextViewText(R.id.tv_content, content);
            } else {
                bigRemoteViews = null;
            }
            if (bigRemoteViews != null) {
                builder.setCustomBigContentView(bigRemoteViews);
                if (AnalyticsLogger.isApi31OrAbove()) {
                    builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
                }
            }
            Notification notification = NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.NEARLY_GOAL, builder).build();
            if (ReminderScheduler.shouldLog(this)) {
                Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            safeNotify(34, notification);
            ErrorReporter.report(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
            Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    private void showNewRecordNotification() {
        if (!PrefsHelper.areNotificationsEnabled(this)) {
            return;
        }
        Intent intent = createSourceIntent(this, NotificationService.SOURCE_NEW_RECORD);
        intent.putExtra(StringDecoder.decode("", ""), 1792);
        PendingIntent activity = PendingIntent.getActivity(this, 4, intent, PrefsHelper.getFlagMask(0));
        createNewRecordChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_NEW_RECORD).setSmallIcon(R.drawable.notification_new_record).setContentTitle(getString(R.string.app_name)).setContentText(getString(2131886642)).setAutoCancel(true).setGroup(StringDecoder.decode("", "")).setContentIntent(activity);
        if (ReminderScheduler.shouldLog(this)) {
            Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        safeNotify(2, NotifyConfig.INSTANCE.customize(this, NotifyConfig.NotifyType.NEW_RECORD, builder).build());
        ErrorReporter.report(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
        Analytics.INSTANCE.logEvent(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceive(Context context, String str, Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (PrefsHelper.isSupportedDevice()) {
            Log.d(TAG, StringDecoder.decode("", "") + str);
        }
        if (StringDecoder.decode("", "").equals(str)) {
            if (extras != null) {
                int stepCount = extras.getInt(StringDecoder.decode("", ""), 0);
                int time = extras.getInt(StringDecoder.decode("", ""), 0);
                double cal = extras.getDouble(StringDecoder.decode("", ""), 0.0);
                double dist = extras.getDouble(StringDecoder.decode("", ""), 0.0);
                double speed = extras.getDouble(StringDecoder.decode("", ""), 0.0);
                PrefsHelper.todaySteps = stepCount;
                PrefsHelper.todayDate = DateUtil.startOfToday();
                PrefsHelper.todayTime = time;
                PrefsHelper.todayDistance = dist;
                PrefsHelper.todaySpeed = speed;
                PrefsHelper.todayCalories = cal;
                PrefsHelper.goalReached = stepCount >= PrefsHelper.getTargetSteps(context) ? 1 : 0;
                int trainingSteps = extras.getInt(StringDecoder.decode("", ""), -1);
                if (trainingSteps >= 0) {
                    PrefsHelper.trainingSteps = trainingSteps;
                    PrefsHelper.trainingTime = extras.getInt(StringDecoder.decode("", ""), 0);
                    PrefsHelper.trainingDistance = extras.getDouble(StringDecoder.decode("", ""), 0.0);
                    PrefsHelper.hasTraining = true;
                } else {
                    PrefsHelper.hasTraining = false;
                }
                long todayStart = DateUtil.startOfToday();
                boolean refresh = true;
                if (PrefsHelper.lastCheckDate != todayStart) {
                    PrefsHelper.lastCheckDate = todayStart;
                } else if (StepRecordStore.getRecords().size() != 0) {
                    refresh = false;
                }
                if (stepCount != this.steps || dist != this.distance || SystemClock.elapsedRealtime() > this.lastUpdateTime + 500) {
                    if (SettingsFlags.isAchievementPopupEnabled(context)) {
                        PrefsHelper.refreshAchievements(context);
                    }
                    this.steps = stepCount;
                    this.distance = dist;
                    this.calories = cal;
                    this.handler.removeMessages(201);
                    this.handler.obtainMessage(201, Boolean.valueOf(refresh)).sendToTarget();
                }
                boolean dataChanged = extras.getBoolean(StringDecoder.decode("", ""), false);
                if (dataChanged) {
                    PrefsHelper.handleDataChanged(context);
                }
                boolean changedFlag = extras.getBoolean(StringDecoder.decode("", ""), false);
                boolean saved = StepRecordStore.getInstance(context).recordSteps(context, stepCount, time, speed, dist, changedFlag, this.handler);
                if ((dataChanged || refresh || changedFlag) && !StepRecordStore.getInstance(context).loadRecordsAsync(context, this.handler)) {
                    this.handler.removeMessages(200);
                    this.handler.sendEmptyMessageDelayed(200, 2000L);
                }
                if (!saved) {
                    this.handler.removeMessages(202);
                    this.handler.sendEmptyMessageDelayed(202, 2000L);
                }
                Intent updateIntent = new Intent(StringDecoder.decode("", ""));
                updateIntent.putExtra(StringDecoder.decode("", ""), changedFlag);
                BroadcastHelper.getLocalManager(context).send(updateIntent);
                if (this.appWidgetManager == null) {
                    this.appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
                }
            }
        } else if (StringDecoder.decode("", "").equals(str)) {
            resetAndRestart(false);
        } else if (StringDecoder.decode("", "").equals(str)) {
            requestSync();
        } else if (StringDecoder.decode("", "").equals(str)) {
            resetStepSchedule();
        } else if (StringDecoder.decode("", "").equals(str)) {
            PrefsHelper.goalReached = this.steps < PrefsHelper.getTargetSteps(context) ? 0 : 1;
            if (SettingsFlags.isAchievementPopupEnabled(context)) {
                PrefsHelper.refreshAchievements(context);
            }
            updateSteps(this.steps, this.distance, this.calories, false);
        } else if (StringDecoder.decode("", "").equals(str)) {
            updateLocale();
        } else if (StringDecoder.decode("", "").equals(str)) {
            stopIfDisabled();
        } else if (StringDecoder.decode("", "").equals(str)) {
            refreshNotifications(intent.getIntExtra(StringDecoder.decode("", ""), 0));
        } else if (StringDecoder.decode("", "").equals(str)) {
            if (PrefsHelper.isTestMode()) {
                showNearlyGoalNotification(256, 1);
            }
        } else if (StringDecoder.decode("", "").equals(str)) {
            PrefsHelper.goalReached = this.steps < PrefsHelper.getTargetSteps(context) ? 0 : 1;
            if (SettingsFlags.isAchievementPopupEnabled(context)) {
                PrefsHelper.refreshAchievements(context);
            }
            updateSteps(this.steps, this.distance, this.calories, false);
            PrefsHelper.notifySettingsChanged(context);
        } else if (StringDecoder.decode("", "").equals(str)) {
            TodayWorkOutData.INSTANCE.refresh(this);
            updateSteps(this.steps, this.distance, this.calories, false);
        } else if (StringDecoder.decode("", "").equals(str)) {
            ensureNotificationManager();
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                manager.cancel(8);
            }
            Analytics.INSTANCE.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    public void appendLog(String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        Message.obtain(this.handler, 301, DiagnosticLogger.getInstance().getTimestamp() + StringDecoder.decode("", "") + str).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 300) {
            if (what != 301) {
                if (what != 1000) {
                    switch (what) {
                        case 200:
                            if (PrefsHelper.isSupportedDevice()) {
                                DiagnosticLogger.getInstance().logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            if (!StepRecordStore.getInstance(this).loadRecordsAsync(this, this.handler)) {
                                this.handler.removeMessages(200);
                                this.handler.sendEmptyMessageDelayed(200, 2000L);
                            }
                            break;
                        case 201: {
                            LikeRepository.Loader loader = LikeRepository.loader;
                            if (loader.isEnabled(this)) {
                                Object obj = msg.obj;
                                boolean refresh;
                                if (obj instanceof Boolean) {
                                    refresh = (Boolean) obj;
                                } else {
                                    refresh = false;
                                }
                                if (loader.get(this).shouldRequestLocation(refresh, PrefsHelper.trainingSteps)) {
                                    LocationManager locationManager = (LocationManager) getSystemService(StringDecoder.decode("", ""));
                                    if (locationManager != null) {
                                        WorkOutService.requestLastLocation(this, locationManager, null);
                                    }
                                    AppStateHelper.INSTANCE.start(this, true, false);
                                }
                                loader.get(this).update(refresh, PrefsHelper.trainingSteps);
                            }
                            updateSteps(this.steps, this.distance, this.calories, true);
                            break;
                        }
                        case 202:
                            if (!StepRecordStore.getInstance(this).recordSteps(this, this.steps, PrefsHelper.todayTime, PrefsHelper.todaySpeed, this.distance, false, this.handler)) {
                                this.handler.removeMessages(202);
                                this.handler.sendEmptyMessageDelayed(202, 2000L);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    Intent intent = new Intent(StringDecoder.decode("", ""));
                    BroadcastHelper.getLocalManager(this).send(intent);
                }
            } else {
                Object obj = msg.obj;
                if (obj instanceof String) {
                    CounterService.appendLine(this.logBuffer, String.valueOf(obj));
                }
                flushLog(false, this.logBuffer);
            }
        } else {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setPackage(StringDecoder.decode("", ""));
            try {
                sendBroadcast(intent);
            } catch (Throwable th) {
                CrashReporter.getInstance().recordException(this, th);
            }
            this.handler.sendEmptyMessageDelayed(300, 60000L);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getResources().updateConfiguration(configuration, null);
    }

    @Override
    public void onCreate() {
        CrashReporter.getInstance().logMessage(this, StringDecoder.decode("", ""));
        super.onCreate();
        this.handler = new WeakHandler<>(this);
        if (PrefsHelper.isSupportedDevice()) {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
        ensureNotificationManager();
        this.localReceiver = new ActBroadCastReceiver<>(this);
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        intentFilter.addAction(StringDecoder.decode("", ""));
        PrefsHelper.registerLocalReceiver(this, this.localReceiver, intentFilter);
        if (Build.VERSION.SDK_INT >= 26) {
            this.pedometerReceiver = new PedometerReceiver();
            IntentFilter systemFilter = new IntentFilter();
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            systemFilter.addAction(StringDecoder.decode("", ""));
            PrefsHelper.registerSystemReceiver(this, this.pedometerReceiver, systemFilter);
        }
        this.running = true;
        this.handler.sendEmptyMessage(300);
        appendLog(StringDecoder.decode("", ""));
    }

    @Override
    public void onDestroy() {
        CrashReporter.getInstance().logMessage(this, StringDecoder.decode("", ""));
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        flushLog(true, this.logBuffer);
        if (PrefsHelper.isSupportedDevice()) {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
        ActBroadCastReceiver<NotificationService> receiverHelper = this.localReceiver;
        if (receiverHelper != null) {
            unregisterReceiver(receiverHelper);
            this.localReceiver = null;
        }
        PedometerReceiver receiver = this.pedometerReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.pedometerReceiver = null;
        }
        cancelCounterNotification();
        this.notificationManager = null;
        if (this.running) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setClass(this, CounterService.class);
            sendBroadcast(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CrashReporter.getInstance().logMessage(this, StringDecoder.decode("", ""));
        LocaleHelper.applyLocale(this);
        int result = super.onStartCommand(intent, flags, startId);
        if (!this.running) {
            return result;
        }
        if (PrefsHelper.isSupportedDevice()) {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
        boolean handled = false;
        if (intent != null) {
            String action = intent.getAction();
            if (intent.hasExtra(StringDecoder.decode("", "")) && intent.hasExtra(StringDecoder.decode("", ""))) {
                int stepCount = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                double dist = intent.getDoubleExtra(StringDecoder.decode("", ""), 0.0);
                double cal = intent.getDoubleExtra(StringDecoder.decode("", ""), 0.0);
                Boolean skipNotification = Boolean.FALSE;
                if (intent.hasExtra(StringDecoder.decode("", ""))) {
                    skipNotification = !intent.getBooleanExtra(StringDecoder.decode("", ""), true);
                }
                if (stepCount != this.steps || dist != this.distance || cal != this.calories || SystemClock.elapsedRealtime() > this.lastUpdateTime + 500 || !skipNotification) {
                    updateSteps(stepCount, dist, cal, skipNotification);
                }
            } else if (StringDecoder.decode("", "").equals(action)) {
                PrefsHelper.loadTodayData(this);
                this.steps = PrefsHelper.todaySteps;
                this.distance = PrefsHelper.todayDistance;
                resetAndRestart(true);
            } else if (StringDecoder.decode("", "").equals(action)) {
                boolean isReminder = intent.getBooleanExtra(StringDecoder.decode("", ""), false);
                showStepReport(intent.getBooleanExtra(StringDecoder.decode("", ""), false), isReminder);
                handled = true;
            } else if (StringDecoder.decode("", "").equals(action)) {
                showStepReport(true, false);
            } else if (StringDecoder.decode("", "").equals(action)) {
                showWaterReminder(true, false);
                handled = true;
            } else if (!StringDecoder.decode("", "").equals(action)) {
                if (StringDecoder.decode("", "").equals(action)) {
                    int type = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    int value = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    if (type >= 0 && value >= 0) {
                        Milestone milestone = Milestone.getByIndex(this, type);
                        if (milestone != null) {
                            showAchievementNotification(milestone, value);
                        }
                    }
                } else if (StringDecoder.decode("", "").equals(action)) {
                    if (PrefsHelper.isTestMode()) {
                        showNearlyGoalNotification(256, 1);
                    }
                } else if (StringDecoder.decode("", "").equals(action)) {
                    if (PrefsHelper.isTestMode()) {
                        showTipNotification();
                    }
                } else if (StringDecoder.decode("", "").equals(action) || StringDecoder.decode("", "").equals(action)) {
                    showInviteRewardNotification(StringDecoder.decode("", "").equals(action) ? intent.getStringExtra(StringDecoder.decode("", "")) : StringDecoder.decode("", ""));
                }
            } else if (AppConstants.DEBUG) {
                showWaterReminder(false, true);
                handled = true;
            }
        }
        if (!handled) {
            stopIfDisabled();
        }
        return result;
    }
}
