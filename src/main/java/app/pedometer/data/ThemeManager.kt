package app.pedometer.data

import android.content.Context
import android.content.res.Configuration
import steptracker.healthandfitness.walkingtracker.pedometer.R
import theme.ThemeMode

/**
 * The app's look, light or dark, which follows the system's night setting, together with a few
 * app-wide values kept next to it. One instance per process; callers reach it through the
 * companion or the ComponentHolder / ThemeProvider holders, which all hand out the same instance.
 */
class ThemeManager private constructor(context: Context) {

    private val appContext: Context = context.applicationContext ?: context
    private val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val usageCount: Int

    init {
        // Each process start counts as one use of the app.
        usageCount = prefs.getInt(KEY_USAGE_COUNT, 0) + 1
        prefs.edit().putInt(KEY_USAGE_COUNT, usageCount).apply()
    }

    /** THEME_DARK while the system is in night mode, else THEME_LIGHT. */
    fun getThemeId(): Int {
        val night = appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (night == Configuration.UI_MODE_NIGHT_YES) THEME_DARK else THEME_LIGHT
    }

    fun getThemeType(): Int = getThemeId()

    fun getTheme(): Int = getThemeId()

    fun theme(): Int = getThemeId()

    fun get(): Int = getThemeId()

    val currentTheme: Int
        get() = getThemeId()

    fun getThemeMode(): ThemeMode = if (isDarkTheme()) ThemeMode.DARK else ThemeMode.LIGHT

    fun isDarkTheme(): Boolean = getThemeId() == THEME_DARK

    fun isDark(): Boolean = isDarkTheme()

    fun isDarkMode(): Boolean = isDarkTheme()

    fun isNightMode(): Boolean = isDarkTheme()

    /** Whether the counter notification is drawn in the dark style. */
    fun getFlag(): Boolean = isDarkTheme()

    /** The activity theme for the current look. */
    fun getThemeRes(): Int = if (isDarkTheme()) R.style.AppTheme_Dark else R.style.AppTheme

    /** The activity theme without action bar for the current look. */
    fun getAlternateThemeRes(): Int =
        if (isDarkTheme()) R.style.AppTheme_Dark_NoActionBar else R.style.AppTheme_Light_NoActionBar

    /** How many times the app process has started, this start included. */
    fun getUsageCount(): Int = usageCount

    /** The paid state saved with the look; nothing here can confirm a purchase, so it stays unset. */
    fun isPremium(): Boolean = prefs.getBoolean(KEY_PREMIUM, false)

    /** True when the system draws no navigation buttons (gesture navigation). */
    val isHidden: Boolean
        get() {
            val res = appContext.resources
            val id = res.getIdentifier("config_navBarInteractionMode", "integer", "android")
            return id != 0 && res.getInteger(id) == NAV_MODE_GESTURAL
        }

    companion object {
        const val THEME_LIGHT = 0
        const val THEME_DARK = 1

        private const val PREFS_NAME = "theme_manager"
        private const val KEY_USAGE_COUNT = "usage_count"
        private const val KEY_PREMIUM = "premium"
        private const val NAV_MODE_GESTURAL = 2

        @Volatile
        private var instance: ThemeManager? = null

        @JvmStatic
        fun getInstance(context: Context): ThemeManager =
            instance ?: synchronized(this) {
                instance ?: ThemeManager(context).also { instance = it }
            }

        @JvmStatic
        fun from(context: Context): ThemeManager = getInstance(context)

        @JvmStatic
        fun of(context: Context): ThemeManager = getInstance(context)
    }

    object ComponentHolder {
        @JvmStatic
        fun get(context: Context): ThemeManager = getInstance(context)

        @JvmStatic
        fun getInstance(context: Context): ThemeManager = ThemeManager.getInstance(context)

        @JvmStatic
        fun from(context: Context): ThemeManager = getInstance(context)

        @JvmStatic
        fun of(context: Context): ThemeManager = getInstance(context)

        @JvmStatic
        fun forContext(context: Context): ThemeManager = getInstance(context)
    }

    object ThemeProvider {
        @JvmStatic
        fun getInstance(context: Context): ThemeManager = ThemeManager.getInstance(context)
    }
}
