/*
 * Delegates to MixedActivityHistoryActivity.getDataFromApi and returns its HistoryItem list for
 * the activity unchanged.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import trackmodel.HistoryItem

private class FetchDataApiCoroutine(private val activity: MixedActivityHistoryActivity) {
    operator fun invoke(): List<HistoryItem> {
        return MixedActivityHistoryActivity.getDataFromApi(activity)
    }
}
