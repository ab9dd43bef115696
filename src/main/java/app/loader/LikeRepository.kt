package app.loader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import api.ApiRequests
import app.leaderboard.LeaderboardManager
import network.Reporter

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
