package app.stats

import android.content.Context
import android.text.TextUtils
import android.util.Log
import analytics.Analytics
import app.config.AppConstants
import app.pedometer.data.DateUtil
import app.pedometer.data.SettingsFlags
import app.resource.StringDecoder
import app.loader.AppStateHelper
import app.loader.ConfigGate
import com.zaldadex.stepcounter.data.TodayCardConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.prefs2.CrashReporter
import app.prefs2.PrefsHelper
import org.json.JSONException
import org.json.JSONObject
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R
import java.math.BigDecimal
import java.util.Calendar

class TodayCardManager {
    companion object {
        private val logTag: String = StringDecoder.decode("", "")
        @JvmField
        val cardStatusKey: String = StringDecoder.decode("", "")
        @JvmField
        val cardConfigKey: String = StringDecoder.decode("", "")
        @JvmField
        val retentionKey: String = StringDecoder.decode("", "")
        private val dailyRecordKey: String = StringDecoder.decode("", "")
        private val recordSeparator: String = StringDecoder.decode("", "")
        private var cachedConfig: TodayCardConfig? = null

        private fun createDefaultConfig(context: Context): TodayCardConfig {
            logError(StringDecoder.decode("", ""))
            val config = TodayCardConfig.createDefault()
            val st = isCardStatusOn(context)
            config.statusMap.put(4, st)
            if (config.configList.contains(3)) {
                config.configList.remove(3)
            }

            if (SettingsFlags.isWaterReminderEnabled(context)) {
                if (!config.configList.contains(4)) {
                    config.configList.add(4)
                }
                config.statusMap.put(4, true)
            } else {
                if (config.configList.contains(4)) {
                    config.configList.remove(4)
                    logInfo(StringDecoder.decode("", ""))
                }
            }
            saveConfig(context, config, false)
            return config
        }

        private fun isCardStatusOn(context: Context?): Boolean {
            var st = true
            if (SettingsFlags.isWaterReminderEnabled(context)) {
                val config = cachedConfig
                val statMap = config?.statusMap
                st = if (config == null || statMap == null) {
                    true
                } else {
                    statMap[4] ?: true
                }
            } else {
                st = false
            }
            return st
        }

        private fun serialize(config: TodayCardConfig?): String {
            return TodayCardConfig.toJson(config)
        }

        private fun parseConfig(configStr: String): TodayCardConfig? {
            return TodayCardConfig.fromJson(configStr)
        }

        private fun logError(s: String) {
            if (AppConstants.isDebug) Log.e(StringDecoder.decode("", ""), s)
        }

        private fun logInfo(s: String) {
            if (AppConstants.isDebug) Log.i(StringDecoder.decode("", ""), s)
        }

        private fun getSavedTime(context: Context): Long {
            return PrefsHelper.getLongSetting(context, null);
        }

        fun reportState(context: Context?) {
            Analytics.logEvent(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }

        fun setCardEnabled(ctx: Context, enabled: Boolean) {
            if (cachedConfig == null) {
                cachedConfig = loadConfig(ctx)
            }
            cachedConfig?.statusMap?.put(4, enabled)
            saveConfig(ctx, cachedConfig)
        }

        fun saveCardEnabled(context: Context?, save: Boolean) {
            PrefsHelper.getWrappedPrefs(context).edit()
                .putBoolean(StringDecoder.decode("", ""), save).apply()
        }

        fun isCardVisible(context: Context?): Boolean {
            logError(
                StringDecoder.decode("", "") + isSavedEnabled(context) +
                        StringDecoder.decode("", "") + isCardStatusOn(context)
            )
            return isSavedEnabled(context) && isCardStatusOn(context)
        }

        fun isSavedEnabled(context: Context?): Boolean {
            return PrefsHelper.getWrappedPrefs(context)
                .getBoolean(StringDecoder.decode("", ""), false)
        }

        fun markNoStepsToday(context: Context?) {
            if (context == null) return
            if (StepManager.getInstance(context).getCachedPeriod() <= 0L) {
                PrefsHelper.putString3(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
        }

        fun saveIntValue(context: Context?, value: Int) {
            context?.let {
                PrefsHelper.storedInt(
                    it,
                    StringDecoder.decode("", ""),
                    value,
                    0
                )
            }
        }

        fun getTodayProgress(ctx: Context): Float = StepManager.getInstance(ctx).getCurrentRate()

        fun getTargetAt(ctx: Context, l: Long): Float = StepManager.getInstance(ctx).getHourRate(l).toFloat()

        fun getValueAt(ctx: Context, l: Long): Float = StepManager.getInstance(ctx).getDayValue(l)

        fun formatFloat(f1: Float): String {
            logInfo(StringDecoder.decode("", "") + f1)
            val b = BigDecimal(f1.toString())
            val val1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
            val val2 = "$val1"
            val offset = val2.indexOf(StringDecoder.decode("", ""))
            val decimal = val2.substring(offset)
            Log.i(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + decimal
            )

            return if (StringDecoder.decode("", "") != decimal) {
                logInfo(StringDecoder.decode("", "") + decimal)
                val sb = StringBuilder()
                sb.append(val1)
                sb.toString()
            } else {
                val offset = val2.indexOf(StringDecoder.decode("", ""))
                val fV = val2.substring(0, offset)
                fV
            }
        }

        /**
         * Counts the visits in the stored retention record and decides whether the retention page is due.
         */
        fun shouldShowRetention(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val pref = PrefsHelper.getStringPref(context, StringDecoder.decode("", ""))
            logError(StringDecoder.decode("", "") + pref)
            if (TextUtils.equals(StringDecoder.decode("", ""), pref)) {
                return false
            }
            if (TextUtils.isEmpty(pref)) {
                val json = JSONObject()
                try {
                    json.put(StringDecoder.decode("", ""), DateUtil.startOfToday())
                    json.put(StringDecoder.decode("", ""), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
                val dataStr = json.toString()
                PrefsHelper.putString3(context, StringDecoder.decode("", ""), dataStr)
                MainActivity.statusNotifier.notifyState(1)
                return !PrefsHelper.getBooleanSafe(
                    context,
                    StringDecoder.decode("", ""),
                    false
                )
            } else {
                var json: JSONObject? = null
                var cycle: Long = 0
                var count = 0
                try {
                    json = JSONObject(pref)
                    cycle = json.getLong(StringDecoder.decode("", ""))
                    count = json.getInt(StringDecoder.decode("", ""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (json == null) {
                    return false
                }
                val p = ++count
                val now = DateUtil.startOfToday()
                //同一天
                if (now == cycle) {
                    Log.i(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + p
                    )
                    try {
                        json.put(StringDecoder.decode("", ""), p)

                        val dataStr = json.toString()
                        PrefsHelper.putString3(context, StringDecoder.decode("", ""), dataStr)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    return false
                }
                //cycle 跳过天数
                val daysBetween = DateUtil.daysBetween(cycle, now)
                if (daysBetween > 0) {
                    Log.i(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + p
                    )
                    if (p < 6) {
                        try {
                            json.put(StringDecoder.decode("", ""), p)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val dataStr = json.toString()
                        PrefsHelper.putString3(context, StringDecoder.decode("", ""), dataStr)
                    }
                    if (p >= 5) {
                        if (PrefsHelper.storedInt(
                                context,
                                StringDecoder.decode("", ""),
                                null,
                                0
                            ) == 0
                        ) {
                            if (!PrefsHelper.getBooleanSafe(
                                    context,
                                    StringDecoder.decode("", ""),
                                    false
                                ) &&
                                !PrefsHelper.getBooleanSafe(
                                    context,
                                    StringDecoder.decode("", ""),
                                    false
                                )
                            ) {
                                PrefsHelper.storedInt(
                                    context,
                                    StringDecoder.decode("", ""),
                                    1,
                                    0
                                )
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        fun updateDailyCounter(ctx: Context, decrease: Boolean) {
            val record = PrefsHelper.storedString(
                ctx,
                StringDecoder.decode("", ""),
                null,
                ""
            )
            val now = DateUtil.startOfToday()
            if (TextUtils.isEmpty(record)) {
                val daysRecords = now.toString() + StringDecoder.decode("", "")
                PrefsHelper.storedString(
                    ctx,
                    StringDecoder.decode("", ""),
                    daysRecords,
                    ""
                )
                logInfo(StringDecoder.decode("", "") + daysRecords)
                return
            } else {
                val lists = record.split(StringDecoder.decode("", ""))
                if (!lists.isEmpty()) {
                    val recordTimeStamp = lists[0]
                    val stamp: Long = recordTimeStamp.toLong()
                    if (stamp != now) {
                        val newDay = now.toString() + StringDecoder.decode("", "")
                        PrefsHelper.storedString(
                            ctx,
                            StringDecoder.decode("", ""),
                            newDay,
                            ""
                        )
                        logInfo(StringDecoder.decode("", "") + newDay)
                        return
                    }
                    val daysStr = lists[1].toInt()
                    // an increase never goes above zero
                    val days = if (decrease) {
                        daysStr - 1
                    } else {
                        val s = daysStr + 1
                        if (s <= 0) s else 0
                    }

                    val newRecord = recordTimeStamp + "y" + days
                    logInfo(StringDecoder.decode("", "") + newRecord)
                    PrefsHelper.storedString(
                        ctx,
                        StringDecoder.decode("", ""),
                        newRecord,
                        ""
                    )
                }
            }
        }

        fun getStatusText(ctx: Context): String {
            val isSeen = if (getSavedTime(ctx).toInt() == 0) {
                ctx.resources.getString(R.string.show_card)
            } else {
                ctx.resources.getString(R.string.close_card)
            }
            return isSeen
        }

        fun loadConfig(context: Context): TodayCardConfig {
            val restoreConfig = PrefsHelper.getStringPref(context, StringDecoder.decode("", ""))
            logError(StringDecoder.decode("", "") + restoreConfig)

            if (TextUtils.isEmpty(restoreConfig)) {
                val config = createDefaultConfig(context);
                cachedConfig = config
                return cachedConfig!!
            }

            var config: TodayCardConfig? = null
            try {
                config = parseConfig(restoreConfig!!)
            } catch (e: Exception) {
                config = createDefaultConfig(context)
            }

            cachedConfig = config
            cachedConfig?.let {
                val trialConfig = AppStateHelper.getState(context)
                var isTrialVal = false

                if (SettingsFlags.shouldUseLocalTimeCheck(context)) {
                    val trialCard = PrefsHelper.storedInt(
                        context,
                        StringDecoder.decode("", ""),
                        null,
                        0
                    )
                    if (trialCard == 1 && trialConfig != null) {
                        isTrialVal = true
                    }
                }

                logInfo(StringDecoder.decode("", "") + isTrialVal)

                if (!isTrialVal && it.configList.contains(3)) {
                    it.configList.remove(3)
                }

                val trial = if (it.configList.contains(3)) {
                    it.statusMap.get(3) ?: false
                } else {
                    false
                }
                val enabled = ConfigGate.isEnabled(context, trial)
                logInfo(
                    StringDecoder.decode("", "") + trial +
                            StringDecoder.decode("", "") + enabled
                )
                if (!enabled && it.configList.contains(3)) {
                    it.configList.remove(3)
                }

                if (SettingsFlags.isWaterReminderEnabled(context)) {
                    if (!it.configList.contains(4)) {
                        it.configList.add(4)
                        it.statusMap.put(4, true)
                        logInfo(StringDecoder.decode("", ""))
                    }
                } else {
                    if (it.configList.contains(4)) {
                        it.configList.remove(4)
                        logInfo(StringDecoder.decode("", ""))
                    }
                }
            }

            return cachedConfig!!
        }

        fun saveConfig(context: Context?, config: TodayCardConfig?, async: Boolean = true) {
            var str = ""
            try {
                cachedConfig = config
                str = serialize(config)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.getInstance().recordException(context, e)
            }
            logError(StringDecoder.decode("", "") + str)
            PrefsHelper.setStringPref(context, str, async)
        }

        fun isFirstCheckToday(ctx: Context): Boolean {
            val preRecord = PrefsHelper.storedString(
                ctx,
                StringDecoder.decode("", ""),
                null,
                ""
            )
            val now = DateUtil.startOfToday()
            var result = 0
            if (TextUtils.isEmpty(preRecord)) {
                val daysRecords = now.toString() + StringDecoder.decode("", "")
                PrefsHelper.storedString(
                    ctx,
                    StringDecoder.decode("", ""),
                    daysRecords,
                    ""
                )
                logInfo(StringDecoder.decode("", "") + daysRecords)
            } else {
                val lists: List<String> =
                    preRecord.split(StringDecoder.decode("", ""))
                if (!lists.isEmpty()) {
                    val recordTimeStamp = lists[0]
                    val stamp: Long = recordTimeStamp.toLong()
                    if (stamp == now) {
                        val daysStr = lists[1]
                        result = daysStr.toInt()
                    } else {
                        val newDay = now.toString() + StringDecoder.decode("", "")
                        PrefsHelper.storedString(
                            ctx,
                            StringDecoder.decode("", ""),
                            newDay,
                            ""
                        )
                        logInfo(StringDecoder.decode("", "") + newDay)
                        result = 0
                    }
                }
            }
            return result == 0
        }

        /**
         * 0: below the target, 1: equal to it, 2: above it.
         */
        fun compareProgress(ctx: Context): Int {
            //today compare data
            val todayValue = getValueAt(ctx, System.currentTimeMillis())
            val todayTarget = getTargetAt(ctx, DateUtil.startOfToday())

            val compare = if (todayValue < todayTarget) {
                0
            } else if (todayValue == todayTarget) {
                1
            } else {
                2
            }
            return compare
        }

        fun reportFirstEvent(context: Context?) {
            if (context != null) {
                val todayFirstShow = PrefsHelper.storedInt(
                    context,
                    StringDecoder.decode("", ""),
                    null,
                    0
                )
                when (todayFirstShow) {
                    1 -> {
                        Analytics.logEvent(
                            context,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        PrefsHelper.storedInt(
                            context,
                            StringDecoder.decode("", ""),
                            0,
                            0
                        )
                    }
                    2 -> {
                        Analytics.logEvent(
                            context,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        PrefsHelper.storedInt(
                            context,
                            StringDecoder.decode("", ""),
                            0,
                            0
                        )
                    }
                }
            }
        }

        fun reportSecondEvent(context: Context?) {
            if (context != null) {
                val second = PrefsHelper.storedInt(
                    context,
                    StringDecoder.decode("", ""),
                    null,
                    0
                )
                when (second) {
                    1 -> {
                        Analytics.logEvent(
                            context,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        PrefsHelper.storedInt(
                            context,
                            StringDecoder.decode("", ""),
                            0,
                            0
                        )
                    }
                    2 -> {
                        Analytics.logEvent(
                            context,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        PrefsHelper.storedInt(
                            context,
                            StringDecoder.decode("", ""),
                            0,
                            0
                        )
                    }
                }
            }
        }

        fun clearExpiredState(context: Context?) {
            if (context != null) {
                val getTrialTime = PrefsHelper.getStringPref(
                    context,
                    StringDecoder.decode("", "")
                )

                if (!TextUtils.isEmpty(getTrialTime) &&
                    !TextUtils.equals(StringDecoder.decode("", ""), getTrialTime)
                ) {
                    var json: JSONObject? = null
                    var cycle = 0
                    try {
                        json = JSONObject(getTrialTime!!)
                        cycle = json.getInt(StringDecoder.decode("", ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (1 == cycle) {
                        PrefsHelper.putString3(
                            context,
                            StringDecoder.decode("", ""),
                            ""
                        )
                        logError(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    }
                }
            }
        }

        /**
         * Counts the consecutive days, going back from today, whose value reaches the target.
         */
        fun countStreakDays(context: Context, scope: CoroutineScope): Int {
            val target = StepManager.getInstance(context).getIntervalMs()

            var dayMs = System.currentTimeMillis()
            var day = Calendar.getInstance()

            day.timeInMillis = dayMs
            var streak = 0
            var at = true
            do {
                val valNow = StepManager.getInstance(context).getRangeValue(day.timeInMillis)
                if (valNow < target) {
                    if (PrefsHelper.isLogEnabled()) {
                        Log.d(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") +
                                    DateUtil.formatEnglishDate(day.timeInMillis) +
                                    StringDecoder.decode("", "") + valNow +
                                    StringDecoder.decode("", "") + target
                        )
                    }
                    at = false
                } else {
                    streak += 1
                    day.add(Calendar.DAY_OF_YEAR, -1)
                }
            } while (at && scope.isActive)
            if (PrefsHelper.isLogEnabled()) {
                Log.d(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + streak
                )
            }
            return streak
        }

    }
}
