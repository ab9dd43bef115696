package app.util3

import android.content.Context

/** Facts about the installed app. */
class AppUtilsHolder {
    /** Whole days since the app was first installed (0 when unknown). */
    fun installTimeOf(context: Context): Long = try {
        val first = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        (System.currentTimeMillis() - first) / (24L * 3600 * 1000)
    } catch (e: Exception) {
        0L
    }

    companion object {
        @JvmField
        val instance = AppUtilsHolder()
    }
}
