/*
 * One friend's row in the hide-steps list, with identity fields copied from an FbFriendModel plus
 * a mutable hideStepState. create always starts the state at 0 (not hidden), and HideStepListModel
 * later sets it to 1 for hidden friends.
 */
package app.ranking

import android.content.Context

/**
 * 好友的隐藏步数信息
 */
class HideStepItemModel(
    val userOpenId: String = "", //玩家openId
    val userName: String = "", //玩家姓名
    val avatarUrl: String = "", //玩家头像
    var hideStepState: Int = 0 //是否隐藏步数,0:不隐藏，1:隐藏
) {
    companion object {
        fun create(context: Context, fbFriendModel: FbFriendModel): HideStepItemModel {
            return HideStepItemModel(
                fbFriendModel.userOpenId,
                fbFriendModel.userName,
                fbFriendModel.userAvatarUrl
            )
        }
    }

    /**
     * hideStepState takes part in equals and hashCode, so an item's hash changes whenever its
     * state is set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HideStepItemModel) return false

        if (userOpenId != other.userOpenId) return false
        if (userName != other.userName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (hideStepState != other.hideStepState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userOpenId.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        // The state is added as its raw Int value, which is 0 or 1 as set in this package.
        result = 31 * result + hideStepState
        return result
    }

    override fun toString(): String {
        return "LBHideStepItemModel(userOpenId=$userOpenId, userName=$userName, avatarUrl=$avatarUrl, hideStepState=$hideStepState)"
    }

}
