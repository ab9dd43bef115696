package ads2

import android.content.Context
import android.os.Bundle
import app.resource.StringDecoder
import com.google.firebase.analytics.FirebaseAnalytics
import debug.DebugConfig
import log.Logger

object RevenueTracker {

    @JvmStatic
    fun trackRevenue(context: Context, extras: Bundle?) {
        if (extras == null) return
        val value = extras.getDouble(StringDecoder.decode("","")).toFloat()
        val total = AdPreferences.getAccumulatedRevenue(context)
        val accumulated = total + value
        logMessage(context,StringDecoder.decode("","") +
                total + StringDecoder.decode("","")+
                value + StringDecoder.decode("","")+
                accumulated)
        if (accumulated >= 0.01) {
            val eventParams = Bundle().apply {
                putDouble(StringDecoder.decode("",""), accumulated.toDouble())
                putString(StringDecoder.decode("",""), StringDecoder.decode("",""))
            }
            logEvent(context,StringDecoder.decode("",""), eventParams)
            AdPreferences.setAccumulatedRevenue(context, 0f)
        } else {
            AdPreferences.setAccumulatedRevenue(context, accumulated)
        }
    }

    private fun logMessage(context: Context, message: String) {
        if (DebugConfig.enabled) {
            Logger.getInstance().log(context, message)
        }
    }

    private fun logEvent(context: Context, eventName: String, params: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
        logMessage(context,StringDecoder.decode("","") + eventName + StringDecoder.decode("","") + params)
    }
}
