package tips

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.resource.StringDecoder

import app.prefs2.DeviceModelChecker
import app.prefs2.LocaleHelper
import app.prefs2.PrefsHelper
import app.prefs2.ScreenUtils
import app.prefs2.TextSizeUtils

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R

class NearGoalTipOverlay(private val context: Context) :
        RecyclerView.ItemDecoration() {
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }

    private val view = LayoutInflater.from(context)
            .inflate(R.layout.view_tip_animation, null)
    private val ivThumb = view.findViewById<AppCompatImageView>(R.id.iv_thumb)!!
    private val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
    private val tvMessage = view.findViewById<TextView>(R.id.tv_message)!!

    private val bounds = Rect()
    private var animatorSet = AnimatorSet()
    private val alphaIn = 300L
    private val bouncing = 3800L
    private val alphaOut = 300L

    private val arrowWidth by lazy {
        context.resources.getDimensionPixelSize(R.dimen.cm_dp_5)
    }
    private val arrowOffset = ScreenUtils.getScreenWidth() * 0.16f.toDouble() / 2
    private val arrowHeight by lazy {
        context.resources.getDimension(R.dimen.cm_dp_12)
    }

    private val debug: Boolean = PrefsHelper.isSupportedDevice()

    // 当前是否显示
    var visible = false
        private set
    // 当前是否正在加载动画
    private var animating = false
    private var alpha = 0F
    private var offsetY = 0F
    private var lastTop = 0
    private var mRecyclerView: RecyclerView? = null
    private var offsetX = 0

    private var touchListener: TouchListener? = null
    private var dismissListener: DismissListener? = null

    private var titleText: CharSequence? = null
    private var messageText: CharSequence? = null

    // 调用show显示的时间
    private var showAppTime = 0L

    init {
        view.visibility = View.INVISIBLE
        if (LocaleHelper.isSpecialLanguage(MainActivity.currentLanguage)) {
            view.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            view.layoutDirection = View.LAYOUT_DIRECTION_LTR

        }
    }

    /** 设置tip消失的监听 */
    interface DismissListener {
        fun onDismiss()
    }

    interface ClickListener

    // 设置箭头推荐位置
    private var rvPosition = 1

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    fun setAnchorPosition(position: Int) {
        rvPosition = position
    }

    fun showText(charS: CharSequence) {
        val isSmallScreen = ScreenUtils.isSmallScreen()
        val isSpecialScreen = DeviceModelChecker.isSpecialScreen(context)

        if (isSmallScreen || isSpecialScreen) {
            tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.cm_dp_15)
            )
            tvMessage.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.cm_dp_13)
            )
            (tvTitle.layoutParams as MarginLayoutParams?)?.let {
                val dp9 = context.resources.getDimensionPixelSize(R.dimen.cm_dp_9)
                it.topMargin = dp9
            }

            (tvMessage.layoutParams as MarginLayoutParams?)?.let {
                val dp11 = context.resources.getDimensionPixelSize(R.dimen.cm_dp_11)
                it.bottomMargin = dp11
            }

            (ivThumb.layoutParams)?.let {
                it.width = context.resources.getDimensionPixelSize(R.dimen.cm_dp_39)
                it.height = context.resources.getDimensionPixelSize(R.dimen.cm_dp_39)
            }
        }


        this.titleText = charS
        this.messageText = context.getString(R.string.str_near_goal_tip)

        tvTitle.text = this.titleText
        tvMessage.text = this.messageText

        val contentWidth = context.resources.getDimension(R.dimen.cm_dp_40) +
                context.resources.getDimension(R.dimen.cm_dp_12) +
                context.resources.getDimension(R.dimen.cm_dp_10) +
                context.resources.getDimension(R.dimen.cm_dp_14) +
                context.resources.getDimension(R.dimen.cm_dp_18) +
                TextSizeUtils.createLayout(tvTitle, charS).getLineWidth(0)
        val spaceWidth = context.resources.displayMetrics.widthPixels -
                context.resources.getDimensionPixelSize(R.dimen.cm_dp_20) * 2

        val measureWidth = if (contentWidth < spaceWidth) contentWidth.toInt() else spaceWidth

        offsetX = (context.resources.displayMetrics.widthPixels - measureWidth) / 2
        view.measure(
            View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(
            offsetX, 0,
            measureWidth + offsetX, view.measuredHeight
        )

        // 先设置为空，动画执行时再设置
        tvTitle.text = ""
        tvMessage.text = ""
    }

    fun show(recyclerView: RecyclerView) {
        if (visible || animating) return
        if (debug) Log.i(TAG, StringDecoder.decode("", ""))
        showAppTime = System.currentTimeMillis()

        visible = true
        animating = true

        mRecyclerView = recyclerView

        if (touchListener == null) {
            touchListener = TouchListener()
        }

        touchListener?.let {
            recyclerView.removeOnItemTouchListener(it)
            recyclerView.addOnItemTouchListener(it)
        }


        animatorSet.cancel()
        animatorSet = AnimatorSet()

        alpha = 0f
        offsetY = 0f

        tvTitle.text = ""
        tvMessage.text = ""

        var lastAlpha = -1f
        var lastOffsetY = -1f
        val enterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = alphaIn
            addUpdateListener {
                val value = it.animatedValue as Float
                alpha = value
                if (lastAlpha != alpha) {
                    recyclerView.postInvalidateOnAnimation()

                    if (alpha >= 0.011f) {
                        // 设置文字
                        if (tvTitle.text.isEmpty() && titleText != null) {
                            tvTitle.text = titleText
                            tvMessage.text = messageText
                        }
                    }
                }
                lastAlpha = alpha
            }
        }

        val bouncingAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = bouncing
            repeatCount = 0
            addUpdateListener {
                val value = it.animatedValue as Float
                val v = value * 4
                val part = (v % 1F)
                val index = v.toInt() % 2
                offsetY = if (index == 0) {
                    part * arrowWidth
                } else {
                    arrowWidth * (1 - part)
                }
                if (lastOffsetY != offsetY) {
                    recyclerView.postInvalidateOnAnimation()
                }
                lastOffsetY = offsetY
            }
        }

        val exitAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = alphaOut
            addUpdateListener {
                val value = it.animatedValue as Float
                alpha = value
                if (lastAlpha != alpha) {
                    if (alpha <= 0.05f) {
                        // 设置文字
                        if (tvTitle.text.isNotEmpty()) {
                            tvTitle.text = ""
                            tvMessage.text = ""
                        }
                    }
                    recyclerView.postInvalidateOnAnimation()
                }
                lastAlpha = alpha
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    // 销毁UI
                    visible = false
                    animating = false

                    view.visibility = View.INVISIBLE
                    if (touchListener != null) {
                        recyclerView.removeOnItemTouchListener(touchListener!!)
                    }
                    recyclerView.postInvalidateOnAnimation()
                    if (dismissListener != null) {
                        dismissListener?.onDismiss()
                    }
                    if (debug && (System.currentTimeMillis() - showAppTime) >= alphaOut / 2)
                        Log.i("NearGoalTipOverlayTag", "onAnimationEnd")
                    showAppTime = System.currentTimeMillis()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

            })
        }

        animatorSet.apply {
            playSequentially(enterAnimator, bouncingAnimator, exitAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    visible = true
                    animating = true
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animator) {
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
        }

        animatorSet.start()

        recyclerView.postInvalidateOnAnimation()
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(canvas, parent, state)
        if (!visible && !animating) return

        mRecyclerView = parent
        var view: View? = null
        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(childView) == rvPosition) {
                view = childView
                lastTop = childView.top
                break
            }
        }
        var top: Int =
                if (view == null) {
                    if (lastTop == 0)
                        parent.height / 4
                    else
                        lastTop - this.view.measuredHeight
                } else {
                    view.top - this.view.measuredHeight + arrowOffset.toInt()
                }
        val x: Float = offsetX - arrowHeight
        val y: Float = top + offsetY
        bounds.set(
            x.toInt(),
            y.toInt(),
            x.toInt() + this.view.measuredWidth,
            y.toInt() + this.view.measuredHeight
        )
        val save: Int = canvas.save()
        canvas.saveLayerAlpha(
            0f,
            0f,
            parent.width.toFloat(),
            parent.height.toFloat(),
            (alpha * 255).toInt()
        )
        canvas.translate(x, y)
        this.view.draw(canvas)
        canvas.restoreToCount(save)
    }

    /** 销毁UI */
    fun dismiss(recyclerView: RecyclerView) {
        if (!visible) return
        if (debug) Log.i(TAG, StringDecoder.decode("", ""))
        animatorSet.cancel()

        val exitAnimator = ValueAnimator.ofFloat(alpha, 0f).apply {
            duration = alphaOut
            addUpdateListener {
                val value = it.animatedValue as Float
                alpha = value

                if (alpha <= 0.05f) {
                    // 设置文字
                    if (tvTitle.text.isNotEmpty()) {
                        tvTitle.text = ""
                        tvMessage.text = ""
                    }
                }

                recyclerView.postInvalidateOnAnimation()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    // 销毁UI
                    visible = false
                    animating = false

                    view.visibility = View.INVISIBLE
                    if (touchListener != null) {
                        recyclerView.removeOnItemTouchListener(touchListener!!)
                    }
                    recyclerView.postInvalidateOnAnimation()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

            })
        }
        exitAnimator.start()
        if (dismissListener != null) {
            dismissListener?.onDismiss()
        }
    }

    inner class TouchListener :
            RecyclerView.SimpleOnItemTouchListener() {

        override fun onInterceptTouchEvent(
            rv: RecyclerView,
            e: MotionEvent
        ): Boolean {
            if (e.action == MotionEvent.ACTION_DOWN
                    && visible
                    && bounds.contains(e.x.toInt(), e.y.toInt())
            ) {
                if (debug)
                    Log.i(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                    )
                return true
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            if (visible
                    && bounds.contains(e.x.toInt(), e.y.toInt())
                    && MotionEvent.ACTION_UP == e.action
            ) {
                if (debug)
                    Log.i(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                    )
            }

        }
    }
}
