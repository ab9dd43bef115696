package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.zaldadex.stepcounter.activity.AddActivityActivity;
import com.zaldadex.stepcounter.activity.DrinkWaterActivity;
import com.zaldadex.stepcounter.activity.InstructionsActivity;
import com.zaldadex.stepcounter.activity.LowRateInstructionActivity;
import com.zaldadex.stepcounter.activity.ProfileActivity;
import com.zaldadex.stepcounter.activity.ShareActivity;
import com.zaldadex.stepcounter.activity.TrackingActivity;

import app.resource.StringDecoder;

import app.ads.control.AdManager;
import app.ads.control.NativeBannerAdManager;
import app.ads.control.ReminderConfig;

import app.pedometer.data.ThemeManager;

import util.PageTracker;
import app.util3.StatusBarHelper;

import prefs.PreferenceStore;

import broadcast.BroadcastHelper;

import activitystack.ActivityHolder;

import callbacks.AdCallback;

import ralrato.InviteEvent;

import app.prefs2.AdRefreshScheduler;
import app.prefs2.DiagnosticLogger;
import app.prefs2.FeedbackPrefs;
import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;

import notification.NotificationHelper;

import stats.AnalyticsLogger;

import steps.source.PedometerStepSource;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActivityChooseActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.feedback.MyFeedbackActivity;
import ralrato.InviteHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager;
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

import theme.ThemeMode;
import theme.ThemeUtils;

import wrapper.ThemedContextWrapper;

import ixmetro.LevelManager;

import pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead.RemoveAdActivity2;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementContainerActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.ContinueWorkoutActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.ExitWorkoutActivity;

public abstract class BaseAdActivity extends AppCompatActivity implements AdRefreshScheduler.Callback, AdCallback {


    private static int activeCount = 0;
    private static boolean appStartAdShown = false;
    protected Button closeButton;
    protected LinearLayout adLayout;
    public AdRefreshScheduler<BaseAdActivity> adController;
    protected boolean adAllowed = true;
    public boolean paused = false;
    protected int pendingState = 0;  // 默认状态
    protected ThemeMode theme = ThemeMode.LIGHT;  // eg: DARK or LIGHT
    public Runnable pendingRunnable = null;

    public boolean needsRefresh = false;
    protected boolean debugMode = false;  // 调试模式

    protected int initialLevel = -1;  // 创建时的level

    public static final String EXTRA_KEY = StringDecoder.decode("", "");
    public long lastAdTime;

    public static void logDebugFlag(boolean debug) {
        logState(debug);
    }

    private boolean shouldShowAd() {

        if (!adAllowed) {
            return false;
        }
        if (adLayout == null) {
            adLayout = findViewById(R.id.ad_layout);
        }
        if (adLayout == null) {
            return false;
        }
        if (adLayout.getVisibility() == View.GONE) {
            return false;
        }

        // tracking activity
        if (TrackingActivity.isTracking) {
            if (PrefsHelper.isDebugMode()) {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return false;
        }
        // 从tracking activity进来的主页
        if (this instanceof MainActivity) {
            if (((MainActivity) this).fromTracking) {
                if (PrefsHelper.isDebugMode()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                return false;
            }
        }

        return !PrefsHelper.isAdRemoved(this);
    }

    private static void logState(boolean debug) {
        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + debug);
    }

    @Override
    public String getTagName() {
        return StringDecoder.decode("", "");
    }

    public abstract String getPageName();

    public void enableAd(boolean showAds) {
        if (adLayout != null) {
            adAllowed = true;
            if (showAds) {
                adLayout.setVisibility(View.VISIBLE);
            }
            if (PrefsHelper.isDebugMode()) {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isActive());
            }
            if (isActive()) {
                refreshAd();
            }
        }
    }

    public void checkPendingPrompts() {
        if (this instanceof MainActivity
                || this instanceof SplashActivity
                || this instanceof ProfileActivity
                || this instanceof DebugAddStepActivity
                || this instanceof GetAchievementActivity
                || this instanceof ShareActivity
                || this instanceof MyFeedbackActivity
                || this instanceof LowRateInstructionActivity
                || this instanceof DrinkWaterActivity
                || this instanceof AddActivityActivity || this instanceof ActivityChooseActivity
                || this instanceof RemoveAdActivity2
                || (this instanceof AchievementContainerActivity && AchievementContainerActivity.source == 0)) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) return;
                if (isFinishing()) return;

                if (PedometerStepSource.getInstance().isReadyFor(BaseAdActivity.this)) {
                    PedometerStepSource.getInstance().load(BaseAdActivity.this, null);
                } else {
                    if (ReminderConfig.getInstance().shouldRemind(BaseAdActivity.this)
                            && AdManager.getInstance().checkAdAvailable(BaseAdActivity.this)) {
                        AdManager.getInstance().showAd(BaseAdActivity.this);
                    }
                }
            }
        }, 996L);
    }


    public void setAdLinesVisible(boolean adShown) {
        View topLine = findViewById(R.id.line_top_ad);
        View bottomLine = findViewById(R.id.line_bottom_ad);

        if (topLine != null) {
            topLine.setVisibility(adShown ? View.VISIBLE : View.GONE);
        }
        if (bottomLine != null) {
            bottomLine.setVisibility(adShown ? View.VISIBLE : View.GONE);
        }
    }

    public void loadBannerAd() {
        if (!shouldShowAd()) return;
        boolean result = NativeBannerAdManager.getInstance().loadAd(this, adLayout);
        if (!result) {
            // 失败尝试再刷一次
            boolean hasAd = NativeBannerAdManager.getInstance().isPendingLoad();
            if (hasAd) {
                // 尝试 Refresh 一次
                NativeBannerAdManager.getInstance().refreshAd();
            }
            if (PrefsHelper.isDebugMode()) {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") +
                        (hasAd ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
            }
        }
        NativeBannerAdManager.getInstance().updateEntriesFor(this);
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isLevelUnchanged() {
        return initialLevel == LevelManager.INSTANCE.getLevel();
    }

    public boolean isActive() {
        return !paused && !isFinishing() && !isDestroyed();
    }

    protected boolean useAlternateTheme() {
        return false;
    }

    protected void onLevelUnchanged() {
    }

    public void disableAd() {

        if (adLayout != null) {
            adAllowed = false;
            adLayout.setVisibility(View.GONE);

            if (this instanceof TrackingActivity) {
                if (0 == lastAdTime) {
                    lastAdTime = 0;
                } else {
                    lastAdTime = SystemClock.elapsedRealtime();
                }
            } else {
                lastAdTime = SystemClock.elapsedRealtime();
            }

            if (PrefsHelper.isDebugMode()) {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            if (adController != null) {
                adController.stop();
            }
        }
    }

    public void refreshAd() {
        if (!shouldShowAd()) {
            setAdLinesVisible(false);  // 隐藏广告相关UI
            return;
        }

        boolean showed = false;
        if (adController == null) {
            adController = new AdRefreshScheduler<>(this);
        }
        long tailInterval = adController.getInterval();
        long timeToNextAd = adController.getRemainingTime();
        boolean resumed = adController.isResumed();
        NativeBannerAdManager.getInstance().updateEntriesFor(this);

        long nextAdInterval = timeToNextAd > 0 ? timeToNextAd : tailInterval;
        // 未恢复过且没有剩余等待时间，视为首次展示
        boolean firstShow = !resumed && 0 == timeToNextAd;
        if (NativeBannerAdManager.getInstance().isLoading()) {
            NativeBannerAdManager.getInstance().loadAd(this, adLayout);
            if (NativeBannerAdManager.getInstance().isPendingLoad()) {
                if (PrefsHelper.isDebugMode()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", ""));
                }
                NativeBannerAdManager.getInstance().refreshAd();
                showed = true;
            } else if (!firstShow) {
                if (PrefsHelper.isDebugMode()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", "") + nextAdInterval + StringDecoder.decode("", ""));
                }
            } else {
                if (PrefsHelper.isDebugMode()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", ""));
                }
                showed = true;
            }
        } else {
            boolean cacheValid = NativeBannerAdManager.getInstance().hasEntryFor(this);
            if (PrefsHelper.isDebugMode()) {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + getClass().getSimpleName()
                        + StringDecoder.decode("", "") + cacheValid
                        + StringDecoder.decode("", "") + firstShow
                        + StringDecoder.decode("", "") + timeToNextAd
                        + StringDecoder.decode("", "") + nextAdInterval);
            }
            if (cacheValid && !firstShow && !NativeBannerAdManager.getInstance().loadFailed) {
                if (PrefsHelper.isDebugMode()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", "") + nextAdInterval + StringDecoder.decode("", ""));
                }
            } else {
                if (PrefsHelper.isDebugMode()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", "") + tailInterval + StringDecoder.decode("", ""));
                }
                loadBannerAd();
                showed = true;
            }
        }

        if (showed) {
            lastAdTime = SystemClock.elapsedRealtime();

            if (adController != null) {
                adController.restart();
            }
        } else {
            // no ads
            if (adController != null) {
                adController.scheduleIn(nextAdInterval);
            }
        }
    }

    protected boolean shouldBroadcastOnFinish() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // 语言切换
        Context ctx = LocaleHelper.applyLocale(base);
        Configuration config = ctx.getResources().getConfiguration();
        super.attachBaseContext(new ThemedContextWrapper(ctx, null) {
            @Override
            public void applyOverrideConfiguration(Configuration override) {
                if (override != null) {
                    override.setTo(config);
                }
                super.applyOverrideConfiguration(override);
            }
        });
    }

    @Override
    public void handleRefresh(Message msg) {
        if (shouldShowAd()) {
            DiagnosticLogger.getInstance().logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            lastAdTime = SystemClock.elapsedRealtime();
            loadBannerAd();
            if (adController != null) {
                adController.restart();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        theme = ThemeManager.ThemeProvider.getInstance(this).getThemeMode();
        ThemeUtils.darkMode = ThemeMode.DARK == theme;
        if (useAlternateTheme()) {
            setTheme(ThemeManager.ThemeProvider.getInstance(this).getAlternateThemeRes());
        } else {
            setTheme(ThemeManager.ThemeProvider.getInstance(this).getThemeRes());
        }
        StatusBarHelper.applyThemeColors(this);
        StatusBarHelper.handleDisplayMode(this, theme);
        if (PrefsHelper.isDebugMode() && !appStartAdShown) {
            appStartAdShown = true;
            NotificationHelper.INSTANCE.show(this, StringDecoder.decode("", ""), R.mipmap.ic_launcher, new DebugEntryListener());
        }
        super.onCreate(savedInstanceState);

        initialLevel = LevelManager.INSTANCE.getLevel();
        debugMode = PrefsHelper.isDebugMode();
        activeCount++;

        boolean needsShowAd = false;
        Intent intent = getIntent();
        if (intent != null) {
            String key = EXTRA_KEY;
            needsShowAd = intent.getBooleanExtra(key, false);
            if (needsShowAd) {
                DiagnosticLogger.getInstance().logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + needsShowAd);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (paused) return;
                        if (isFinishing()) return;
                        AdManager.getInstance().showAd(BaseAdActivity.this);
                    }
                });
                intent.putExtra(key, false);
            }
        }

        LocaleHelper.applyLocale(this);

        checkPendingPrompts();

        if (!(this instanceof SplashActivity) && !(this instanceof ProfileActivity)) {

            InviteHelper.Companion.getInstance().observe(this, new Observer<InviteEvent>() {
                @Override
                public void onChanged(InviteEvent event) {
                    if (event.showReward) {
                        event.showReward = false;
                        InviteHelper.Companion.getInstance().update(event);
                        Activity actC = ActivityHolder.getInstance().getTopActivity();
                        if (null == actC) {
                            return;
                        }
                        if (PrefsHelper.isDebugMode()) {
                            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", "")
                                    , StringDecoder.decode("", "") + actC.getClass().getSimpleName());
                        }
                        if (actC instanceof MainActivity) {
                            MainActivity mac = (MainActivity) actC;
                            if (PrefsHelper.isDebugMode()) {
                                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + mac.isLoggedIn());
                            }
                            if (InviteManager.pendingRewardNotice) {
                                InviteManager.pendingRewardNotice = false;
                                if (!(BaseAdActivity.this instanceof InviteNotifyNewRewardTransparentPageActivity)) {
                                    InviteNotifyNewRewardTransparentPageActivity.start(BaseAdActivity.this, "");
                                }
                            } else if (mac.isActive() && !mac.isDialogShowing() && !mac.isLoggedIn()) {
                                InviteManager.showNotice(BaseAdActivity.this);
                                if (PrefsHelper.isDebugMode()) {
                                    DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                mac.checkInvite(0L);
                            } else {
                                if (PrefsHelper.isDebugMode()) {
                                    DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                InviteManager.showNotice(BaseAdActivity.this);
                            }
                        } else if (actC instanceof InviteNotifyNewRewardTransparentPageActivity) {
                            if (PrefsHelper.isDebugMode()) {
                                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                        } else if (actC instanceof BaseAdActivity) {
                            if (PrefsHelper.isDebugMode()) {
                                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + actC.getClass().getSimpleName());
                            }
                            if (actC instanceof GetAchievementActivity) {
                                if (PrefsHelper.isDebugMode()) {
                                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                InviteManager.showNotice(BaseAdActivity.this);
                            } else if (actC instanceof ShareActivity && FeedbackPrefs.shareActive) {
                                if (PrefsHelper.isDebugMode()) {
                                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                InviteManager.showNotice(BaseAdActivity.this);
                            } else {
                                InviteNotifyNewRewardTransparentPageActivity.start(BaseAdActivity.this, "");
                            }
                        } else {
                            if (PrefsHelper.isDebugMode()) {
                                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            }
                            InviteManager.showNotice(BaseAdActivity.this);
                        }
                    }
                    if (event.resetState) {
                        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        event.resetState = false;
                        InviteHelper.Companion.getInstance().update(event);
                        PreferenceStore.INSTANCE.update(BaseAdActivity.this.getApplicationContext(), Boolean.FALSE, "");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeCount--;
        if (adController != null) {
            adController.destroy();
            adController = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);  // 解除过去的
        }

        if (SplashActivity.isShowing) return;

        // 广告销毁
        if (shouldShowAd()) {
            NativeBannerAdManager.getInstance().onActivityDestroyed(this);
        }
        if (0 == activeCount && this instanceof MainActivity) {
            NativeBannerAdManager.getInstance().release(this);
        }
    }

    @Override
    protected void onPause() {
        paused = true;  // 已不可见
        super.onPause();

        if (SplashActivity.isShowing) return;

        if (PrefsHelper.isDebugMode()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + getClass().getSimpleName() + StringDecoder.decode("", ""));
        }

        if (shouldShowAd()) {
            if (adController != null) {
                adController.stop();
            }
            lastAdTime = SystemClock.elapsedRealtime();
            NativeBannerAdManager.getInstance().onPause(this);
        }
        if (isFinishing()) {
            if (!shouldBroadcastOnFinish() || this instanceof ExitWorkoutActivity
                    || this instanceof SplashActivity) {
                return;
            }

            Intent intent = new Intent(StringDecoder.decode("",
                    ""));
            BroadcastHelper.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + paused);
        if (PrefsHelper.isDebugMode()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + getClass().getSimpleName() + StringDecoder.decode("", ""));
        }
        paused = false;
        if (!SplashActivity.isShowing) {
            refreshAd();
        }
        super.onResume();

        if (SplashActivity.isShowing) return;

        if (!(this instanceof MainActivity)
                && !(this instanceof LowRateInstructionActivity)
                && !(this instanceof InstructionsActivity)
                && !(this instanceof ShareActivity)) {
            boolean continueWorkout = this instanceof ContinueWorkoutActivity;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 在onResume之前进行调用
        if (SplashActivity.isShowing) return;

        PageTracker.track(this, getPageName());

        if (isLevelUnchanged()) {
            onLevelUnchanged();
        }
    }
}
