package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.resource.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import steps.source.GoogleFitStepSource;
import steps.source.PedometerStepSource;

import org.json.JSONObject;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

import app.ads.control.DailyLimitChecker;
import app.ads.control.LocalizedCounter;
import app.ads.control.LocalizedLimitChecker;
import app.ads.control.ReminderConfig;

import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import admodel.AdError2;
import admodel.AdInfo;
import admodel.AdItem;

import adrequest.AdRequester;

import adloader.AdLoaderRunner;

import prefs.AppPrefs;

import adlayout.AdLayoutConfig;

import addelegate.AdDelegate;

import app.ads.callback.InterstitialAdCallback;

import adevents.AdEventListener;

public abstract class BaseAdManager extends AdListener2 {

    private boolean loading;
    private AdEventListener listener;

    protected int displayMode = 1;

    private AdLayoutConfig buildLoadingView(Context context) {
        String jsonStr = AppPrefs.getString(context, StringDecoder.decode("", ""), "");
        DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jsonStr);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (Exception e) {
            // empty or malformed config: no custom loading view
        }
        if (jsonObj == null) {
            return null;
        }
        AdLayoutConfig loading = new AdLayoutConfig();
        loading.title = jsonObj.optString(StringDecoder.decode("", ""));
        JSONObject obj = jsonObj.optJSONObject(StringDecoder.decode("", ""));
        if (obj == null) {
            return loading;
        }
        loading.rootView = LayoutInflater.from(context).inflate(R.layout.my_full_loading_layout, new FrameLayout(context), false);
        LottieAnimationView lottieView = loading.rootView.findViewById(R.id.ad_full_loading_view);
        lottieView.setAnimation(StringDecoder.decode("", ""));
        lottieView.loop(true);
        ImageView ivBg = loading.rootView.findViewById(R.id.iv_bg);
        TextView tvLoading = loading.rootView.findViewById(R.id.tv_loading);
        float alpha = (float) obj.optDouble(StringDecoder.decode("", ""), 0.7);
        float size = (float) obj.optDouble(StringDecoder.decode("", ""), 12);
        ivBg.setAlpha(alpha);
        tvLoading.setTextSize(size);
        return loading;
    }

    protected static void logDebug(String msg) {
        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), msg);
    }

    public boolean tryShow(Activity activity) {
        if (activity == null) {
            clearListener();
            return false;
        }
        if (isShowBlocked(activity)) {
            clearListener();
            return false;
        } else {
            return doShow(activity);
        }
    }

    public abstract ArrayList<AdItem> createAdItems(Context context);

    public boolean tryShowIfEnabled(Activity activity) {
        if (isEnabled()) {
            return tryShow(activity);
        }
        return false;
    }

    public boolean tryShowIfOther(Activity activity) {
        if (isOtherEnabled()) {
            return tryShow(activity);
        }
        return false;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void show(Activity activity) {
        showAd(activity, null);
    }

    public void showAd(Activity activity, AdEventListener listener) {
        if ((this instanceof PedometerStepSource) && !PedometerStepSource.getInstance().isAvailable(activity)) {
            return;
        }
        if (shouldSkipLoad(activity)) {
            return;
        }
        this.listener = listener;
        WeakReference<Activity> actRef = new WeakReference(activity);
        AdDelegate delegate = new AdDelegate(new InterstitialAdCallback() {
            @Override
            public void onShow(Context context, AdInfo info) {
                if (PrefsHelper.isSupportedDevice()) {
                    BaseAdManager.logDebug(BaseAdManager.this.getLogTag() + StringDecoder.decode("", "") + info.getName() + StringDecoder.decode("", "") + info.getDetail());
                }
                if (PrefsHelper.isPremiumUser(context.getApplicationContext())) {
                    onError(new AdError2(StringDecoder.decode("", "")));
                    return;
                }
                BaseAdManager.this.adName = info.getName();
                if (PrefsHelper.isSupportedDevice()) {
                    BaseAdManager.logDebug(BaseAdManager.this.getLogTag() + StringDecoder.decode("", "") + BaseAdManager.this.adName + StringDecoder.decode("", "") + info.getDetail());
                }
                BaseAdManager.this.setLoadTime(System.currentTimeMillis());
                if (BaseAdManager.this.listener != null) {
                    BaseAdManager.this.listener.onLoaded();
                }
                if (BaseAdManager.this.isAutoShowMode(context)) {
                    BaseAdManager.this.showLoadedAd();
                }
            }

            @Override
            public void loadAd(Context context, AdInfo info) {
            }

            @Override
            public void onClose(Context context) {
                BaseAdManager.this.adLoaded = false;
                if (PrefsHelper.isSupportedDevice()) {
                    BaseAdManager.logDebug(BaseAdManager.this.getLogTag() + StringDecoder.decode("", ""));
                }
                if (BaseAdManager.this.listener != null) {
                    BaseAdManager.this.listener.onClosed();
                }
                BaseAdManager.this.onAdDone(actRef.get());
                BaseAdManager.this.listener = null;
                if (BaseAdManager.this instanceof GoogleFitStepSource) {
                    GoogleFitStepSource.getInstance().updateCounter(Boolean.valueOf(false));
                }
            }

            @Override
            public void onError(AdError2 error) {
                BaseAdManager.this.adLoaded = false;
                if (PrefsHelper.isSupportedDevice()) {
                    BaseAdManager.logDebug(BaseAdManager.this.getLogTag() + StringDecoder.decode("", "") + error.toString());
                }
                if (BaseAdManager.this.listener != null) {
                    BaseAdManager.this.listener.onLoadFailed();
                }
                BaseAdManager.this.onAdDone(actRef.get());
                BaseAdManager.this.listener = null;
                if (BaseAdManager.this instanceof GoogleFitStepSource) {
                    GoogleFitStepSource.getInstance().updateCounter(Boolean.valueOf(false));
                }
            }
        });
        ArrayList<AdItem> adItemList = createAdItems(activity);
        delegate.addAll(adItemList);
        if (isPreloadMode(activity)) {
            AdListener2.preloadRequested = true;
        } else if (isAutoShowMode(activity)) {
            AdListener2.autoShowRequested = true;
        }
        setRequestTime(System.currentTimeMillis());
        if (PrefsHelper.isSupportedDevice()) {
            BaseAdManager.logDebug(getLogTag() + StringDecoder.decode("", ""));
        }
        adRequester = new AdRequester();
        adRequester.load(activity, delegate, true);
    }

    @Override
    public long getIntervalMillis() {
        return ReminderConfig.getInstance().getIntervalMillis(MyApp.appContextRef.get());
    }

    public long getInterval(Context context) {
        return ReminderConfig.getInstance().getRemindIntervalMillis(context);
    }

    @Override
    public boolean isIntervalPassed(Context context) {
        long curTime;
        long lastTime;
        if (!(this instanceof PedometerStepSource) || !PedometerStepSource.getInstance().isDailyMode(context)) {
            curTime = System.currentTimeMillis();
            lastTime = ReminderConfig.getInstance().getLastShownTime(context);
            if (PrefsHelper.isSupportedDevice()) {
                BaseAdManager.logDebug(StringDecoder.decode("", "") + (curTime - lastTime > getInterval(context)) + StringDecoder.decode("", "") + (curTime - lastTime) + StringDecoder.decode("", "") + getInterval(context));
            }
            return curTime - lastTime > getInterval(context);
        }
        curTime = System.currentTimeMillis();
        lastTime = DailyLimitChecker.getLastTime(context, null);
        if (PrefsHelper.isSupportedDevice()) {
            BaseAdManager.logDebug(StringDecoder.decode("", "") + (curTime - lastTime > DailyLimitChecker.getDailyLimit(context)) + StringDecoder.decode("", "") + (curTime - lastTime) + StringDecoder.decode("", "") + DailyLimitChecker.getDailyLimit(context));
        }
        return curTime - lastTime > DailyLimitChecker.getDailyLimit(context);
    }

    public boolean load(Activity activity, AdEventListener listener) {
        if (activity == null) {
            if (listener != null) {
                listener.onShowResult(false);
            }
            clearListener();
            return false;
        }
        this.listener = listener;
        final WeakReference<Activity> actRef = new WeakReference(activity);
        final WeakReference<Application> actApp = new WeakReference(activity.getApplication());
        AdLayoutConfig loadingConfig = null;
        if (this instanceof GoogleFitStepSource) {
            loadingConfig = buildLoadingView(actApp.get());
            loading = true;
        }
        setShowing(true);
        adRequester.show(activity, new AdLoaderRunner.LoadCallback() {
            @Override
            public void onResult(boolean load) {
                BaseAdManager.this.adLoaded = load;
                Context context;
                if (load) {
                    if (BaseAdManager.this instanceof GoogleFitStepSource) {
                        GoogleFitStepSource.getInstance().updateCounter(Boolean.valueOf(false));
                    }
                    DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (BaseAdManager.this.listener != null) {
                        BaseAdManager.this.listener.onShowResult(true);
                    }
                    if (actApp != null && actApp.get() != null) {
                        context = actApp.get();
                    } else if (MyApp.appContextRef != null && MyApp.appContextRef.get() != null) {
                        context = MyApp.appContextRef.get();
                    } else {
                        context = null;
                    }
                    if (context != null) {
                        if ((BaseAdManager.this instanceof PedometerStepSource)) {
                            if (displayMode == 3) {
                                if (PrefsHelper.isSupportedDevice()) {
                                    BaseAdManager.logDebug(StringDecoder.decode("", ""));
                                }
                                DailyLimitChecker.getLastTime(context, System.currentTimeMillis());
                            } else if (displayMode == 1) {
                                LocalizedLimitChecker.resetLocalized(context);
                                if (PrefsHelper.isSupportedDevice()) {
                                    BaseAdManager.logDebug(StringDecoder.decode("", ""));
                                }
                                LocalizedLimitChecker.getLocalizedLastTime(context, System.currentTimeMillis());
                                LocalizedLimitChecker.countLocalized(context, 1);
                            } else {
                                DailyLimitChecker.resetToday(context);
                                if (PrefsHelper.isSupportedDevice()) {
                                    BaseAdManager.logDebug(StringDecoder.decode("", ""));
                                }
                                DailyLimitChecker.getLastTime(context, System.currentTimeMillis());
                                DailyLimitChecker.countToday(context, 1);
                            }
                        } else if ((BaseAdManager.this instanceof GoogleFitStepSource)) {
                            if (PrefsHelper.isSupportedDevice()) {
                                BaseAdManager.logDebug(StringDecoder.decode("", ""));
                            }
                            LocalizedCounter.getLocalizedTime(context, System.currentTimeMillis());
                            LocalizedCounter.incrementLocalizedCount(context, 1);
                        }
                        if (BaseAdManager.this.isEnabled()) {
                            ReminderConfig.getInstance().saveLastShownTime(context);
                        }
                    }
                } else {
                    if (PrefsHelper.isSupportedDevice()) {
                        BaseAdManager.logDebug(StringDecoder.decode("", ""));
                    }
                    if (BaseAdManager.this.listener != null) {
                        BaseAdManager.this.listener.onShowResult(false);
                    }
                    if (actRef.get() != null) {
                        BaseAdManager.this.onAdDone(actRef.get());
                    }
                }
                BaseAdManager.this.setLoadTime(0L);
                loading = false;
            }
        }, loadingConfig);
        return true;
    }

    @Override
    public void clearListener() {
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
