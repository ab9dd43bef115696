package api

import android.content.Context
import com.google.gson.JsonParser
import session.UserSession
import java.util.Locale

/**
 * The values that leaderboard requests share (region, position, push token, today's steps) and
 * the keys under which LeaderboardManager caches replies: a ranking under user id + region, a
 * like list under its date.
 */
object ShareKeyHelper {
    var country: String = Locale.getDefault().country.lowercase(Locale.ROOT)
    var locale: String = Locale.getDefault().toString()
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var token: String? = null
    var stepCount: Int = 0

    private fun params(requestDataMap: Map<String?, String?>) =
        requestDataMap["params"]?.let { JsonParser.parseString(it).asJsonObject }

    /** The cache key of a like-list request: the date it asked for. */
    fun buildKey(requestDataMap: Map<String?, String?>): String {
        val json = params(requestDataMap)
        return json?.get("date")?.asString ?: UserSession.date.toString()
    }

    /** The cache key of a ranking request; keys[0] gets the user id and keys[1] the region asked for. */
    fun getRankKey(requestDataMap: Map<String?, String?>, keys: Array<String?>): String {
        keys[0] = UserSession.getUserId().toString()
        keys[1] = params(requestDataMap)?.get("country")?.asString ?: ""
        return keys[0] + keys[1]
    }

    /** The region of the current ranking. */
    fun getCurrentKey(): String = country

    fun getKey(context: Context, uid: Int, country: String): String = uid.toString() + country

    /** The entry under key, else the first entry whose key ends with suffix. */
    fun <T> getOrFallback(map: Map<String, T>, key: String, suffix: String): T? {
        return map[key] ?: map.entries.firstOrNull { it.key.endsWith(suffix) }?.value
    }
}
