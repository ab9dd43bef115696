package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import billing.AdManager;
import listeners.ProductQueryCallback;
import e6.PurchaseVerifyCallback;
import com.zaldadex.stepcounter.common.helper.WeakHandler;

import app.resource.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import steps.source.BannerAdLoader;
import steps.source.ExitAdLoader;
import steps.source.InterstitialAdLoader;
import steps.source.NativeAdLoader;
import steps.source.RewardAdLoader;

import app.ads.control.OpenAdManager;

import app.prefs2.PrefsHelper;
import app.prefs2.CollectionUtils;
import app.prefs2.DeviceFeatureGate;
import app.prefs2.DiagnosticLogger;

import app.extensions.ProAccess;

import broadcast.BroadcastHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

/**
 * 内购信息同步管理器
 *
 * 职责：
 * - 查询 Google Play 订阅信息
 * - 查询内购商品信息
 * - 回调同步完成状态
 * - 避免重复启动（防止重复触发）
 */
public class PurchaseSyncManager implements WeakHandler.HandlerCallback {

    public static final String TAG_BILLING = StringDecoder.decode("", "");
    public static final String TAG_SYNC = StringDecoder.decode("", "");

    // Handler 消息类型
    private final int syncModeFirst = 1;
    private final int syncModeSecond = 2;

    // 购买状态回调
    private ResultListener listener;

    // 只用 ApplicationContext 做长期使用
    private final Context appContext;

    private WeakReference<Activity> activityRef;
    private WeakHandler<PurchaseSyncManager> handler;
    private SyncCallback callback;

    private boolean syncing = false;

    /**
     * PurchaseSyncManager 的同步状态回调
     */
    public interface SyncCallback {
        /**
         * 同步任务开始时调用
         */
        void onSyncStarted(final int mode);

        /**
         * 同步任务结束时调用
         */
        void onSyncFinished(final int mode);
    }

	/**
	 * Resolve the most up-to-date Activity reference, preferring a freshly
	 * provided one if non-null is given. Falls back to the cached
	 * weak reference. The cached reference is replaced when a different
	 * Activity is given.
	 */
	private Activity resolveActivity(Activity fresh) {
		final Activity cached = (activityRef != null) ? activityRef.get() : null;
		if (fresh != null && cached != fresh) {
			activityRef = new WeakReference<>(fresh);
			return fresh;
		}
		return cached;
	}


    // --- Handler Callback ---
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == syncModeFirst) {
            // 购买状态更新后刷新广告
            final Activity actCallback = resolveActivity(null);
            refreshAdsForActivity(actCallback);
        }
    }

    // --- Ad Map -----------------------------
    public static void refreshAdsForActivity(final Activity act) {
    	if (act == null)
    		return;

    	if (!PrefsHelper.isAdEnabled(act))
    		return;

        // 只在主线程刷新
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
            return;

        try {
            NativeAdLoader.getInstance().refresh(act);
            BannerAdLoader.getInstance().refresh(act);
            InterstitialAdLoader.getInstance().refresh(act);

            final OpenAdManager openAdManager = OpenAdManager.getInstance();
            openAdManager.reset();
            openAdManager.preload(act);

            RewardAdLoader.getInstance().refresh(act);

            final ExitAdLoader exitAdLoader = ExitAdLoader.getInstance();
            exitAdLoader.reset();
            exitAdLoader.preload(act);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    // --- Extension ---
    public PurchaseSyncManager(final Activity activity) {
        this(activity, true);
    }

    public PurchaseSyncManager(final Activity activity, final boolean startNow) {
        this.appContext = activity.getApplicationContext();

        resolveActivity(activity);

        if (this.appContext != null && ProAccess.isPurchased(appContext)) {
            if (DeviceFeatureGate.checkEnabled(appContext)) {
                AdManager.getInstance().reset();
            }
        }

        if (startNow)
            start2();
    }

    public void setResultListener(final ResultListener listener) {
        this.listener = listener;
    }

    /**
     * 设置同步状态回调
     */
    public void setCallback(final SyncCallback callback) {
        this.callback = callback;
    }

    /** 是否正在同步 */
    public boolean isSyncing() {
        return syncing;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        callback = null;
        AdManager.getInstance().reset();
    }

    public void syncNow() {
        syncPurchases(0);
    }

    public void syncPurchases(final int launchMode) {
        try {
            // 已在同步中，不重复启动
            if (syncing) {
                if (PrefsHelper.isSupportedDevice())
                    Log.e(TAG_SYNC, StringDecoder.decode("", ""));
                return;
            }

            if (PrefsHelper.isSupportedDevice())
                Log.e(TAG_SYNC, StringDecoder.decode("", ""));

            syncing = true;
            if (callback != null) {
                callback.onSyncStarted(launchMode);
            }

            final List<String> isSkus = new ArrayList<>();
            final List<String> skuIds = ProAccess.getProductIds(true);
            if (CollectionUtils.isNotEmpty(skuIds)) {
                isSkus.addAll(skuIds);
            }
            AdManager.getInstance().queryProductDetails(appContext, isSkus, StringDecoder.decode("", ""), new ProductQueryCallback() {
                @Override
                public void onProductsLoaded(final List<ProductDetails> list) {
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                    deliverPurchases(appContext, list, isSkus);
                    if (PrefsHelper.isSupportedDevice())
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                    syncAppPurchase(launchMode);
                }

                @Override
                public void onSetupFailed(final String s) {
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + s);
                    finishSync(false, launchMode);
                }

                @Override
                public void onQueryFailed(final String s) {
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + s);
                    if (!TextUtils.isEmpty(s) && s.contains(AdManager.describeResponseCode(-1))) {
                        AdManager.getInstance().reset();
                    }
                    finishSync(false, launchMode);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            finishSync(false, launchMode);
        }
    }

    public void start2() {
        startAsync(true);
    }

    public void startAsync(final boolean syncImmediately) {
        launchSync(syncImmediately, 0);
    }

    public void launchSync(final boolean syncImmediately, final int delay) {
        handler = new WeakHandler<>(this);

        try {
            new Thread(new DelayedTask(this, syncImmediately, delay)).start();
        } catch (final Exception e) {
            if (PrefsHelper.isSupportedDevice())
                debugLog(StringDecoder.decode("",
                        ""));

            DiagnosticLogger.getInstance().appendToSecondaryEntry(appContext
                    , StringDecoder.decode(""
                    		, "")+e.toString());
        }
    }

    public static void refreshPurchases(final Context c) {
        if (c == null) {
            return;
        }

        try {
            // debug
            if (PrefsHelper.isSupportedDevice())
                Log.e(TAG_SYNC, StringDecoder.decode("", ""));

            final List<String> isSkus = new ArrayList<>();
            final List<String> skuIds = ProAccess.getProductIds(true);
            if (CollectionUtils.isNotEmpty(skuIds)) {
                isSkus.addAll(skuIds);
            }
            AdManager.getInstance().queryProductDetails(c, isSkus, StringDecoder.decode("", ""), new ProductQueryCallback() {
                @Override
                public void onSetupFailed(final String s) {

                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(c,
                                StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);
                }

                @Override
                public void onProductsLoaded(final List<ProductDetails> list) {

                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", "")
                                , StringDecoder.decode("", ""));

                    // 保存本次内购产品
                    deliverPurchases(c, list, isSkus);


                    // debug
                    if (PrefsHelper.isSupportedDevice())
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                    // 获取订阅信息
                    restoreSubscriptions(c);
                }

                @Override
                public void onQueryFailed(final String s) {

                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);

                    // 连接断开时重置内购客户端
                    if (!TextUtils.isEmpty(s) && s.contains(AdManager.describeResponseCode(-1))) {
                        AdManager.getInstance().reset();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存产品信息
     */
    private static void deliverPurchases(final Context c, final List<ProductDetails> list, final List<String> skuList) {
        if (CollectionUtils.isEmpty(list) || c == null)
            return;

        for (final ProductDetails m : list) {
            for (final String sku : skuList) {
                if (sku == null || !sku.equals(m.getProductId())) {
                    continue;
                }
                if (ProAccess.isDebugLogEnabled()) {
                    DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""),
                            StringDecoder.decode("",
                                    ""));
                    DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + m.getProductId());
                    DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""),
                            StringDecoder.decode("",
                                    ""));
                }
                deliverPurchase(c, m, sku);
                break;
            }
        }

        // 通知刷新UI
        final Intent broadCast256 = new Intent(StringDecoder.decode("",
        		""));
        BroadcastHelper.getInstance(c).sendBroadcast(broadCast256);
    }

	private static void deliverPurchase(final Context c, final ProductDetails m, final String sku) {
		if (m == null) return;

		final List<ProductDetails.SubscriptionOfferDetails> ds = m.getSubscriptionOfferDetails();
		if (CollectionUtils.isEmpty(ds)) return;

		final List<ProAccess> skuList = ProAccess.findByProductId(sku);
		if (CollectionUtils.isNotEmpty(skuList)) {
			ProAccess.saveOffers(c, ds, skuList);
		}
	}

    /**
     * 查询订阅信息
     */
    private static void restoreSubscriptions(final Context c) {
        try {
            final List<String> isSkus = new ArrayList<>();
            final List<String> skuIds = ProAccess.getProductIds(false);
            if (CollectionUtils.isNotEmpty(skuIds)) {
                isSkus.addAll(skuIds);
            }

            // 没有商品，不进行调用
            if (CollectionUtils.isEmpty(isSkus)) {
                return;
            }

            AdManager.getInstance().queryProductDetails(c, isSkus, StringDecoder.decode("", ""), new ProductQueryCallback() {
                @Override
                public void onSetupFailed(final String s) {

                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);
                }

                @Override
                public void onProductsLoaded(final List<ProductDetails> list) {
                    if (PrefsHelper.isSupportedDevice())
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // 保存本次内购产品
                    applyPurchaseResults(c, list, isSkus);
                }

                @Override
                public void onQueryFailed(final String s) {
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(c, StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);
                    // 连接断开时重置内购客户端
                    if (!TextUtils.isEmpty(s) && s.contains(AdManager.describeResponseCode(-1))) {
                        AdManager.getInstance().reset();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // 应用项目内购，统一通知
    private static void applyPurchaseResults(final Context c, final List<ProductDetails> list, final List<String> skuList) {
        if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(skuList)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final ProductDetails purchase = list.get(i);
            if (purchase == null) {
                continue;
            }

            final List<ProAccess> skuList2 = ProAccess.findByProductId(purchase.getProductId());
            if (CollectionUtils.isNotEmpty(skuList2)) {
                skuList2.get(0).saveDetails(c, purchase);
            }
        }

        // 通知刷新UI
        if (c != null) {
	        final Intent broadCast256 = new Intent(StringDecoder.decode("",
	        		""));
	        BroadcastHelper.getInstance(c).sendBroadcast(broadCast256);
            }
    }

    private void syncAppPurchase(final int launchMode) {
        try {
            final List<String> isSkus = new ArrayList<>();
            final List<String> skuIds = ProAccess.getProductIds(false);
            if (CollectionUtils.isNotEmpty(skuIds)) {
                isSkus.addAll(skuIds);
            }

            if (CollectionUtils.isEmpty(isSkus)) {
                finishSync(false, launchMode);
            }
            AdManager.getInstance().queryProductDetails(appContext, isSkus, StringDecoder.decode("", ""), new ProductQueryCallback() {
                @Override
                public void onProductsLoaded(final List<ProductDetails> list) {
                    // 保存内购信息
                    if (PrefsHelper.isSupportedDevice())
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    applyPurchaseResults(appContext, list, isSkus);
                    finishSync(true, launchMode);
                }

                @Override
                public void onSetupFailed(final String s) {

                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);
                    syncing = false;
                    finishSync(false, launchMode);
                }

                @Override
                public void onQueryFailed(final String s) {

                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);
                    if (!TextUtils.isEmpty(s) && s.contains(AdManager.describeResponseCode(-1))) {
                        AdManager.getInstance().reset();
                    }
                    syncing = false;
                    finishSync(false, launchMode);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            finishSync(false, launchMode);
        }
    }


    // ========== 内部方法 ==========

    private void finishSync(final boolean success, final int launchMode) {
        if (PrefsHelper.isSupportedDevice() && callback != null)
            Log.e(TAG_SYNC, StringDecoder.decode("", "")+(activityRef != null && activityRef.get() != null ? activityRef.get().getClass().getSimpleName() : "")+StringDecoder.decode("", "")+success);
        syncing = false;
        if (callback != null) {
            callback.onSyncFinished(launchMode);
        }
    }

    /**
     * 查询已购买的商品
     */
    private void verifyPurchases(final boolean preload, final int launchMode) {
        try {
        AdManager.getInstance().queryPurchases(appContext, new PurchaseVerifyCallback() {
            @Override
            public void onSetupFailed(final String s) {

                if (PrefsHelper.isSupportedDevice())
                    DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "")+s);
                if (listener != null)
                    listener.onResult(launchMode, true, s);

                final Activity actCallback = resolveActivity(null);
                PrefsHelper.notifyStateChanged(actCallback, false);

                PrefsHelper.setBooleanPref(actCallback,
                        StringDecoder.decode("", ""), false);


                // DEBUG
                if (PrefsHelper.isSupportedDevice())
                    DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "") );
            }

            @Override
            public void onQueryFailed(final String error) {

                if (PrefsHelper.isSupportedDevice())
                    DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "")+error);
                handler.sendEmptyMessage(syncModeSecond);

                if (listener != null)
                    listener.onResult(launchMode, true, error);
            }

            @Override
            public void onPurchasesLoaded(final ArrayList<Purchase> list) {
                final Activity actCallback = resolveActivity(null);
                if (actCallback instanceof MainActivity
                    || PrefsHelper.isSupportedDevice()) {

                    // DEBUG
                    DiagnosticLogger.getInstance().logTagged(actCallback, StringDecoder.decode("", ""), StringDecoder.decode("", "")+list);
                }
                if (CollectionUtils.isEmpty(list)) {
                    if (PrefsHelper.isSupportedDevice())
                        debugLog(StringDecoder.decode("", ""));
                    // 通知 Listener
                    PrefsHelper.notifyStateChanged(appContext, false);
                    if (listener != null) {
                        listener.onResult(launchMode, false, null);
                    }

                    return;
                }

                if (ProAccess.hasMatchingPurchase(list)) {
                    if (PrefsHelper.isSupportedDevice())
                        DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    PrefsHelper.setBooleanPref(appContext,
                            StringDecoder.decode("", ""), true);
                }

                // 先查内购商品，没有再查订阅
                ProAccess checkControl = ProAccess.findActive(list, false);
                if (checkControl == null) {
                    checkControl = ProAccess.findActive(list, true);
                }

                final boolean setup = checkControl != null;
                if (!setup) {
                    PrefsHelper.notifyStateChanged(appContext, false);
                }

                if (setup) {
                    PrefsHelper.notifyStateChanged(appContext, true);

                    DiagnosticLogger.getInstance().logTagged(actCallback, StringDecoder.decode("", ""), StringDecoder.decode("", "") +checkControl.productId);

                    // 通知 Listener
                    if (listener != null) {
                        listener.onResult(launchMode, false, null);
                    }

                    // 已购买，刷新广告
                    handler.sendEmptyMessage(syncModeFirst);
                } else {
                    if (listener != null)
                        listener.onResult(launchMode, false, null);
                }
            }
        });

        if (preload || ProAccess.isPurchased(appContext))
            syncPurchases(launchMode);
        } catch (final Exception e) {
            e.printStackTrace();

            if (PrefsHelper.isSupportedDevice())
                debugLog(StringDecoder.decode("", "")+e.getMessage());
        }
    }

    private void verifyPurchasesSafe(boolean isFirstLaunch, int launchMode) {
        try {
            verifyPurchases(isFirstLaunch, launchMode);
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    private void debugLog(String msg) {
        if (PrefsHelper.isSupportedDevice() && !TextUtils.isEmpty(msg)) {
            Log.e(TAG_BILLING, msg);
        }
    }

    public static void invokeVerify(final PurchaseSyncManager sync, final boolean preload, final int launchMode) {
        sync.verifyPurchasesSafe(preload, launchMode);
    }

    // ========== 回调接口 ==========

    /** 购买状态查询结果回调 */
    public interface ResultListener {
        void onResult(final int launchMode, final boolean isInHero, final String errorMessage);
    }
}
