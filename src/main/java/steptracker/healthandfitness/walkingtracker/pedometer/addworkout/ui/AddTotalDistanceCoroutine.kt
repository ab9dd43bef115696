/*
 * Fetches AddWorkoutDbUtils.getTotalDistance for the activity and returns it as a Float. In
 * non-release builds it also logs how long that query took.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import app.data.workout.AddWorkoutDbUtils
import device.DeviceUtils
import app.prefs2.DiagnosticLogger

//耗时统计
private class AddTotalDistanceCoroutine (private val activity: MixedActivityHistoryActivity){
    operator fun invoke(): Float {
        // The start mark covers only this query, unlike the loaders that measure from
        // activity.startTime.
        val currentTimeMillis = System.currentTimeMillis()
        val float = AddWorkoutDbUtils.getTotalDistance(activity).toFloat()
        if (!DeviceUtils.isReleaseBuild()) {
            DiagnosticLogger.getInstance().logError(
                "coastTime",
                "costTime 添加运动总距离=>" + (System.currentTimeMillis() - currentTimeMillis) + "ms"
            )
        }
        return float
    }
}
