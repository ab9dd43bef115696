/*
 * Computes the total workout distance as a Float, either from a fresh WorkOutUtils query or by
 * summing the cached workout list. The cache is used only when its size equals the stored workout
 * count, and flag is then set to true so the caller can tell the cached path ran.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import app.util3.WorkOutUtils
import device.DeviceUtils
import kotlin.jvm.internal.Ref
import app.prefs2.DiagnosticLogger
import app.prefs2.FormatUtils
import app.prefs2.MathUtil
import app.route.WorkoutRecord

//耗时统计
private class MapTotalDistanceCoroutine(private val activity: MixedActivityHistoryActivity,private val flag: Ref.BooleanRef) {
    operator fun invoke(): Float {
        val f: Float
        val currentTimeMillis = System.currentTimeMillis()
        val cachedWorkOutList: MutableList<WorkoutRecord> =
            WorkOutUtils.getCachedWorkOutList(activity, -1, false)
        val workoutCount = WorkOutUtils.getWorkoutCount(activity)
        // A count mismatch, such as 12 stored workouts against 11 cached, marks the cache as stale
        // and forces a recompute.
        if (workoutCount != cachedWorkOutList.size) {
            //数据库有变动，此时缓存无效
            if (!DeviceUtils.isReleaseBuild()) {
                DiagnosticLogger.getInstance().logError(
                    "coastTime",
                    "costTime 老锻炼不用缓存"
                )
            }
            val totalDistance: Float = WorkOutUtils.getTotalDistance(activity)
            // Outside kilometer mode the queried total goes through MathUtil.roundFloat.
            f =
                if (MixedActivityHistoryActivity.isKilometer(activity)) totalDistance else MathUtil.roundFloat(
                    totalDistance
                )
        } else {
            //数据库无变动，可直接用缓存总距离
            if (!DeviceUtils.isReleaseBuild()) {
                DiagnosticLogger.getInstance().logError(
                    "coastTime",
                    "costTime 老锻炼用缓存"
                )
            }
            // Only this branch sets flag; otherwise it keeps the caller's value.
            flag.element = true
            var totalDistance2 = 0.0f
            for (element in cachedWorkOutList) {
                // Each distance is divided by 1000 before it is added, so 2500 becomes 2.5.
                // Outside kilometer mode each item is rounded separately.
                totalDistance2 = FormatUtils.addFloats(
                    totalDistance2, if (MixedActivityHistoryActivity.isKilometer(activity)) ((element.distance / 1000.0F)) else (MathUtil.roundFloat(
                        element.distance / 1000.0F
                    ))
                )
            }
            f = totalDistance2
        }
        if (!DeviceUtils.isReleaseBuild()) {
            DiagnosticLogger.getInstance().logError(
                "coastTime",
                "costTime 老锻炼总距离=>" + (System.currentTimeMillis() - currentTimeMillis) + "ms"
            )
        }
        return f
    }
}
