package ads2

import adparam.AdParam
import aditem.AdItem
import adunit.ClickAdUnit
import adunit.LoadAdUnit
import adunit.PaidAdUnit
import adunit.RequestAdUnit
import adunit.ServerKey
import adunit.ShowAdUnit
import android.content.Context
import app.resource.StringDecoder
import encoding.AdIdDecoder
import org.json.JSONArray
import org.json.JSONException
import pi.m_2

object AdRequestDispatcher {
    private fun dispatchOrder(context: Context,requestList: ArrayList<AdItem>, serverOrder: String,adParam: AdParam, admobPublishId: String,serverKey: ServerKey?) {
        try {
            val orderArray = JSONArray(serverOrder)
            for (i in 0 until orderArray.length()) {
                val adUnit = orderArray.getString(i)
                if (matchesPlacement(admobPublishId,adUnit)) {
                    when {
                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addLoadEvent(requestList,LoadAdUnit(context,publishId),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addFailEvent(requestList,LoadAdUnit(context,publishId),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addRequestEvent(requestList,RequestAdUnit(context,publishId),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addShowEvent(requestList, ShowAdUnit(context, publishId), adUnit, serverKey, adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addPaidEvent(requestList,PaidAdUnit(context,publishId),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addClickEvent(requestList,ClickAdUnit(context,publishId),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addLoadEvent(requestList,LoadAdUnit(context,AdIdDecoder.decode(publishId)),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addFailEvent(requestList,LoadAdUnit(context,AdIdDecoder.decode(publishId)),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addRequestEvent(requestList,RequestAdUnit(context,AdIdDecoder.decode(publishId)),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addShowEvent(requestList, ShowAdUnit(context, AdIdDecoder.decode(publishId)), adUnit, serverKey, adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addPaidEvent(requestList,PaidAdUnit(context,AdIdDecoder.decode(publishId)),adUnit,adParam)
                        }

                        m_2.C(adUnit, StringDecoder.decode("",""), false, 2, null) -> {
                            val publishId = m_2.y(adUnit,StringDecoder.decode("",""),"", false, 4, null)
                            EventHelper.addClickEvent(requestList,ClickAdUnit(context,AdIdDecoder.decode(publishId)),adUnit,adParam)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun matchesPlacement(publishId: String,targetOrder: String): Boolean {
        return m_2.F(targetOrder,m_2.y(publishId,StringDecoder.decode("",""),"", false, 4, null), false, 2, null)
    }

    @JvmStatic
    fun loadAds(context: Context,requestList: ArrayList<AdItem>, serverOrder: String,adParam: AdParam, admobPublishId: String) {
        dispatchOrder(context,requestList, serverOrder,adParam, admobPublishId,null)
    }

    @JvmStatic
    fun loadAdsWithKey(context: Context,requestList: ArrayList<AdItem>, serverOrder: String,serverKey: ServerKey, adParam: AdParam, admobPublishId: String) {
        dispatchOrder(context,requestList, serverOrder,adParam, admobPublishId, serverKey)
    }

    @JvmStatic
    fun preloadAds(
        context: Context,
        requestList: ArrayList<AdItem>,
        serverOrder: String,
        adParam: AdParam,
        admobPublishId: String
    ) {
        dispatchOrder(context, requestList, serverOrder, adParam, admobPublishId, null)
    }

    @JvmStatic
    fun fetchAds(
        context: Context,
        requestList: ArrayList<AdItem>,
        serverOrder: String,
        adParam: AdParam,
        admobPublishId: String
    ) {
        dispatchOrder(context, requestList, serverOrder, adParam, admobPublishId, null)
    }

    @JvmStatic
    fun requestAds(context: Context,requestList: ArrayList<AdItem>,serverOrder: String,adParam: AdParam,admobPublishId: String){
        dispatchOrder(context, requestList, serverOrder, adParam,admobPublishId, null)
    }
}
