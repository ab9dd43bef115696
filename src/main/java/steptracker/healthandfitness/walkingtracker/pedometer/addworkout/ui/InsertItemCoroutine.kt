/*
 * Inserts one workout item into the adapter at an index, redraws the whole list, and reports the
 * insertion at that same index with the item's date and flag.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import device.DeviceUtils
import app.prefs2.DiagnosticLogger
import trackmodel.SingleWorkoutItem

internal fun MixedActivityHistoryActivity.insertItemCoroutine(
    insIdx: Int,
    item: SingleWorkoutItem,
    single: Boolean
) {
    // The diagnostic line, with thread name, list size and index, is written only when the device
    // is not low on memory.
    if (!DeviceUtils.isLowMemory) {
        DiagnosticLogger.getInstance()
            .logError(
                TAG, "新增在范围内，且当天有数据，找到要插入的天的位置 "
                        + Thread.currentThread().name + " " + mAdapter.data.size + " " + insIdx
            )
    }

    adapterInsert@ run {
        mAdapter.addData(insIdx, item)
        mAdapter.notifyDataSetChanged()
    }
    //  现在把 item 添加到了 datalist,  获取新的列表
    notifyItemInserted(insIdx, item.entry().date, single)
}
