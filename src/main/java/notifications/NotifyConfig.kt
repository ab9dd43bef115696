package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import org.json.JSONObject
import prefs.PreferenceStore

/**
 * Per-kind notification settings kept as JSON (kind key -> {"channel": level, "group": id}):
 * customize applies them to a notification before it is posted; kinds without settings stay as built.
 */
object NotifyConfig {
    const val PREF_KEY = "notify_config"

    enum class NotifyType {
        APP_STATE, WEEKLY_REPORT, RUN_ACTION, CONSENT, SERVICE_FIRST, SERVICE_SECOND, ACHIEVEMENT,
        POSTED_ACTION, REPORT, STATUS_ONE, STATUS_TWO, ALERT, WATER, INVITE, NEARLY_GOAL, NEW_RECORD, DONE;

        val key: String get() = name.lowercase()
        val label: String get() = name
    }

    fun customize(context: Context, type: NotifyType, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        val config = try {
            JSONObject(PreferenceStore.getString(context, PREF_KEY, "{}")).optJSONObject(type.key)
        } catch (e: Exception) {
            null
        } ?: return builder
        val group = config.optString("group")
        if (group.isNotEmpty()) builder.setGroup(group)
        if (config.has("channel")) {
            val level = config.optInt("channel")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // levels 1..5 are the channel importances MIN..MAX
                val id = "notify_level_$level"
                val manager = context.getSystemService(NotificationManager::class.java)
                manager?.createNotificationChannel(NotificationChannel(id, type.label, level))
                builder.setChannelId(id)
            } else {
                builder.setPriority(level)  // -2..2: PRIORITY_MIN..PRIORITY_MAX
            }
        }
        return builder
    }
}
