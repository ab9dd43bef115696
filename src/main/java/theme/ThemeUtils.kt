package theme

import android.app.Activity
import android.content.Context
import app.pedometer.data.ThemeManager
import steptracker.healthandfitness.walkingtracker.pedometer.R

/**
 * Resources (colour and style ids) of the light and dark looks. A theme is given either as
 * ThemeManager's id (THEME_LIGHT / THEME_DARK), as a ThemeMode, or read from a Context.
 */
object ThemeUtils {

    /** The look of the last themed activity created (set by BaseAdActivity). */
    @JvmField
    var darkMode = false

    val isDarkTheme: Boolean
        get() = darkMode

    @JvmField
    val colors = ThemeResolver()

    @JvmField
    val resolver = colors

    @JvmField
    val instance: ThemeUtils = this

    fun getBackgroundRes(theme: Int): Int = ThemeColors.getBackgroundRes(theme)

    fun getColor(theme: Int): Int = ThemeColors.titleColorRes(theme)

    fun getTrackingBackground(theme: Int): Int = ThemeColors.getTrackingBackground(theme)

    /** The bottom-sheet dialog style for the current look. */
    fun getThemeResId(context: Context): Int =
        if (ThemeManager.getInstance(context).isDarkTheme()) R.style.BottomSheet_Dark else R.style.BottomSheet_Light

    /** Reads the current look, remembers it in darkMode and sets the matching activity theme. */
    @JvmStatic
    fun applyTheme(activity: Activity) {
        val manager = ThemeManager.getInstance(activity)
        darkMode = manager.isDarkTheme()
        activity.setTheme(manager.getThemeRes())
    }

    /** Colours by ThemeManager theme id. */
    object ThemeColors {
        private fun isDark(theme: Int) = theme == ThemeManager.THEME_DARK

        @JvmStatic
        fun getBackgroundColorRes(theme: Int): Int =
            if (isDark(theme)) R.color.theme_page_bg_dark else R.color.theme_page_bg_light

        @JvmStatic
        fun getBackgroundRes(theme: Int): Int = getBackgroundColorRes(theme)

        @JvmStatic
        fun getTrackingBackground(theme: Int): Int =
            if (isDark(theme)) R.color.theme_card_bg_dark else R.color.theme_card_bg_light

        @JvmStatic
        fun titleColorRes(theme: Int): Int =
            if (isDark(theme)) R.color.theme_title_dark else R.color.theme_title_light

        @JvmStatic
        fun getTabIconColorRes(theme: Int): Int =
            if (isDark(theme)) R.color.theme_text_secondary_dark else R.color.theme_text_secondary_light
    }

    /** Colours by ThemeMode, or by the look of a Context. */
    class ThemeResolver {
        private fun isDark(mode: ThemeMode?) = mode == ThemeMode.DARK

        fun isDarkTheme(context: Context): Boolean = ThemeManager.getInstance(context).isDarkTheme()

        /** The page background of the context's look. */
        fun resolve(context: Context): Int =
            if (isDarkTheme(context)) R.color.theme_page_bg_dark else R.color.theme_page_bg_light

        fun getBgColor(mode: ThemeMode?): Int =
            if (isDark(mode)) R.color.theme_card_bg_dark else R.color.theme_card_bg_light

        fun getTextColor(mode: ThemeMode?): Int =
            if (isDark(mode)) R.color.theme_text_dark else R.color.theme_text_light

        fun getTextColor(context: Context): Int = getTextColor(ThemeManager.getInstance(context).getThemeMode())

        fun selectedColorRes(mode: ThemeMode?): Int =
            if (isDark(mode)) R.color.theme_selected_dark else R.color.theme_selected_light

        fun unselectedColorRes(mode: ThemeMode?): Int =
            if (isDark(mode)) R.color.theme_text_secondary_dark else R.color.theme_text_secondary_light

        fun getOptionBackground(mode: ThemeMode?): Int =
            if (isDark(mode)) R.color.theme_card_bg_dark else R.color.theme_page_bg_light

        fun getOptionTextColor(mode: ThemeMode?): Int = getTextColor(mode)

        fun getOptionSelectedBackground(mode: ThemeMode?): Int = selectedColorRes(mode)

        fun getOptionSelectedTextColor(mode: ThemeMode?): Int = R.color.theme_on_selected

        fun getNativeBackground(context: Context): Int =
            getBgColor(ThemeManager.getInstance(context).getThemeMode())

        fun getButtonBackground(context: Context): Int =
            selectedColorRes(ThemeManager.getInstance(context).getThemeMode())

        fun getButtonTextColor(context: Context): Int = R.color.theme_on_selected

        /** A colour attribute as the look's theme sets it (0 when the theme does not set it). */
        fun resolveColor(context: Context, attr: Int, mode: ThemeMode?): Int {
            val value = android.util.TypedValue()
            val themed = android.view.ContextThemeWrapper(context, if (isDark(mode)) R.style.AppTheme_Dark else R.style.AppTheme)
            return if (themed.theme.resolveAttribute(attr, value, true)) value.data else 0
        }

        /** The up arrow for the look's toolbar. */
        fun resolveNavIcon(mode: ThemeMode?): Int =
            if (isDark(mode)) R.drawable.ic_nav_back_dark_theme else R.drawable.ic_nav_back_light_theme
    }
}
