package app.db

import android.content.Context
import app.ranking.FbFriendModel
import org.json.JSONObject

/** The signed-in user's friends, kept as one JSON object (openId -> {"name","avatar"}) in preferences. */
class FbFriendsDao private constructor(context: Context) {
    private val sp = context.applicationContext.getSharedPreferences("fb_friends", Context.MODE_PRIVATE)

    val friendList: List<FbFriendModel>
        get() {
            val json = JSONObject(sp.getString("friends", "{}") ?: "{}")
            val list = ArrayList<FbFriendModel>()
            for (id in json.keys()) {
                FbFriendModel.parse(id, json.getJSONObject(id).toString())?.let { list.add(it) }
            }
            return list
        }

    companion object {
        @Volatile
        private var instance: FbFriendsDao? = null

        fun getOrCreate(context: Context): FbFriendsDao =
            instance ?: synchronized(this) { instance ?: FbFriendsDao(context).also { instance = it } }
    }
}
