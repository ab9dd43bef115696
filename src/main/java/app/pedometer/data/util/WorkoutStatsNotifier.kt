package app.pedometer.data.util

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Tells the screens that show workout totals that workouts were deleted, so they reload. */
class WorkoutStatsNotifier private constructor() {

    fun onWorkoutsDeleted(context: Context, workouts: List<*>) {
        val intent = Intent(ACTION_WORKOUTS_DELETED).putExtra(EXTRA_COUNT, workouts.size)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_WORKOUTS_DELETED = "app.pedometer.data.util.WORKOUTS_DELETED"
        const val EXTRA_COUNT = "count"

        @Volatile
        private var instance: WorkoutStatsNotifier? = null

        fun getInstance(context: Context): WorkoutStatsNotifier =
            instance ?: synchronized(this) {
                instance ?: WorkoutStatsNotifier().also { instance = it }
            }
    }
}
