/*
 * Turns a server-supplied JSON array of order strings into ad requests. Each entry's prefix picks
 * the format, and stripping that prefix gives the unit id. The result goes to InAdRequests, with
 * the full string kept as the order tag. All four public entry points delegate to one routine, and
 * the two that take an AdParam forward it so native entries can carry layout settings.
 */
package app.ads.request

import adparams.BannerParam
import adparams.InterstitialParam
import adparams.NativeParam
import adparams.VideoParam
import adrequest.AdItem
import adsettings.AdParam
import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList

object InAppRequests {
    @JvmStatic
    fun addDefaultOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, accountId: String) {
        addOrders(context, requestList, serverOrder, accountId)
    }

    @JvmStatic
    fun addFallbackOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, accountId: String) {
        addOrders(context, requestList, serverOrder, accountId)
    }

    @JvmStatic
    fun addAdParamOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, accountId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, accountId, param)
    }

    @JvmStatic
    fun addAdParamFallbackOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, accountId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, accountId, param)
    }

    /**
     * Example: entry "in_m-n-7" creates a native request with unit id "7" and order "in_m-n-7".
     * The "in_m-n-" and "in_m-nb-" tests never both match, because the hyphen after n cannot equal
     * b, so branch order does not matter.
     */
    private fun addOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, accountId: String, param: AdParam? = null) {
        try {
            val jsonArray = JSONArray(serverOrder)
            for (i in 0 until jsonArray.length()) {
                val order = jsonArray.getString(i)
                when {
                    order.startsWith("in_m-b-") -> InAdRequests.addBannerWithOrder(requestList, BannerParam(accountId, order.replace("in_m-b-", "")), order)
                    order.startsWith("in_m-i-") -> InAdRequests.addInterstitialWithOrder(requestList, InterstitialParam(accountId, order.replace("in_m-i-", "")), order)
                    order.startsWith("in_m-v-") -> InAdRequests.addVideoWithOrder(requestList, VideoParam(accountId, order.replace("in_m-v-", "")), order)
                    order.startsWith("in_m-n-") -> InAdRequests.addNativeWithOrder(requestList, NativeParam(accountId, order.replace("in_m-n-", "")), param, order)
                    order.startsWith("in_m-nb-") -> InAdRequests.addNativeBannerWithOrder(requestList, NativeParam(accountId, order.replace("in_m-nb-", "")), param, order)
                }
            }
        } catch (e: JSONException) {
            // A malformed array or a null entry ends the loop, but items already appended stay in
            // the list; entries with unknown prefixes are skipped without error.
            e.printStackTrace()
        }
    }
}
