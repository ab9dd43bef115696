package app.ads.control;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import app.resource.StringDecoder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;

import app.prefs2.PrefsHelper;
import app.prefs2.LocaleHelper;
import app.prefs2.DiagnosticLogger;
import app.prefs2.ValueDecoder;

import app.config.AppConstants;
import app.forecast.ForecastCards;
import app.ads.callback.ViewAdCallback;

import addelegate.AdDelegate;
import loader.NativeAdLoader;
import admodel.AdItem;
import admodel.AdConfig;
import admodel.AdError2;
import admodel.AdInfo;
import adentry.AdEntry;
import font.FontProvider;
import theme.ThemeUtils;
import views.ViewRecycler;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

public class NativeBannerAdManager {
    private static NativeBannerAdManager instance;
    private NativeAdLoader nativeAdLoader;
    private List<AdEntry> entries = new ArrayList();
    private AdDelegate adQueue;
    private WeakReference<Activity> activityRef;
    private WeakReference<View> adViewRef;
    private WeakReference<ViewGroup> containerRef;
    private boolean paused = false;
    private String lastActivityName;
    public boolean loadFailed;
    private String pausedActivityName = "";
    private boolean loading;

    public static final String TAG = StringDecoder.decode("", "");

    private void applyAdExtras(Activity activity, ArrayList<AdItem> arrayList) {
        if (arrayList != null && arrayList.size() > 0 && activity != null) {
            Iterator<AdItem> it = arrayList.iterator();
            while (it.hasNext()) {
                AdItem next = it.next();
                if (next != null) {
                    AdConfig config = next.getConfig();
                    if (config != null && config.getExtras() != null) {
                        if (LocaleHelper.isRtlLayout(activity)) {
                            config.getExtras().putInt(StringDecoder.decode("", ""), 0);
                        } else {
                            config.getExtras().putInt(StringDecoder.decode("", ""), 1);
                        }
                    }
                }
            }
        }
    }

    private void notifyActivityAdShown(Activity activity) {
        if (activity != null) {
            if (!(activity instanceof BaseAdActivity)) {
                return;
            }
            ((BaseAdActivity) activity).setAdLinesVisible(true);
        }
    }

    private void clearContainerRef() {
        if (containerRef != null) {
            containerRef = null;
        }
    }

    private void clearAdViewRef() {
        if (adViewRef != null) {
            adViewRef = null;
        }
    }

    private void destroyEntries(Activity activity) {
        List<AdEntry> list = entries;
        if (list != null && list.size() > 0) {
            try {
                for (AdEntry adEntry: entries) {
                    adEntry.loader.destroy(activity);
                    adEntry.loader = null;
                    adEntry.activityName = null;
                    adEntry.activityHash = 0;
                }
                entries.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
            }
        }
    }

    public static NativeBannerAdManager getInstance() {
        if (instance == null) {
            instance = new NativeBannerAdManager();
        }
        return instance;
    }

    public void onResume(Activity activity) {
        paused = false;
        if (activity != null) {
            NativeAdLoader worker = nativeAdLoader;
            if (worker != null && hasContainer()) {
                worker.resume();
                if (PrefsHelper.isSupportedDevice()) {
                    String TAG2 = StringDecoder.decode("", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(TAG2);
                    sb.append(activity.getClass().getSimpleName());
                    String separator = StringDecoder.decode("", "");
                    sb.append(separator);
                    sb.append(activity.hashCode());
                    DiagnosticLogger.getInstance().logError(TAG, sb.toString());
                }
            }
        }
    }

    public void removeAdViews() {
        WeakReference<ViewGroup> weakReference = containerRef;
        if (weakReference == null) {
            return;
        }
        ViewGroup viewGroup = weakReference.get();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }

    public boolean showAd() {
        WeakReference<ViewGroup> weakReference;
        if (hasContainer() && adViewRef != null && adViewRef.get() != null && (weakReference = containerRef) != null) {
            ViewGroup viewGroup = weakReference.get();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                View view = adViewRef.get();
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                    viewGroup.addView(view);
                    if (activityRef != null && activityRef.get() != null) {
                        Activity activity = activityRef.get();
                        TextView textView = view.findViewById(R.id.ad_title_textview);
                        TextView textView2 = view.findViewById(R.id.ad_describe_textview);
                        if (textView != null) {
                            textView.setTypeface(FontProvider.getInstance().getTitleTypeface(activity));
                            textView.setTextColor(ContextCompat.getColor(activity, ThemeUtils.resolver.getTextColor(activity)));
                        }
                        if (textView2 != null) {
                            textView2.setTypeface(FontProvider.getInstance().getDescribeTypeface(activity));
                            textView2.setTextColor(ContextCompat.getColor(activity, ThemeUtils.resolver.getTextColor(activity)));
                        }
                        View nativeLayout = view.findViewById(R.id.native_layout);
                        if (nativeLayout != null) {
                            nativeLayout.setBackgroundResource(ThemeUtils.resolver.getNativeBackground(activity));
                        }
                        Button button = view.findViewById(R.id.ad_action_button);
                        if (button != null) {
                            button.setBackgroundResource(ThemeUtils.resolver.getButtonBackground(activity));
                            button.setTextColor(ContextCompat.getColor(activity, ThemeUtils.resolver.getButtonTextColor(activity)));
                        }
                        if (activity instanceof BaseAdActivity) {
                            notifyActivityAdShown(activity);
                            if (PrefsHelper.isSupportedDevice()) {
                                String TAG2 = StringDecoder.decode("", "");
                                StringBuilder sb = new StringBuilder();
                                sb.append(TAG2);
                                sb.append(activity.getClass().getSimpleName());
                                String separator = StringDecoder.decode("", "");
                                sb.append(separator);
                                sb.append(activity.hashCode());
                                String suffix = StringDecoder.decode("", "");
                                sb.append(suffix);
                                DiagnosticLogger.getInstance().logError(TAG, sb.toString());
                            }
                            BaseAdActivity baseAdActivity = (BaseAdActivity) activity;
                            baseAdActivity.lastAdTime = SystemClock.elapsedRealtime();
                            if (baseAdActivity.adController != null && !baseAdActivity.isFinishing()) {
                                NativeAdLoader worker = nativeAdLoader;
                                if (worker != null) {
                                    worker.resume();
                                }
                                baseAdActivity.adController.show();
                            }
                        }
                    }
                    ViewRecycler.recycle(viewGroup);
                }
            }
            clearAdViewRef();
            loading = false;
            return true;
        }
        return false;
    }

    public void refreshAd() {
        showAd();
    }

    public boolean showAdIfReady() {
        return showAd();
    }

    public boolean hasEntryFor(Activity activity) {
        List<AdEntry> list = entries;
        if (list == null || list.isEmpty() || activity == null) {
            return false;
        }
        int hashCode = activity.hashCode();
        for (AdEntry adEntry : entries) {
            if (hashCode == adEntry.activityHash) {
                return true;
            }
        }
        return false;
    }

    public void release(Activity activity) {
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", "") + entries.size());
        }
        destroyEntries(activity);
        AdDelegate delegate = adQueue;
        if (delegate != null) {
            delegate.setListener(null);
            adQueue.clear();
            adQueue = null;
        }
        clearAdViewRef();
        clearContainerRef();
        if (activityRef != null) {
            activityRef = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    public void removeEntriesFor(Activity activity) {
        List<AdEntry> list = entries;
        if (list != null && list.size() > 0 && activity != null) {
            String simpleName = activity.getClass().getSimpleName();
            int hashCode = activity.hashCode();
            if (PrefsHelper.isSupportedDevice()) {
                String TAG2 = StringDecoder.decode("", "");
                StringBuilder sb = new StringBuilder();
                sb.append(TAG2);
                sb.append(simpleName);
                String separator = StringDecoder.decode("", "");
                sb.append(separator);
                sb.append(hashCode);
                DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
            }
            ArrayList<AdEntry> temp = new ArrayList<>();
            for (AdEntry adEntry: entries) {
                if (PrefsHelper.isSupportedDevice()) {
                    String TAG3 = StringDecoder.decode("", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(TAG3);
                    sb.append(adEntry.activityName);
                    String separator = StringDecoder.decode("", "");
                    sb.append(separator);
                    sb.append(adEntry.activityHash);
                    DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                }
                if (hashCode == adEntry.activityHash) {
                    temp.add(adEntry);
                }
            }
            if (temp.size() > 0) {
                boolean removed = entries.removeAll(temp);
                try {
                    for (AdEntry adEntry2: temp) {
                        if (PrefsHelper.isSupportedDevice()) {
                            String TAG4 = StringDecoder.decode("", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append(TAG4);
                            sb.append(adEntry2.activityHash);
                            DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                        }
                        adEntry2.loader.destroy(activity);
                        adEntry2.activityName = null;
                        adEntry2.loader = null;
                        adEntry2.activityHash = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (PrefsHelper.isSupportedDevice()) {
                    String TAG5 = StringDecoder.decode("", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(TAG5);
                    sb.append(removed);
                    String sizeLabel = StringDecoder.decode("", "");
                    sb.append(sizeLabel);
                    sb.append(temp.size());
                    DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                }
                temp.clear();
            }
        }
    }

    // Rebinds entries to the given activity; only the newest matching entry is kept, older duplicates are destroyed.
    public void updateEntriesFor(Activity activity) {
        List<AdEntry> list = entries;
        if (list != null && list.size() > 0 && activity != null) {
            if (PrefsHelper.isSupportedDevice()) {
                String TAG2 = StringDecoder.decode("", "");
                StringBuilder sb = new StringBuilder();
                sb.append(TAG2);
                sb.append(entries.size());
                DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
            }
            String simpleName = activity.getClass().getSimpleName();
            int hashCode = activity.hashCode();
            ArrayList<AdEntry> temp = new ArrayList<>();
            int i = 0;
            for (int j = entries.size() - 1; j >= 0; j--) {
                AdEntry adEntry = entries.get(j);
                if (PrefsHelper.isSupportedDevice()) {
                    String TAG3 = StringDecoder.decode("", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(TAG3);
                    sb.append(adEntry.activityName);
                    String separator = StringDecoder.decode("", "");
                    sb.append(separator);
                    sb.append(adEntry.activityHash);
                    DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                }
                if (simpleName.equals(adEntry.activityName) && hashCode == adEntry.activityHash) {
                    i++;
                    if (1 == i) {
                        if (PrefsHelper.isSupportedDevice()) {
                            String TAG4 = StringDecoder.decode("", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append(TAG4);
                            sb.append(simpleName);
                            String separator = StringDecoder.decode("", "");
                            sb.append(separator);
                            sb.append(hashCode);
                            DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                        }
                        adEntry.activityName = simpleName;
                        NativeAdLoader worker = adEntry.loader;
                        if (worker != nativeAdLoader) {
                            worker.destroy(activity);
                            adEntry.loader = null;
                        }
                        adEntry.loader = nativeAdLoader;
                        adEntry.activityHash = hashCode;
                    }
                    if (i > 1) {
                        temp.add(adEntry);
                    }
                } else if (nativeAdLoader == adEntry.loader) {
                    adEntry.activityName = simpleName;
                    adEntry.activityHash = hashCode;
                    if (PrefsHelper.isSupportedDevice()) {
                        DiagnosticLogger.getInstance().logDebug(TAG, StringDecoder.decode("", ""));
                    }
                }
            }
            if (temp.size() > 0) {
                boolean removed = entries.removeAll(temp);
                try {
                    for (AdEntry adEntry2: temp) {
                        adEntry2.loader.destroy(activity);
                        if (PrefsHelper.isSupportedDevice()) {
                            String TAG5 = StringDecoder.decode("", "");
                            StringBuilder sb = new StringBuilder();
                            sb.append(TAG5);
                            sb.append(adEntry2.activityName);
                            String separator = StringDecoder.decode("", "");
                            sb.append(separator);
                            sb.append(adEntry2.activityHash);
                            DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                        }
                        adEntry2.activityName = null;
                        adEntry2.loader = null;
                        adEntry2.activityHash = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (PrefsHelper.isSupportedDevice()) {
                    String TAG6 = StringDecoder.decode("", "");
                    StringBuilder sb = new StringBuilder();
                    sb.append(TAG6);
                    sb.append(removed);
                    String sizeLabel = StringDecoder.decode("", "");
                    sb.append(sizeLabel);
                    sb.append(temp.size());
                    DiagnosticLogger.getInstance().logDebug(TAG, sb.toString());
                }
                temp.clear();
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasContainer() {
        WeakReference<ViewGroup> weakReference = containerRef;
        return weakReference != null && weakReference.get() != null;
    }

    public boolean isPendingLoad() {
        if (loadFailed) {
            return false;
        }
        if (isLoading()) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
            }
            return true;
        }
        return false;
    }

    public boolean loadAd(Activity activity, ViewGroup viewGroup) {
        WeakReference<ViewGroup> weakReference = containerRef;
        if (weakReference == null || weakReference.get() != viewGroup) {
            if (containerRef != null) {
                containerRef = null;
            }
            containerRef = new WeakReference(viewGroup);
        }
        WeakReference<Activity> weakReference2 = activityRef;
        if (weakReference2 == null || weakReference2.get() != activity) {
            if (activityRef != null) {
                activityRef = null;
            }
            activityRef = new WeakReference(activity);
        }
        if (PrefsHelper.isSupportedDevice()) {
            String TAG2 = StringDecoder.decode("", "");
            StringBuilder sb = new StringBuilder();
            sb.append(TAG2);
            sb.append(activity.getClass().getSimpleName());
            DiagnosticLogger.getInstance().logError(TAG, sb.toString());
        }
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", "") + loadFailed);
        }
        if (!loadFailed && (isLoading() || PrefsHelper.isPremiumUser(activity))) {
            if (PrefsHelper.isSupportedDevice()) {
                DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
            }
            return false;
        }
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
        }
        loading = true;
        if (adQueue == null) {
            adQueue = new AdDelegate(new ViewAdCallback() {
                @Override
                public void bindView(Context context, View view, AdInfo mgAdInfo) {
                    adViewRef = new WeakReference(view);
                    if (activityRef == null || activityRef.get() == null || !(activityRef.get() instanceof SplashActivity)) {
                        if (context != null && activityRef != null && activityRef.get() != null && !PrefsHelper.isPremiumUser(context)) {
                            if (PrefsHelper.isSupportedDevice()) {
                                String tag = StringDecoder.decode("", "");
                                StringBuilder sb = new StringBuilder();
                                String prefix = StringDecoder.decode("", "");
                                sb.append(prefix);
                                sb.append(context.getClass().getSimpleName());
                                String suffix = StringDecoder.decode("", "");
                                sb.append(suffix);
                                DiagnosticLogger.getInstance().logError(tag, sb.toString());
                            }
                            if (activityRef != null) {
                                Activity activity = null;
                                if (activityRef != null && activityRef.get() != null) {
                                    activity = activityRef.get();
                                }
                                if (activity != null) {
                                    lastActivityName = activity.getClass().getSimpleName();
                                }
                                if (PrefsHelper.isSupportedDevice()) {
                                    String TAG2 = StringDecoder.decode("", "");
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(paused);
                                    DiagnosticLogger.getInstance().logError(TAG2, sb.toString());
                                }
                                if (PrefsHelper.isSupportedDevice()) {
                                    String TAG3 = StringDecoder.decode("", "");
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(lastActivityName);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(pausedActivityName);
                                    DiagnosticLogger.getInstance().logError(TAG3, sb.toString());
                                }
                                adViewRef = new WeakReference(view);
                                // Show right away unless the same activity is paused, with an exception for the main screen.
                                if (!paused || !pausedActivityName.equals(lastActivityName) || lastActivityName.equals(StringDecoder.decode("", "")) && MainActivity.refreshState.isPending()) {
                                    if (containerRef != null && containerRef.get() != null) {
                                        if (PrefsHelper.isSupportedDevice()) {
                                            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        }
                                        refreshAd();
                                        updateEntriesFor(activity);
                                        loading = false;
                                    }
                                }
                            }
                        }
                    } else {
                        if (containerRef != null) {
                            containerRef = null;
                        }
                        if (activityRef != null) {
                            activityRef = null;
                        }
                    }
                }

                @Override
                public void loadAd(Context context, AdInfo mgAdInfo) {
                    if (PrefsHelper.isSupportedDevice()) {
                        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    loading = false;
                    loadFailed = true;
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onError(AdError2 mgAdError) {
                    if (PrefsHelper.isSupportedDevice()) {
                        String tag = StringDecoder.decode("", "");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode("", ""));
                        sb.append(mgAdError.toString());
                        DiagnosticLogger.getInstance().logError(tag, sb.toString());
                    }
                    if (mgAdError != null && !TextUtils.isEmpty(mgAdError.toString())) {
                        if (mgAdError.toString().contains(StringDecoder.decode("", ""))) {
                            return;
                        }
                    }
                    loading = false;
                }
            });
        }
        String keyword = null;
        if (AppConstants.enabled) {
            keyword = ValueDecoder.getValue(StringDecoder.decode("", ""));
        }
        if (adQueue.size() > 0) {
            adQueue.clear();
        }
        ArrayList<AdItem> temp = ForecastCards.createDefaultCards(activityRef.get(), R.layout.ad_native_banner, keyword, PrefsHelper.cacheEnabled);
        applyAdExtras(activity, temp);
        adQueue.addAll(temp);
        this.nativeAdLoader = new NativeAdLoader();
        this.nativeAdLoader.load(activityRef.get(), adQueue);
        loadFailed = false;
        AdEntry adEntry = new AdEntry();
        adEntry.loader = nativeAdLoader;
        if (activity != null) {
            adEntry.activityName = activity.getClass().getSimpleName();
            adEntry.activityHash = activity.hashCode();
        }
        entries.add(adEntry);
        return true;
    }

    public void onActivityDestroyed(Activity activity) {
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
        }
        removeEntriesFor(activity);
        if (activityRef != null && activityRef.get() != null) {
            if (((Activity) activityRef.get()) == activity) {
                activityRef.clear();
                activityRef = null;
                if (containerRef != null && containerRef.get() != null) {
                    containerRef = null;
                }
            }
        }
    }

    public void onPause(Activity activity) {
        if (activity != null) {
            NativeAdLoader worker = nativeAdLoader;
            if (worker != null && hasContainer()) {
                worker.pause();
                paused = true;
                pausedActivityName = activity.getClass().getSimpleName();
                if (PrefsHelper.isSupportedDevice()) {
                    DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", "") + pausedActivityName);
                }
            }
        }
    }
}
