/*
 * Turns the JSON string of a Facebook user profile into a model, copying each known key when
 * present. The nested picture.data.url becomes avatarUrl. The raw string is stored and logged
 * before any parsing. Only the "id" value decides whether parse yields a model, and every other
 * field simply stays empty when its key is absent. equals, hashCode and toString cover all seven
 * fields, the raw string included.
 */
package app.ranking

import android.text.TextUtils

import org.json.JSONObject

import log.Logger

/**
 * 玩家Facebook信息
 */
class FbUserModel(
    //玩家姓名
    var userName: String = "",
    //玩家openId
    var userOpenId: String = "",
    //玩家邮箱,可空
    var userEmail: String = "",
    //玩家名
    var firstName: String = "",
    //玩家姓
    var lastName: String = "",
    //玩家头像
    var avatarUrl: String = "",
    //原始Json字符串
    var rawJsonString: String = ""
) {
    companion object {
        fun parse(jsonString: String): FbUserModel? {
            val model = FbUserModel()
            // Set first, so the original text is kept even when parsing fails partway.
            model.rawJsonString = jsonString
            Logger.log("getFacebookUserData success with $jsonString")
            try {
                val jsonObject = JSONObject(jsonString)
                if (jsonObject.has("name")) model.userName =
                    jsonObject.getString("name")
                if (jsonObject.has("id")) model.userOpenId =
                    jsonObject.getString("id")
                if (jsonObject.has("email")) model.userEmail =
                    jsonObject.getString("email")
                if (jsonObject.has("first_name")) model.firstName =
                    jsonObject.getString("first_name")
                if (jsonObject.has("last_name")) model.lastName =
                    jsonObject.getString("last_name")
                // Each level of picture → data → url is checked with has, so a missing level just
                // leaves avatarUrl empty. A level that is present but not an object makes
                // getJSONObject throw and ends parsing in the catch.
                if (jsonObject.has("picture")) {
                    val pictureObject = jsonObject.getJSONObject("picture")
                    if (pictureObject.has("data")) {
                        val dataObject = pictureObject.getJSONObject("data")
                        if (dataObject.has("url")) {
                            model.avatarUrl = dataObject.getString("url")
                        }
                    }
                }
            } catch (ignored: Exception) {
                // Errors are printed and swallowed. Values read before the error stay, so an "id"
                // read before a failure still produces a model.
                ignored.printStackTrace()
            }
            // The result is null only when no usable id was read; {"name":"A"} gives null, while
            // {"id":"1"} gives a model whose other fields are all empty.
            return if (TextUtils.isEmpty(model.userOpenId)) {
                null
            } else {
                model
            }
        }
    }

    /**
     * Because rawJsonString takes part, two models with identical parsed fields but differently
     * formatted source strings are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FbUserModel) return false

        if (userName != other.userName) return false
        if (userOpenId != other.userOpenId) return false
        if (userEmail != other.userEmail) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (rawJsonString != other.rawJsonString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userName.hashCode()
        result = 31 * result + userOpenId.hashCode()
        result = 31 * result + userEmail.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + rawJsonString.hashCode()
        return result
    }

    override fun toString(): String {
        return "FBUserModel(userName=$userName, userOpenId=$userOpenId, userEmail=$userEmail, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl, rawJsonString=$rawJsonString)"
    }

}
