package prefs

import android.content.Context

/** Small key-value settings of the app kept in their own preferences file. */
object PreferenceStore {
    private const val FILE = "preference_store"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, defaultValue: String): String =
        prefs(context).getString(key, defaultValue) ?: defaultValue

    /** Stores a flag or text under the key. */
    fun update(context: Context, value: Any?, key: String) {
        val editor = prefs(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)

    /**
     * Makes the user's invite link (a Play Store link whose install referrer carries the user id,
     * which InviteManager reads back on the friend's phone) and keeps it in InviteManager.
     */
    fun fetchLink(context: Context, from: String) {
        val userId = steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager.getStoredUserId(context)
        if (userId.isBlank()) return
        val link = android.net.Uri.parse("https://play.google.com/store/apps/details").buildUpon()
            .appendQueryParameter("id", context.packageName)
            .appendQueryParameter("referrer", userId)
            .build().toString()
        steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager.storeLink(context, link)
    }
}
