package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

/** The user's privacy settings on the leaderboard: steps hidden from all, and the friends they are hidden from. */
class UserStatusList(msgId: Int) : UpdatableData(msgId) {
    var hideToAll: Boolean = false
    val list: ArrayList<UserStatusInfo> = ArrayList()

    override fun clear() {
        super.clear()
        hideToAll = false
        list.clear()
    }
}
