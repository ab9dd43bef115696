package sync

import model.DailyGoal
import model.HourlyStepRecord
import signin.SyncHelper

// Merges local items into a copy of the cloud list and flags which side is out of date.
object SyncMerger {
    @JvmStatic
    fun mergeDailyGoals(localList: List<DailyGoal>,cloudList: List<DailyGoal>,result: SyncHelper.MergeResult): List<DailyGoal> {
        val mergedList = ArrayList(cloudList)
        val cloudIds = ArrayList<Long>()

        for (cloudItem in cloudList) {
            cloudIds.add(cloudItem.id)
        }

        for (localItem in localList) {
            cloudIds.remove(localItem.id)
            val cloudVersion = mergedList.firstOrNull { it.id == localItem.id }

            if (cloudVersion == null) {
                mergedList.add(localItem)
                result.cloudNeedsUpdate = true
                continue
            }

            when {
                localItem.version > cloudVersion.version -> {
                    val index = mergedList.indexOf(cloudVersion)
                    if (index >= 0) {
                        result.cloudNeedsUpdate = true
                        mergedList[index] = localItem
                    }
                }

                localItem.version == cloudVersion.version -> {
                    when {
                        localItem.updateTime > cloudVersion.updateTime -> {
                            val index = mergedList.indexOf(cloudVersion)
                            if (index >= 0) {
                                result.cloudNeedsUpdate = true
                                mergedList[index] = localItem
                            }
                        }
                        localItem.updateTime < cloudVersion.updateTime -> {
                            result.localNeedsUpdate = true
                        }
                    }
                }

                else -> {
                    result.localNeedsUpdate = true
                }
            }
        }

        if (cloudIds.size > 0) {
            result.localNeedsUpdate = true
        }

        return mergedList
    }

    @JvmStatic
    fun mergeHourlyStepRecords(localList: List<HourlyStepRecord>,cloudList: List<HourlyStepRecord>,result: SyncHelper.MergeResult): List<HourlyStepRecord> {
        val mergedList = ArrayList(cloudList)
        val cloudIds = ArrayList<Long>()

        for (cloudItem in cloudList) {
            cloudIds.add(cloudItem.id)
        }

        for (localItem in localList) {
            cloudIds.remove(localItem.id)
            val cloudVersion = mergedList.firstOrNull { it.id == localItem.id }

            if (cloudVersion == null) {
                mergedList.add(localItem)
                result.cloudNeedsUpdate = true
                continue
            }

            when {
                localItem.version > cloudVersion.version -> {
                    val index = mergedList.indexOf(cloudVersion)
                    if (index >= 0) {
                        result.cloudNeedsUpdate = true
                        mergedList[index] = localItem
                    }
                }

                localItem.version == cloudVersion.version -> {
                    when {
                        localItem.updateTime > cloudVersion.updateTime -> {
                            val index = mergedList.indexOf(cloudVersion)
                            if (index >= 0) {
                                result.cloudNeedsUpdate = true
                                mergedList[index] = localItem
                            }
                        }
                        localItem.updateTime < cloudVersion.updateTime -> {
                            result.localNeedsUpdate = true
                        }
                    }
                }

                else -> {
                    result.localNeedsUpdate = true
                }
            }
        }

        if (cloudIds.size > 0) {
            result.localNeedsUpdate = true
        }

        return mergedList
    }
}
