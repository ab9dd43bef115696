package app.upgrade

import analytics.Analytics
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import broadcast.BroadcastHelper
import app.dialog.BaseDialogFragment
import font.BoldFontProvider
import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import random.RandomSource
import app.resource.StringDecoder
import app.screen.Host
import app.pedometer.data.SettingsFlags
import steptracker.healthandfitness.walkingtracker.pedometer.R
import app.util3.StyledTypefaceSpan
import ixmetro.LevelManager

class UpgradeGuideDialog : BaseDialogFragment() {
    private var host: Host? = null
    private var guideText: AppCompatTextView? = null
    private var askTextA: AppCompatTextView? = null
    private var askTextB: AppCompatTextView? = null
    private var bgView: View? = null
    private var updateButton: AppCompatTextView? = null
    private var upgradeTriggered = false
    private var pageArg: Int? = null
    private var pulseAnimator: AnimatorSet? = null

    override fun isDraggable(): Boolean = false

    override fun getLayoutId(): Int = R.layout.upgrade_bottom_dialog_upgrade_guide

    override fun isFullScreen(): Boolean = false

    override fun initView(view: View, ctx: Context) {
        // The page can only be forced through the arguments in test mode
        if (PrefsHelper.isTestMode()) {
            val args = arguments
            pageArg = if (args != null) {
                if (args.containsKey(StringDecoder.decode("", "")))
                    arguments?.getInt(StringDecoder.decode("", ""))
                else null
            } else {
                null
            }
        }
        host = if (activity is Host) activity as Host? else null
        guideText = view.findViewById(R.id.tv_guide_A)
        askTextA = view.findViewById(R.id.tv_ask_update_A)
        askTextB = view.findViewById(R.id.tv_ask_update_B)
        bgView = view.findViewById(R.id.tv_bg_update)
        updateButton = view.findViewById(R.id.tv_update)
        val iv_close = view.findViewById<View?>(R.id.iv_close)
        iv_close?.setOnClickListener(CloseClickListener(this))
        updateButton?.setOnClickListener(UpdateClickListener(this))
        updateGuideTexts(ctx)
        startPulseAnimation()
        logShown()
    }

    private fun updateGuideTexts(context: Context) {
        if (guideText == null) return
        val randVal = PrefsHelper.storedInt(
            activity,
            StringDecoder.decode(
                "",
                ""
            ), null, 0
        )
        var nextPage = randVal
        var currPage: Int
        var changed = false
        if (pageArg != null) {
            currPage = pageArg!!
        } else {
            val versionKey = StringDecoder.decode(
                "",
                ""
            )
            val lastVersion = PrefsHelper.storedString(activity, versionKey, null, "")
            val currentVersion = PrefsHelper.storedString(
                activity,
                StringDecoder.decode(
                    "",
                    ""
                ), null, ""
            )
            currPage = PrefsHelper.storedInt(activity, StringDecoder.decode(
                "",
                ""
            ), null, 0)
            // A changed version moves on to the next of the two pages
            if (lastVersion != currentVersion) {
                nextPage = currPage + 1
                if (nextPage in 1..2) currPage = nextPage else currPage = 1
                PrefsHelper.storedString(activity, StringDecoder.decode(
                    "",
                    ""
                ), currentVersion, "")
                PrefsHelper.storedInt(activity, StringDecoder.decode(
                    "",
                    ""
                ), currPage, 0)
                changed = true
            }
        }
        if (changed || randVal == 0) {
            nextPage = pickRandomNumber()
            PrefsHelper.storedInt(activity, StringDecoder.decode(
                "",
                ""
            ), nextPage, 0)
        }
        if (currPage !in 1..2) currPage = 1
        val tag = StringDecoder.decode("", "")
        DiagnosticLogger.getInstance().logDebug(
            tag,
            StringDecoder.decode("", "") + currPage
        )
        DiagnosticLogger.getInstance().logDebug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + nextPage
        )
        var formatted = formatNumber(nextPage)
        if (this.context != null && PrefsHelper.isEnglishLocale(this.context)) {
            formatted = formatted.replace(
                StringDecoder.decode(
                    "",
                    ""
                ), StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
        guideText?.let { valView ->
            val raw = context.getString(
                R.string.upgrade_ask_for_update_fmt,
                StringDecoder.decode("", "") + formatted + StringDecoder.decode(
                    "",
                    ""
                )
            )
            valView.text = GpsModel.decorate(
                applyBlueHighlight(raw),
                context,
                context.resources.getDimensionPixelSize(R.dimen.cm_dp_16)
            )
        }
        when (currPage) {
            1 -> {
                askTextA?.text = applyBoldSpan(context.getString(R.string.upgrade_ask_for_update_page1_a))
                askTextB?.text = GpsModel.decorate(
                    applyBoldSpan(context.getString(R.string.upgrade_ask_for_update_page1_b).toString()),
                    context,
                    context.resources.getDimensionPixelSize(R.dimen.cm_dp_16)
                )
                askTextB?.visibility = View.VISIBLE
            }

            2 -> {
                askTextA?.text = applyBoldSpan(context.getString(R.string.upgrade_ask_for_update_page2_a))
                askTextB?.text = GpsModel.decorate(
                    applyBoldSpan(
                        StringDecoder.decode("", "") + context.getString(
                            R.string.upgrade_ask_for_update_page2_b
                        ) + StringDecoder.decode("", "")
                    ),
                    context,
                    context.resources.getDimensionPixelSize(R.dimen.cm_dp_16)
                )
                askTextB?.visibility = (View.VISIBLE)
            }
        }
    }

    // Draws again until the value is neither 120000 nor 200000
    private fun pickRandomNumber(): Int {
        var value: Int
        do {
            value = RandomSource.nextInt(119999, 200000) + 1
        } while (value == 120000 || value == 200000)
        return value
    }

    private fun isEligibleUser(): Boolean = SettingsFlags.isRemoteFlagEnabled(context)

    private fun applyBlueHighlight(sequence: CharSequence): CharSequence {
        return try {
            val textStr = sequence.toString()
            val prefix = StringDecoder.decode("", "")
            val suffix = StringDecoder.decode("", "")
            val startIndex = textStr.indexOf(prefix)
            var endIndex = textStr.indexOf(suffix)
            endIndex -= 3
            val cleaned = textStr.replace(StringDecoder.decode("", ""), "")
                .replace(StringDecoder.decode("", ""), "")
            val spannable = SpannableString(cleaned)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue_1478ef
                    )
                ),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(RelativeSizeSpan(1.125f), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(
                StyledTypefaceSpan(
                    BoldFontProvider.getInstance().getTypeface(context)
                ), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable
        } catch (t: Throwable) {
            t.printStackTrace()
            sequence
        }
    }

    private fun applyBoldSpan(sequence: CharSequence): CharSequence {
        val textStr = sequence.toString()
        if (!textStr.contains(StringDecoder.decode("", ""))) return sequence
        return try {
            val prefix = StringDecoder.decode("", "")
            val suffix = StringDecoder.decode("", "")
            val startIndex = textStr.indexOf(prefix)
            var endIndex = textStr.indexOf(suffix)
            endIndex -= 3
            val cleaned = textStr.replace(
                StringDecoder.decode(
                    "",
                    ""
                ), ""
            ).replace(StringDecoder.decode("", ""), "")
            val spannable = SpannableString(cleaned)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue_1478ef
                    )
                ),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyledTypefaceSpan(
                    BoldFontProvider.getInstance().getTypeface(context)
                ), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable
        } catch (t: Throwable) {
            t.printStackTrace()
            sequence
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startPulseAnimation() {
        try {
            val animatorSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(
                bgView, StringDecoder.decode(
                    "",
                    ""
                ),
                *floatArrayOf(1.0f, 0.95f, 0.92f, 0.9f, 0.92f, 0.95f, 1.0f)
            )
            val scaleY = ObjectAnimator.ofFloat(
                bgView, StringDecoder.decode(
                    "",
                    ""
                ),
                *floatArrayOf(1.0f, 0.95f, 0.92f, 0.9f, 0.92f, 0.95f, 1.0f)
            )
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE
            animatorSet.duration = 1000
            animatorSet.play(scaleX)?.with(scaleY)
            animatorSet.start()
            pulseAnimator = animatorSet
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun logUpgradeClick() {
        upgradeTriggered = true
        val ctx = activity
        if (ctx == null) return
        val eventKey = StringDecoder.decode(
            "",
            ""
        )
        PrefsHelper.saveIntPref(activity, eventKey, 0)
        val typeTag = getTypeTag()
        val pageKey = StringDecoder.decode(
            "",
            ""
        )
        val pageVal = PrefsHelper.storedString(activity, pageKey, null, "")
        val eventVal = StringDecoder.decode(
            "",
            ""
        ) + typeTag + StringDecoder.decode("", "") + pageVal
        PrefsHelper.reportEvent(activity, eventVal)
        if (isEligibleUser()) {
            Analytics.logEvent(
                activity, StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "")
            )
        } else {
            Analytics.logEvent(
                activity, StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "")
            )
        }
    }

    private fun getTypeTag(): String {
        return if (isEligibleUser()) StringDecoder.decode(
            "",
            ""
        ) else StringDecoder.decode("", "")
    }

    private fun logShown() {
        if (isEligibleUser()) {
            Analytics.logEvent(
                activity, StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "")
            )
        } else {
            Analytics.logEvent(
                activity, StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode("", "")
            )
        }
    }

    private fun logDismissIfNotTriggered() {
        if (!upgradeTriggered && LevelManager.currentLevel() > 0) {
            if (isEligibleUser()) {
                Analytics.logEvent(
                    activity,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            } else {
                Analytics.logEvent(
                    activity, StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode("", "")
                )
            }
        }
    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logDismissIfNotTriggered()
        val tag = StringDecoder.decode(
            "",
            ""
        )
        DiagnosticLogger.getInstance().logDebug(tag, StringDecoder.decode("", ""))
        val ctx = context
        if (ctx != null) {
            BroadcastHelper.getInstance(ctx)
                .sendBroadcast(
                    Intent(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    ).putExtra(
                        StringDecoder.decode(
                            "",
                            ""
                        ), upgradeTriggered
                    )
                )
        }
    }

    private fun formatNumber(n: Int): String {
        return try {
            String.format(StringDecoder.decode("", ""), n)
        } catch (t: Throwable) {
            t.printStackTrace()
            n.toString()
        }
    }

    private class UpdateClickListener(private val dialog: UpgradeGuideDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            handleUpdateClick(dialog, v)
        }
    }

    private class CloseClickListener(private val dialog: UpgradeGuideDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            handleCloseClick(dialog, v)
        }
    }

    companion object {
        @JvmStatic
        fun handleUpdateClick(dialog: UpgradeGuideDialog, v: View) {
            dialog.logUpgradeClick()
            val hostRef = dialog.host
            val controller = if (hostRef == null) null else hostRef.getController()
            val ctx = dialog.context
            if (ctx != null && controller != null) {
                UpgradeNavigator.openUpgrade(controller, ctx)
            }
            dialog.closeDialog()
        }

        @JvmStatic
        fun handleCloseClick(dialog: UpgradeGuideDialog, v: View) {
            dialog.closeDialog()
        }

        fun newInstance(): UpgradeGuideDialog {
            val args = Bundle()
            val dialog = UpgradeGuideDialog()
            dialog.arguments = args
            return dialog
        }

        fun newInstance(page: Int): UpgradeGuideDialog {
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), page)
            val dialog = UpgradeGuideDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
