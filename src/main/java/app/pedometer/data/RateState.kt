package app.pedometer.data

import android.content.Context
import android.widget.Toast
import prefs.AppPrefs
import device.DeviceUtils
import kotlin.random.Random
import log.Logger
import app.prefs2.PrefsHelper
import app.resource.StringDecoder
import storage.PrefsStore
import app.util3.AppUtilsHolder
import app.util3.ErrorReporter

object RateState {
    // --- Pref keys ---
    private val keyRated = StringDecoder.decode("", "")
    private val keyInstallTime = StringDecoder.decode("", "")
    private val keyLastShown = StringDecoder.decode("", "")
    private val keyDialogShown = StringDecoder.decode("", "")
    private val keyPromptLater = StringDecoder.decode("", "")
    private val keyStoreLink = StringDecoder.decode("", "")
    private val keyRemindLater = StringDecoder.decode("", "")
    private val keyFeedbackPrompt = StringDecoder.decode("", "")
    private val keyNeverAsk = StringDecoder.decode("", "")
    private val keyRateAction = StringDecoder.decode("", "")
    private val keyFeedbackAction = StringDecoder.decode("", "")
    private val keyFirstRate = StringDecoder.decode("", "")
    private val keyRateSourcePref = StringDecoder.decode("", "")
    private val keyRateKind = StringDecoder.decode("", "")
    private val keyRateLink =
        StringDecoder.decode("", "")
    private val keyRateFlow =
        StringDecoder.decode("", "")
    private val keyRateSession =
        StringDecoder.decode("", "")
    private val keyShareFlow = StringDecoder.decode("", "")

    private val keyShareAction =
        StringDecoder.decode("", "")
    private val keyReviewFlow = StringDecoder.decode("", "")
    private val keyReviewAction =
        StringDecoder.decode("", "")

    // --- Rating state flags ---
    private var rated = false
    private var shareEnabled = true
    private var reviewEnabled = true
    private var rateEnabled = true
    private var feedbackEnabled = true
    private var remindEnabled = true
    private var neverAskEnabled = true

    // --- Stored state fields ---
    private var pendingText = ""
    private var feedbackText = ""
    private var rateText = StringDecoder.decode("", "")
    private var rateSource = ""
    private var installTime: Long = -1

    private var launchCount = 0
    private var lastPromptText = ""

    // --- Config values ---
    private var storeIdPrimary = ""
    private var storeIdSecondary = ""
    private var actionCode = ""
    private var versionTag = ""


    object RateManager {

        private fun saveInstallTime(context: Context) {
            installTime = AppUtilsHolder.instance.installTimeOf(context)
            PrefsStore.forContext(context).putLong(StringDecoder.decode("", ""), installTime)
        }

        private fun incrementLaunchCount(context: Context) {
            launchCount++
            PrefsStore.forContext(context).putInt(StringDecoder.decode("", ""), launchCount)
        }

        private fun applyRateSource(context: Context, enabled: Boolean) {
            rateSource = if (enabled) {
                if (rollSampleHit()) {
                    showRateToast(context, StringDecoder.decode("", ""))
                    StringDecoder.decode("", "")
                } else {
                    showRateToast(context, StringDecoder.decode("", ""))
                    StringDecoder.decode("", "")
                }
            } else {
                showRateToast(context, StringDecoder.decode("", ""))
                StringDecoder.decode("", "")
            }
            PrefsStore.forContext(context).putString(StringDecoder.decode("", ""), rateSource)
        }

        private fun applyStoreLink(context: Context, enabled: Boolean) {
            pendingText = if (enabled) {
                if (rollSampleHit()) {
                    showRateToast(context, StringDecoder.decode("", ""))
                    StringDecoder.decode("", "")
                } else {
                    showRateToast(context, StringDecoder.decode("", ""))
                    StringDecoder.decode("", "")
                }
            } else {
                showRateToast(context, StringDecoder.decode("", ""))
                StringDecoder.decode("", "")
            }
            PrefsStore.forContext(context).putString(StringDecoder.decode("", ""), pendingText)
        }

        private fun applyFeedbackChoice(context: Context, enabled: Boolean) {
            feedbackText = if (enabled) {
                if (rollSampleHit()) {
                    showRateToast(context, StringDecoder.decode("", ""))
                    StringDecoder.decode("", "")
                } else {
                    showRateToast(context, StringDecoder.decode("", ""))
                    StringDecoder.decode("", "")
                }
            } else {
                showRateToast(context, StringDecoder.decode("", ""))
                StringDecoder.decode("", "")
            }
            PrefsStore.forContext(context).putString(StringDecoder.decode("", ""), feedbackText)
            rateText = StringDecoder.decode("", "")
        }

        // Even 50/50 split between the two enabled variants
        private fun rollSampleHit(): Boolean = Random.nextInt(0, 100) < 50

        private fun syncRateState(context: Context) {
            if (pendingText.isEmpty()) {
                if (StringDecoder.decode("", "") == storeIdPrimary) {
                    applyStoreLink(context, true)
                } else {
                    applyStoreLink(context, false)
                }
            }
            if (feedbackText.isEmpty()) {
                if (StringDecoder.decode("", "") == storeIdSecondary) {
                    applyFeedbackChoice(context, true)
                } else {
                    applyFeedbackChoice(context, false)
                }
            }
            if (rateSource.isEmpty()) {
                if (StringDecoder.decode("", "") == actionCode) {
                    applyRateSource(context, true)
                } else {
                    applyRateSource(context, false)
                }
            }
        }

        private fun showRateToast(context: Context, text: String) {
            if (isRated()) {
                Toast.makeText(
                    context, StringDecoder.decode("", "") + text, Toast.LENGTH_SHORT
                ).show()
            }
            ErrorReporter.logEventWithParam(
                context, StringDecoder.decode("", ""), text, ""
            )
        }

        fun setRatedState(context: Context, rated: Boolean) {
            setRated(rated)
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), rated)
            if (rated) {
                shareEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                reviewEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                rateEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                feedbackEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                remindEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                neverAskEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
            }
        }

        fun markFirstRateDone(context: Context) {
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), true)
        }

        fun logRateEvent(context: Context, isDistinct: Boolean) {
            if (installTime < 5L) return
            val subTag = if (isDistinct) StringDecoder.decode("", "") else StringDecoder.decode("", "")

            when (pendingText) {
                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )

                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )

                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )
            }
            when (feedbackText) {
                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )

                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )

                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )
            }
            when (rateSource) {
                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )

                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )

                StringDecoder.decode("", "") -> showRateToast(
                    context, StringDecoder.decode("", "") + subTag
                )
            }
        }


        fun isStorePending(context: Context): Boolean = when (rateText) {
            StringDecoder.decode("", "") -> true
            StringDecoder.decode("", "") -> true
            StringDecoder.decode("", "") -> false
            else -> false
        }

        fun isRateAllowed(context: Context): Boolean = true

        fun setRated(rated: Boolean) {
            RateState.rated = rated
        }

        fun setRemindEnabled(context: Context, enabled: Boolean) {
            remindEnabled = enabled
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), remindEnabled)
        }

        fun setFeedbackEnabled(context: Context, enabled: Boolean) {
            feedbackEnabled = enabled
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), feedbackEnabled)
        }

        fun setNeverAskEnabled(context: Context, enabled: Boolean) {
            neverAskEnabled = enabled
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), neverAskEnabled)
        }

        fun setRateEnabled(context: Context, enabled: Boolean) {
            rateEnabled = enabled
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), rateEnabled)
        }

        fun setShareEnabled(context: Context, enabled: Boolean) {
            shareEnabled = enabled
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), shareEnabled)
        }

        fun setReviewEnabled(context: Context, enabled: Boolean) {
            reviewEnabled = enabled
            PrefsStore.forContext(context).putBoolean(StringDecoder.decode("", ""), reviewEnabled)
        }

        fun onAppLaunch(context: Context) {
            if (installTime >= 5L) {
                syncRateState(context)
                when (pendingText) {
                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )

                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )

                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )
                }
                when (feedbackText) {
                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )

                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )

                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )
                }
                when (rateSource) {
                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )

                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )

                    StringDecoder.decode("", "") -> showRateToast(
                        context, StringDecoder.decode("", "")
                    )
                }
            }
            incrementLaunchCount(context)
        }

        fun loadRateState(context: Context) {
            storeIdPrimary = AppPrefs.getString(
                context, StringDecoder.decode("", ""), ""
            )
            storeIdSecondary = AppPrefs.getString(
                context, StringDecoder.decode("", ""), ""
            )
            actionCode = if (SettingsFlags.isRateDialogEnabled(context)) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            versionTag = AppPrefs.getString(
                context, StringDecoder.decode("", ""), ""
            )
            lastPromptText = AppPrefs.getString(
                context, StringDecoder.decode("", ""), ""
            )
            Logger.logError(StringDecoder.decode("", "") + storeIdPrimary + StringDecoder.decode("", "") + storeIdSecondary + StringDecoder.decode(
                "", ""
            ) + actionCode + StringDecoder.decode("", "") + lastPromptText)
            Logger.logError(StringDecoder.decode("", "") + pendingText + StringDecoder.decode("", "") + feedbackText + StringDecoder.decode(
                "", ""
            ) + rateSource)
        }

        fun initRateState(context: Context) {
            installTime = PrefsStore.forContext(context).getLong(StringDecoder.decode("", ""), -1)
            launchCount = PrefsStore.forContext(context).getInt(StringDecoder.decode("", ""), 0)
            pendingText = PrefsStore.forContext(context).getString(StringDecoder.decode("", ""), "")
            feedbackText = PrefsStore.forContext(context).getString(StringDecoder.decode("", ""), "")
            rateText = StringDecoder.decode("", "")
                .ifEmpty { feedbackText }
            rateSource = PrefsStore.forContext(context).getString(StringDecoder.decode("", ""), "")
            if (installTime == -1L) {
                if (PrefsHelper.getFirstStartDay(context) < 0) {
                    saveInstallTime(context)
                } else {
                    installTime = 4
                    PrefsStore.forContext(context).putLong(StringDecoder.decode("", ""), installTime)
                }
            }
            setRated(PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), false))
            if (isRated()) {
                shareEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                reviewEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                rateEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                feedbackEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                remindEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
                neverAskEnabled = PrefsStore.forContext(context).getBoolean(StringDecoder.decode("", ""), true)
            }
        }

        fun isRated(): Boolean = rated

        fun canShowRate(context: Context): Boolean {
            if (isRated()) return rateEnabled
            if (DeviceUtils.isSupportedDevice(context)) {
                return when (rateSource) {
                    StringDecoder.decode("", "") -> true
                    StringDecoder.decode("", "") -> true
                    StringDecoder.decode("", "") -> false
                    else -> {
                        if (StringDecoder.decode("", "") == actionCode) {
                            applyRateSource(context, true)
                            rateSource == StringDecoder.decode("", "")
                        } else {
                            applyRateSource(context, false)
                            true
                        }
                    }
                }
            }
            return true
        }

        fun supportsRateFlow(): Boolean = true

        fun supportsFeedbackFlow(): Boolean = true

        fun supportsLegacyFlow(): Boolean = false

        fun isRatePending(context: Context): Boolean {
            return supportsFeedbackFlow() && installTime < 5L && !PrefsStore.forContext(context)
                .getBoolean(StringDecoder.decode("", ""), false)
        }

        fun isFeedbackPending(context: Context): Boolean {
            if (isRated()) return shareEnabled
            if (installTime >= 5L) {
                return when (pendingText) {
                    StringDecoder.decode("", "") -> true
                    StringDecoder.decode("", "") -> true
                    StringDecoder.decode("", "") -> false
                    else -> {
                        // No variant assigned yet: assign one now
                        if (StringDecoder.decode("", "") == storeIdPrimary) {
                            applyStoreLink(context, true)
                            return pendingText == StringDecoder.decode("", "")
                        }
                        false
                    }
                }
            }
            return false
        }


        /** A finished workout counts toward the rate prompt like an app launch. */
        fun onWorkoutEnd(context: Context, completed: Boolean) {
            if (completed) incrementLaunchCount(context)
        }
    }

    /** The rate prompt's state, as the workout service asks for it. */
    @JvmField
    val helper = RateManager
}
