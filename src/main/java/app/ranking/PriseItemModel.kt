/*
 * Describes one player who gave a Prise, parsed from a Gson object with openId, name, avatar, time
 * and an optional GPS position. The four base keys are required. For a missing one, get returns
 * null and the chained as-call throws, so parse logs the error and returns null. Items sort by
 * prisetime through Comparable, smallest value first.
 */
package app.ranking

import android.content.Context

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import log.Logger

/**
 * 给予Prise的玩家
 */
class PriseItemModel(
    var userOpenId: String = "",
    var userName: String = "",
    var avatarUrl: String = "",
    var priseTimestamp: Int = 0,
    var gpsModel: GpsModel = GpsModel()
) : Comparable<PriseItemModel> {

    companion object {
        fun parse(context: Context, jsonObject: JsonObject): PriseItemModel? {
            try {
                val item = PriseItemModel()
                item.userOpenId = jsonObject.get("useropenid").asString
                item.userName = jsonObject.get("fullname").asString
                item.avatarUrl = jsonObject.get("headimgurl").asString
                // asInt throws on a non-numeric value, which ends parsing with null.
                item.priseTimestamp =
                    jsonObject.get("prisetime").asInt
               // GPS is optional. When it is absent, not an object, or rejected by GpsModel.parse,
               // the default GpsModel stays; for example, "gps":"none" keeps lat=0 and lon=0.
               if (jsonObject.has("gps")) {
                    val je: JsonElement = jsonObject.get("gps")
                    if (je.isJsonObject) {
                        val gpsModel = GpsModel.parse(
                            context,
                            je as JsonObject
                        )
                        if (gpsModel != null) {
                            item.gpsModel = gpsModel
                        }
                    }
                }
                return item
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log("$e\n\n$jsonObject")
                return null
            }
        }
    }

    /**
     * Only the timestamp is compared, while equals checks every field. Two items with the same
     * time therefore compare as 0 yet can be unequal, and a TreeSet would keep just one of them.
     */
    override fun compareTo(other: PriseItemModel): Int {
        return priseTimestamp.compareTo(other.priseTimestamp)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriseItemModel) return false

        if (userOpenId != other.userOpenId) return false
        if (userName != other.userName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (priseTimestamp != other.priseTimestamp) return false
        // Compared through GpsModel.equals, so it is the coordinates that are matched, not object
        // identity.
        if (gpsModel != other.gpsModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userOpenId.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + priseTimestamp
        result = 31 * result + gpsModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "LBPriseItemModel(userOpenId=$userOpenId, userName=$userName, avatarUrl=$avatarUrl, priseTimestamp=$priseTimestamp, gpsModel=$gpsModel)"
    }
}
