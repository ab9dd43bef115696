@file:JvmName("StatusBarUtils")

package app.prefs2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

// Darkens the color by the given alpha (0-255) and returns it fully opaque
private fun applyAlpha(color: Int, alpha: Int): Int {
    var color = color
    if (alpha == 0) {
        return color
    }
    val f = 1.0f - (alpha.toFloat() / 255.0f)
    val r = ((((color shr 16) and 255).toFloat() * f) + 0.5).toInt()
    val g = ((((color shr 8) and 255).toFloat() * f) + 0.5).toInt()
    val b = (((color and 255).toFloat() * f) + 0.5).toInt()
    color = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
    return color
}

fun setFullscreenLayout(activity: Activity?) {
    if (activity == null) return
    activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun setLightStatusBarLayout(activity: Activity?) {
    if (activity == null) return
    activity.window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun setStatusBarColor(activity: Activity?, statusColor: Int, alpha: Int = 0) {
    if (activity == null) return
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    activity.window.statusBarColor = applyAlpha(statusColor, alpha)
}

fun setStatusBarMode(activity: Activity?, darkText: Boolean) {
    if (activity == null) return
    if (activity.window == null) return
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    if (darkText) {
        setLightStatusBarLayout(activity)
    } else {
        setFullscreenLayout(activity)
    }
    activity.window.statusBarColor = Color.TRANSPARENT
}

// Height of the activity's content area, below the status bar and above the navigation bar
fun getContentHeight(context: Context?): Int {
    val activity = context as? Activity ?: return 0
    return activity.window?.decorView?.findViewById<View>(android.R.id.content)?.measuredHeight ?: 0
}
