/*
 * Applies a batch of history deletions. Each deleted route or added workout lowers the running
 * distance or calorie total, is marked as deleted, and has its day key recorded once. The list is
 * then reloaded on the main thread, the collected route records are deleted through WorkOutUtils,
 * and the refresh or broadcast runs only for the kinds that were deleted. Last, each affected day
 * is rescanned in the adapter, and a day left with a single surviving entry has that entry added
 * to newDataList too. newDataList, deleteItemsList and days are appended to in place, so earlier
 * contents stay and earlier day keys are rescanned as well.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.workout.AddWorkoutDbUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs2.FormatUtils
import app.prefs2.PrefsHelper
import app.route.WorkoutRecord
import trackmodel.HistoryItem
import trackmodel.MixedWorkoutItem
import trackmodel.SingleWorkoutItem
import app.util3.TodayWorkOutData
import app.util3.WorkOutUtils
import java.util.Calendar

internal suspend fun MixedActivityHistoryActivity.reorderDeleteCoroutine(
    newDataList: MutableList<HistoryItem>,
    deletedTitleList: List<HistoryItem>,
    appContext: Context,
    deleteItemsList: MutableList<WorkoutRecord>,
    days: MutableList<Long>,
    cal: Calendar,
    self: MixedActivityHistoryActivity
) {
    var saveAdd = false // 是否存在新增对象
    var saveMap = false     // 是否存在路线对象

    // Every deleted entry goes into newDataList first, and the day scan below may add more.
    newDataList.addAll(deletedTitleList)

    // 要删除的对象
    for (item in deletedTitleList) {
        // The shared calendar is reset before each reuse.
        cal.clear()
        if (item is MixedWorkoutItem) { // ---------------------------------  ----------------------路线
            // 1.减去对应的值
            val distanceSum = self.distanceSum
            self.distanceSum = FormatUtils.subtractFloats(distanceSum, self.getItemValue(item))
            saveMap = true
            // Setting isCleared here is what makes the day scan below skip this route.
            item.entry().route.isCleared = true // 标记为已删除
            deleteItemsList.add(item.entry().route)
            if (PrefsHelper.isSupportedDevice())                 Log.d(TAG, "HistoryMap 删除: " + item.entry().date)
            // 3.target
            cal.setTimeInMillis(item.entry().date)
            // dayKeyOf turns the timestamp into a day key, and the contains check keeps days free
            // of duplicates, so two routes on one day yield one key.
            val changedDay: Long = self.dayKeyOf(cal)
            if (!days.contains(changedDay)) {
                days.add(changedDay) // 把不重复的日期找出来
                if (PrefsHelper.isSupportedDevice())                     Log.e(TAG, "HistoryMap添加日期: $changedDay")
            }
        } else if (item is SingleWorkoutItem) { // ---------------------------------------  -----------新增

            val calorieSum = self.calorieSum
            self.calorieSum = FormatUtils.subtractFloats(calorieSum, self.getItemValue(item))
            // 2. 标记为 删除
            saveAdd = true
            if (PrefsHelper.isSupportedDevice())                 Log.d(TAG, "HistoryAdd 删除: " + item.entry().date)
            // The row is saved with deleted = 1 rather than removed, and the day scan treats it as
            // gone because it keeps only entries with deleted == 0.
            item.entry().deleted = 1
            AddWorkoutDbUtils.saveWorkout(appContext, item.entry())

            // 3.target
            cal.setTimeInMillis(item.entry().date)
            val changedDay: Long = self.dayKeyOf(cal)
            if (!days.contains(changedDay)) {
                days.add(changedDay) // 把不重复的日期找出来
                if (PrefsHelper.isSupportedDevice())                     Log.e(TAG, "HistoryAdd添加日期: $changedDay")
            }
        }
    }

    // The reload runs on the main thread and finishes before the record deletion and refreshes
    // that follow.
    withContext(Dispatchers.Main) { //刷新UI
        self.reloadAfterDeleteCoroutine()
    }

    // 删除的不只加计步可能还有 Map
    WorkOutUtils.deleteWorkoutsById(appContext, deleteItemsList)

    // 1. QuickAdd
    if (saveAdd) {
        TodayWorkOutData.refresh(appContext)
    }

    // 2. map
    if (saveMap) {
        LocalBroadcastManager.getInstance(appContext)
            .sendBroadcast(
                Intent("steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_WORKOUT_UPDATE")
            )
    }

    //   3. history
    var i: Int = 0
    // size is the last index; with no days it is -1, so the loop body never runs, and the break at
    // i == size ends the loop after the last day.
    val size: Int = days.size - 1
    while (i <= size) {
        val day: Long = days[i]
        val currentList: MutableList<HistoryItem> = self.mAdapter.data

        // first 需要删除的内容
        val filter = mutableListOf<HistoryItem>()

        for (currentItem in currentList) {
            cal.clear()
            cal.setTimeInMillis(currentItem.time())
            var shouldRemove = false
            when (currentItem) {
                is SingleWorkoutItem -> {
                    // An entry survives the scan only if it falls on the current day and is not
                    // flagged as deleted; entries of other kinds, such as titles, survive on the
                    // date match alone.
                    shouldRemove = self.dayKeyOf(cal) == day
                            && currentItem.entry().deleted == 0
                }

                is MixedWorkoutItem -> {
                    shouldRemove = self.dayKeyOf(cal) == day
                            && !currentItem.entry().route.isCleared
                }

                else -> {
                    shouldRemove = self.dayKeyOf(cal) == day
                }
            }

            if (shouldRemove) {
                filter.add(currentItem)
            }
        }

        // Sorting puts the newest surviving entry first.
        filter.sortByDescending { it.time() }

        if (PrefsHelper.isSupportedDevice())                 Log.e(TAG, "reOrderDataList: 找出需要删除的单独标题------>")

        // Exactly one survivor means the day is left with a lone entry, for example a title whose
        // workouts were all deleted, so that entry joins newDataList; zero survivors or two or
        // more add nothing.
        if (filter.size == 1) {
            val first = filter.get(0)
            newDataList.add(first)
            if (PrefsHelper.isSupportedDevice())                 Log.e(TAG, "reOrderDataList: 只有一个标题的，添加进删除列表")
        }


        if (i == size) break
        i++
    }
}
