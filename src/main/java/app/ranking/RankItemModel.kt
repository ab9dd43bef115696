/*
 * Holds one user's entry in a step ranking and parses it from a JSON object. parse has a full mode
 * and an update mode. The update mode reads only the id, steps, an optional prise count and an
 * optional gps, and leaves the display fields at their defaults. compareTo orders entries by
 * ascending steps and breaks ties by descending order, which the list model sets from the page
 * number and row position.
 */
package app.ranking

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.JsonObject
import log.Logger

class RankItemModel(
    var userOpenId: String = "",
    var userName: String = "", var avatarUrl: String = "",
    var rankIndex: Int = 1,
    var isMyPrised: Boolean = false,var priseNum : Int = 0,
    var steps: Int = 0,
    var order: Int = 0,
    var gpsModel: GpsModel = GpsModel(),
) : Comparable<RankItemModel> {
    companion object {
        /**
         * userid and stepnum are required in both modes. A missing key or wrong type throws, is
         * logged with the input, and yields null.
         */
        @SuppressLint("LogNotTimber")
        fun parse(context: Context, jsonObject: JsonObject, isUpdateRank: Boolean = false): RankItemModel? {
            try {
                return RankItemModel().apply {
                    this.userOpenId = jsonObject.get("userid").asString
                    this.steps = jsonObject.get("stepnum").asInt
                    if (!isUpdateRank) {
                        // A missing name or avatar becomes an empty string. liked, however, must
                        // be present, and only the value 1 counts as true.
                        this.userName = jsonObject.get("fullname")?.asString ?: ""
                        this.avatarUrl = jsonObject.get("headimgurl")?.asString ?: ""
                        this.isMyPrised = jsonObject.get("liked").asInt == 1
                    }
                    // In update mode prisenum is read only when present, so an absent count stays
                    // 0.
                    if (!isUpdateRank || jsonObject.has("prisenum")) {
                        this.priseNum = jsonObject.get("prisenum")?.asInt ?: 0
                    }
                    if (jsonObject.has("gps")) {
                        val gps = jsonObject.get("gps")
                        // A gps value that is not a JSON object, or that GpsModel.parse returns
                        // null for, leaves the default GpsModel.
                        if (gps.isJsonObject) {
                            GpsModel.parse(context, gps as JsonObject)?.let {
                                this.gpsModel = it
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(e.toString() + "\n\n" + jsonObject)
            }
            return null
        }
    }

    override fun compareTo(other: RankItemModel): Int {
        // Example: with equal steps and orders 201 and 202, the 201 item gets 202 - 201 = 1, so it
        // sorts after the 202 item. With different steps, 500 sorts before 800.
        return if (this.steps == other.steps) {
            other.order - this.order//按照顺序的逆序排列
        } else this.steps - other.steps
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RankItemModel) return false

        // Every field is compared, including order and rankIndex, so the same user read at
        // different positions is not equal.
        if (userOpenId != other.userOpenId) return false
        if (userName != other.userName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (rankIndex != other.rankIndex) return false
        if (isMyPrised != other.isMyPrised) return false
        if (priseNum != other.priseNum) return false
        if (steps != other.steps) return false
        if (order != other.order) return false
        if (gpsModel != other.gpsModel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = userOpenId.hashCode()
        result = ((result * 31 + userName.hashCode()) * 31 + avatarUrl.hashCode())*31 + rankIndex
        result = result * 31 + if (isMyPrised) 1 else 0
        result = result * 31 + priseNum
        result = result * 31 + steps
        result = result * 31 + order
        result = result * 31 + gpsModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "LBRankItemModel(userOpenId=$userOpenId, userName=$userName, avatarUrl=$avatarUrl, rankIndex=$rankIndex, isMyPrised=$isMyPrised, priseNum=$priseNum, steps=$steps, order=$order, gpsModel=$gpsModel)"
    }
}
