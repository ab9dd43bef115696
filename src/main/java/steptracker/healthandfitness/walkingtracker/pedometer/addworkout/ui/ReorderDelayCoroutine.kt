/*
 * Suspends the calling coroutine for 270 milliseconds without blocking its thread.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import kotlinx.coroutines.delay

internal suspend fun MixedActivityHistoryActivity.reorderDelayCoroutine() {
    delay(270)
}
