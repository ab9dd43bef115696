/*
 * Carries a device id, an FCM token and an optional referrer source, and serialises them into a
 * JSON object string; the JSON is logged only when PrefsHelper reports a supported device.
 */
package app.invite

import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import org.json.JSONObject

data class WriteOffParams(
    val device_id: String,
    val fcm_token: String,
    val referrer_source: String?
) {

    fun toJson(): String {
        val json = JSONObject().apply {
            put("device_id", device_id)
            put("fcm_token", fcm_token)
            // With org.json, putting a null value removes the key, so a null referrer_source is
            // left out of the output.
            put("referrer_source", referrer_source)
        }

        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logDebug(
                "InviteFriendsLog-helper",
                "writeOff data= $json"
            )
        }

        return json.toString()
    }

}
