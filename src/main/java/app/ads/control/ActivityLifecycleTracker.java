package app.ads.control;

import androidx.appcompat.widget.a.AppGuideActivity;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.lp.common.core.activity.PolicyActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.zaldadex.stepcounter.activity.ProfileActivity;
import com.zaldadex.stepcounter.activity.ShareActivity;
import com.zaldadex.stepcounter.activity.ShareMapDetailActivity;
import com.zaldadex.stepcounter.activity.TrackingActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import app.resource.StringDecoder;

import java.lang.ref.WeakReference;

import pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead.RemoveAdActivity2;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;

import app.prefs2.PrefsHelper;
import app.prefs2.DiagnosticLogger;

import steps.source.PedometerStepSource;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = StringDecoder.decode("","");
    public static int startedCount = 0;         // 应用中处于“已启动”状态的 Activity 数量
    public static boolean appInBackground = false; // 标记应用是否已进入后台
    public static boolean skipNextCheck = false;
    public static int lastShownIndex = -1;
    public static int pendingCount = 0;
    private boolean billingInProgress = false; // 标记是否有计费弹窗
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void logInfo(String s) {DiagnosticLogger.getInstance().logDebug(TAG,s);}
    private void logDebug(String s) {DiagnosticLogger.getInstance().logError(TAG, s);}
    public static void clearBackgroundFlag() {appInBackground=false;}

    private void handleResume(Activity activity) {
        logInfo(StringDecoder.decode("","")+activity.getClass().getSimpleName());
        if (billingInProgress) {clearBackgroundFlag(); return;} // 计费弹窗存在则跳过

        new WeakReference<>(activity);
        if (PrefsHelper.isPremiumUser(activity)) {logDebug(StringDecoder.decode("","")); return; }
        if (appInBackground) {
            logDebug(StringDecoder.decode("","")+ activity.getClass().getSimpleName());

            if (isExcludedActivity(activity)) {logDebug(StringDecoder.decode("",""));return;}
            appInBackground = false; // 重置后台标记
            if (pendingCount != 0) { pendingCount=0;
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("",""), StringDecoder.decode("","")); return;}

            // 这些页面不展示广告
            if (activity instanceof SplashActivity
                    || activity instanceof SignInHubActivity
                    || activity instanceof PolicyActivity
                    || activity instanceof TrackingActivity
                    || activity instanceof ProxyBillingActivity
                    || activity instanceof ShareActivity
                    || activity instanceof ShareMapDetailActivity
                    || activity instanceof RemoveAdActivity2
                    || activity instanceof GetAchievementActivity) {
                logDebug(StringDecoder.decode("",""));return; }

            if (!PedometerStepSource.getInstance().isAvailable(activity)) {
                logDebug(StringDecoder.decode("","")); return; }
            if (activity instanceof MainActivity) {
                if (((MainActivity)activity).shouldSkipResumeAd()) {logDebug(StringDecoder.decode("",""));return;}
                mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
                            if (((MainActivity)activity).resumeAdHandled) {logDebug(StringDecoder.decode("",""));return;}
                            logDebug(StringDecoder.decode("",""));
                            if (!((MainActivity)activity).shouldSkipResumeAd()
                                    && !PedometerStepSource.getInstance().enabled) {
                                if (PedometerStepSource.getInstance().isAvailable(activity)) {
                                    PedometerStepSource.getInstance().load(activity, null);
                                }
                            } else {logDebug(StringDecoder.decode("",""));}
                        }
                }, 378);
            } else {
                mainHandler.removeCallbacksAndMessages(null);
                PedometerStepSource.getInstance().load(activity, null);
            }
        }
        skipNextCheck = false;
    }

    public static boolean isExcludedActivity(Activity activity) {
        if (null == activity) return false;
        if (activity instanceof AdActivity) {return true;}
        final String simpleName = activity.getClass().getSimpleName();
        if (simpleName.endsWith(StringDecoder.decode("",""))) {return true;}
        if (simpleName.startsWith(StringDecoder.decode("",""))&&simpleName.endsWith(StringDecoder.decode("",""))) {return true;}

        return  simpleName.endsWith(StringDecoder.decode("",""))
                || simpleName.endsWith(StringDecoder.decode("",""))
                || simpleName.endsWith(StringDecoder.decode("",""))
                || simpleName.endsWith(StringDecoder.decode("",""))
                || simpleName.endsWith(StringDecoder.decode("",""));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logInfo(StringDecoder.decode("","")+activity.getClass().getSimpleName()+StringDecoder.decode("","")+appInBackground);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logInfo(StringDecoder.decode("","")+activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            logDebug(StringDecoder.decode("",""));
            clearBackgroundFlag();
        }
        if (activity instanceof ProxyBillingActivity) {
            billingInProgress = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof ProxyBillingActivity) {
            billingInProgress=true;
        }
        handleResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logInfo(StringDecoder.decode("","")+activity.getClass().getSimpleName());
        if (--startedCount == 0) {
            appInBackground = true;
            logDebug(StringDecoder.decode("","")+activity.getClass().getSimpleName());
        }
        if (activity instanceof AppGuideActivity
                || activity instanceof ProfileActivity
                || activity instanceof SignInHubActivity
                || isExcludedActivity(activity)
                || activity instanceof ProxyBillingActivity
        ) {
            clearBackgroundFlag();
        }
        if (activity instanceof ProxyBillingActivity) {
            billingInProgress = false;
        }
    }
}
