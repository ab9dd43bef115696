package app.util3

import android.content.Context
import app.pedometer.data.DateUtil
import app.prefs2.PrefsHelper
import app.route.WorkoutRecord

/** Today's workouts summed into PrefsHelper's training figures (steps, time, distance). */
object TodayWorkOutData {
    fun refresh(context: Context) {
        val all = ArrayList<WorkoutRecord>()
        WorkOutUtils.getAllWorkOutList(context, all, false)
        val start = DateUtil.startOfToday()
        val today = all.filter { it.date >= start && it.date < DateUtil.tomorrowStartMillis() }
        PrefsHelper.trainingSteps = today.sumOf { it.steps }
        PrefsHelper.trainingTime = today.sumOf { it.duration.toInt() }
        PrefsHelper.trainingDistance = today.sumOf { it.distance.toDouble() }
        PrefsHelper.hasTraining = today.isNotEmpty()
    }
}
