package steptracker.healthandfitness.walkingtracker.pedometer.invite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.resource.AttrIdTable
import app.resource.StringDecoder
import font.FontProvider
import steptracker.healthandfitness.walkingtracker.pedometer.R

/**
 * Card flip widget
 */
class Card3DTextView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var angleX: Float = 0f
    private var angleY: Float = 0f
    private var depth: Float = 0f
    private var currentValue = 0  //number currently shown
    private var targetValue = 0   //number being flipped to
    private var scaleSize: Float = 0.toFloat() //ratio of the inner text area to the view size
    private var duration: Long = 0  //flip duration
    private var viewWidth: Float = 0.toFloat()
    private var halfHeight: Float = 0f
    private var textSize: Float = 0.toFloat()
    private var bgColor: Int = 0
    private var textColor: Int = 0
    private var rotateAnimator: ValueAnimator? = null
    private var backAnimator: ValueAnimator? = null
    private var camera = Camera()

    private var state: Int = 0  //current display state
    private var pose: RotationState? = null
    private var matrix = Matrix()
    private val mPaint by lazy { Paint() }
    private val mBmpPaint by lazy { Paint() }
    private val mTextPaint by lazy { Paint() }

    private var upperVisible = true
    private var rotatingVisible = true
    private var lowerVisible = true

    private val STATE_IDLE = 4

    private val dp7 by lazy {
        this@Card3DTextView.context.resources.getDimension(R.dimen.cm_dp_7)
    }

    private val rectInnerF by lazy {
        RectF(viewWidth * (1 - scaleSize),
                2 * halfHeight * (1 - scaleSize),
                viewWidth * scaleSize,
                2 * halfHeight * scaleSize)
    }

    private val outRectUpF by lazy {
        RectF(0f, 0f,
                viewWidth, halfHeight)
    }
    private val outRectDownF by lazy {
        RectF(0f, halfHeight,
                viewWidth, halfHeight * 2)
    }
    private val STATE_TARGET = 2
    private val STATE_FLIPPING = 3

    private fun initPose() {
        pose = RotationState().apply {
            setStartAngle(0f)
            setPivotHeight(2 * halfHeight)
            setStartOffset(0f)
            setEndAngle(180f)
            setAngle(45f)
        }
    }

    private fun drawLowerHalf(canvas: Canvas) {
        if (!lowerVisible) return

        mPaint.isAntiAlias = true
        mPaint.isFilterBitmap = true
        mPaint.color = bgColor

        val rectInnerF = rectInnerF
        val outRectF = outRectDownF
        val radii = floatArrayOf(0f, 0f, 0f, 0f, dp7, dp7, dp7, dp7)
        val path = Path()
        path.addRoundRect(outRectF, radii, Path.Direction.CW)
        canvas.drawPath(path, mPaint)
        mPaint.clearShadowLayer()

        val fontMetrics = mTextPaint.fontMetrics
        val baseline = rectInnerF.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)

        //bitmap used for clipping
        val bmp = Bitmap.createBitmap(viewWidth.toInt(), (2 * halfHeight).toInt(),
                Bitmap.Config.ARGB_8888)
        val bc = Canvas(bmp)
        val txt = if (state == STATE_TARGET)
            if (targetValue >= 10)
                "$targetValue"
            else
                "0$targetValue" else
            if (currentValue >= 10)
                "$currentValue"
            else
                "0$currentValue"

        bc.drawText(txt, rectInnerF.centerX(), baseline, mTextPaint)

        canvas.drawBitmap(bmp, Rect(0, halfHeight.toInt(), viewWidth.toInt(),
                (2 * halfHeight).toInt()), outRectF, mBmpPaint)
    }

    private fun drawRotatingFace(canvas: Canvas) {
        if (!rotatingVisible) return

        canvas.save()
        matrix.reset()
        camera.save()
        camera.translate(0f, 0f, depth)

        camera.rotateX(angleX)
        camera.rotateY(angleY)
        camera.getMatrix(matrix)
        camera.restore()

        val density = resources.displayMetrics.density
        val values = FloatArray(9)
        matrix.getValues(values)
        values[6] = values[6] / density
        values[7] = values[7] / density
        matrix.setValues(values)

        //rotate around the center of the canvas
        matrix.preTranslate((0 - canvas.width) / 2.0f, (0 - canvas.height) / 2.0f)
        matrix.postTranslate(canvas.width / 2.0f, canvas.height / 2.0f)
        canvas.concat(matrix)

        mPaint.color = bgColor

        val rectF = RectF(viewWidth * (1 - scaleSize), halfHeight,
                viewWidth * scaleSize, 2 * halfHeight * scaleSize)
        canvas.drawRoundRect(rectF, 0f, 0f, mPaint)

        val fontMetrics = mTextPaint.fontMetrics
        val baseline = rectInnerF.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)

        if (angleX >= 90f) {
            //rotate 180 degrees and mirror horizontally so the back face reads correctly
            val bmpMatrix = Matrix()
            bmpMatrix.postRotate(180f)
            bmpMatrix.postScale(-1f, 1f)
            val tmp = if (state == STATE_TARGET)
                targetValue
            else if (state == STATE_FLIPPING) {
                if (Math.abs(pose!!.getAngle() - angleX) >= 90f)
                    targetValue
                else
                    currentValue
            } else targetValue
            val bmp = Bitmap.createBitmap(viewWidth.toInt(), (2 * halfHeight).toInt(), Bitmap.Config.ARGB_8888)
            val bc = Canvas(bmp)
            val txt = if (tmp >= 10)
                "$tmp"
            else
                "0$tmp"
            bc.drawText(txt, rectF.centerX(), baseline, mTextPaint)

            val bitmap_rotate = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, bmpMatrix, false)
            canvas.drawBitmap(bitmap_rotate,
                    Rect(0, bitmap_rotate.height / 2, bitmap_rotate.width, bitmap_rotate.height),
                    Rect(0, bitmap_rotate.height / 2, bitmap_rotate.width, bitmap_rotate.height), mBmpPaint)
        } else {
            val bmp = Bitmap.createBitmap(viewWidth.toInt(), (2 * halfHeight).toInt(),
                    Bitmap.Config.ARGB_8888)
            val bc = Canvas(bmp)
            val txt = if (Math.abs(pose!!.getAngle() - angleX) >= 90f) {
                if (targetValue >= 10)
                    "${targetValue}"
                else
                    "0$targetValue"
            } else {
                if (currentValue >= 10)
                    "${currentValue}"
                else
                    "0$currentValue"
            }
            bc.drawText(txt, rectF.centerX(), baseline, mTextPaint)

            canvas.drawBitmap(bmp, Rect(0, bmp.height / 2, bmp.width, bmp.height),
                    Rect(0, bmp.height / 2, bmp.width, bmp.height), mBmpPaint)
        }

        canvas.restore()
    }

    private fun drawUpperHalf(canvas: Canvas) {
        if (!upperVisible) return

        mPaint.isAntiAlias = true
        mPaint.isFilterBitmap = true

        val rectInnerF = rectInnerF
        val outRectF = outRectUpF
        val radii = floatArrayOf(dp7, dp7, dp7, dp7, 0f, 0f, 0f, 0f)
        val rectF = RectF(0f, 0f, viewWidth, halfHeight)
        val path = Path()
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        canvas.drawPath(path, mPaint)

        val fontMetrics = mTextPaint.fontMetrics
        val baseline = rectInnerF.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)

        val bmp = Bitmap.createBitmap(viewWidth.toInt(), (2 * halfHeight).toInt(),
                Bitmap.Config.ARGB_8888)
        val bc = Canvas(bmp)
        val txt = if (state == STATE_FLIPPING)
            if (targetValue >= 10)
                "$targetValue"
            else
                "0$targetValue" else
            if (currentValue >= 10)
                "$currentValue"
            else
                "0$currentValue"
        bc.drawText(txt, rectInnerF.centerX(), baseline, mTextPaint)

        canvas.drawBitmap(bmp, Rect(0, 0, viewWidth.toInt(), halfHeight.toInt()),
                outRectF, mBmpPaint)
    }

    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes = context?.obtainStyledAttributes(attrs, AttrIdTable.card3DTextViewAttrs, 0, 0)
            if (attributes != null) {
                textSize = attributes.getDimension(0x02, 16.0f)
                textColor = attributes.getColor(0x01, Color.BLACK)
                bgColor = attributes.getColor(0x00, Color.BLACK)
            }
            attributes?.recycle()
        }

        mPaint.style = Paint.Style.FILL
        mPaint.color = bgColor
        mPaint.isAntiAlias = true
        mPaint.isFilterBitmap = true

        mBmpPaint.style = Paint.Style.FILL
        mBmpPaint.color = Color.WHITE
        mBmpPaint.isAntiAlias = true
        mBmpPaint.isFilterBitmap = true

        mTextPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = this@Card3DTextView.textSize
            color = textColor
            textAlign = Paint.Align.CENTER
            context?.let {
                typeface = FontProvider.getInstance().typefaceFor(it)
            }
        }
    }

    private fun updateVisibility(mode: Int) {
        if (mode == STATE_IDLE) {
            upperVisible = true
            lowerVisible = true
            rotatingVisible = false
        } else if (mode == STATE_TARGET) {
            rotatingVisible = true
        } else if (mode == STATE_FLIPPING) {
            rotatingVisible = true
        }
    }

    private fun syncPoseAngle() {
        pose?.setAngle(angleX)
    }

    /**
     * Force immediate value update without animation.
     */
    fun setValueImmediately(value: Int) {
        currentValue = value
        targetValue = value
        state = STATE_IDLE
        postInvalidate()
    }

    /**
     * Flip animation duration.
     */
    fun setDuration(duration: Long) {
        this.duration = duration
    }

    /**
     * Inner area to view size ratio; only values strictly between 0.5 and 1.0 are accepted.
     */
    fun setScaleSize(scaleSize: Float) {
        if (scaleSize > 0.5f && scaleSize < 1.0f) {
            this.scaleSize = scaleSize
        }
    }

    /**
     * Text size for the number.
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        mTextPaint.textSize = this.textSize
    }

    /**
     * Flip to a new number.
     */
    fun setValue(value: Int) {
        if (value == currentValue) {
            return
        }
        backAnimator?.cancel()
        angleX = 180f  //start from the hidden back face
        state = STATE_FLIPPING
        targetValue = value
        syncPoseAngle()
        postInvalidate()
        animateFlipBack(value)
        rotateAnimator?.cancel()
        rotateAnimator = ValueAnimator.ofFloat(0f, 180f).apply {
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                //animated value runs 0..180, so the angle runs from 180 back to 0
                angleX = 180 - animatedValue
                postInvalidate()
            }
        }
        rotateAnimator?.duration = duration
        rotateAnimator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        updateVisibility(state)
        drawUpperHalf(canvas)
        drawLowerHalf(canvas)
        drawRotatingFace(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width.toFloat()
        halfHeight = (height / 2).toFloat()
        initPose()
    }

    init {
        state = STATE_IDLE
        scaleSize = 0.9f
        duration = 260
        textSize = 100f
        textColor = Color.BLACK
        bgColor = Color.BLACK
        initAttributes(context, attrs)
    }

    private fun animateFlipBack(value: Int) {
        backAnimator?.cancel()
        backAnimator = ValueAnimator.ofFloat(angleX, 0f).apply {
            duration = this@Card3DTextView.duration
            addUpdateListener { animation ->
                angleX = animation.animatedValue as Float
                postInvalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    syncPoseAngle()
                    state = STATE_IDLE
                    currentValue = value
                    postInvalidate()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    syncPoseAngle()
                    state = STATE_IDLE
                    currentValue = value
                }
            })
        }
        backAnimator?.start()
    }

    inner class RotationState {
        private var angle = 0f
        private var pivotHeight = 0f
        private var startAngle = 0f
        private var endAngle = 0f
        private var startOffset: Float = 0.toFloat()

        fun setAngle(angle: Float) {
            this.angle = angle
        }

        fun getAngle(): Float {
            return angle
        }

        fun setPivotHeight(pivotHeight: Float) {
            this.pivotHeight = pivotHeight
        }

        fun setStartAngle(startAngle: Float) {
            this.startAngle = startAngle
        }

        fun setEndAngle(endAngle: Float) {
            this.endAngle = endAngle
        }

        fun setStartOffset(startOffset: Float) {
            this.startOffset = startOffset
        }

        override fun toString(): String {
            return StringDecoder.decode("", "") + angle +
                    StringDecoder.decode("", "") + pivotHeight +
                    StringDecoder.decode("", "") + startAngle + ")"
        }
    }
}
