/*
 * Runs a background job that logs an event and, when the current day key differs from a stored
 * int, builds request parameters, uploads them through LikeRepository and asks AppStateHelper to
 * schedule a sync. onStartJob runs syncRankData on a new thread and reports completion itself;
 * syncRankData can also be called directly with any Context.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.job

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context

import app.loader.LikeRepository
import loader.TtsDataChecker
import app.loader.AppStateHelper

import app.resource.StringDecoder

import api.ApiRequests

import app.prefs2.PrefsHelper

import stats.AnalyticsLogger

import session.UserSession

class PriseStatusJob : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        val context = getApplicationContext()
        // Returning true below keeps the job open until this thread calls jobFinished, passing
        // false so the job is not rescheduled, even when the sync returns early.
        Thread {
            syncRankData(context)
            jobFinished(params, false)
        }.start()
        return true
    }

    /**
     * False means a job stopped by the system is not rescheduled; the worker thread is not
     * interrupted here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        TtsDataChecker.onServiceDestroyed(this)
    }

    companion object {
        fun syncRankData(context: Context) {
            AnalyticsLogger.logEvent(
                StringDecoder.decode("ZXIgcwBTMWEzdUBKG2I=", "IjWkp13P"),
                StringDecoder.decode("Wm4bdQtKKmI=", "pIgGRFdr")
            )

            val today: Int = UserSession.dayKey(UserSession.current())
            val lastSyncDay: kotlin.Int = PrefsHelper.storedInt(
                context,
                StringDecoder.decode(
                    "XmUwXwFhMWUYblx0HWYcMmxjGWUEaw5k",
                    "A8YotBeA"
                ),
                null,
                0
            )

            // With the stored default of 0, the first run proceeds unless dayKey yields 0; a null
            // params aborts before upload and scheduling.
            if (today != lastSyncDay) {
                val params: Map<*, *>? = ApiRequests.buildPagedParams(context, today)
                if (params == null) {
                    return
                }

                LikeRepository.getInstance(context).upload(params)
                AppStateHelper.scheduleSync(context, false, true)
            }
        }
    }
}
