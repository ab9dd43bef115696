/*
 * Places a newly added workout into the history list under its day. If the adapter already holds a
 * title for that day, the new item's slot comes from sorting it with that day's workouts newest
 * first and offsetting from the title's index. Otherwise findInsertIdx picks the spot before the
 * first title of an older day, or the end of the list. Both inserts run on the main thread.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import android.util.Log
import app.prefs2.CollectionUtils
import app.pedometer.data.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import trackmodel.HistoryItem
import trackmodel.SingleWorkoutItem
import trackmodel.TitleItem
import trackmodel.WorkoutItem

internal suspend fun MixedActivityHistoryActivity.resumeAddNewWorkoutCoroutine(
    workoutData: SingleWorkoutItem,
    day: Long,
    single: Boolean
) {
    // 找 历史中，是否包含有该天的 天标题
    val currentData: MutableList<HistoryItem> = mAdapter.data
    val dayTitle = mutableListOf<HistoryItem>()

    // Collects every title whose day start equals day, so day must be a day start of the same form
    // as DateUtil.getDayStart; only the first match is used.
    for (i in currentData) {
        when (i) {
            is TitleItem -> {
                if (PrefsHelper.isSupportedDevice())                     DiagnosticLogger.getInstance()
                        .logError(TAG, "resumeAddNewWorkout: filter =${DateUtil.getDayStart(i.time())}}")

                if (DateUtil.getDayStart(i.time()) == day) { // 历史中包含有 标题
                    dayTitle.add(i)
                }
            }
        }
    }

    if (CollectionUtils.isNotEmpty(dayTitle)) { // 如果存在
        // The title's index is looked up by equality in the live adapter list.
        val titleIdx: Int = mAdapter.data.indexOf(dayTitle.get(0))
        if (PrefsHelper.isSupportedDevice())             Log.d(TAG, "查出来title位置是：$titleIdx")

        // 当前天的工作目句
        val tempList = mutableListOf<HistoryItem>()
        for (i: HistoryItem in mAdapter.data) {
            if (i is WorkoutItem && DateUtil.getDayStart(i.time()) == day) {
                tempList.add(i)
            }
        }

        // 用tempList临时集合重新排序
        val orderedActivityList = mutableListOf<HistoryItem>()
        orderedActivityList.addAll(tempList)
        orderedActivityList.add(workoutData)
        orderedActivityList.sortByDescending { it.time() }

        // 找到要添的位置 ---------  临时集合中的
        val idx = orderedActivityList.indexOf(workoutData)
        val size = orderedActivityList.size
        if (PrefsHelper.isSupportedDevice())             Log.d(TAG, "tempList大小：$size， 新插入的在tempList集合中坐标：$idx")

        // This assumes the day's workouts sit right after the title, newest first. For example,
        // with the title at 4, workouts at 10:00 and 8:00, and a new one at 9:00, the sorted order
        // gives idx 1, so index = 4 + 1 + 1 = 6, just after the 10:00 item.
        val index = titleIdx + idx + 1 // +1 预留title位置
        if (PrefsHelper.isSupportedDevice())             DiagnosticLogger.getInstance()
                .logError(TAG, "查出来应该插入的位置是：" + index + " ，插入刷新END")
        withContext(Dispatchers.Main) {
            insertItemCoroutine(index, workoutData, single)
        }
    } else {
        // step2  ，查找要插入的位置
        val insIdx = findInsertIdx(workoutData)
        if (insIdx != -1) withContext(Dispatchers.Main) {
            insertAtPositionCoroutine(insIdx, workoutData, single)
        }
    }
}

// 查找要插入的位置
private fun MixedActivityHistoryActivity.findInsertIdx(
    itemCreateEvent: SingleWorkoutItem
): Int {
    // -1 means that no older title has been found yet.
    var index = -1

    val currentData: MutableList<HistoryItem> = mAdapter.data
    for (i in 0 until currentData.size) {
        val item = currentData.get(i)
        if (PrefsHelper.isSupportedDevice())             Log.d(
            TAG,
            "findInsertIdx: item = " + DateUtil.getDayStart(item.time()) + "  " + index
        )

        if (item is TitleItem) {
            // With titles ordered newest day first, the first title from an earlier day than the
            // new item marks where that item's day belongs; titles for the 12th at 0 and the 10th
            // at 3 put an item from the 11th at index 3.
            if (DateUtil.getDayStart(item.time()) < DateUtil.getDayStart(itemCreateEvent.time())) {
                index = i
                break
            }
        }
    }
    // With no older title, the item goes at the end of the list.
    return if (index == -1) currentData.size else index
}
