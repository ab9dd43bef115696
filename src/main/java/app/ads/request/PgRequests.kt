/*
 * Parses a server-supplied JSON array of order strings for the second ad source and turns each
 * recognised entry into a request through PgAdRequests. Every public method delegates to the same
 * routine, whatever format its name mentions. The array, not the method chosen, therefore decides
 * which formats are added. The context and app id go into each parameter object, and the AdParam
 * is forwarded to every builder.
 */
package app.ads.request

import adparams.PgBannerParam
import adparams.PgInterstitialParam
import adparams.PgNativeBannerParam
import adparams.PgNativeParam
import adparams.PgOfferParam
import adparams.PgVideoParam
import adrequest.AdItem
import adsettings.AdParam
import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList

object PgRequests {
    @JvmStatic
    fun addBannerOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, appId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, appId, param)
    }

    @JvmStatic
    fun addInterstitialOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, appId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, appId, param)
    }

    @JvmStatic
    fun addVideoOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, appId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, appId, param)
    }

    @JvmStatic
    fun addNativeOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, appId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, appId, param)
    }

    @JvmStatic
    fun addOfferOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, appId: String, param: AdParam) {
        addOrders(context, requestList, serverOrder, appId, param)
    }

    /**
     * Example: "pg-nb-9" yields a native banner with unit id "9" and order "pg-nb-9". It fails the
     * "pg-n-" test because "nb-" and "n-" differ at their second character, so the order of the
     * branches is not significant.
     */
    private fun addOrders(context: Context, requestList: ArrayList<AdItem>, serverOrder: String, appId: String, param: AdParam) {
        try {
            val jsonArray = JSONArray(serverOrder)
            for (i in 0 until jsonArray.length()) {
                val order = jsonArray.getString(i)
                when {
                    order.startsWith("pg-b-") -> PgAdRequests.addPgBannerWithOrder(requestList, PgBannerParam(context, appId, order.replace("pg-b-", "")), param, order)
                    order.startsWith("pg-i-") -> PgAdRequests.addPgInterstitialWithOrder(requestList, PgInterstitialParam(context, appId, order.replace("pg-i-", "")), param, order)
                    order.startsWith("pg-v-") -> PgAdRequests.addPgVideoWithOrder(requestList, PgVideoParam(context, appId, order.replace("pg-v-", "")), param, order)
                    order.startsWith("pg-o-") -> PgAdRequests.addPgOfferWithOrder(requestList, PgOfferParam(context, appId, order.replace("pg-o-", "")), param, order)
                    order.startsWith("pg-n-") -> PgAdRequests.addPgNativeWithOrder(requestList, PgNativeParam(context, appId, order.replace("pg-n-", "")), param, order)
                    order.startsWith("pg-nb-") -> PgAdRequests.addPgNativeBannerWithOrder(requestList, PgNativeBannerParam(context, appId, order.replace("pg-nb-", "")), param, order)
                }
            }
        } catch (e: JSONException) {
            // A malformed array or a null entry ends processing, but entries appended before it
            // remain; unrecognised prefixes are skipped silently.
            e.printStackTrace()
        }
    }
}
