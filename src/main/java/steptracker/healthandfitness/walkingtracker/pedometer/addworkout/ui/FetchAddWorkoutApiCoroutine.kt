/*
 * Looks up the WorkoutRecord that AddWorkoutDbUtils matches to the given time and returns it
 * unchanged; the result is nullable, so callers must handle a missing record.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import app.data.workout.AddWorkoutDbUtils
import app.data.workout.WorkoutRecord

private class FetchAddWorkoutApiCoroutine(private val activity: MixedActivityHistoryActivity,private val time: Long) {
    operator fun invoke(): WorkoutRecord? {
        return AddWorkoutDbUtils.getByAddTime(activity, time)
    }
}
