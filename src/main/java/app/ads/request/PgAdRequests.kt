/*
 * Builds request entries for a second ad source and appends them to a caller-owned list, with one
 * pair of methods per format. Plain methods pass the default order "r" to their WithOrder twins.
 * These check only that the unit id is non-empty, create an AdConfig for it, put the app id in its
 * extras, and add an AdItem whose type comes from the NotificationHelper constants. The optional
 * AdParam adds nonzero layout ids for the native formats. Video has only the WithOrder form, so
 * its order tag always comes from the caller.
 */
package app.ads.request

import adparams.PgBannerParam
import adparams.PgInterstitialParam
import adparams.PgNativeBannerParam
import adparams.PgNativeParam
import adparams.PgOfferParam
import adparams.PgVideoParam
import adrequest.AdConfig
import adrequest.AdItem
import adsettings.AdParam
import android.text.TextUtils
import ads.banner.NotificationHelper
import java.util.ArrayList

object PgAdRequests {
    @JvmStatic
    fun addPgBanner(requestList: ArrayList<AdItem>, pgBanner: PgBannerParam?, param: AdParam?) {
        addPgBannerWithOrder(requestList, pgBanner, param)
    }

    @JvmStatic
    fun addPgBannerWithOrder(requestList: ArrayList<AdItem>, pgBanner: PgBannerParam?, param: AdParam?, order: String = "r") {
        // Unlike the in-app builders, the app id is not checked here, so an entry is added
        // whenever the unit id is non-empty, and whatever appId() returns is stored under app_id.
        if (pgBanner != null && !TextUtils.isEmpty(pgBanner.unitId())) {
            val config = AdConfig(pgBanner.unitId())
            config.extras().putString("app_id", pgBanner.appId())
            param?.let {
                it.pgOptions()
            }
            // Item types here come from NotificationHelper, not from the AdFormat constants that
            // InAdRequests uses.
            requestList.add(AdItem(NotificationHelper.BANNER, order, config))
        }
    }

    @JvmStatic
    fun addPgInterstitial(requestList: ArrayList<AdItem>, pgInterstitial: PgInterstitialParam?, param: AdParam?) {
        addPgInterstitialWithOrder(requestList, pgInterstitial, param)
    }

    @JvmStatic
    fun addPgInterstitialWithOrder(requestList: ArrayList<AdItem>, pgInterstitial: PgInterstitialParam?, param: AdParam?, order: String = "r") {
        if (pgInterstitial != null && !TextUtils.isEmpty(pgInterstitial.unitId())) {
            val config = AdConfig(pgInterstitial.unitId())
            config.extras().putString("app_id", pgInterstitial.appId())
            param?.let {
                it.pgOptions()
            }
            requestList.add(AdItem(NotificationHelper.INTERSTITIAL, order, config))
        }
    }

    @JvmStatic
    fun addPgNative(requestList: ArrayList<AdItem>, pgNative: PgNativeParam?, param: AdParam?) {
        addPgNativeWithOrder(requestList, pgNative, param)
    }

    @JvmStatic
    fun addPgNativeWithOrder(requestList: ArrayList<AdItem>, pgNative: PgNativeParam?, param: AdParam?, order: String = "r") {
        if (pgNative != null && !TextUtils.isEmpty(pgNative.unitId())) {
            val config = AdConfig(pgNative.unitId())
            config.extras().putString("app_id", pgNative.appId())
            param?.let {
                // A layout id of 0 counts as unset and is not written to the extras.
                if (it.layoutId() != 0) config.extras().putInt("layout_id", it.layoutId())
                it.nativeOptions()
                it.pgOptions()
            }
            requestList.add(AdItem(NotificationHelper.NATIVE, order, config))
        }
    }

    @JvmStatic
    fun addPgNativeBanner(requestList: ArrayList<AdItem>, pgNativeBanner: PgNativeBannerParam?, param: AdParam?) {
        addPgNativeBannerWithOrder(requestList, pgNativeBanner, param)
    }

    @JvmStatic
    fun addPgNativeBannerWithOrder(requestList: ArrayList<AdItem>, pgNativeBanner: PgNativeBannerParam?, param: AdParam?, order: String = "r") {
        if (pgNativeBanner != null && !TextUtils.isEmpty(pgNativeBanner.unitId())) {
            val config = AdConfig(pgNativeBanner.unitId())
            config.extras().putString("app_id", pgNativeBanner.appId())
            param?.let {
                if (it.layoutId() != 0) config.extras().putInt("layout_id", it.layoutId())
                // Root and inner layout ids are each written only when nonzero, so a config can
                // end up with either key alone, both keys, or neither.
                if (it.rootLayoutId() != 0) config.extras().putInt("root_layout_id", it.rootLayoutId())
                it.pgOptions()
            }
            requestList.add(AdItem(NotificationHelper.NATIVE_BANNER, order, config))
        }
    }

    @JvmStatic
    fun addPgOffer(requestList: ArrayList<AdItem>, pgOffer: PgOfferParam?, param: AdParam?) {
        addPgOfferWithOrder(requestList, pgOffer, param)
    }

    /**
     * Offer entries carry only the app_id extra, and no layout keys are copied for this format.
     */
    @JvmStatic
    fun addPgOfferWithOrder(requestList: ArrayList<AdItem>, pgOffer: PgOfferParam?, param: AdParam?, order: String = "r") {
        if (pgOffer != null && !TextUtils.isEmpty(pgOffer.unitId())) {
            val config = AdConfig(pgOffer.unitId())
            config.extras().putString("app_id", pgOffer.appId())
            param?.let {
                it.pgOptions()
            }
            requestList.add(AdItem(NotificationHelper.OFFER, order, config))
        }
    }

    @JvmStatic
    fun addPgVideoWithOrder(requestList: ArrayList<AdItem>, pgVideo: PgVideoParam?, param: AdParam?, order: String) {
        if (pgVideo != null && !TextUtils.isEmpty(pgVideo.unitId())) {
            val config = AdConfig(pgVideo.unitId())
            config.extras().putString("app_id", pgVideo.appId())
            param?.let {
                it.pgOptions()
            }
            requestList.add(AdItem(NotificationHelper.VIDEO, order, config))
        }
    }
}
