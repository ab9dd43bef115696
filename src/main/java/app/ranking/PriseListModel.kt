/*
 * Builds a paged list of prise entries from a JSON response and combines successive pages into one
 * list. parse reads data.pageparams and data.priselist, and keeps each parsed item both in the
 * ordered priseList and in rankMap, keyed by userOpenId. It then orders the list by
 * priseTimestamp, newest first. merge folds another page's rankMap into this one and rebuilds
 * priseList from the whole map, so an id seen on several pages keeps only its latest entry. The
 * page counters are then taken from the merged page.
 */
package app.ranking

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.JsonObject
import log.Logger

class PriseListModel(
    val priseList: ArrayList<PriseItemModel> = arrayListOf(),//用一个数组维护排行列表数据
    val rankMap: HashMap<String, PriseItemModel> = hashMapOf(),//维护一个map，用于merge操作的时候，替换修改后的排行榜数据
    var totalNum: Int = 1, var curPage: Int = 1, var totalPage: Int = 1,//分页相关数据
    var dirty: Long = 0,
) {
    companion object {
        /**
         * A missing required key or a wrong JSON type throws inside the try; the exception is then
         * logged with the full input and null is returned. An item whose own parse returns null is
         * skipped.
         */
        @SuppressLint("LogNotTimber")
        fun parse(context: Context, jsonObject: JsonObject): PriseListModel? {
            try {
                val rankListModel = PriseListModel()
                val data = jsonObject.getAsJsonObject("data")
                run {
                    val pageParams = data.getAsJsonObject("pageparams")
                    rankListModel.curPage = pageParams.get("curpage").asInt
                    rankListModel.totalPage = pageParams.get("totalpage").asInt
                    rankListModel.totalNum = pageParams.get("totalnum").asInt
                }
                run {
                    val priseList = data.getAsJsonArray("priselist")
                    val count = priseList.size()

                    for (i in 0 until count) {
                        val currentItem = priseList.get(i).asJsonObject
                        val priseObj = PriseItemModel.parse(context, currentItem)
                        priseObj?.apply {
                            rankListModel.priseList.add(priseObj);
                            // A repeated userOpenId stays twice in priseList, but the map keeps
                            // only the later item.
                            rankListModel.rankMap[priseObj.userOpenId] = priseObj
                        }
                    }
                    // Sort newest first, so the list does not keep the server's order.
                    if(rankListModel.priseList.size > 1) {
                        rankListModel.priseList.sortWith(PriseDescComparator())
                    }
                }
                return rankListModel
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(e.toString() + "\n\n" + jsonObject)
            }
            return null
        }

        private class PriseDescComparator : Comparator<PriseItemModel> {
            override fun compare(o1: PriseItemModel, o2: PriseItemModel): Int {
                // The arguments are swapped so that a larger priseTimestamp sorts first:
                // timestamps 100 and 200 come out as 200, 100.
                return compareValues(o2.priseTimestamp, o1.priseTimestamp)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    fun merge(lbPriseListModel: PriseListModel) {
        // Entries from the other page replace held ones with the same userOpenId.
        this.rankMap.putAll(lbPriseListModel.rankMap)

        val sortList = this.rankMap.values.toList().sortedWith(RankDescComparator())
        var sz = this.priseList.size + lbPriseListModel.priseList.size
        // The summed size exceeds the map size only when ids repeat. For example, 20 held plus 20
        // new with 5 shared ids gives sz 40 against 35 map values, so sz and totalNum both become
        // 35.
        if (sz > sortList.size) {
            Logger.log("map size ${sortList.size}, req size $sz")
            sz = sortList.size
            this.totalNum = sz
        }
        // The list is rebuilt from the sorted map so that replaced entries take their new place.
        this.priseList.clear()
        this.priseList.ensureCapacity(sz)
        for (i in 0 until sz) {
            this.priseList.add(sortList[i])
        }
        this.curPage = lbPriseListModel.curPage
        this.totalPage = lbPriseListModel.totalPage
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PriseListModel) return false

        if (priseList != other.priseList) return false
        if (rankMap != other.rankMap) return false
        if (totalNum != other.totalNum) return false
        if (curPage != other.curPage) return false
        if (totalPage != other.totalPage) return false
        // dirty takes part in equality, so two models with the same entries and paging still
        // differ if dirty differs.
        return dirty == other.dirty
    }

    override fun hashCode(): Int {
        var result = priseList.hashCode()
        result = result * 31 + rankMap.hashCode()
        result = result * 31 + totalNum
        result = result * 31 + curPage
        result = result * 31 + totalPage
        result = result * 31 + dirty.hashCode()
        return result
    }

    override fun toString(): String {
        return "LBPriseListModel(priseList=$priseList, rankMap=$rankMap, totalNum=$totalNum, curPage=$curPage, totalPage=$totalPage, dirty=$dirty)"
    }

    private class RankDescComparator : Comparator<PriseItemModel> {
        override fun compare(o1: PriseItemModel, o2: PriseItemModel): Int {
            return compareValues(o2.priseTimestamp, o1.priseTimestamp)
        }
    }
}
