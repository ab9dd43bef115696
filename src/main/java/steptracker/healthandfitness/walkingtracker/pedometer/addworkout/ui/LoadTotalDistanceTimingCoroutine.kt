/*
 * Runs the activity's suspend total-distance load and passes its Boolean result back. In
 * non-release builds it logs the time elapsed since activity.startTime.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import device.DeviceUtils
import app.prefs2.DiagnosticLogger

//耗时统计
private class LoadTotalDistanceTimingCoroutine(private val activity: MixedActivityHistoryActivity) {
    suspend operator fun invoke(): Boolean {
        // The timing is logged only after the load completes, so the logged figure includes this
        // call.
        val loadTotalDistance = MixedActivityHistoryActivity.loadTotalDistance(activity)
        if (!DeviceUtils.isReleaseBuild()) {
            DiagnosticLogger.getInstance().logError(
                "coastTime",
                "costTime 获取总距离=>" + (System.currentTimeMillis() - activity.startTime) + "ms"
            )
        }
        return loadTotalDistance
    }
}
