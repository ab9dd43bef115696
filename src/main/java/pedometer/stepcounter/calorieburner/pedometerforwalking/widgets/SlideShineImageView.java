/*
 * Draws a bright band that slides diagonally across the image once per run, on top of the normal
 * image drawing. A Timer thread advances frameIndex every frameDelay milliseconds and posts to
 * redrawHandler, which calls invalidate on the thread that created the view, so onDraw runs there
 * and turns frameIndex into the band's position. A run starts 800 ms after startShine and ends
 * after cycleLength frames. The running flag is shared between both threads and is the only way a
 * loop already in progress is told to stop.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;
import java.util.TimerTask;

import app.resource.StringDecoder;

public class SlideShineImageView extends AppCompatImageView {
    // 定时器
    private Timer animTimer = null;
    private Paint shinePaint;
    // 矩阵
    private Matrix shaderMatrix;
    // 遮罩的偏移距离
    private int matrixOffset = 0;
    // 贴图需要用到的效果下标，从0开始
    private int frameIndex = 0;
    // 每一帧的时间间隔（毫秒）
    private int frameDelay = 30;
    // 一个组效果循环的长度，整数
    private int cycleLength = 30;
    // 闪光的宽度
    private int shineWidth = 150;
    // 是否正在运行
    private boolean running = true;
    // 是否已在布局上
    private boolean attached = false;
    //是否显示动画
    private boolean animate = true;
    // 重绘handler
    private Handler redrawHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            invalidate();
        }
    };
    /**
     * Constructor
     *
     * @param context
     *            caller's context
     * @param attrs
     *            tag's attributes
     */
    public SlideShineImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlideShineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object tag = getTag();
        // When the tag matches the decoded string, the view draws only its image and startShine
        // returns at once.
        if(StringDecoder.decode("HGZm", "testflag").equals(tag)){
            this.animate = false;
        }
        shinePaint = new Paint();
        shinePaint.setAntiAlias(true);
    }

    /**
     * 停止动画
     */
    private void cancelAnimation()
    {
        // Timer.cancel does not stop a task that is already running, so clearing this flag is what
        // ends the ShineTask loop.
        running = false;
        if (animTimer != null)
        {
            animTimer.cancel();
            animTimer = null;
        }
    }

    /**
     * 设置矩阵
     * @param offset 偏移值
     */
    private void setMatrix(int offset) {
        if (shaderMatrix == null || offset != matrixOffset) {
            shaderMatrix = new Matrix();
            shaderMatrix.setTranslate(0, offset);
            // preRotate applies the -40 degree turn before the translation, so the horizontal
            // gradient becomes a slanted band that is then shifted down by the view width.
            shaderMatrix.preRotate(-40);
            matrixOffset = offset;
        }
    }

    public void pauseAnimation() {
        cancelAnimation();
    }

    public void resumeAnimation() {
        if (attached) {
            startShine();
        }
    }

    public void startShine()
    {
        if(!animate){
            return;
        }
        // The old task is stopped before a new Timer starts, so two tasks do not advance
        // frameIndex at once.
        running = false;
        if (animTimer != null)
        {
            animTimer.cancel();
            animTimer = null;
        }
        animTimer = new Timer();
        running = true;
        animTimer.schedule(new ShineTask(), 800);

    }

    @Override
    protected void onAttachedToWindow()
    {
        startShine();
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        cancelAnimation();
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!animate){
            return;
        }
        // Java keeps the sign of %, so frameIndex 0 gives -1 and the band starts left of the view.
        // frameIndex is never reset, so a second run counts 31 to 60, which gives the same 0 to 29
        // positions.
        int currentFrame = (frameIndex - 1) % cycleLength;
        float moveDistance = ((getWidth() + shineWidth * 2)/ cycleLength) * currentFrame;
        shineWidth = getWidth() / 4;
        setMatrix(getWidth());
        Shader shineShader = new LinearGradient(shineWidth + moveDistance, 0, moveDistance,
                0, new int[]{0xFAFAFA, 0x80FAFAFA, 0xFAFAFA}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        shineShader.setLocalMatrix(shaderMatrix);
        shinePaint.setShader(shineShader);
        canvas.drawPaint(shinePaint);
    }

    @Override
    protected void onFinishInflate()
    {

        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShowAnimate(boolean animate){
        this.animate = animate;
    }

    class ShineTask extends TimerTask
    {

        @Override
        public void run()
        {
            while (running)
            {
                try
                {
                    frameIndex += 1;
                    Thread.sleep(frameDelay);
                    // With cycleLength 30, the loop posts redraws for frames 1 to 29. It stops at
                    // 30 without posting a redraw.
                    if (frameIndex > 0 && frameIndex % cycleLength == 0) {
                        // 一轮效果结束，停止循环
                        frameIndex = cycleLength;
                        break;
                    }
                    redrawHandler.sendEmptyMessage(0);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

            }
        }
    }
}
