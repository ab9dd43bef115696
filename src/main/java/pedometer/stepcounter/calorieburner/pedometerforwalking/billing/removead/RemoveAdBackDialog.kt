package pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import app.dialog.BaseDialogFragment
import app.extensions.ProAccess
import extensions.resolveDimension
import extensions.screenWidth
import app.util3.SimpleAnimatorListener
import app.resource.StringDecoder
import analytics.Analytics
import display.DisplayUtil
import listener.OnViewClickListener
import app.prefs2.LocaleHelper
import app.prefs2.DeviceFeatureGate
import app.device.NetworkUtils
import app.prefs2.TextSizeUtils
import app.prefs2.ToastUtils
import pedometer.stepcounter.calorieburner.pedometerforwalking.widgets.PauseRippleView
import steptracker.healthandfitness.walkingtracker.pedometer.R

class RemoveAdBackDialog : BaseDialogFragment(), DialogInterface.OnKeyListener {

    private var removeAdInfo: ProAccess? = null
    private var rippleAnimatorSet: AnimatorSet? = null

    private var continueView: AppCompatTextView? = null
    private var cancelView: AppCompatImageView? = null

    private var titleView: AppCompatTextView? = null
    private var desc1View: AppCompatTextView? = null
    private var desc2View: AppCompatTextView? = null
    private var desc3View: AppCompatTextView? = null
    private var priceView: AppCompatTextView? = null

    private var startGuide: Guideline? = null
    private var pausedRippleView: PauseRippleView? = null

    private val isLifetimeLazy: Lazy<Boolean> = lazy {
        removeAdInfo == ProAccess.LIFETIME
    }

    private var from: String = ""

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_remove_ad_back
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun initView(view: View, ctx: Context) {
        val savedIndex = arguments?.getInt(StringDecoder.decode("", ""), -1) ?: -1
        from = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        val info = ProAccess.values().find { it.ordinal == savedIndex }
        if (info == null) {
            dismissDialog()
            return
        }
        removeAdInfo = info
        logEvent(0)

        val continueAction = if (LocaleHelper.isEnglish(ctx)) {
            ctx.getString(R.string.continue_sub_day3)
        } else {
            ctx.getString(R.string.day_01, StringDecoder.decode("", ""))
        }
        continueView = view.findViewById(R.id.tv_continue)
        cancelView = view.findViewById(R.id.iv_cancel)
        titleView = view.findViewById(R.id.tv_title)
        desc1View = view.findViewById(R.id.tv_desc1)
        desc2View = view.findViewById(R.id.tv_desc2)
        desc3View = view.findViewById(R.id.tv_desc3)
        priceView = view.findViewById(R.id.tv_price)
        startGuide = view.findViewById(R.id.guide_start)
        pausedRippleView = view.findViewById(R.id.v_paused_anim)
        val screenWidthPx = ctx.screenWidth()
        val isFonScale = DeviceFeatureGate.isFonScale(ctx)
        val titleTextSize = TextSizeUtils.calculateTextSize(
            titleView,
            screenWidthPx - ctx.resolveDimension(R.dimen.cm_dp_24) * 2,
            ctx.resolveDimension(R.dimen.cm_sp_26),
            if (isFonScale) 2 else 3, titleView?.text ?: ""
        )
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        continueView?.text = continueAction
        val continueTextSize = TextSizeUtils.calculateTextSizeInRange(
            continueView,
            DisplayUtil.getScreenWidth(ctx) - (ctx.resolveDimension(R.dimen.cm_dp_70)),
            ctx.resources.getDimension(R.dimen.cm_sp_18),
            ctx.resources.getDimension(R.dimen.cm_sp_12),
            1,
            continueAction
        )
        continueView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, continueTextSize)
        val monthlyPrice = ProAccess.getPrice(ctx, removeAdInfo!!)
        priceView?.text = ctx.getString(R.string.remove_ad_container_content_3, monthlyPrice)
        continueView?.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                logEvent(1)
                if (!NetworkUtils.isNetworkAvailable(ctx)) {
                    ToastUtils.showCommonToast(ctx, getString(R.string.play_http_error))
                    return
                }
                val listener = (activity) as? RemoveAdListener
                listener?.onContinue()
                dismissDialog()
            }
        })
        cancelView?.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                logEvent(2)
                val listener = (activity) as? RemoveAdListener
                listener?.onCancel()
                dismissDialog()
            }
        })
        val continueBtn = continueView
        val ripple = pausedRippleView
        if (continueBtn != null && ripple != null) {
            // Wait for layout so the button has been measured
            continueBtn.post { startRippleAnimation() }
        }
    }

    override fun shouldShowBottomSheet(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (rippleAnimatorSet != null) {
            rippleAnimatorSet!!.cancel()
            rippleAnimatorSet = null
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun startRippleAnimation() {
        if (context == null || pausedRippleView == null) {
            return
        }
        if (rippleAnimatorSet != null) {
            rippleAnimatorSet!!.cancel()
            rippleAnimatorSet = null
        }

        val btnHeight = continueView!!.measuredHeight
        val btnWidth = continueView!!.measuredWidth
        pausedRippleView!!.setButtonSize(
            btnWidth.toFloat(),
            btnHeight.toFloat()
        )
        pausedRippleView!!.layoutParams.height = (btnHeight * 1.58f).toInt()
        pausedRippleView!!.layoutParams.width = (btnWidth * 1.14f).toInt()
        pausedRippleView!!.requestLayout()
        pausedRippleView!!.setAlpha(0.3f)
        pausedRippleView!!.setScaleX(1f)
        pausedRippleView!!.setScaleY(1f)
        pausedRippleView!!.setVisibility(View.VISIBLE)
        pausedRippleView!!.setProgress(0f)
        val alphaAnimator =
            ObjectAnimator.ofFloat(pausedRippleView, StringDecoder.decode("", ""), 0f, 0.3f, 0f)
        alphaAnimator.setDuration(1150);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        val jumpAnimator = ValueAnimator.ofFloat(0f, 100f)
        jumpAnimator.setDuration(1150)
        jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
        jumpAnimator.addUpdateListener { animator ->
            if (pausedRippleView == null) {
                return@addUpdateListener
            }
            val progress = animator.animatedValue as Float
            pausedRippleView!!.setProgress(progress)
        }
        rippleAnimatorSet = AnimatorSet()
        rippleAnimatorSet?.setStartDelay(800);
        rippleAnimatorSet?.setInterpolator(DecelerateInterpolator())
        rippleAnimatorSet?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        rippleAnimatorSet?.playTogether(alphaAnimator, jumpAnimator)
        rippleAnimatorSet?.start()
    }

    // Consumes every key event so the back key cannot close the dialog
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this.setOnKeyListener(this@RemoveAdBackDialog)
        }
    }

    // 0: shown, 1: continue clicked, 2: closed
    private fun logEvent(event: Int) {
        if (removeAdInfo == null || context == null) return
        when (event) {
            0 -> {
                Analytics.sendEvent(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    from
                )
            }

            1 -> {
                Analytics.sendEvent(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    from
                )
            }

            2 -> {
                Analytics.sendEvent(
                    context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    from
                )
            }
        }
    }

    internal interface RemoveAdListener {
        fun onContinue()
        fun onCancel()
    }

    companion object {
        fun newInstance(removeAdInfo: ProAccess, from: String): RemoveAdBackDialog {
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), removeAdInfo.ordinal)
            args.putString(StringDecoder.decode("", ""), from)
            return RemoveAdBackDialog().apply {
                this.arguments = args
            }
        }

    }
}
