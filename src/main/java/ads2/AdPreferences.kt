package ads2

import android.content.Context
import android.content.SharedPreferences
import app.resource.StringDecoder

object AdPreferences {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    private fun getEditor(context: Context): SharedPreferences.Editor {
        if (editor == null) {
            editor = getPrefs(context).edit()
        }
        return editor!!
    }

    private fun getPrefs(context: Context): SharedPreferences {
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder.decode("",""), 0)
        }
        return prefs!!
    }

    fun getAccumulatedRevenue(context: Context): Float {
        val prefs = getPrefs(context)
        return prefs.getFloat(StringDecoder.decode("",""), 0f)
    }

    fun setAccumulatedRevenue(context: Context, revenue: Float) {
        getEditor(context).putFloat(StringDecoder.decode("",""), revenue).apply()
    }
}
