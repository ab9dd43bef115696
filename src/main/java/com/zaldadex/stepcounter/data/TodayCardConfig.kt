package com.zaldadex.stepcounter.data

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/** The order of the home cards (their ids) and whether each is switched on. */
class TodayCardConfig : Serializable {
    val configList: ArrayList<Int> = ArrayList()
    val statusMap: HashMap<Int, Boolean> = HashMap()

    companion object {
        private const val KEY_LIST = "list"
        private const val KEY_STATUS = "status"

        /** Cards 0 to 3, all on. */
        @JvmStatic
        fun createDefault(): TodayCardConfig {
            val config = TodayCardConfig()
            for (id in 0..3) {
                config.configList.add(id)
                config.statusMap[id] = true
            }
            return config
        }

        @JvmStatic
        fun toJson(config: TodayCardConfig?): String {
            if (config == null) return ""
            val status = JSONObject()
            for ((id, on) in config.statusMap) status.put(id.toString(), on)
            return JSONObject().put(KEY_LIST, JSONArray(config.configList)).put(KEY_STATUS, status).toString()
        }

        @JvmStatic
        fun fromJson(json: String): TodayCardConfig {
            val obj = JSONObject(json)
            val config = TodayCardConfig()
            val list = obj.getJSONArray(KEY_LIST)
            for (i in 0 until list.length()) config.configList.add(list.getInt(i))
            val status = obj.getJSONObject(KEY_STATUS)
            for (key in status.keys()) config.statusMap[key.toInt()] = status.getBoolean(key)
            return config
        }
    }
}
