package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import app.data.workout.AddWorkoutDbUtils
import workoutdata.AddWorkoutRecord

private class FetchAddWorkoutApiCoroutine(private val activity: MixedActivityHistoryActivity,private val time: Long) {
    operator fun invoke(): AddWorkoutRecord? {
        // May return null when no added workout has this add time.
        return AddWorkoutDbUtils.getByAddTime(activity, time)
    }
}
