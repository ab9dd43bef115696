/*
 * Forwards to MixedActivityHistoryActivity.reloadAfterDelete for the activity and returns nothing.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

private class ReloadAfterDeleteCoroutine(private val activity: MixedActivityHistoryActivity) {
    operator fun invoke() {
        MixedActivityHistoryActivity.reloadAfterDelete(activity)
    }
}
