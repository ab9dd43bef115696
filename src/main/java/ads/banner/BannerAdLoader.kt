package ads.banner

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import ads2.AdAnalytics
import app.device.VolumeController
import app.resource.StringDecoder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import config.SdkConfig
import loader.AdController.AdLoadListener
import loader.BaseAdLoader
import log.Logger
import model.AdConfig
import model.AdError2
import model.AdInfo
import model.AdItem

class BannerAdLoader : BaseAdLoader() {
    private var adView: AdManagerAdView? = null
    private lateinit var listener: AdLoadListener
    private lateinit var adConfig: AdConfig
    private var restricted = false
    private var enabled = false
    private var requestId: String? = null
    private val logTag: String = StringDecoder.decode("", "")
    private var adUnitId = ""

    private var maxHeight = -1

    private class GpsModel(
        private val canLoad: Boolean,
        private val bannerAdLoader: BannerAdLoader,
        private val activity: Activity,
        private val listener: AdLoadListener?
    ) : Runnable {
        override fun run() {
            loadOrFail(canLoad, bannerAdLoader, activity, listener)
        }
    }

    /**
     * Creates the AdSize for the AdaptiveBanner.
     *
     * @param activity The Activity to get the screen dimensions.
     * @return The AdSize object.
     */
    private fun createAdSize(activity: Activity): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = activity.windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()

        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()

        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        val size =
            if (maxHeight <= 0) AdSize.a(activity, adWidth) else AdSize.d(
                adWidth,
                maxHeight
            )

        Logger.getInstance()
            .log(activity, size.f(activity).toString() + StringDecoder.decode("", "") + size.c(activity))

        Logger.getInstance().log(activity, size.e().toString() + StringDecoder.decode("", "") + size.b())

        return size
    }

    private fun loadAd(activity: Activity, adConfig: AdConfig) {
        val appContext = activity.applicationContext

        try {
            val adView = AdManagerAdView(appContext)

            this.adView = adView

            val adSize = createAdSize(activity)

            adView.setAdSizes(adSize)

            val adUnitId = adConfig.getAdUnitId()

            if (SdkConfig.enabled) {
                Log.e(
                    StringDecoder.decode("", ""), logTag +
                            StringDecoder.decode("", "") + adUnitId
                )
            }

            this.adUnitId = adUnitId

            adView.setAdUnitId(adUnitId)

            val builder = AdManagerAdRequest.Builder()

            // Turn tracking off unless the SDK is enabled on the device or music is playing
            if (!SdkConfig.isEnabledOnDevice(appContext) && !VolumeController.isMusicPlaying(
                    appContext
                )
            ) {
                AdAnalytics.setTrackingEnabled(appContext, false)
            }

            adView.e(builder.g())

            adView.setAdListener(BannerAdListener(this, activity, appContext))

        } catch (t: Throwable) {
            listener.onLoadFailed(
                appContext, AdError2(
                    logTag + StringDecoder.decode(
                        "",
                        ""
                    )
                )
            )
            Logger.getInstance().logError(appContext, t)
        }
    }


    override fun destroy(activity: Activity?) {

        adView?.a()
        adView = null

        Logger.getInstance().log(activity, logTag + StringDecoder.decode("", ""))
    }

    override fun getDescription() = logTag + "@" + formatAdUnitId(adUnitId)

    override fun load(
        activity: Activity?,
        adItem: AdItem?,
        listener: AdLoadListener?
    ) {

        Logger.getInstance().log(activity, logTag + StringDecoder.decode("", ""))

        if (activity == null || adItem == null || adItem.getConfig() == null || listener == null) {

            if (listener == null) {
                throw IllegalArgumentException(
                    logTag +
                            StringDecoder.decode(
                                "",
                                ""
                            )
                )
            }

            listener.onLoadFailed(
                activity, AdError2(
                    logTag + StringDecoder.decode(
                        "",
                        ""
                    )
                )
            )

            return
        }

        this.listener = listener

        this.adConfig = adItem.getConfig()

        if (adConfig.getExtras() != null) {

            enabled = adConfig.getExtras()!!.getBoolean(KEY_FLAG)

            requestId = adConfig.getExtras()!!.getString(KEY_NAME, "")

            restricted = adConfig.getExtras()!!.getBoolean(KEY_RESTRICTED)

            maxHeight = adConfig.getExtras()!!.getInt(KEY_INDEX)

        }

        if (enabled) {

            AdsInitializer.init()

        }

        AdAnalytics.track(
            activity, restricted,
            AnalyticsCallback(activity, this, listener)
        )
    }

    /**
     * Forwards banner ad events to the load listener and logs them.
     */
    class BannerAdListener(
        private val bannerAdLoader: BannerAdLoader,
        private val activity: Activity,
        private val context: Context
    ) :
        AdListener() {

        /**
         * Notifies the listener and starts reporting paid events for the loaded ad.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()

            getListener(bannerAdLoader).onAdLoaded(
                activity, getAdView(bannerAdLoader),
                bannerAdLoader.createAdInfo()
            )

            val adView = getAdView(bannerAdLoader)

            adView?.setOnPaidEventListener(LocaleChecker(context, bannerAdLoader))

            Logger.getInstance().log(context, getLogTag(bannerAdLoader) + StringDecoder.decode("", ""))
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)

            getListener(bannerAdLoader).onLoadFailed(
                context, AdError2(
                    getLogTag(bannerAdLoader) +
                            StringDecoder.decode(
                                "",
                                ""
                            ) + loadAdError.a() +
                            StringDecoder.decode("", "") + loadAdError.c()
                )
            )

            Logger.getInstance().log(
                context, getLogTag(bannerAdLoader) +
                        StringDecoder.decode(
                            "",
                            ""
                        ) + loadAdError.a() +
                        StringDecoder.decode("", "") + loadAdError.c()
            )
        }

        override fun onAdOpened() {
            super.onAdOpened()

            Logger.getInstance().log(context, getLogTag(bannerAdLoader) + StringDecoder.decode("", ""))

            getListener(bannerAdLoader).onAdOpened(
                context, bannerAdLoader.createAdInfo()
            )
        }

        override fun onAdClicked() {
            super.onAdClicked()

            Logger.getInstance().log(context, getLogTag(bannerAdLoader) + StringDecoder.decode("", ""))
        }

        override fun onAdClosed() {
            super.onAdClosed()

            Logger.getInstance().log(context, getLogTag(bannerAdLoader) + StringDecoder.decode("", ""))
        }

        override fun onAdImpression() {
            super.onAdImpression()

            getListener(bannerAdLoader).onImpression(context)

            Logger.getInstance().log(context, getLogTag(bannerAdLoader) + StringDecoder.decode("", ""))
        }

        companion object {

            fun dispatchPaidEvent(context: Context, bannerAdLoader: BannerAdLoader, adValue: AdValue) {
                reportPaidEvent(context, bannerAdLoader, adValue)
            }

            private fun reportPaidEvent(context: Context, bannerAdLoader: BannerAdLoader, adValue: AdValue) {
                val adPlacement = getAdUnitId(bannerAdLoader)
                val adView = getAdView(bannerAdLoader)
                val mediationAdapterClassName = adView?.responseInfo?.a()

                AdAnalytics.trackPaidEvent(
                    context,
                    adValue,
                    adPlacement,
                    mediationAdapterClassName,
                    getLogTag(bannerAdLoader),
                    getRequestId(bannerAdLoader)
                )
            }

        }
    }

    override fun pause() {
        adView?.c()
    }

    override fun resume() {

        adView?.d()
    }


    fun createAdInfo(): AdInfo {
        val displayCaption = StringDecoder.decode("", "")

        val format = StringDecoder.decode("", "")

        return AdInfo(displayCaption, format, adUnitId, null)
    }

    companion object {
        // Keys read from the ad config extras
        val KEY_FLAG = StringDecoder.decode("", "")
        val KEY_NAME = StringDecoder.decode("", "")
        val KEY_RESTRICTED = StringDecoder.decode("", "")
        val KEY_INDEX = StringDecoder.decode("", "")

        /**
         * Posts the banner load task to the UI thread.
         *
         * @param activity         The activity from which the ad is being loaded.
         * @param bannerAdLoader  The instance of the BannerAdLoader used to load the ad.
         * @param listener         The listener to handle ad loading events.
         * @param canLoad          Whether the ad may be loaded.
         */
        fun postLoad(
            activity: Activity,
            bannerAdLoader: BannerAdLoader,
            listener: AdLoadListener,
            canLoad: Boolean
        ) {
            runOnUi(activity, bannerAdLoader, listener, canLoad)
        }

        /**
         * Runs the banner ad loading task on the UI thread.
         *
         * @param activity         The activity.
         * @param bannerAdLoader  The instance of the BannerAdLoader.
         * @param listener         The ad loading listener.
         * @param canLoad          Whether the ad may be loaded.
         */
        private fun runOnUi(
            activity: Activity,
            bannerAdLoader: BannerAdLoader,
            listener: AdLoadListener,
            canLoad: Boolean
        ) {
            activity.runOnUiThread(GpsModel(canLoad, bannerAdLoader, activity, listener))
        }

        /**
         * Loads the ad or reports the failure, depending on [canLoad].
         *
         * @param canLoad          Whether the ad may be loaded.
         * @param bannerAdLoader  The instance of the BannerAdLoader.
         * @param activity         The activity.
         * @param listener         The ad loading listener.
         */
        fun fetchOrReport(
            canLoad: Boolean,
            bannerAdLoader: BannerAdLoader,
            activity: Activity,
            listener: AdLoadListener?
        ) {
            loadOrFail(canLoad, bannerAdLoader, activity, listener)
        }

        /**
         * Loads the banner ad or calls the `onLoadFailed` callback with an appropriate error message.
         *
         * @param canLoad          Whether the ad may be loaded.
         * @param bannerAdLoader  The instance of the BannerAdLoader.
         * @param activity         The activity.
         * @param listener         The ad loading listener.
         */
        private fun loadOrFail(
            canLoad: Boolean,
            bannerAdLoader: BannerAdLoader,
            activity: Activity,
            listener: AdLoadListener?
        ) {
            if (canLoad) {
                bannerAdLoader.loadAd(activity, bannerAdLoader.adConfig)
            } else if (listener != null) {
                listener.onLoadFailed(
                    activity, AdError2(
                        bannerAdLoader.logTag +
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                    )
                )
            }
        }


        fun getAdView(bannerAdLoader: BannerAdLoader): AdManagerAdView? {
            return bannerAdLoader.adView
        }

        fun getRequestId(bannerAdLoader: BannerAdLoader): String? {
            return bannerAdLoader.requestId
        }

        fun getAdUnitId(bannerAdLoader: BannerAdLoader): String {
            return bannerAdLoader.adUnitId
        }

        fun getListener(bannerAdLoader: BannerAdLoader): AdLoadListener {
            return bannerAdLoader.listener
        }

        fun getLogTag(bannerAdLoader: BannerAdLoader): String {
            return bannerAdLoader.logTag
        }
    }

}
