package util

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

/** Colours the status bar; light colours get dark icons. */
fun Activity.setStatusBarColor(color: Int) {
    window.statusBarColor = color
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
        Color.luminance(color) > 0.5f
}
