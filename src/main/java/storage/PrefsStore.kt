package storage

import android.content.Context
import android.content.SharedPreferences
import app.prefs2.PrefsHelper

/** Typed reads and writes on the app's preferences. */
class PrefsStore private constructor(private val prefs: SharedPreferences) {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)
    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    companion object {
        fun getInstance(context: Context): PrefsStore = PrefsStore(PrefsHelper.getWrappedPrefs(context))
        fun forContext(context: Context): PrefsStore = getInstance(context)
    }
}
