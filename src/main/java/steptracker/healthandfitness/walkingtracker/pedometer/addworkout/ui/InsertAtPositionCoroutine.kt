/*
 * Adds the list built from one workout item at a position, redraws the whole adapter, then reports
 * the insertion one slot further along, with the item's date.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import trackmodel.ItemListUtil
import trackmodel.SingleWorkoutItem

internal fun MixedActivityHistoryActivity.insertAtPositionCoroutine(
    position: Int,
    dataItem: SingleWorkoutItem,
    hasFlag: Boolean
) {
    mAdapter.addData(position, ItemListUtil.toList(dataItem))
    mAdapter.notifyDataSetChanged()
    //  现在把 item 添加到了 datalist,  获取新的列表

    notifyItemInserted(position + 1, dataItem.entry().date, hasFlag)
}
