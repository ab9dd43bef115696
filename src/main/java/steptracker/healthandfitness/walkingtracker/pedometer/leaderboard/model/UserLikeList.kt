/*
 * Builds the like list for a leaderboard date from the manager's prise map. Each liker's distance
 * is measured from lat and lon, which callers set before calling from.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

import android.content.Context
import api.ShareKeyHelper
import app.leaderboard.LeaderboardManager
import session.UserSession

/**
 * 当前日期排行榜“点赞”数据
 */
class UserLikeList(date: Int, type: Int) : UpdatableData(date, type) {
    var count: Int = 0
    var isDirty = false
    var list: ArrayList<UserLikeInfo> = ArrayList()
    var lat = 0.0
    var lon = 0.0

    /**
     * 点赞的日期
     */
    var date = 0

    /**
     * Empties only the entries here; count, lat and lon keep their values.
     */
    override fun clear() {
        super.clear()
        list.clear()
    }

    fun from(context: Context, date: Int = UserSession.date) {
        val manager = LeaderboardManager.getOrCreate(context)
        val priseMap = manager.priseMap
        val finalDate = date
        val priseStr = finalDate.toString()//点赞日期
        var model = priseMap[priseStr]
        if (model == null) {
            // No entry for the date string: try the fallback lookup; if that also fails, the old
            // list stays and the data is flagged dirty.
            model = ShareKeyHelper.getOrFallback(priseMap, priseStr, "")
            if (model == null) {
                isDirty = true
                return
            }
            isDirty = true
        } else {
            isDirty = model!!.dirty != 0L
        }
        val list = ArrayList<UserLikeInfo>()
        val result = FloatArray(1)
        count = model.totalNum
        model.priseList.forEach {
            val distance: Float
            val plat = it.gpsModel.latitude
            val plng = it.gpsModel.longitude
            // Either point at exactly 0,0 counts as unknown and gives -1, so with lat and lon left
            // at 0 every distance is -1.
            if (plat == 0.0 && plng == 0.0 || lat == 0.0 && lon == 0.0) {
                distance = -1f
            } else {
                android.location.Location.distanceBetween(lat, lon, plat, plng, result)
                distance = result[0]
            }
            list.add(UserLikeInfo(it.avatarUrl, it.userName, distance, it.priseTimestamp))
        }
        this.list = list
    }
}
