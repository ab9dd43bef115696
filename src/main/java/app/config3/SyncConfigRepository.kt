package app.config3

import android.content.Context
import org.json.JSONObject
import prefs.AppPrefs

/**
 * Reads the remote settings of the ad and sync slots. Each slot is one JSON object in the remote
 * config; a parsed slot is cached until clearCache().
 */
object SyncConfigRepository {
    private const val KEY_DAILY_AD = "daily_ad_config"
    private const val KEY_LOCALIZED_AD = "localized_ad_config"
    private const val KEY_LOCALIZED_COUNTER = "localized_counter_config"
    private const val KEY_SYNC = "sync_config"
    private const val KEY_CORE = "core_config"
    private const val KEY_BACKGROUND = "background_config"
    private const val KEY_WAKE_ENABLED = "wake_enabled"

    /** One slot's settings; times are in milliseconds and a maxCount of -1 means no daily limit. */
    class SlotConfig(
        val isEnabled: Boolean,
        val maxCount: Int,
        val budget: Long,
        val baseBudget: Long,
        val limit: Long,
        val usage: Long,
        val minInterval: Long,
        val interval: Long,
        val isQuotaFull: Boolean
    ) {
        companion object {
            private const val HALF_HOUR = 30 * 60 * 1000L

            fun parse(json: String?): SlotConfig {
                val o = try {
                    if (json.isNullOrEmpty()) JSONObject() else JSONObject(json)
                } catch (e: Exception) {
                    JSONObject()
                }
                return SlotConfig(
                    o.optBoolean("enabled", false),
                    o.optInt("max_count", -1),
                    o.optLong("budget", HALF_HOUR),
                    o.optLong("base_budget", HALF_HOUR),
                    o.optLong("limit", HALF_HOUR),
                    o.optLong("usage", HALF_HOUR),
                    o.optLong("min_interval", 0L),
                    o.optLong("interval", HALF_HOUR),
                    o.optBoolean("quota_full", false)
                )
            }
        }
    }

    private val cache = HashMap<String, SlotConfig>()

    @Synchronized
    fun clearCache() {
        cache.clear()
    }

    @Synchronized
    private fun slot(context: Context, key: String): SlotConfig {
        return cache.getOrPut(key) { SlotConfig.parse(AppPrefs.getString(context, key, "")) }
    }

    fun getDailyAdConfig(context: Context): SlotConfig = slot(context, KEY_DAILY_AD)

    fun getLocalizedAdConfig(context: Context): SlotConfig = slot(context, KEY_LOCALIZED_AD)

    fun getLocalizedCounterConfig(context: Context): SlotConfig = slot(context, KEY_LOCALIZED_COUNTER)

    fun getSyncConfig(context: Context): SlotConfig = slot(context, KEY_SYNC)

    fun getCoreConfig(context: Context): SlotConfig = slot(context, KEY_CORE)

    fun getBackgroundConfig(context: Context): SlotConfig = slot(context, KEY_BACKGROUND)

    fun isWakeEnabled(context: Context): Boolean = AppPrefs.getBoolean(context, KEY_WAKE_ENABLED, false)
}
