/*
 * Builds ad request entries for one ad network and appends them to a caller-owned list. Each plain
 * method passes the default order tag "r" to its WithOrder twin. The twin checks the parameter
 * object, creates an AdConfig for the unit id, stores the account id in the config's extras, and
 * adds an AdItem tagged with the format and the order. Native variants also copy nonzero layout
 * ids from the optional AdParam. Invalid input leaves the list unchanged.
 */
package app.ads.request

import adparams.BannerParam
import adparams.InterstitialParam
import adparams.NativeParam
import adparams.VideoParam
import adrequest.AdConfig
import adrequest.AdItem
import adsettings.AdParam
import android.text.TextUtils
import inapp.AdFormat
import java.util.ArrayList

object InAdRequests {
    @JvmStatic
    fun addBanner(requestList: ArrayList<AdItem>, banner: BannerParam?) {
        // Passes no order, so the item gets the default tag "r"; InAppRequests instead passes the
        // full server order string.
        addBannerWithOrder(requestList, banner)
    }

    @JvmStatic
    fun addBannerWithOrder(requestList: ArrayList<AdItem>, banner: BannerParam?, order: String = "r") {
        // A null parameter or an empty unit or account id skips the entry without any signal, so
        // only the list size shows whether an item was added; TextUtils.isEmpty also treats null
        // as empty.
        if (banner != null && !TextUtils.isEmpty(banner.unitId()) && !TextUtils.isEmpty(banner.accountId())) {
            val config = AdConfig(banner.unitId())
            config.extras().putString("account_id", banner.accountId())
            requestList.add(AdItem(AdFormat.BANNER, order, config))
        }
    }

    @JvmStatic
    fun addInterstitial(requestList: ArrayList<AdItem>, interstitial: InterstitialParam?) {
        addInterstitialWithOrder(requestList, interstitial)
    }

    @JvmStatic
    fun addInterstitialWithOrder(requestList: ArrayList<AdItem>, interstitial: InterstitialParam?, order: String = "r") {
        if (interstitial != null && !TextUtils.isEmpty(interstitial.unitId()) && !TextUtils.isEmpty(interstitial.accountId())) {
            val config = AdConfig(interstitial.unitId())
            config.extras().putString("account_id", interstitial.accountId())
            requestList.add(AdItem(AdFormat.INTERSTITIAL, order, config))
        }
    }

    @JvmStatic
    fun addNative(requestList: ArrayList<AdItem>, native: NativeParam?, param: AdParam?) {
        addNativeWithOrder(requestList, native, param)
    }

    @JvmStatic
    fun addNativeWithOrder(requestList: ArrayList<AdItem>, native: NativeParam?, param: AdParam?, order: String = "r") {
        if (native != null && !TextUtils.isEmpty(native.unitId()) && !TextUtils.isEmpty(native.accountId())) {
            val config = AdConfig(native.unitId())
            config.extras().putString("account_id", native.accountId())
            param?.let {
                // Zero counts as unset, so a layout id of 0 is never written and the extras then
                // hold no layout_id key.
                if (it.layoutId() != 0) config.extras().putInt("layout_id", it.layoutId())
                it.nativeOptions()
            }
            requestList.add(AdItem(AdFormat.NATIVE, order, config))
        }
    }

    @JvmStatic
    fun addNativeBanner(requestList: ArrayList<AdItem>, native: NativeParam?, param: AdParam?) {
        addNativeBannerWithOrder(requestList, native, param)
    }

    @JvmStatic
    fun addNativeBannerWithOrder(requestList: ArrayList<AdItem>, native: NativeParam?, param: AdParam?, order: String = "r") {
        if (native != null && !TextUtils.isEmpty(native.unitId()) && !TextUtils.isEmpty(native.accountId())) {
            val config = AdConfig(native.unitId())
            config.extras().putString("account_id", native.accountId())
            param?.let {
                if (it.layoutId() != 0) config.extras().putInt("layout_id", it.layoutId())
                // The root layout id follows the same nonzero rule as the inner one, and each key
                // is written on its own, so either key can appear alone.
                if (it.rootLayoutId() != 0) config.extras().putInt("root_layout_id", it.rootLayoutId())
                it.nativeBannerOptions()
            }
            requestList.add(AdItem(AdFormat.NATIVE_BANNER, order, config))
        }
    }

    /**
     * Video has no short form and no default for order, so callers must always supply the tag.
     */
    @JvmStatic
    fun addVideoWithOrder(requestList: ArrayList<AdItem>, video: VideoParam?, order: String) {
        if (video != null && !TextUtils.isEmpty(video.unitId()) && !TextUtils.isEmpty(video.accountId())) {
            val config = AdConfig(video.unitId())
            config.extras().putString("account_id", video.accountId())
            requestList.add(AdItem(AdFormat.VIDEO, order, config))
        }
    }
}
