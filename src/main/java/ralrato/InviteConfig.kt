package ralrato

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import app.extensions.ProAccess
import app.pedometer.data.SettingsFlags
import app.prefs2.LocaleHelper
import app.prefs2.PrefsHelper
import app.resource.StringDecoder
import prefs.PreferenceStore
import org.json.JSONObject

object InviteConfig {

    // Cached raw config JSON
    private var cachedConfig: String? = null

    // Cached variant key
    private var cachedKey: String? = null

    fun reset() {
        cachedConfig = null
        cachedKey = null
    }

    @JvmField
    val TAG: String = StringDecoder.decode("", "")
    @JvmField
    val keyTitle: String = StringDecoder.decode("", "")
    @JvmField
    val keyBody: String = StringDecoder.decode("", "")
    @JvmField
    val keyFooter: String = StringDecoder.decode("", "")
    @JvmField
    val keyFirst: String = StringDecoder.decode("", "")
    @JvmField
    val keySecond: String = StringDecoder.decode("", "")

    var lastLoadedKey: String = ""
        private set

    var defaultConfig: String = StringDecoder.decode(
        "",
        ""
    )
        private set



    private fun loadConfigObject(context: Context): JSONObject? {
        return try {
            lastLoadedKey = ""
            if (!LocaleHelper.isEnglish(context)) {
                if (PrefsHelper.isSupportedDevice()) Log.e(TAG, StringDecoder.decode("", ""))
                return null
            }
            lastLoadedKey = StringDecoder.decode("", "")

            var raw = cachedConfig
            if (raw == null) {
                raw = SettingsFlags.getDebugTag(context)
                if (raw == null) raw = ""
                cachedConfig = raw
            }

            var testPrefOverride = raw
            if (PrefsHelper.isTestMode()) {
                if (PreferenceStore.contains(context, StringDecoder.decode("", ""))) {
                    testPrefOverride = PreferenceStore.getString(
                        context,
                        StringDecoder.decode("", ""),
                        defaultConfig
                    )
                    Log.e(TAG, StringDecoder.decode("", "")+ testPrefOverride)

                }
            }
            val effective = testPrefOverride
            if (TextUtils.isEmpty(effective)) {
                if (PrefsHelper.isSupportedDevice()) Log.e(
                    TAG,
                    StringDecoder.decode("", "")
                )
                return null
            }

            val root = JSONObject(effective)
            val screenKey = root.optString(
                StringDecoder.decode("", "")
            ) ?: return null

            var variant = cachedKey
            if (variant == null) {
                variant = SettingsFlags.getDebugTagFor(context, screenKey)

            }

            var prefVariantOverride = variant
            if (PrefsHelper.isTestMode()) {
                if (PreferenceStore.contains(context, StringDecoder.decode("", ""))) {
                    prefVariantOverride = PreferenceStore.getString(
                        context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    Log.e(TAG, StringDecoder.decode("", "")+ prefVariantOverride)

                }
            }
            variant = prefVariantOverride

            if (PrefsHelper.isSupportedDevice()) Log.e(TAG, StringDecoder.decode("", "")+ variant)

            if (TextUtils.isEmpty(variant)) {
                if (PrefsHelper.isSupportedDevice()) Log.e(
                    TAG,
                    StringDecoder.decode("", "")
                )
                return null
            }

            if (!root.has(variant)) {
                if (PrefsHelper.isSupportedDevice()) Log.e(
                    TAG,
                    StringDecoder.decode("", "")+ variant + StringDecoder.decode("", "")
                )
                return null
            }

            lastLoadedKey = "${screenKey}_$variant"

            val obj = root.getJSONObject(variant)
            if (PrefsHelper.isSupportedDevice()) Log.e(
                TAG,
                " " + obj
            )

            obj
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun formatMessage(ctx: Context, root: JSONObject, section: String): String? {
        val o = root.optJSONObject(section) ?: return null
        var message = o.optString(StringDecoder.decode("", "")) ?: return null
        if (TextUtils.isEmpty(message)) return null
        val keysArr = o.optJSONArray(StringDecoder.decode("", "")) ?: return message
        if (keysArr.length() == 0) return message

        // Only codes 0 and 1 are valid; 0 adds no argument, 1 adds the label
        val keysList = mutableListOf<Int>()
        for (i in 0 until keysArr.length()) {
            val v = keysArr.optInt(i, -1)
            if (v in setOf(0, 1)) keysList.add(v)
        }
        if (keysList.isEmpty()) return message



        val labels = keysList
            .filter { it != 0 }
            .map { if (it == 1) ProAccess.getLabel(ctx, ProAccess.labelKey) else "" }

        message = String.format(message, *labels.toTypedArray())
        return message
    }

    fun applyToViews(ctx: Context, title: TextView?, body: TextView?, footer: TextView?) {
        try {
            val root = loadConfigObject(ctx) ?: return
            formatMessage(ctx, root, keyTitle)?.let { title?.text = it }
            formatMessage(ctx, root, keyBody)?.let { body?.text = it }
            formatMessage(ctx, root, keyFooter)?.let { footer?.text = it }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadTexts(ctx: Context): Pair<String?, String?> {
        try {
            val root = loadConfigObject(ctx) ?: return null to null
            val a = formatMessage(ctx, root, keyFirst)
            val b = formatMessage(ctx, root, keySecond)
            return a to b
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return null to null
    }

    fun prefetch(context: Context?) {
        if (context == null) return
        loadConfigObject(context)
    }

}
