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

    /** Sent on the local broadcast manager the first time each day's steps reach the goal. */
    const val ACTION_GOAL_REACHED = "app.prefs.STEP_GOAL_REACHED"

    /** Notes the day and tells the app the first time today's steps reach the goal. */
    fun notifyStepGoal(context: Context, steps: Int) {
        if (steps < PrefsHelper.getTargetSteps(context)) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)
        if (prefs.getInt(KEY_NOTIFIED_DAY, -1) == today) return
        prefs.edit().putInt(KEY_NOTIFIED_DAY, today).apply()
        PrefsHelper.postNotifyAction(context, ACTION_GOAL_REACHED)
    }
}
