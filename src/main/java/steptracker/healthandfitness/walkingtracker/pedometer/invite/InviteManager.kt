package steptracker.healthandfitness.walkingtracker.pedometer.invite

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import prefs.PreferenceStore

import app.pedometer.data.DateUtil
import app.pedometer.data.SettingsFlags

import app.prefs2.CrashReporter
import app.prefs2.DeviceFeatureGate
import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import app.prefs2.ReminderScheduler
import app.prefs2.ToggleSettings

import app.resource.StringDecoder

import app.util3.ErrorReporter

import activitystack.ActivityHolder
import analytics.Analytics
import device.DeviceUtils

import kotlin.random.Random

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.DebugAddStepActivity

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity

import permission.PermissionType

object InviteManager {

    val logTag: String = StringDecoder.decode("", "")
    private val adIdKey = StringDecoder.decode("", "")
    private val attemptsKey = StringDecoder.decode("", "")
    private val timeKey = StringDecoder.decode("", "")
    private val flagKey = StringDecoder.decode("", "")
    private val linkKey = StringDecoder.decode("", "")
    private val userIdKey = StringDecoder.decode("", "")
    private val startTimeKey =
        StringDecoder.decode("", "")
    private val cachedEndTimeKey =
        StringDecoder.decode("", "")
    private val cachedTailTimeKey =
        StringDecoder.decode("", "")
    private val adReadyKey = StringDecoder.decode("", "")
    private val tokenKey = StringDecoder.decode("", "")
    private val promptShownKey = StringDecoder.decode("", "")
    private val pendingKey =
        StringDecoder.decode("", "")
    private val reminderKey = StringDecoder.decode("", "")
    private val lastDayKey =
        StringDecoder.decode("", "")
    private val countKey = StringDecoder.decode("", "")
    private val reviewedKey =
        StringDecoder.decode("", "")
    private val dayKey = StringDecoder.decode("", "")
    private val optOutKey = StringDecoder.decode("", "")

    val version: String = StringDecoder.decode("", "")

    lateinit var adClient: InstallReferrerClient

    private var debugLogging = PrefsHelper.isSupportedDevice()

    private var cachedEndTime = 0L
    private var cachedTailTime = 0L

    private var pendingFlag = false

    private var debugDeadline = 0L

    init {
        InviteTracker.getState().getListener()?.pendingCount = 0
    }

    @JvmStatic
    fun setFirstTypeEnabled(context: Context, enabled: Boolean) =
        setStepTypeEnabled(context, PermissionType.INVITE_PRIMARY, enabled)

    @JvmStatic
    fun setSecondTypeEnabled(context: Context, enabled: Boolean) =
        setStepTypeEnabled(context, PermissionType.INVITE_SECONDARY, enabled)

    private fun setStepTypeEnabled(context: Context, type: PermissionType, enabled: Boolean) {
        ToggleSettings.checkedStates[type.ordinal] = enabled
        val selected = PermissionType.fromOrdinal(type.ordinal)
        if (selected.isStoredAsInt()) {
            PrefsHelper.getOrSetInt(context, selected.getRemoteKey(), if (enabled) 1 else 0, -1)
        }
    }

    @JvmStatic
    fun getDayCounter(context: Context): Int =
        PrefsHelper.storedInt(context, dayKey, null, 0)

    private fun getAttempts(context: Context): Int =
        PrefsHelper.getOrSetInt(context, attemptsKey, null, 2)

    private fun getStoredTime(context: Context, value: Long?): Long =
        PrefsHelper.getOrPutLong(context, timeKey, value, 0L)

    private fun resetAttempts(context: Context) {
        PrefsHelper.getOrSetInt(context, attemptsKey, 0, 2)
    }

    private fun decrementAttempts(context: Context) {
        val current = PrefsHelper.getOrSetInt(context, attemptsKey, null, 2)
        PrefsHelper.getOrSetInt(context, attemptsKey, current - 1, 2)
    }

    @JvmStatic
    fun resetDay(context: Context) {
        PrefsHelper.storedInt(context, dayKey, 0, 0)
    }

    @JvmStatic
    fun resetPending(context: Context) {
        PrefsHelper.storedInt(context, pendingKey, 0, 0)
    }

    @JvmStatic
    fun resetPromptShown(context: Context) {
        PrefsHelper.storedInt(context, promptShownKey, 0, 0)
    }

    fun resetOptOut(context: Context) {
        PrefsHelper.storedInt(context, optOutKey, 0, -1)
    }

    @JvmStatic
    fun isPendingSet(context: Context): Boolean =
        PrefsHelper.storedInt(context, pendingKey, null, 0) == 1

    @JvmStatic
    fun markPending(context: Context) {
        PrefsHelper.storedInt(context, pendingKey, 1, 0)
    }

    // Adds the listener's pending count (or 1 when there is no listener) to the stored day counter.
    @JvmStatic
    private fun flushPendingSteps(context: Context) {
        val current = PrefsHelper.storedInt(context, dayKey, null, 0)
        val pending = InviteTracker.getState().getListener()?.pendingCount ?: 1
        PrefsHelper.storedInt(context, dayKey, current + pending, 0)
        InviteTracker.getState().getListener()?.pendingCount = 0
    }

    @JvmStatic
    fun isPromptShown(context: Context): Boolean =
        PrefsHelper.storedInt(context, promptShownKey, null, 0) == 1

    @JvmStatic
    fun markPromptShown(context: Context) {
        PrefsHelper.storedInt(context, promptShownKey, 1, 0)
        flushPendingSteps(context)
    }

    fun isOptedOut(context: Context): Boolean =
        PrefsHelper.storedInt(context, optOutKey, null, -1) == 1

    fun isOptOutReset(context: Context): Boolean =
        PrefsHelper.storedInt(context, optOutKey, null, -1) == 0

    fun setOptOut(context: Context) {
        PrefsHelper.storedInt(context, optOutKey, 1, -1)
    }

    fun markAdReady(appContext: Context) {
        PrefsHelper.storedInt(appContext, adReadyKey, 1, 0)
    }

    fun resetAdReady(appContext: Context) {
        PrefsHelper.storedInt(appContext, adReadyKey, 0, 0)
    }

    fun isAdReadyFlagSet(appContext: Context): Boolean =
        PrefsHelper.storedInt(appContext, adReadyKey, null, 0) == 1

    @JvmStatic
    fun isReminderSent(context: Context): Boolean =
        PrefsHelper.storedInt(context, reminderKey, null, 0) == 1

    @JvmStatic
    fun markReminderSent(context: Context) {
        PrefsHelper.storedInt(context, reminderKey, 1, 0)
    }

    @JvmStatic
    fun isReviewed(context: Context): Boolean =
        PrefsHelper.storedInt(context, reviewedKey, null, 0) == 1

    @JvmStatic
    fun markReviewed(context: Context) {
        PrefsHelper.storedInt(context, reviewedKey, 1, 0)
    }

    fun getStoredAccountId(context: Context): String =
        PrefsHelper.storedString(context, StringDecoder.decode("", ""), null, "")

    fun trackDailyCount(context: Context) {
        if (!isReviewed(context)) return
        val today = DateUtil.todayDateKey()
        if (today == getLastDayTimestamp(context)) return
        recordTimestamp(context)
        val day = DateUtil.daysBetween(PrefsHelper.getStartTime(context), DateUtil.todayDateKey()) + 1
        Analytics.logEvent(
            context,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + day
        )
    }

    fun isEligibleForAd(context: Context): Boolean {
        val appCtx = context.applicationContext
        if (PrefsHelper.isAutoPauseEnabled(appCtx)) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        if (getStoredUserId(appCtx).isBlank()) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        val inviteEnabled = SettingsFlags.isInviteEnabled(appCtx)
        if (debugLogging) {
            DiagnosticLogger.getInstance().logInfo(
                logTag,
                StringDecoder.decode("", "") + inviteEnabled
            )
        }

        if (!inviteEnabled && getMillisUntilNextInvite(context) > 1000) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return true
        }

        if (!isPremiumOrTimeLeft(context) && !inviteEnabled) {
            return false
        }

        if (debugLogging) {
            DiagnosticLogger.getInstance().logInfo(
                logTag,
                if (isPremiumOrTimeLeft(context)) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
            )
        }
        return true
    }

    fun shouldShowInvite(context: Context): Boolean {
        if (PrefsHelper.isSupportedDevice() && DebugAddStepActivity.debugForceInviteDialog) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return true
        }

        if (PrefsHelper.isAutoPauseEnabled(context)) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        if (getStoredUserId(context).isBlank()) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        val inviteEnabled = SettingsFlags.isInviteEnabled(context)
        val dialogEnabled = SettingsFlags.isInviteDialogEnabled(context)

        if (!inviteEnabled || !dialogEnabled) {
            if (debugLogging) {
                if (!inviteEnabled) DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
                if (!dialogEnabled) DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        if (!DeviceUtils.isSupported(context)) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        if (PrefsHelper.storedLaunchCount(context, null) < 5) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        if (getAttempts(context) <= 0) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logInfo(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return false
        }

        val now = DateUtil.todayDateKey()
        val stored = getStoredTime(context, null)
        val sameDay = now == stored

        if (debugLogging) {
            DiagnosticLogger.getInstance().logInfo(
                logTag,
                StringDecoder.decode("", "") + sameDay
            )
        }

        return !sameDay
    }

    @JvmStatic
    fun isPremiumOrTimeLeft(context: Context): Boolean {
        return InviteTracker.getState().getListener()?.isActive() == true || getMillisUntilNextInvite(context) > 1000
    }

    fun getLastDayTimestamp(context: Context): Long =
        PrefsHelper.storedLong(context, lastDayKey, null, 0L)

    fun recordTimestamp(context: Context) {
        PrefsHelper.storedLong(context, lastDayKey, DateUtil.todayDateKey(), 0L)
    }

    fun incrementCount(context: Context) {
        PrefsHelper.storedInt(
            context,
            countKey,
            PrefsHelper.storedInt(context, countKey, null, 0) + 1,
            0
        )
    }

    fun isCountPositive(context: Context): Boolean =
        PrefsHelper.storedInt(context, countKey, null, 0) > 0

    fun isStartFlagSet(context: Context): Boolean =
        PrefsHelper.getOrSetInt(context, flagKey, null, 0) == 1

    fun markStartFlag(context: Context) {
        PrefsHelper.getOrSetInt(context, flagKey, 1, 0)
    }

    fun getStoredLink(context: Context): String =
        PrefsHelper.getOrSetString(context, linkKey, null, "")

    fun storeLink(context: Context, link: String) {
        PrefsHelper.getOrSetString(context, linkKey, link, "")
    }

    @JvmStatic
    fun trimToPrefix(query: String): String =
        query.substringBefore(StringDecoder.decode("", ""))

    fun getStoredLinkOrFetch(context: Context, from: String): String {
        val link = getStoredLink(context)
        if (!link.isBlank()) {
            return link
        }

        if (!DeviceFeatureGate.checkEnabled(context)) {
            InviteTracker.refresh()
            return ""
        }

        PreferenceStore.fetchLink(context, from)
        return ""
    }

    fun storeUserId(context: Context, userId: String) {
        PrefsHelper.getOrSetString(context, userIdKey, userId, "")
    }

    @JvmStatic
    fun getStoredUserId(context: Context): String =
        PrefsHelper.getOrSetString(context, userIdKey, null, "")

    fun getCachedEndTime(appContext: Context): Long =
        PrefsHelper.getOrPutLong(appContext, cachedEndTimeKey, null, 0L)

    fun getCachedTailTime(appContext: Context): Long =
        PrefsHelper.getOrPutLong(appContext, cachedTailTimeKey, null, 0L)

    fun storeCachedEndTime(appContext: Context, value: Long) {
        PrefsHelper.getOrPutLong(appContext, cachedEndTimeKey, value, 0L)
        cachedEndTime = value
    }

    fun storeCachedTailTime(appContext: Context, value: Long) {
        PrefsHelper.getOrPutLong(appContext, cachedTailTimeKey, value, 0L)
        cachedTailTime = value
    }

    @JvmStatic
    fun getMillisUntilNextInvite(context: Context?): Long {

        // Test builds can shorten the invite window to one day or one minute from the first check.
        if (PrefsHelper.isTestMode()) {
            when {
                DebugAddStepActivity.debugInviteExpiresInDay -> return (debugDeadline.takeIf { it != 0L }
                    ?: (System.currentTimeMillis() + 5000).also { debugDeadline = it }) + 24 * 60 * 60 * 1000 - System.currentTimeMillis()

                DebugAddStepActivity.debugInviteExpiresInMinute -> return (debugDeadline.takeIf { it != 0L }
                    ?: (System.currentTimeMillis() + 5000).also { debugDeadline = it }) + 60 * 1000 - System.currentTimeMillis()
            }
        }

        if (cachedEndTime == 0L) cachedEndTime =
            getCachedEndTime(context ?: MyApp.appContextRef?.get() ?: return 0L)
        if (cachedTailTime == 0L) cachedTailTime =
            getCachedTailTime(context ?: MyApp.appContextRef?.get() ?: return 0L)

        return (cachedEndTime + cachedTailTime) - System.currentTimeMillis()
    }

    fun getStoredToken(context: Context): String =
        PrefsHelper.storedString(context, tokenKey, null, "")

    fun storeToken(context: Context, token: String) {
        PrefsHelper.storedString(context, tokenKey, token, "")
    }

    fun showInviteScreen(context: Context) {
        val appContext = context.applicationContext

        InviteTracker.start()

        if (!PrefsHelper.isAutoPauseEnabled(context)) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(
                Intent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            )

            val topActivity = ActivityHolder.getInstance().getTopActivity()
            if (topActivity is BaseAdActivity) {
                topActivity.disableAd()
            }
        }
    }

    fun generateRandomCode(length: Int): String {
        val chars = StringDecoder.decode("", "")
        return (1..length)
            .map { chars.random(Random) }
            .joinToString("")
    }

    fun fetchAdInfo(context: Context, callback: InviteCallback) {
        val appContext = context.applicationContext
        if (isStartFlagSet(context)) {
            if (debugLogging) {
                DiagnosticLogger.getInstance().logError(
                    logTag,
                    StringDecoder.decode("", "")
                )
            }
            return
        }

        val playAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (playAvailability != ConnectionResult.SUCCESS) {
            callback.onFailure(StringDecoder.decode("", ""))
            return
        }

        if (debugLogging) {
            DiagnosticLogger.getInstance().logError(
                logTag,
                StringDecoder.decode("", "")
            )
        }

        try {
            adClient = InstallReferrerClient.newBuilder(appContext).build()
            adClient.startConnection(InviteResultListener(appContext, callback))
        } catch (error: Throwable) {
            error.printStackTrace()
            if (debugLogging) {
                DiagnosticLogger.getInstance().logError(
                    logTag,
                    StringDecoder.decode("", "") + error.message
                )
            }
            callback.onFailure(error.message ?: "")
            ErrorReporter.logEvent(
                appContext,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + error.message
            )
            CrashReporter.getInstance().recordException(appContext, error)
        }
    }

    fun clearInviteAttempts(context: Context) {
        resetAttempts(context)
    }

    fun updateDayCounter(context: Context) {
        decrementAttempts(context)
        getStoredTime(context, DateUtil.todayDateKey())
    }

    fun handleInviteClick(context: Context) {
        val appContext = context.applicationContext

        if (getMillisUntilNextInvite(context) > 1000) {
            showInviteScreen(context)
        } else {
            requestInvite(appContext)
        }
    }

    @SuppressLint("HardwareIds")
    fun getAdvertisingId(context: Context): String {
        var advId = PrefsHelper.getOrSetString(context, adIdKey, null, "")

        if (advId.isNullOrEmpty()) {
            advId = Settings.Secure.getString(
                context.contentResolver,
                StringDecoder.decode("", "")
            )

            if (debugLogging) {
                DiagnosticLogger.getInstance().logDebug(
                    logTag,
                    StringDecoder.decode("", "") + advId + " "
                )
            }

            if (TextUtils.isEmpty(advId)) {
                try {
                    advId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                    if (debugLogging) {
                        DiagnosticLogger.getInstance().logDebug(
                            logTag,
                            StringDecoder.decode("", "") + advId + " "
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            advId = PrefsHelper.getOrSetString(context, adIdKey, advId, "")
        }

        return advId
    }

    fun isDebugLogging(): Boolean {
        return debugLogging
    }

    fun checkExpiredInvite(ctx: Context) {
        if (getMillisUntilNextInvite(ctx) <= 1000) {
            val listener = InviteTracker.getState().getListener()
            if (listener != null && listener.isActive()) {
                if (PrefsHelper.isSupportedDevice()) {
                    Log.e(
                        logTag,
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                }
                InviteTracker.clear()
            }
        }
    }

    fun requestInvite(context: Context?) {
        DiagnosticLogger.getInstance().logDebug(
            logTag,
            StringDecoder.decode("", "")
        )

        val ctx = context ?: MyApp.appContextRef?.get() ?: return
        InviteTracker.clear()

        if (!isEligibleForAd(ctx)) {
            DiagnosticLogger.getInstance().logDebug(
                logTag,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            InviteTracker.stop()
        } else {
            InviteTracker.resume()
        }

        if (!PrefsHelper.isAutoPauseEnabled(ctx)) {
            LocalBroadcastManager.getInstance(ctx)
                .sendBroadcast(
                    Intent(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                )

            (ActivityHolder.getInstance().getTopActivity() as? BaseAdActivity)
                ?.takeIf { it !is MainActivity }
                ?.enableAd(true)
        } else {
            ReminderScheduler.schedule(ctx)
        }

        DebugAddStepActivity.debugInviteExpiresInDay = false
        DebugAddStepActivity.debugInviteExpiresInMinute = false
    }

    class InviteResultListener(
        private val context: Context,
        private val callback: InviteCallback
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(result: Int) {
            try {
                if (isDebugLogging()) {
                    DiagnosticLogger.getInstance().logError(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + result
                    )
                }

                when (result) {
                    0 -> {
                        if (!isAdClientReady()) return
                        if (!adClient.isReady) {
                            if (isDebugLogging()) {
                                DiagnosticLogger.getInstance().logError(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", "")
                                )
                            }
                            ErrorReporter.logEvent(
                                context,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                            callback.onFailure(StringDecoder.decode("", ""))
                            return
                        }

                        if (PrefsHelper.isTestMode() && DebugAddStepActivity.debugReferrerException) {
                            throw RemoteException(
                                StringDecoder.decode("", "")
                            )
                        }

                        val info = adClient.installReferrer
                        val rawId = info.installReferrer
                        val startTime = info.referrerClickTimestampSeconds
                        val endTime = info.installBeginTimestampSeconds
                        val optedOut = info.googlePlayInstantParam

                        if (isDebugLogging()) {
                            DiagnosticLogger.getInstance().logError(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") +
                                        rawId +
                                        StringDecoder.decode("", "") +
                                        startTime +
                                        StringDecoder.decode("", "") +
                                        endTime +
                                        StringDecoder.decode("", "") +
                                        optedOut
                            )
                        }

                        val shortId = trimToPrefix(rawId)
                        if (isDebugLogging()) {
                            DiagnosticLogger.getInstance().logError(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + shortId
                            )
                        }

                        callback.onSuccess(shortId)

                        if (isAdClientReady()) {
                            adClient.endConnection()
                        }
                    }

                    else -> {
                        if (isDebugLogging()) {
                            DiagnosticLogger.getInstance().logError(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") +
                                        result
                            )
                        }
                        callback.onFailure(result.toString())
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                if (isDebugLogging()) {
                    DiagnosticLogger.getInstance().logError(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                throwable.message
                    )
                }
                callback.onFailure(throwable.message ?: "")
                ErrorReporter.logEvent(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + throwable.message
                )
                CrashReporter.getInstance().recordException(context, throwable)
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            if (isDebugLogging()) {
                DiagnosticLogger.getInstance().logError(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            callback.onCancel()
        }
    }

    fun isAdClientReady(): Boolean = ::adClient.isInitialized

    interface InviteCallback {
        fun onSuccess(value: String)
        fun onFailure(message: String)
        fun onCancel()
    }

    /** A new reward came while the home screen was shown: the notice page opens next time. */
    @JvmField
    var pendingRewardNotice = false

    /** Tells the user of a new invite reward without leaving the current screen. */
    @JvmStatic
    fun showNotice(activity: android.app.Activity) {
        android.widget.Toast.makeText(
            activity,
            steptracker.healthandfitness.walkingtracker.pedometer.R.string.invite_new_reward_notice,
            android.widget.Toast.LENGTH_LONG
        ).show()
    }

}
