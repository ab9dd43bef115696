/*
 * Runs the activity's suspend list load. In non-release builds it then logs the time elapsed since
 * activity.startTime, so the figure is measured from the activity's start mark, not from this
 * call.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import device.DeviceUtils
import app.prefs2.DiagnosticLogger

//耗时统计
private class  LoadListTimingCoroutine(private val activity: MixedActivityHistoryActivity) {
    suspend operator fun invoke() {
        MixedActivityHistoryActivity.loadList(activity)
        if (!DeviceUtils.isReleaseBuild()) {
            DiagnosticLogger.getInstance().logError(
                "coastTime",
                "costTime 获取列表=>" + (System.currentTimeMillis() - activity.startTime) + "ms"
            )
        }
    }
}
