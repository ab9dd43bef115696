/*
 * Keeps leaderboard data in memory for one shared instance: prize lists and rank lists keyed by
 * request, the hide list, the stored FB user and the FB friend list. Construction reads the FB
 * user from preferences and starts a background thread that refills the maps from JSON files in
 * the device-protected cache directory. That thread adds only keys the update methods have not
 * filled yet. Update methods parse server replies, merge consecutive pages, write first pages of
 * the signed-in user's data back to those files, and copy prize totals between the prize and rank
 * caches. The trim methods shrink each map by removing its oldest stamped half.
 */
package app.leaderboard

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import api.ShareKeyHelper
import app.db.FbFriendsDao
import app.ranking.FbFriendModel
import app.ranking.FbUserModel
import app.ranking.HideStepListModel
import app.ranking.PriseListModel
import app.ranking.RankListModel
import log.Logger
import app.util.Prefs
import session.UserSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class LeaderboardManager(context: Context) {
    /**
     * FB好友数据
     */
    private val fbFriendsDao: FbFriendsDao = FbFriendsDao.getOrCreate(context)
    /**
     * Replaced by the background restore thread with the DAO's list; until then it is empty.
     */
    var friends: List<FbFriendModel> = ArrayList<FbFriendModel>()
        private set

    /**
     * 奖品列表缓存
     */
    val priseMap: LinkedHashMap<String, PriseListModel> = LinkedHashMap<String, PriseListModel>()

    /**
     * 排行榜缓存
     */
    val rankMap: LinkedHashMap<String, RankListModel> = LinkedHashMap<String, RankListModel>()

    /**
     * 隐藏名单
     */
    var hideStepList: HideStepListModel? = null
        private set

    /**
     * FB用户数据
     */
    var fbUser: FbUserModel? = null
        private set

    init {
        // Cache files are read and written through device-protected storage on API 24 and newer,
        // here and in readJsonFromCache and cacheJson alike.
        val appCon = getDeviceProtectedContext(context.applicationContext)
        // 在后台线程恢复本地缓存
        Thread { restoreFromCache(this, appCon, context) }.start()
        // An empty string means saveFbUser has not stored a user, so fbUser stays null.
        val fbUserJson = Prefs.get(context).getString("ps_fuj", "")
        if (fbUserJson.isNotEmpty()) {
            fbUser = FbUserModel.parse(fbUserJson)
        }
    }

    /**
     * Scratch array handed to ShareKeyHelper.getRankKey; right after that call updateRankList
     * reads slot 0 as the current user id and slot 1 as the old one. It is shared, so it is only
     * touched inside the synchronized updateRankList.
     */
    private val rankKeys = arrayOfNulls<String>(2)

    /**
     * Last written fingerprint per cache file name, kept only in memory, so after a restart the
     * first cacheJson for each name always writes.
     */
    private val hashes = HashMap<String, String>(3)

    /**
     * Gives a rank list the same prize total as that user's cached prize list; nothing changes
     * when no prize list is cached under userId.
     */
    private fun syncPriseNum(rank: RankListModel, userId: String) {
        val prise = priseMap[userId]
        if (prise != null) {
            if (rank.priseNum != prise.totalNum) {
                rank.priseNum = prise.totalNum
            }
        }
    }

    /**
     * Cheap fingerprint: the length followed by String.hashCode, e.g. "abc" gives "396354" (length
     * 3, hashCode 96354).
     */
    private fun computeHash(str: String): String {
        return "" + str.length + str.hashCode()
    }

    /**
     * Returns null when the file is missing or its text does not parse as a JSON object; a failure
     * is logged with whatever text was read.
     */
    private fun readJsonFromCache(context: Context, name: String): JsonObject? {
        val appCon = LeaderboardManager.getDeviceProtectedContext(context)
        val file = File(appCon.getCacheDir(), name)
        if (!file.exists()) {
            return null
        }
        var string: String? = null
        try {
            string = file.readText()
            Log.e("TestData", "loadFromFile " + name + ": " + string)
            return JsonParser().parse(string).asJsonObject
        } catch (e: Throwable) {
            Logger.log(e.toString() + ": " + string)
            return null
        }
    }

    /**
     * Skips the write only when the file exists and the new text has the same fingerprint as the
     * last write for that name. The hash is recorded before the background write finishes.
     */
    private fun cacheJson(context: Context, json: JsonObject, name: String) {
        val appCon = LeaderboardManager.getDeviceProtectedContext(context)
        val file = File(appCon.getCacheDir(), name)
        val string = json.toString()
        val hash = computeHash(string)
        if (file.exists() && hash == hashes[name]) {
            return  //不需要更新
        }
        hashes[name] = hash
        Thread({ writeStringToFile(file, string, name, hash) }).start()
    }

    /**
     * Pushes a prize list's total onto every cached rank list whose key contains id as a
     * substring, and onto the FB user's own row, looked up by userOpenId, inside each such list.
     */
    private fun syncRankIndex(prise: PriseListModel, id: String) {
        val set = rankMap.keys
        val totalNum = prise.totalNum
        for (key in set) {
            var rank: RankListModel?
            if (key.contains(id)) {
                rank = rankMap[key]
                if (rank != null) {
                    if (rank.priseNum != totalNum) {
                        rank.priseNum = totalNum
                    }
                    val user = fbUser
                    if (user != null) {
                        val userOpenId = user.userOpenId
                        if (userOpenId != null) {
                            val item = rank.rankMap[userOpenId]
                            if (item != null) {
                                if (item.priseNum != totalNum) {
                                    item.priseNum = totalNum
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entries never stamped (dirty 0) get the current time and are kept this round; only already
     * stamped entries compete. With more than 12 stamped, the older half by timestamp is removed,
     * e.g. 14 stamped entries lose the 7 oldest, while 12 or fewer are all kept.
     */
    @Synchronized
    fun trimPriseCache() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val cache = priseMap
        val size = cache.size
        val list = ArrayList<Long>(size)
        val map = HashMap<Long, String>(size)
        for (entry in cache.entries) {
            val value = entry.value
            if (value.dirty == 0L) {
                value.dirty = elapsedRealtime
                continue
            }
            list.add(value.dirty)
            map[value.dirty] = entry.key
        }
        if (list.size > 12) {
            list.sort()
            val half = list.size / 2
            for (index in 0..<half) {
                val key = map[list[index]]
                if (key != null) {
                    cache.remove(key)
                }
            }
        }
    }

    /**
     * Stamps the signed-in user's prize list, if cached and not yet stamped, so the next
     * trimPriseCache counts it from now.
     */
    fun touchCurrentPrise() {
        val prise = priseMap[UserSession.getUserId().toString()]
        if ((prise != null) && (prise.dirty == 0L)) {
            prise.dirty = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Same policy as trimPriseCache, with updateTime as the timestamp of each rank list.
     */
    @Synchronized
    fun trimRankCache() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val cache = rankMap
        val size = cache.size
        val list = ArrayList<Long>(size)
        val map = HashMap<Long, String>(size)
        for (entry in cache.entries) {
            val value = entry.value
            if (value.updateTime == 0L) {
                value.updateTime = elapsedRealtime
                continue
            }
            list.add(value.updateTime)
            map[value.updateTime] = entry.key
        }
        if (list.size > 12) {
            list.sort()
            val half = list.size / 2
            for (index in 0..<half) {
                val key = map[list[index]]
                if (key != null) {
                    cache.remove(key)
                }
            }
        }
    }

    // 保存FB用户数据
    fun saveFbUser(context: Context, fbUserModel: FbUserModel) {
        // rawJsonString is what init parses back on the next construction.
        this.fbUser = fbUserModel
        Prefs.get(context).putString("ps_fuj", fbUserModel.rawJsonString)
    }

    // 更新隐藏名单
    fun updateHideStepList(context: Context, jsonObject: JsonObject) {
        // A null parse keeps the previous hide list.
        val model: HideStepListModel? = HideStepListModel.parse(context, jsonObject)
        if (model != null) {
            this.hideStepList = model
        }
        Logger.log("setLBHideStepListModel hideStepList size = ${this.hideStepList?.hideStepList?.size}")
    }

    // 更新奖品列表
    @Synchronized
    fun updatePriseList(context: Context, jsonObject: JsonObject, requestDataMap: Map<String?, String?>) {
        val model: PriseListModel? = PriseListModel.parse(context, jsonObject)
        val key = ShareKeyHelper.buildKey(requestDataMap)
        var cached: PriseListModel? = priseMap[key]
        // A null parse leaves the cache untouched and only logs.
        if (model != null) {
            if (cached == null) {
                // Once more than 12 keys are held, the whole map is emptied before a new key goes
                // in.
                if (priseMap.size > 12) { //保存12个以内的缓存
                    priseMap.clear()
                }
                priseMap[key] = model
                cached = model
            }
            // Merges only when the reply is the page right after the cached one, e.g. cached page
            // 2 and reply page 3. For a key just added, cached is the reply itself so this test
            // fails; a page-1 reply then takes the next branch and is written to cPrise when the
            // key is the signed-in user id. Any other out-of-order page leaves the cached list as
            // is.
            if (cached.curPage == model.curPage - 1) {
                cached.merge(model)
            } else if (model.curPage == 1) {
                priseMap[key] = model
                if (key == UserSession.getUserId().toString()) {
                    cacheJson(context, jsonObject, "cPrise")
                }
                cached = model
            }
            // Runs after either branch, so rank lists keyed under this id get the latest total.
            syncRankIndex(cached, key)
        }
        Logger.log("setLBPriseListModel priseList size = ${cached?.priseList?.size}")
    }

    // 更新排行榜
    @Synchronized
    fun updateRankList(context: Context, jsonObject: JsonObject, requestDataMap: Map<String?, String?>) {
        val model = RankListModel.parse(context, jsonObject)
        val key = ShareKeyHelper.getRankKey(requestDataMap, rankKeys)
        val curUserId: String? = rankKeys[0]
        val oldUserId: String? = rankKeys[1]
        var cached: RankListModel? = rankMap[key]
        if (model != null) {
            if (cached == null) {
                if (rankMap.size > 12) { //保存12个以内的缓存
                    rankMap.clear()
                }
                rankMap[key] = model
                cached = model
            }
            // Same paging rule as prize lists, with rank serving as the page number.
            if (cached.rank == model.rank - 1) {
                cached.merge(model)
            } else if (model.rank == 1) {
                rankMap[key] = model
                // Only first pages for the signed-in user are written: to cRankC when
                // ShareKeyHelper.getCurrentKey() equals slot 1 of rankKeys, otherwise to cRankF.
                // restoreFromCache reads them back under keys built with "us" and "" respectively.
                if (curUserId == UserSession.getUserId().toString()) {
                    //登录用户的缓存
                    if (ShareKeyHelper.getCurrentKey() == oldUserId) {
                        cacheJson(context, jsonObject, "cRankC")
                    } else {
                        cacheJson(context, jsonObject, "cRankF")
                    }
                }
                cached = model
            }
            if (curUserId != null) {
                // Totals flow both ways: this pulls the cached prize total into the rank list,
                // while updatePriseList pushes new totals out through syncRankIndex.
                syncPriseNum(cached, curUserId)
            }
        }
        Logger.log("setLBRankListModel myRankIndex = ${cached?.rank} rankList size = ${cached?.rankList?.size}")
    }

    companion object {
        /**
         * Volatile so the unlocked first read in getOrCreate sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: LeaderboardManager? = null

        fun getInstance(): LeaderboardManager? {
            return instance
        }

        fun setInstance(manager: LeaderboardManager?) {
            instance = manager
        }

        /**
         * On API 24 and newer returns a context whose files live in device-protected storage,
         * readable before the user first unlocks the device; older versions, or a context already
         * in that storage, come back unchanged.
         */
        fun getDeviceProtectedContext(context: Context): Context {
            if ((Build.VERSION.SDK_INT >= 24) && !context.isDeviceProtectedStorage) {
                return context.createDeviceProtectedStorageContext()
            }
            return context
        }

        /**
         * Double-checked: the fast path skips the lock once an instance exists, and the second
         * check under the lock keeps two threads from each constructing one.
         */
        fun getOrCreate(context: Context): LeaderboardManager {
            val current = getInstance()
            if (current != null) {
                return current
            }
            synchronized(this) {
                val existing = getInstance()
                return existing ?: LeaderboardManager(context).also { setInstance(it) }
            }
        }

        private fun restoreFromCache(thiz: LeaderboardManager, appCon: Context, context: Context) {
            val uid = UserSession.getUserId()
            // Assigned from the background thread without the instance lock.
            thiz.friends = thiz.fbFriendsDao.friendList
            // 恢复奖品列表缓存
            val priseJson = thiz.readJsonFromCache(appCon, "cPrise")
            if (priseJson != null) {
                val prise: PriseListModel? = PriseListModel.parse(appCon, priseJson)
                if (prise != null) {
                    // Restored entries start stamped, so the trim methods count them right away.
                    prise.dirty = SystemClock.elapsedRealtime()
                    synchronized(thiz) {
                        // Added only when absent, so a list that updatePriseList stored before
                        // this thread got here wins over the older file.
                        if (!thiz.priseMap.containsKey(uid.toString())) {
                            thiz.priseMap[uid.toString()] = prise
                        }
                    }
                }
            }
            // 恢复排行榜缓存
            val rankJson = thiz.readJsonFromCache(appCon, "cRankC")
            if (rankJson != null) {
                val rank = RankListModel.parse(appCon, rankJson)
                val key = ShareKeyHelper.getKey(context, uid, "us")
                if (rank != null) {
                    rank.updateTime = SystemClock.elapsedRealtime()
                    synchronized(thiz) {
                        if (!thiz.rankMap.containsKey(key)) {
                            thiz.rankMap[key] = rank
                        }
                    }
                }
            }
            // Second rank file, stored under the key built with an empty string instead of "us".
            val otherRankJson = thiz.readJsonFromCache(appCon, "cRankF")
            if (otherRankJson != null) {
                val rank = RankListModel.parse(appCon, otherRankJson)
                val key = ShareKeyHelper.getKey(context, uid, "")
                if (rank != null) {
                    rank.updateTime = SystemClock.elapsedRealtime()
                    synchronized(thiz) {
                        if (!thiz.rankMap.containsKey(key)) {
                            thiz.rankMap[key] = rank
                        }
                    }
                }
            }
            synchronized(thiz) {
                Logger.log("Init keys " + thiz.rankMap.keys + ", " + thiz.priseMap.keys)
            }
        }

        /**
         * Runs on its own thread from cacheJson; a failed write is only logged, and hashes keeps
         * the new fingerprint either way.
         */
        private fun writeStringToFile(file: File, string: String, name: String, hash: String) {
            try {
                file.writeText(string)
                Log.e("TestData", "saveToFile " + name + ": " + hash + ", " + string)
            } catch (e: Throwable) {
                Logger.log(e.toString() + ": " + string)
            }
        }
    }

    /** Keeps the server's reply to a step upload in the cache directory. */
    fun saveSteps(context: Context, data: JsonObject) {
        // Goes through the skip-if-unchanged check in cacheJson; restoreFromCache does not read
        // cStep back.
        cacheJson(context, data, "cStep")
    }

    /** The reply to a user upload carries the user's hide settings. */
    fun saveUser(context: Context, data: JsonObject, requestDataMap: Map<String, String>) {
        // Returns without changes when the reply has no "data" member; otherwise that object is
        // handed to updateHideStepList.
        val settings = data.getAsJsonObject("data") ?: return
        updateHideStepList(context, settings)
    }

    /** Keeps the server's reply to a map upload in the cache directory. */
    fun saveMap(context: Context, data: JsonObject, requestDataMap: Map<String, String>) {
        // Same as saveSteps, under the file name cMap.
        cacheJson(context, data, "cMap")
    }
}
