package session

import android.content.Context
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import java.util.Calendar
import java.util.TimeZone

/**
 * The current session's clock values as the leaderboard server expects them: dates as yyyyMMdd
 * numbers, times in epoch seconds and the time zone as an offset in seconds.
 */
class UserSession {

    /** The installed app's version code, 0 before the application has started. */
    fun getVersionCode(): Int {
        val context: Context = MyApp.appContextRef?.get() ?: return 0
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }

    companion object {
        @JvmField
        val instance = UserSession()

        /** Today as yyyyMMdd. */
        @JvmStatic
        val date: Int
            get() = dayKey(current())

        /** Now in epoch seconds. */
        @JvmStatic
        val time: Long
            get() = current() / 1000L

        /** The device's current offset from UTC in seconds (UTC-5 is -18000). */
        @JvmStatic
        val timeZone: Int
            get() = TimeZone.getDefault().getOffset(current()) / 1000

        @JvmStatic
        fun current(): Long = System.currentTimeMillis()

        @JvmStatic
        fun calendar(): Calendar = Calendar.getInstance()

        @JvmStatic
        fun dayKey(millis: Long): Int {
            val cal = calendar()
            cal.timeInMillis = millis
            return formatDate(cal)
        }

        /** The calendar's day as yyyyMMdd. */
        @JvmStatic
        fun formatDate(cal: Calendar): Int =
            cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)

        /** The date a rank screen opens on when none is given: today. */
        @JvmStatic
        fun defaultDate(): Int = date

        /** The key of the current user's entry in the leaderboard's prize map, which is keyed by day. */
        @JvmStatic
        fun getUserId(): Int = date
    }
}
