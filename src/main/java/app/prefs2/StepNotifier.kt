package app.prefs2

import android.content.Context

/** Keeps the day of the last step-goal notice, so that each day's goal is noticed once. */
object StepNotifier {
    private const val PREFS = "step_notifier"
    private const val KEY_NOTIFIED_DAY = "notified_day"

    /** Forgets the day noticed last unless it is today, so that a new day's goal is checked anew. */
    @JvmStatic
    fun resetAndCheck(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)
        if (prefs.getInt(KEY_NOTIFIED_DAY, -1) != today) {
            prefs.edit().remove(KEY_NOTIFIED_DAY).apply()
        }
    }
}
