/*
 * Holds one Facebook friend's openId, name and avatar URL. parse builds it from a separate id plus
 * a JSON string that carries the other two fields. equals and hashCode cover all three fields.
 */
package app.ranking

import android.text.TextUtils

import org.json.JSONObject

/**
 * 玩家Facebook好友信息
 */
class FbFriendModel(
    //玩家Facebook openId
    var userOpenId: String = "",
    //玩家姓名
    var userName: String = "",
    //玩家头像
    var userAvatarUrl: String = ""
) {
    companion object {
        fun parse(id: String, info: String): FbFriendModel? {
            val model = FbFriendModel()
            model.userOpenId = id
            // Counts how many of the two expected keys the parsed object lacks; for example, JSON
            // holding only "name" ends with 1 and yields null.
            var errorCode = 0
            try {
                val jsonObject = JSONObject(info)
                if (jsonObject.has("name")) {
                    model.userName = jsonObject.getString("name")
                } else {
                    ++errorCode
                }
                if (jsonObject.has("avatar")) {
                    model.userAvatarUrl = jsonObject.getString("avatar")
                } else {
                    ++errorCode
                }
            } catch (ignored: Exception) {
                // The exception is printed and swallowed, and the fields keep whatever was set
                // before the failure.
                ignored.printStackTrace()
            }
            // TextUtils.isEmpty is true for both null and "", so an empty id always gives null.
            return if (TextUtils.isEmpty(model.userOpenId) || errorCode > 0) {
                null
            } else {
                model
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FbFriendModel) return false

        if (userOpenId != other.userOpenId) return false
        if (userName != other.userName) return false
        if (userAvatarUrl != other.userAvatarUrl) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal friends land in the same hash bucket.
     */
    override fun hashCode(): Int {
        var result = userOpenId.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + userAvatarUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "FBFriendModel(userOpenId=$userOpenId, userName=$userName, userAvatarUrl=$userAvatarUrl)"
    }
}
