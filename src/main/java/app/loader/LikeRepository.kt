package app.loader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import api.ApiRequests
import app.leaderboard.LeaderboardManager
import network.Reporter
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserLikeList
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserStatusInfo
import steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model.UserStatusList

/** Fetches the likes ("prises") the signed-in user got and keeps them in LeaderboardManager. */
class LikeRepository private constructor(context: Context) {
    private val context: Context = context.applicationContext

    /** Asks the server who liked the user on the date in params and caches the reply. */
    fun upload(params: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val request = params as Map<String, String>
        ApiRequests.requestFriendInfo(context, request, object : Reporter {
            override fun reportInfo(m: String) {}
            override fun reportError(m: String) {}
            override fun <T> reportValue(v: T) {
                val json = v as? com.google.gson.JsonObject ?: return
                @Suppress("UNCHECKED_CAST")
                LeaderboardManager.getOrCreate(context).updatePriseList(context, json, request as Map<String?, String?>)
            }
        })
    }

    /** Reads the privacy settings from the server into the list (via LeaderboardManager's hide list). */
    fun refresh(list: UserStatusList) {
        val params = ApiRequests.buildBasicParams(context)
        if (params == null) {
            list.update(false)
            return
        }
        list.loading = true
        ApiRequests.requestBasicUserInfo(context, params, settingsReporter { ok ->
            val model = LeaderboardManager.getOrCreate(context).hideStepList
            list.list.clear()
            if (ok && model != null) {
                list.hideToAll = model.myHideStepState == 1
                model.hideStepList.forEach {
                    list.list.add(UserStatusInfo(it.userOpenId, it.avatarUrl, it.userName, it.hideStepState == 1))
                }
            }
            list.update(ok && model != null)
        })
    }

    /** Hides the user's steps from everybody, or shows them again. */
    fun setHideToAll(hide: Boolean) {
        val params = ApiRequests.buildHideStepParams(context, hide) ?: return
        ApiRequests.requestUserSetting(context, params, settingsReporter { })
    }

    /** Hides the user's steps from one friend, or shows them again. */
    fun updateHide(friendId: String, hide: Boolean) {
        val params = ApiRequests.buildHideFriendParams(context, friendId, hide) ?: return
        ApiRequests.requestFriendHide(context, params, settingsReporter { })
    }

    /** Asks who liked the user on the date and fills the list from the reply. */
    fun load(list: UserLikeList, date: Int) {
        val params = ApiRequests.buildPagedParams(context, date)
        if (params == null) {
            list.update(false)
            return
        }
        list.loading = true
        ApiRequests.requestFriendInfo(context, params, object : Reporter {
            override fun reportInfo(m: String) = list.update(false)
            override fun reportError(m: String) = list.update(false)
            override fun <T> reportValue(v: T) {
                val json = v as? com.google.gson.JsonObject
                if (json == null) {
                    list.update(false)
                    return
                }
                @Suppress("UNCHECKED_CAST")
                LeaderboardManager.getOrCreate(context).updatePriseList(context, json, params as Map<String?, String?>)
                list.isDirty = false
                list.from(context, date)
                list.update(true)
            }
        })
    }

    /** Keeps the hide settings of a reply ("data") in LeaderboardManager, then calls done. */
    private fun settingsReporter(done: (Boolean) -> Unit) = object : Reporter {
        override fun reportInfo(m: String) = done(false)
        override fun reportError(m: String) = done(false)
        override fun <T> reportValue(v: T) {
            val data = (v as? com.google.gson.JsonObject)?.getAsJsonObject("data")
            if (data != null) LeaderboardManager.getOrCreate(context).updateHideStepList(context, data)
            done(data != null)
        }
    }

    companion object {
        @Volatile
        private var instance: LikeRepository? = null

        @JvmStatic
        fun getInstance(context: Context): LikeRepository =
            instance ?: synchronized(this) { instance ?: LikeRepository(context).also { instance = it } }

        /** Distances are shown only with a location permission and location turned on. */
        @JvmStatic
        fun ifGpsOpen(context: Context): Boolean {
            val granted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
            return granted && lm.isLocationEnabled
        }

        /** Whether the service asks for locations (for the distances shown with the likes). */
        @JvmField
        val loader = Loader()
    }

    /** Steps when a location was last asked for; -1 before the first. */
    private var locationSteps = -1

    /** A fresh location is wanted first, on a refresh (new data) and after another 1000 steps. */
    fun shouldRequestLocation(refresh: Boolean, steps: Int): Boolean =
        locationSteps < 0 || refresh || steps - locationSteps >= 1000

    fun update(refresh: Boolean, steps: Int) {
        if (shouldRequestLocation(refresh, steps)) locationSteps = steps
    }

    class Loader {
        fun isEnabled(context: Context): Boolean = ifGpsOpen(context)

        fun get(context: Context): LikeRepository = getInstance(context)
    }
}
