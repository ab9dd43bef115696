package device

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import app.device.NetworkUtils
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp

/**
 * Build-mode and device checks. Most no-argument checks are one switch, true in a release build
 * (the app not debuggable): callers skip their debug logs and debug overrides when it is on.
 */
object DeviceUtils {

    private fun appContext(): Context? = MyApp.appContextRef?.get()

    /** True unless the installed app is debuggable; before the app starts it counts as release. */
    @JvmStatic
    fun isReleaseBuild(): Boolean {
        val info = appContext()?.applicationInfo ?: return true
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0
    }

    @JvmStatic
    fun isDebugMode(): Boolean = !isReleaseBuild()

    @JvmStatic
    fun isLogDisabled(): Boolean = isReleaseBuild()

    @JvmStatic
    fun isEnabled(): Boolean = isReleaseBuild()

    @JvmStatic
    fun isDebugEnabled(): Boolean = isReleaseBuild()

    @JvmStatic
    fun isNewDevice(): Boolean = isReleaseBuild()

    @JvmStatic
    fun needsLocale(): Boolean = isReleaseBuild()

    @JvmStatic
    fun isSupported(): Boolean = isReleaseBuild()

    @JvmStatic
    fun canPromptResolution(): Boolean = isReleaseBuild()

    /** The system reports memory as low, or there is no context to ask. */
    @JvmStatic
    val isLowMemory: Boolean
        get() {
            val am = appContext()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return false
            val info = ActivityManager.MemoryInfo()
            am.getMemoryInfo(info)
            return info.lowMemory
        }

    @JvmStatic
    fun isEmulator(): Boolean {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
    }

    /** Smallest screen side of 600dp or more, read from the system configuration. */
    @JvmStatic
    fun isLargeScreen(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /** Smallest screen side under 360dp. */
    @JvmStatic
    fun isSmallDevice(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp < 360

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isSmallScreen(context: Context): Boolean = context.resources.configuration.screenWidthDp < 360

    @JvmStatic
    fun isShortScreen(context: Context): Boolean = context.resources.configuration.screenHeightDp < 640

    /** The activity is still usable: neither finishing nor destroyed. */
    @JvmStatic
    fun isValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun isConnected(context: Context?): Boolean = context != null && NetworkUtils.isNetworkAvailable(context)

    /** Online features (invites, report events) need a connection. */
    @JvmStatic
    fun isSupported(context: Context?): Boolean = isConnected(context)

    /** Network use is restricted: no connection, or data saver blocks this app in the background. */
    @JvmStatic
    fun isRestricted(context: Context): Boolean {
        if (!isConnected(context)) return true
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    /** A store app that can take a rating (Google Play) is installed. */
    @JvmStatic
    fun isSupportedDevice(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
