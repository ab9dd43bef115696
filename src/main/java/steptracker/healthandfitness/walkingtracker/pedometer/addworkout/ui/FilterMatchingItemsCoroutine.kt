/*
 * Loads the route WorkoutRecord with the given id and collects the adapter's MixedWorkoutItem
 * entries that share its syncTime. Results go out through two Ref holders: recordRef gets the
 * record and listRef gets the matches.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import app.util3.WorkOutUtils
import kotlin.jvm.internal.Ref
import app.route.WorkoutRecord
import trackmodel.HistoryItem
import trackmodel.MixedWorkoutItem

// 查找列表中与该锻炼记录同步时间一致的条目
private class FilterMatchingItemsCoroutine(private val recordRef: Ref.ObjectRef<WorkoutRecord>,private val activity: MixedActivityHistoryActivity,private val time: Long,private val listRef: Ref.ObjectRef<List<HistoryItem>>) {
    operator fun invoke() {
        // When no record is found, the method returns early and leaves both refs untouched, so
        // callers keep their previous values.
        val record = WorkOutUtils.queryWorkOutById(this.activity, this.time)
            ?: return
        recordRef.element = record
        val list2: MutableList<HistoryItem> = MixedActivityHistoryActivity.getAdapter(activity).data
        val arrayList = ArrayList<HistoryItem>()
        val iterator: Iterator<HistoryItem> = list2.iterator()
        while (iterator.hasNext()) {
            val mixedWorkoutItem = iterator.next()
            if (mixedWorkoutItem is MixedWorkoutItem) {
                // Other HistoryItem types are skipped. If the record's syncTime is 42, only items
                // whose route syncTime is also 42 are kept.
                if (recordRef.element != null &&
                    (recordRef.element?.syncTime?:0) == mixedWorkoutItem.entry().route.syncTime
                ) {
                    arrayList.add(mixedWorkoutItem)
                }
            }
        }
        listRef.element = arrayList
    }
}
