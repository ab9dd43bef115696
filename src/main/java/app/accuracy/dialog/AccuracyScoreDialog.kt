package app.accuracy.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.BaseDialogFragment
import app.resource.StringDecoder
import app.prefs2.FormatUtils.underlineSpannable as underline
import analytics.Analytics
import font.BoldFontProvider
import app.prefs2.PrefsHelper
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.accuracyscore.StepTrackAccuracyScoreActivity

class AccuracyScoreDialog : BaseDialogFragment() {
    private var confirmButton: TextView? = null
    private var cancelButton: ImageView? = null
    private var listener: AccuracyListener? = null
    private var titleView: TextView? = null
    private var fixContentView: TextView? = null
    private var leaveAnywayView: TextView? = null
    private var shownFromIntro: Boolean = false
    private var resultPending = false

    interface AccuracyListener {
        fun onConfirm()
        fun onLeave()
    }

    private fun onConfirmClick(context: Context, view: View) {
        if (shownFromIntro.not()) {
            Analytics.logEvent(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        resultPending = true
        dismissDialog()
        listener?.onConfirm()
    }

    private fun onLeaveAnywayClick(context: Context, view: View) {
        if (shownFromIntro.not()) {
            Analytics.logEvent(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        resultPending = true
        dismissDialog()
        listener?.onLeave()
    }

    private fun onCancelClick(context: Context, view: View) {
        if (shownFromIntro.not()) {
            Analytics.logEvent(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        resultPending = true
        dismissDialog()
        listener?.onLeave()
    }

    companion object Launcher {
        fun show(activity: FragmentActivity?, shownFromIntro: Boolean? = false) {
            activity?.let { act ->
                val dialogFragment = AccuracyScoreDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean(
                            StringDecoder.decode("", ""),
                            shownFromIntro ?: false
                        )
                    }
                }
                dialogFragment.show(act.supportFragmentManager)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_step_accuracy_score_retain
    }

    override fun initView(view: View, ctx: Context) {
        arguments?.let {
            shownFromIntro = it.getBoolean(StringDecoder.decode("", ""), false)
        }
        if (shownFromIntro.not()) {
            Analytics.logEvent(
                ctx,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        confirmButton = view.findViewById(R.id.tv_confirm_button)
        cancelButton = view.findViewById(R.id.tv_cancel_button)
        titleView = view.findViewById(R.id.tv_title)
        fixContentView = view.findViewById(R.id.tv_fix_content)
        leaveAnywayView = view.findViewById(R.id.tv_leave_anyway)
        if (shownFromIntro.not()) {
            Analytics.logEvent(
                ctx,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        titleView?.text = ctx.getString(2131886509)
        leaveAnywayView?.text = underline(ctx.getString(2131886508))
        fixContentView?.text = HighlightFormatter.format(
            ctx.getString(2131886892),
            ContextCompat.getColor(ctx, R.color.color_ff8a00),
            BoldFontProvider.getInstance(
        ).getTypeface(ctx) )

        leaveAnywayView?.setOnClickListener { onLeaveAnywayClick(ctx, it) }
        cancelButton?.setOnClickListener { onCancelClick(ctx, it) }
        confirmButton?.setOnClickListener { onConfirmClick(ctx, it) }
        (activity as? AccuracyListener)?.let { setListener(it) }
    }

    override fun isCancelableOnBack(): Boolean {
        return false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only record when the user closed the dialog through one of its buttons
        if (resultPending){
            PrefsHelper.storedInt(context,
                StepTrackAccuracyScoreActivity.prefKey(),
                1, 0)
        }
    }

    private fun setListener(listener: AccuracyListener) {
        this.listener = listener
    }
}
