package app.ads;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import adevents.AdEventListener;
import adrequest.AdRequester;
import app.config3.SyncConfigRepository;
import app.prefs2.PrefsHelper;

/**
 * State of one full-screen ad source: its request, the loaded ad and its age, and whether an ad
 * of it is on screen. The source decides when it may show (interval, premium, its own rules).
 */
public abstract class AdListener2 {
    /** Set when a request asked to preload, or to show as soon as the ad loads. */
    public static boolean preloadRequested;
    public static boolean autoShowRequested;

    protected AdRequester adRequester;
    protected boolean adLoaded;
    protected String adName;
    /** True while an ad of this source is being shown. */
    public boolean enabled;

    private long requestTime;
    private long loadTime;
    private boolean autoShow;
    private WeakReference<Activity> requestActivity;

    private static final long REQUEST_TIMEOUT = 60_000L;

    public abstract String getName();

    public abstract long getRefreshInterval(Context context);

    public abstract boolean isSupported(Context context);

    public abstract long getIntervalMillis();

    public abstract boolean isIntervalPassed(Context context);

    public abstract void clearListener();

    public abstract void showAd(Activity activity, AdEventListener listener);

    public abstract boolean load(Activity activity, AdEventListener listener);

    /** No source could show: the pending request flags are dropped. */
    public static void onAdUnavailable() {
        preloadRequested = false;
        autoShowRequested = false;
    }

    protected String getLogTag() {
        return getName();
    }

    protected void setRequestTime(long time) {
        requestTime = time;
    }

    protected void setLoadTime(long time) {
        loadTime = time;
    }

    protected void setShowing(boolean showing) {
        enabled = showing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOtherEnabled() {
        return !enabled;
    }

    private boolean isRequesting() {
        return requestTime > 0 && loadTime == 0 && System.currentTimeMillis() - requestTime < REQUEST_TIMEOUT;
    }

    private boolean isExpired(Context context) {
        return loadTime > 0 && System.currentTimeMillis() - loadTime > getRefreshInterval(context);
    }

    /** A new request is not needed: premium, one is under way, or a fresh ad is loaded. */
    protected boolean shouldSkipLoad(Activity activity) {
        requestActivity = new WeakReference<>(activity);
        if (PrefsHelper.isPremiumUser(activity)) {
            return true;
        }
        return isRequesting() || (adRequester != null && adRequester.isLoaded() && !isExpired(activity));
    }

    protected boolean isPreloadMode(Activity activity) {
        return !autoShow;
    }

    protected boolean isAutoShowMode(Context context) {
        return autoShow;
    }

    /** The ad asked for by doShow has loaded: it opens over the screen that asked. */
    protected void showLoadedAd() {
        autoShow = false;
        Activity activity = requestActivity == null ? null : requestActivity.get();
        if (activity != null && !activity.isFinishing()) {
            load(activity, null);
        }
    }

    protected void onAdDone(Activity activity) {
        requestTime = 0;
        autoShow = false;
        setShowing(false);
    }

    /** Premium users, an ad already on screen, or a too recent ad block a new one. */
    public boolean isBlocked(Activity activity) {
        return PrefsHelper.isPremiumUser(activity) || enabled || !isIntervalPassed(activity);
    }

    protected boolean isShowBlocked(Activity activity) {
        return !isSupported(activity) || isBlocked(activity);
    }

    public boolean isReadyToShow(Activity activity) {
        return adRequester != null && adRequester.isLoaded() && !isExpired(activity) && !isBlocked(activity);
    }

    public boolean isReadyFor(Activity activity) {
        return isSupported(activity) && isReadyToShow(activity);
    }

    /** Shows the loaded ad, or asks for one that shows as soon as it loads. */
    protected boolean doShow(Activity activity) {
        if (isReadyToShow(activity)) {
            return load(activity, null);
        }
        showAd(activity, null);
        autoShow = isRequesting();
        return false;
    }

    /**
     * Neither the localized nor the daily slot is on, yet the source is supported (the splash
     * forces an ad): the fit list is used, kept only by the time of the last ad.
     */
    protected boolean shouldUseFitMode(Context context) {
        SyncConfigRepository repository = SyncConfigRepository.INSTANCE;
        return isSupported(context) && !repository.getSyncConfig(context).isEnabled()
                && !repository.getCoreConfig(context).isEnabled();
    }

    public void reset() {
        adRequester = null;
        adLoaded = false;
        requestTime = 0;
        loadTime = 0;
        autoShow = false;
        setShowing(false);
    }

    public void release() {
        reset();
        clearListener();
    }
}
