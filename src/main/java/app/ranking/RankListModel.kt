/*
 * Parses one page of a step ranking response and merges later pages into an accumulated model.
 * parse fills the current user's summary from data.userinfo, the paging counters, and rankList
 * plus rankMap from data.ranklist. It then applies data.updateranklist as in-place patches to
 * entries already in that page's map. merge copies the header fields, unions the maps by
 * userOpenId and rebuilds rankList from all map values sorted by RankItemModel.compareTo. A value
 * of -1 marks a missing userinfo so that merge keeps the earlier summary, and updateTime records
 * when the merged size disagreed with the expected counts.
 */
package app.ranking

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import com.google.gson.JsonObject
import log.Logger

class RankListModel(
    var rankDate: Int = 0, var rank: Int = 1,
    var steps: Int = 0, var priseNum : Int = 0,var gpsModel: GpsModel = GpsModel(),
    var dateline: Int = 0,
    val rankList: ArrayList<RankItemModel> = arrayListOf(),//用一个数组维护排行列表数据
    val rankMap: HashMap<String, RankItemModel> = hashMapOf(),//维护一个map，用于merge操作的时候，替换修改后的排行榜数据
    var totalNum: Int = 1, var curPage: Int = 1, var totalPage: Int = 1,//分页相关数据
    var updateTime: Long = 0,
) {
    companion object {
        @SuppressLint("LogNotTimber")
        fun parse(context: Context, jsonObject: JsonObject): RankListModel? {
            try {
                val rankListModel = RankListModel()
                val data = jsonObject.getAsJsonObject("data")
                rankListModel.rankDate = data.get("rankdate").asInt
                if (data.has("dateline")) {
                    rankListModel.dateline = data.get("dateline").asInt
                    // Removing dateline changes the caller's JsonObject. The input logged on a
                    // later failure, and any reparse of the same object, will therefore lack it.
                    data.remove("dateline")
                }
                run {
                    if(data.has("userinfo")) {
                        val userInfo = data.getAsJsonObject("userinfo")
                        if (userInfo.has("rank")) {
                            rankListModel.rank = userInfo.get("rank").asInt
                        } else {
                            // A userinfo without rank sets 0, which merge still accepts because
                            // only negative values are skipped.
                            rankListModel.rank = 0
                        }
                        rankListModel.steps = userInfo.get("steps").asInt
                        rankListModel.priseNum = userInfo.get("prisenum").asInt
                        if (userInfo.has("gps")) {
                            val gps = userInfo.get("gps")
                            if (gps.isJsonObject) {
                                GpsModel.parse(context, gps as JsonObject)?.let {
                                    rankListModel.gpsModel = it
                                }
                            }
                        }
                    } else {
                        // These -1 sentinels tell merge to keep the held rank, steps and prise
                        // count.
                        rankListModel.rank = -1
                        rankListModel.steps = -1
                        rankListModel.priseNum = -1
                    }
                }
                run {
                    val pageParams = data.getAsJsonObject("pageparams")
                    rankListModel.curPage = pageParams.get("curpage").asInt
                    rankListModel.totalPage = pageParams.get("totalpage").asInt
                    rankListModel.totalNum = pageParams.get("totalnum").asInt
                }
                run {
                    val rankList = data.getAsJsonArray("ranklist")
                    val count = rankList.size()

                    for (i in 0 until count) {
                        val currentItem = rankList.get(i).asJsonObject
                        val lbRankItemModel = RankItemModel.parse(context, currentItem)
                        lbRankItemModel?.apply {
                            // Example: page 2, index 3 gives order 203. Orders stay distinct
                            // across pages only while a page holds fewer than 100 rows.
                            this.order = rankListModel.curPage * 100 + i
                            rankListModel.rankList.add(this)
                            rankListModel.rankMap[this.userOpenId] = this
                        }
                    }
                }
                if(data.has("updateranklist")) {
                    val updateRankList = data.getAsJsonArray("updateranklist")
                    val count = updateRankList.size()
                    for (i in 0 until count) {
                        val currentUpdateItem = updateRankList.get(i).asJsonObject
                        val lbUpdateRankItemModel = RankItemModel.parse(context, currentUpdateItem, true)
                        lbUpdateRankItemModel?.let {
                            it.order = rankListModel.curPage * 100 + i
                            // Update rows for users absent from this page's ranklist are dropped.
                            rankListModel.rankMap[it.userOpenId]?.let { oldItem ->
                                oldItem.steps = it.steps
                                // Steps are always replaced, but a zero prise count or a gps at
                                // 0,0 is treated as not sent and the old value is kept.
                                if(it.priseNum > 0) {
                                    oldItem.priseNum = it.priseNum
                                }
                                if(it.gpsModel.lat != 0.0f || it.gpsModel.lon != 0.0f) {
                                    oldItem.gpsModel = it.gpsModel
                                }
                            }
                        }
                    }
                }

                return rankListModel
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(e.toString() + "\n\n" + jsonObject)
            }
            return null
        }
    }

    @SuppressLint("LogNotTimber")
    fun merge(lbRankListModel: RankListModel) {
        this.rankDate = lbRankListModel.rankDate
        lbRankListModel.rank.run {
            if (this >= 0) {
                this@RankListModel.rank = this
            }
        }
        lbRankListModel.steps.run {
            if (this >= 0) {
                this@RankListModel.steps = this
            }
        }
        lbRankListModel.priseNum.run {
            if (this >= 0) {
                this@RankListModel.priseNum = this
            }
        }
        // rankDate and dateline are replaced unconditionally, even by the other page's default of
        // 0.
        this.dateline = lbRankListModel.dateline
        this.rankMap.putAll(lbRankListModel.rankMap)

        // compareTo sorts the rebuilt list from the fewest steps up.
        val sortList = this.rankMap.values.toList().sorted()
        var sz = this.rankList.size + lbRankListModel.rankList.size
        // Example: 100 held plus 100 new with 3 shared ids gives sz 200 against 197 map values. On
        // the last page, a totalNum of 250 against 248 values also triggers this branch. In both
        // cases the whole map is kept and updateTime is set from the monotonic boot clock, while
        // totalNum itself is left unchanged.
        if (sz > sortList.size || (lbRankListModel.curPage == lbRankListModel.totalPage && this.totalNum != sortList.size)) {
            Logger.log("map size ${sortList.size}, req size $sz, total size ${this.totalNum} when ${lbRankListModel.curPage} / ${lbRankListModel.totalPage}")
            this.updateTime = SystemClock.elapsedRealtime()
            sz = sortList.size
        }
        this.rankList.clear()
        this.rankList.ensureCapacity(sz)
        for (i in 0 until sz) {
            this.rankList.add(sortList[i])
        }
        // The paging counters follow the page just merged.
        this.curPage = lbRankListModel.curPage
        this.totalPage = lbRankListModel.totalPage
    }

    /**
     * extra is neither set nor read by parse or merge.
     */
    var extra: String = ""
}
