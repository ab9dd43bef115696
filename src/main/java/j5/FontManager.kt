package j5

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import steptracker.healthandfitness.walkingtracker.pedometer.R

/** Toolbar icons drawn in the screen's theme colours. */
class FontManager {
    companion object {
        /** The up (back) arrow, tinted with the theme's icon colour. */
        fun getIcon(colors: Holder): Drawable? {
            val icon = ResourcesCompat.getDrawable(colors.resources, R.drawable.abc_ic_ab_back_material, null) ?: return null
            val tinted = DrawableCompat.wrap(icon.mutate())
            DrawableCompat.setTint(tinted, colors.iconColor)
            return tinted
        }
    }
}
