package app.ui.dialog

import app.dialog.BaseDialog
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resource.StringDecoder
import app.util3.ErrorReporter
import com.airbnb.lottie.LottieAnimationView
import app.prefs2.DeviceModelChecker
import app.prefs2.FeedbackEmailSender
import app.prefs2.LocaleHelper
import app.prefs2.PrefsHelper
import app.prefs2.TextSizeUtils
import steptracker.healthandfitness.walkingtracker.pedometer.R
import theme.ThemeMode
import theme.ThemeUtils

class FeedbackDialog(activity: Activity) : BaseDialog(activity),
    View.OnClickListener {
    private val logTag = StringDecoder.decode("","")
    private lateinit var titleTv: TextView
    private lateinit var iconIv: ImageView
    private lateinit var contentFrame: FrameLayout
    private lateinit var feedbackLayoutThree: ConstraintLayout
    private lateinit var feedbackLayoutTwo: ConstraintLayout
    private lateinit var option1Tv: AppCompatTextView
    private lateinit var option2Tv: AppCompatTextView
    private lateinit var option3Tv: AppCompatTextView
    private lateinit var option4Tv: AppCompatTextView
    private lateinit var option5Tv: AppCompatTextView
    private lateinit var option6Tv: AppCompatTextView
    private var thanksAnimation: LottieAnimationView? = null
    private var feedbackEditText: EditText? = null
    // 2 = feedback form shown, 3 = thank-you page shown
    private var currentState = 2
    private lateinit var themeMode: ThemeMode



    override fun getBackgroundColor(): Int = R.color.black_70

    override fun getLayoutRes(): Int = R.layout.dialog_result_feedback

    override fun getWidthRatio(): Float {
        return  BaseDialog.scaledScreenWidth(context, 0.725f)
    }

    override fun isFullScreen() = true

    override fun isCancelableOnTouchOutside() = true

    override fun show() {
        super.show()

        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        PrefsHelper.hasFlag(context, 1)
    }

    override fun onCreateContentView(root: ViewGroup) {
        Log.d(logTag,StringDecoder.decode("",""))
        val context = root.context
        ErrorReporter.logEventWithParam(context, EVENT_CATEGORY, EVENT_SHOWN, "")
        themeMode = ThemeMode.LIGHT
        val resolver: ThemeUtils.ThemeResolver = ThemeUtils.colors
        if (resolver.isDarkTheme(context)) {
            themeMode = ThemeMode.DARK
        }
        titleTv = root.findViewById(R.id.title_tv)!!
        if (DeviceModelChecker.isSpecialScreen(context)){
            TextSizeUtils.applyTextSize(context, titleTv, R.dimen.cm_sp_21, R.dimen.cm_sp_16)
            if (LocaleHelper.getLanguageTag(context) == StringDecoder.decode("","")){
                titleTv.maxLines =1
            }else{
                titleTv.maxLines =2
            }
        }
        iconIv = root.findViewById(R.id.icon_iv)!!
        feedbackLayoutTwo = LayoutInflater.from(context)
            .inflate(R.layout.fragment_feedback_two, root, false) as ConstraintLayout
        feedbackLayoutThree = LayoutInflater.from(context)
            .inflate(R.layout.fragment_feedback_three, root, false) as ConstraintLayout
        contentFrame = root.findViewById(R.id.frameLayout)!!
        contentFrame.removeAllViews()
        contentFrame.addView(feedbackLayoutTwo)
        val sendTv = feedbackLayoutTwo.findViewById<View>(R.id.send_tv) as TextView
        val sendTv3 = feedbackLayoutThree.findViewById<View>(R.id.send_tv3) as TextView
        option1Tv = feedbackLayoutTwo.findViewById<View>(R.id.feedback1) as AppCompatTextView
        option2Tv = feedbackLayoutTwo.findViewById<View>(R.id.feedback2) as AppCompatTextView
        option3Tv = feedbackLayoutTwo.findViewById<View>(R.id.feedback3) as AppCompatTextView
        option4Tv = feedbackLayoutTwo.findViewById<View>(R.id.feedback4) as AppCompatTextView
        option5Tv = feedbackLayoutTwo.findViewById<View>(R.id.feedback5) as AppCompatTextView
        option6Tv = feedbackLayoutTwo.findViewById<View>(R.id.feedback6) as AppCompatTextView
        feedbackEditText = feedbackLayoutTwo.findViewById(R.id.feedback_et)
        Log.i(logTag, StringDecoder.decode("",""))
        sendTv.setOnClickListener(this)
        sendTv3.setOnClickListener(this)
        setupOption(option1Tv, R.string.mw_small_icon)
        setupOption(option2Tv, R.string.tt_interface_design)
        setupOption(option3Tv, R.string.svg_map_2)
        setupOption(option4Tv, R.string.sug_more_features2)
        setupOption(option5Tv, R.string.sug_coloring)
        setupOption(option6Tv, R.string.sug_pedometer)
        thanksAnimation = feedbackLayoutThree.findViewById(R.id.lottie_view)
        thanksAnimation?.setAnimation(R.raw.r_f_thanks)
        thanksAnimation?.setRepeatCount(-1)
    }

    private fun setupOption(option: View?, textId: Int) {
        if (option != null) {
            val params = option.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                val layoutParams = option.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.horizontalWeight = context.getString(textId).length.toFloat()
            }
            option.setOnClickListener(this)
            option.tag = false
        }
    }

    override fun onDetachedFromWindow() {
        val animation = thanksAnimation
        if (animation != null) {
            animation.setRepeatCount(0)
            animation.cancelAnimation()
            animation.removeAllAnimatorListeners()
            thanksAnimation = null
        }
        super.onDetachedFromWindow()
    }

    override fun dismiss() {
        super.dismiss()
        try {
            iconIv.visibility = View.VISIBLE
            titleTv.visibility = View.VISIBLE
            thanksAnimation?.cancelAnimation()
            contentFrame.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        thanksAnimation?.resumeAnimation()
        super.onStart()
    }

    override fun onStop() {
        thanksAnimation?.cancelAnimation()
        thanksAnimation?.removeAllAnimatorListeners()
        super.onStop()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feedback1, R.id.feedback2, R.id.feedback3, R.id.feedback4, R.id.feedback5, R.id.feedback6 -> {
                try {
                    val isSelected = v.tag as Boolean
                    if (isSelected) {
                        v.tag = false
                        val resolver: ThemeUtils.ThemeResolver = ThemeUtils.colors
                        v.setBackgroundResource(resolver.getOptionBackground(themeMode))
                        val textView = v as TextView
                        val context = textView.context
                        textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                resolver.getOptionTextColor(themeMode)
                            )
                        )
                    } else {
                        v.tag = true
                        val resolver: ThemeUtils.ThemeResolver = ThemeUtils.colors
                        v.setBackgroundResource(resolver.getOptionSelectedBackground(themeMode))
                        val textView = v as TextView
                        val context = textView.context
                        textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                resolver.getOptionSelectedTextColor(themeMode)
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.send_tv -> submit()
            R.id.send_tv3 -> closeDialog()
        }
    }

    private fun submit() {
        submitFeedback()
    }

    private val inputText: String
        get() {
            return try {
                feedbackEditText?.text.toString().trim()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    private fun collectSelection(): String {
        if (::option1Tv.isInitialized && ::option2Tv.isInitialized && ::option3Tv.isInitialized &&
            ::option4Tv.isInitialized && ::option5Tv.isInitialized && ::option6Tv.isInitialized
        ) {
            val o1 = option1Tv
            val o2 = option2Tv
            val o3 = option3Tv
            val o4 = option4Tv
            val o5 = option5Tv
            val o6 = option6Tv
            val sb = StringBuffer()
            sb.append(if (o1.tag as Boolean) StringDecoder.decode("","") else "")
            sb.append(if (o2.tag as Boolean) StringDecoder.decode("","") else "")
            sb.append(if (o3.tag as Boolean) StringDecoder.decode("","") else "")
            sb.append(if (o4.tag as Boolean) StringDecoder.decode("","") else "")
            sb.append(if (o5.tag as Boolean) StringDecoder.decode("","") else "")
            sb.append(if (o6.tag as Boolean) StringDecoder.decode("","") else "")
            return sb.toString()
        }
        return ""
    }

    private fun submitFeedback() {
        val sb = StringBuilder()
        val content = inputText
        val chose = collectSelection()
        if (!TextUtils.isEmpty(chose)) {
            val array = Regex(StringDecoder.decode("","")).split(chose, 0).toTypedArray()
            if (array.isNotEmpty()) {
                sb.append(StringDecoder.decode("",""))
            }
            for (key in array) {
                if (!TextUtils.isEmpty(key)) {
                    ErrorReporter.logEventWithParam(context, EVENT_CATEGORY, key, "")
                    sb.append(key)
                    sb.append(StringDecoder.decode("",""))
                }
            }
        }
        sb.append("\n")
        sb.append(content)
        FeedbackEmailSender.sendFeedback(context, sb.toString(), "")
        ErrorReporter.logEventWithParam(context, EVENT_CATEGORY, EVENT_SENT, "")
        currentState = 3
        titleTv.postDelayed({ applyThankYouLayout(this) }, 500L)
    }

    private fun updateState(state: Int) {
        if (2 == state) {
            iconIv.visibility = View.VISIBLE
            titleTv.visibility = View.VISIBLE
            titleTv.setText(R.string.sug_result_feedback)
            currentState = 2
        } else if (3 == state) {
            iconIv.visibility = View.GONE
            titleTv.visibility = View.GONE
            thanksAnimation?.playAnimation()
            currentState = 3
        }
    }

    fun getState(): Int {
        return currentState
    }

    private fun closeDialog() {
        dismiss()
    }

    fun delayedSwitch(targetState: Int) {
        if (!::contentFrame.isInitialized) {
            return
        }
        contentFrame.postDelayed({ switchLayout(this, targetState) }, 30L)
    }


    companion object {
        @JvmField
        val EVENT_CATEGORY = StringDecoder.decode("","")
        @JvmField
        val EVENT_SHOWN = StringDecoder.decode("","")
        @JvmField
        val EVENT_ACTION = StringDecoder.decode("","")
        @JvmField
        val EVENT_DISMISS = StringDecoder.decode("","")
        @JvmField
        val EVENT_SELECT = StringDecoder.decode("","")
        @JvmField
        val EVENT_SENT = StringDecoder.decode("","")

        private fun applyThankYouLayout(
            outerContext: FeedbackDialog
        ) {
            try {
                outerContext.contentFrame.removeAllViews()
                outerContext.contentFrame.addView(outerContext.feedbackLayoutThree)
                outerContext.updateState(3)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private fun switchLayout(dialog: FeedbackDialog, targetState: Int) {
            dialog.contentFrame.removeAllViews()
            if (2 == targetState) {
                dialog.contentFrame.addView(dialog.feedbackLayoutTwo)
            } else {
                dialog.contentFrame.addView(dialog.feedbackLayoutThree)
            }
            dialog.updateState(targetState)
        }
    }
}
