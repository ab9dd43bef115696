/*
 * Builds the hide-steps view by combining server JSON with the friend list held by
 * LeaderboardManager. Every friend becomes an item that starts not hidden. Each openId in
 * "hidefriends" then flips the matching item to 1, and openIds that match no friend are ignored.
 * "hidemysteps" sets the player's own flag. Any exception is logged and gives null.
 */
package app.ranking

import android.content.Context

import app.leaderboard.LeaderboardManager

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import log.Logger

/**
 * 隐藏步数的排行榜
 */
class HideStepListModel(
    var myHideStepState: Int = 0,//是否隐藏步数,0:不隐藏，1:隐藏
    val hideStepList: ArrayList<HideStepItemModel> = ArrayList()//隐藏的步数列表
) {

    companion object {
        fun parse(context: Context, jsonObject: JsonObject): HideStepListModel? {
            try {
                val model = HideStepListModel()
                // The own state becomes 1 only when "hidemysteps" is exactly 1; any other number,
                // such as 2, leaves it at 0.
                model.myHideStepState = 0
                if (jsonObject.has("hidemysteps")) {
                    if (jsonObject.get("hidemysteps").asInt == 1) {
                        model.myHideStepState = 1
                    }
                }
                // The friend list is read at parse time, so the items reflect the friends known at
                // that moment, in the same order.
                val fbFriendModels: List<FbFriendModel> =
                    LeaderboardManager.getOrCreate(context).friends
                // The map indexes the same objects that go into the list, so flagging through it
                // updates the list entries. If two friends share an openId, the later one wins and
                // only it gets flagged.
                val tmpHashMap: HashMap<String, HideStepItemModel> =
                    HashMap<String, HideStepItemModel>(fbFriendModels.size)
                model.hideStepList.ensureCapacity(fbFriendModels.size)
                for (model2 in fbFriendModels) {
                    val hideStepItemModel = HideStepItemModel.create(
                        context,
                        model2
                    )
                    model.hideStepList.add(hideStepItemModel)
                    tmpHashMap[hideStepItemModel.userOpenId] = hideStepItemModel
                }

                //获取隐藏步数好友
                if (jsonObject.has("hidefriends")) {
                    val jsonArray: JsonArray =
                        jsonObject.getAsJsonArray("hidefriends")
                    val openIdSize: Int = jsonArray.size()
                    // Example: with friends A, B, C and hidefriends ["B","X"], B becomes 1, X is
                    // ignored, and A and C stay 0.
                    for (index in 0 until openIdSize) {
                        // asString throws on a non-primitive element, so one bad entry discards
                        // the whole result.
                        val openId: String = jsonArray[index].asString
                        val item: HideStepItemModel? =
                            tmpHashMap[openId]
                        if (item != null) {
                            item.hideStepState = 1
                        }
                    }
                }
                return model
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log("$e\n\n$jsonObject")
                return null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HideStepListModel) return false

        if (myHideStepState != other.myHideStepState) return false
        // ArrayList equality compares the items pairwise, in order.
        if (hideStepList != other.hideStepList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = myHideStepState
        result = 31 * result + hideStepList.hashCode()
        return result
    }

    override fun toString(): String {
        return "LBHideStepListModel(myHideStepState=$myHideStepState, hideStepList=$hideStepList)"
    }
}
