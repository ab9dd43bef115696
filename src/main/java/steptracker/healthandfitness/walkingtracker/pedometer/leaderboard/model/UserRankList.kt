/*
 * Turns a rank map entry for a region key into the current user's own row plus a list of ranked
 * rows with distances in meters. The from method reads the manager's rank map, picks a reference
 * position, then fills or extends the list. The clear method resets everything for a new requested
 * date, and update copies that date into gotDate.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

import android.content.Context
import api.ShareKeyHelper
import app.leaderboard.LeaderboardManager
import app.loader.AppStateHelper
import app.loader.LikeRepository
import session.UserSession

class UserRankList(min: Int, type: Int) : UpdatableData(min, type) {
    /**
     * 实际收到的数据是这个日期的。
     */
    var gotDate: Int = 0
    var count = 0
    var myInfo: UserRankInfo? = null
    var list: ArrayList<UserRankInfo> = ArrayList()
    var lastKey:String = ""
    var dateline:Int = 0
    var isDirty = false
    /**
     * 请求的哪一天
     */
    var reqDate = 0
    /**
     * Resets the loaded data for a new requested day; lastKey and isDirty keep their values.
     */
    fun clear(reqDate: Int) {
        super.clear()
        count = 0
        this.reqDate = reqDate
        gotDate = 0
        myInfo = null
        dateline = 0
        list.clear()
    }

    override fun update(force: Boolean) {
        // Takes the requested day as the received day before the base update runs.
        gotDate = reqDate
        super.update(force)
    }

    private val cacheMap = HashMap<Int, Array<DataRankUserInfo>>()

    fun from(context: Context, key: String) {
        val manager = LeaderboardManager.getOrCreate(context)
        val rankMap = manager.rankMap
        var model = rankMap[key]
        if (model == null) {
            // The fallback uses the key's last character, so an empty key throws here; a null
            // result returns with every field unchanged.
            model = ShareKeyHelper.getOrFallback(rankMap, key, key.substring(key.length - 1))
            if (model == null) {
                return
            }
            isDirty = true
        } else {
            isDirty = model.updateTime != 0L
        }
        val isNewRegion = lastKey != key
        gotDate = model!!.rankDate
        this.dateline = model.dateline
        val fb = manager.fbUser
        val geoPoint = AppStateHelper.lastGeoPoint()
        var plat = model.gpsModel.latitude
        var plng =model.gpsModel.longitude
        // If the own position is 0,0 for today's ranking, it is replaced by the device's last
        // known point when that point is not 0,0.
        if ((plat == 0.0 && plng == 0.0) && model.rankDate == UserSession.date && geoPoint != null && (geoPoint.latitude != 0.0 || geoPoint.longitude != 0.0)) {
            plat = geoPoint.latitude
            plng = geoPoint.longitude
        }
        // The own row exists only with GPS on, a signed-in user, and non-negative rank, steps and
        // likes; its distance is always -1.
        if (LikeRepository.ifGpsOpen(context) &&
            fb != null && model.rank >= 0 && model.steps >= 0 && model.priseNum >= 0
        ) {
            myInfo = (UserRankInfo(model.rank, fb.avatarUrl, fb.userName, -1f, model.steps, model.priseNum, false, plat, plng, fb.userOpenId))
        } else {
            myInfo = null
        }
        count = model.totalNum
        val size = model.rankList.size
        val list: ArrayList<UserRankInfo>
        val result = FloatArray(1)
        val myInfo = this.myInfo
        val i0: Int
        // When the key matches lastKey, the built rows are kept and only newer ones are appended:
        // with 20 rows and 30 in rankList, items 20 to 29 are added with ranks 21 to 30.
        if (isNewRegion) {
            list = ArrayList(size)
            i0 = 0
        } else {
            list = ArrayList(this.list)
            i0 = this.list.size
        }
        var n = i0
        while (n < size) {
            val it = model.rankList[n++]
            val distance: Float
            val itLat = it.gpsModel.latitude
            val itLng = it.gpsModel.longitude
            val myInfo = myInfo
            // Each row is measured from the own row's position, or from plat/plng when there is no
            // own row; a 0,0 on either side, or the user's own row, gives -1.
            if (itLat == 0.0 && itLng == 0.0) {
                distance = -1f
            } else if (myInfo != null) {
                distance = if (myInfo.id == it.userOpenId) {
                    -1f
                } else if (myInfo.lat == 0.0 && myInfo.lon == 0.0) {
                    -1f
                } else {
                    android.location.Location.distanceBetween(myInfo.lat, myInfo.lon, itLat, itLng, result)
                    result[0]
                }
            } else if (plat == 0.0 && plng == 0.0) {
                distance = -1f
            } else {
                android.location.Location.distanceBetween(plat, plng, itLat, itLng, result)
                distance = result[0]
            }
            list.add(UserRankInfo(n, it.avatarUrl, it.userName, distance, it.steps, it.priseNum, it.isMyPrised, itLat, itLng, it.userOpenId, it))
        }
        this.list = list
    }
}
