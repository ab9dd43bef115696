/*
 * Draws a light image that sweeps across a container with rounded clipping, and pairs it with a
 * looping scale pulse on a companion button. The light child is built lazily, added in init, and
 * kept invisible until a sweep starts. prepareStart marks a start as pending and posts
 * runLightAnimation. stopAnimation cancels the animator and clears both the animator and the
 * pending flag. The companion starts the combined effect only when the light is not already
 * animating, keeps each scale animator in its target view's tag, and has an onDestroy observer
 * call stopContinueBtnAnim.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.resource.StringDecoder
import steptracker.healthandfitness.walkingtracker.pedometer.R
import app.prefs2.LocaleHelper

class BtnLightView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val viewId = View.generateViewId()
    /**
     * Image child whose height matches the container and whose width wraps, with adjustViewBounds
     * keeping its aspect ratio; in RTL layouts it is mirrored through scaleX = -1.
     */
    private val lightViewLazy: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            id = viewId
            visibility = View.INVISIBLE

            setImageResource(R.drawable.ic_button_light)
            scaleX = if (isRtl()) -1f else 1f
            adjustViewBounds = true

            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Layout direction is read once and cached for the view's lifetime, so a later locale change
     * is not picked up.
     */
    private val rtlLazy by lazy { LocaleHelper.isRtlLayout(context) }

    init {
        elevation = 0f
        addView(lightViewLazy)
    }

    private var animator: ObjectAnimator? = null

    private fun isRtl(): Boolean {
        return rtlLazy
    }

    /**
     * True while the animator runs, while an animator reference is held (until stopAnimation
     * clears it), or while a posted start is still pending; playContinueBtnAnim uses this to avoid
     * starting a second effect.
     */
    fun isAnimating(): Boolean {
        return animator?.isRunning == true || animator != null || pending
    }

    private val clipPath = Path()
    private val clipRect = RectF()

    /**
     * Clips all children to a rounded rectangle whose radius comes from a dimension resource; the
     * path and rect are reused on each draw, and save/restore limits the clip to the children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        val cornerRadius = resources.getDimension(R.dimen.cm_dp_100)
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW) // 画圆角路径

        canvas.save()
        canvas.clipPath(clipPath) // 裁剪画布为圆角路径
        super.dispatchDraw(canvas) // 在裁剪后的画布上绘制子 View
        canvas.restore()
    }

    /**
     * Stopping first ensures a restart never leaves an earlier infinite animator running alongside
     * the new one.
     */
    private fun runLightAnimation(view: BtnLightView) {
        view.stopAnimation()

        lateinit var ph: PropertyValuesHolder
        if (view.isRtl()) {
            // Example with container 300 and light 80: RTL places the light at 300 and animates 80
            // to -300; LTR places it at -80 and animates -80 to 300, each pass taking 1s.
            view.lightViewLazy.translationX = view.measuredWidth.toFloat()
            ph = PropertyValuesHolder.ofFloat(
                StringDecoder.decode("QXIobhZsJHQub11Y", "CnMYlIZV"),
                view.lightViewLazy.measuredWidth.toFloat(),
                -view.measuredWidth.toFloat()
            )
        } else {
            view.lightViewLazy.translationX = -view.lightViewLazy.measuredWidth.toFloat()
            ph = PropertyValuesHolder.ofFloat(
                StringDecoder.decode("QXIobhZsJHQub11Y", "OKRXRgIg"),
                -view.lightViewLazy.measuredWidth.toFloat(),
                view.measuredWidth.toFloat()
            )
        }

        // Shown only after the start offset is set, so it does not flash at position 0 first.
        view.lightViewLazy.visibility = View.VISIBLE
        val oa = ObjectAnimator.ofPropertyValuesHolder(view.lightViewLazy, ph).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
        }
        view.animator = oa
        oa.start()
    }

    /**
     * Set by prepareStart before the posted run and cleared by stopAnimation, which
     * runLightAnimation itself calls first.
     */
    private var pending = false

    fun prepareStart() {
        pending = true
        // Deferred via post, so measuredWidth is read when the message runs rather than at call
        // time; widths are 0 if the view has not been measured by then.
        post { runLightAnimation(this) }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        pending = false
    }

    companion object {

        fun playContinueBtnAnim(
            lifecycleOwner: LifecycleOwner,
            viewLight: BtnLightView?,
            viewContinue: View?
        ) {
            // Each check returns silently: a finishing or destroyed Activity, either view missing,
            // or a light already animating.
            if (lifecycleOwner is Activity) {
                if (lifecycleOwner.isFinishing || lifecycleOwner.isDestroyed) {
                    return
                }
            }

            if (viewContinue == null) {
                return
            }

            if (viewLight == null) {
                return
            }

            if (viewLight.isAnimating()) {
                return
            }

            viewLight.prepareStart()

            viewContinue.scaleX = 1f // 确保起始缩放为1
            viewContinue.scaleY = 1f // 确保起始缩放为1
            // Scale pulses 1 to 1.05 and back over 1s, repeating forever after a 0.5s delay; the
            // same holders drive both views.
            val phX = PropertyValuesHolder.ofFloat(
                StringDecoder.decode("CWM7bFVY", "EFZakfwv"),
                1f,
                1.05f,
                1f
            )
            val phY = PropertyValuesHolder.ofFloat(
                StringDecoder.decode("RmMobABZ", "FRQWsDlF"),
                1f,
                1.05f,
                1f
            )
            ObjectAnimator.ofPropertyValuesHolder(viewContinue, phX, phY).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE // 无限循环
                startDelay = 500
                start()
            }.also {
                // The tag stores the animator so stopContinueBtnAnim can cancel it, replacing any
                // earlier tag value.
                viewContinue.tag = it
            }

            ObjectAnimator.ofPropertyValuesHolder(viewLight, phX, phY).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE // 无限循环
                startDelay = 500
                start()
            }.also {
                viewLight.tag = it
            }

            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    stopContinueBtnAnim(viewLight, viewContinue)
                }
            })
        }

        /**
         * Each step allows null views, and a tag that is not an ObjectAnimator is skipped rather
         * than cast.
         */
        fun stopContinueBtnAnim(viewLight: BtnLightView?, viewContinue: View?) {
            viewLight?.stopAnimation()
            (viewLight?.tag as? ObjectAnimator)?.cancel()
            viewLight?.tag = null

            (viewContinue?.tag as? ObjectAnimator)?.cancel()
            viewContinue?.tag = null
        }
    }
}
