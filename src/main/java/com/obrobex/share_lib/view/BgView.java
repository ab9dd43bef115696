/*
 * Shows the shared background bitmap from ShareManager in a square view as wide as the screen, and
 * lets the user drag it with one finger and pinch-zoom it with two. The first draw builds a matrix
 * that fills the width and centres the image, and hands that same Matrix object to
 * ShareManager.bgMatrix, so every later gesture changes the shared transform in place. onTouch
 * snapshots the matrix into savedMatrix when a gesture starts, then on each move rebuilds it from
 * the snapshot through translateImage or scaleImage, which clamp position and zoom before
 * invalidate redraws.
 */
package com.obrobex.share_lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obrobex.share_lib.core.ShareManager;

/**
 * Description：分享背景图
 */
public class BgView extends View implements View.OnTouchListener {

    /**
     * Set only in onMeasure, always to the screen width, so the view is square; every clamp and
     * the initial fit read these.
     */
    int width, height;
    //当前手势
    private final int MODE_NONE = 0;    //无操作
    private final int MODE_RESERVED = 1;    //保留项
    private final int MODE_SCALE = 2;   //缩放图片
    private final int MODE_TRANSLATE = 3;    //移动图片

    //单指按下的坐标，双指缩放的缩放点
    float downX, downY, midX, midY;
    /**
     * Measured in whole pixels at ACTION_POINTER_DOWN; each pinch move divides the current spacing
     * by it.
     */
    double startSpacing;        //双指按下时的间距，用来计算缩放倍数
    private int touchMode = MODE_NONE;

    float baseScale = 1;    //初始的缩放倍数
    float currentScale = 1; //当前的缩放倍数

    /**
     * imageMatrix stays null until the first draw; savedMatrix is the snapshot taken at the start
     * of each gesture; matrixValues is reused scratch space.
     */
    Matrix imageMatrix = null, savedMatrix = new Matrix();
    float[] matrixValues = new float[9];
    PaintFlagsDrawFilter drawFilter = null;
    Paint paint;

    public BgView(Context context) {
        super(context);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        setOnTouchListener(this);
    }

    public BgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        setOnTouchListener(this);
    }

    /**
     * 获取双指间距
     *
     * @param event
     * @return double 间距
     */
    private double spacing(MotionEvent event) {
        // The int casts drop fractions, so the distance is between whole-pixel positions.
        double dis_x = Math.abs((int) event.getX(0) - (int) event.getX(1));
        double dis_y = Math.abs((int) event.getY(0) - (int) event.getY(1));
        return Math.sqrt(dis_x * dis_x + dis_y * dis_y);
    }

    /**
     * 移动当前图片,由手指拖动使用
     *
     * @param tX x轴移动距离基数
     * @param tY y轴移动距离基数
     */
    private void translateImage(float tX, float tY) {
        //移动
        imageMatrix.postTranslate(tX, tY);

        //获取当前缩放倍数、坐标
        imageMatrix.getValues(matrixValues);
        // Reading MSCALE as the zoom holds because only scale and translate are ever applied,
        // never rotation or skew.
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];

        Bitmap bitmap = ShareManager.getInstance().bgBitmap;

        //限制拖动范围：按缩放倍数重新计算最大值
        float margin_width = (width - bitmap.getWidth() * scaleX) / 2.0f;
        float margin_height = (height - bitmap.getHeight() * scaleY) / 2.0f;

        //控制最大拖动范围
        if (x >= 0) {
            x = 0;
        }
        if (x <= (2 * margin_width)) {
            x = 2 * margin_width;
        }
        if (y >= 0) {
            y = 0;
        }
        if (y <= (2 * margin_height)) {
            y = 2 * margin_height;
        }

        matrixValues[Matrix.MTRANS_X] = x;
        matrixValues[Matrix.MTRANS_Y] = y;
        imageMatrix.setValues(matrixValues);

    }

    /**
     * 缩放当前矩阵中的图片
     *
     * @param scale 缩放倍数
     * @param midX  缩放点（双指点）
     * @param midY  缩放点（双指点）
     */
    private void scaleImage(float scale, float midX, float midY) {

        Log.e("share_log", "scale:" + scale);
        // The caller has already reset to savedMatrix, so scale is the total ratio since the pinch
        // began, applied about the fixed start midpoint.
        imageMatrix.postScale(scale, scale, midX, midY);

        //获取当前缩放倍数
        imageMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        Log.e("share_log", "scaleX1:" + scaleX);

        //不让图片放大得太大
        Bitmap bitmap = ShareManager.getInstance().bgBitmap;
        // Keeps the shorter side between one and two view widths; a 1000 px short side in a 1080
        // view gives scale limits 1.08 and 2.16.
        float minImageLen = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (minImageLen * scaleX >= 2.0f * width) {
            scaleX = 2.0f * width / minImageLen;
        }
        //不让图片缩小到比屏幕宽小
        if (minImageLen * scaleX <= width) {
            scaleX = 1.0f * width / minImageLen;
        }

        // Writing the same value to both axes keeps the zoom uniform.
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MSCALE_Y] = scaleX;
        Log.e("share_log", "scaleX2:" + scaleX);
        imageMatrix.setValues(matrixValues);

        // A zero move re-applies the translation clamp, since zooming about the midpoint can pull
        // an edge into view.
        translateImage(0, 0);
    }

    /**
     * The next draw builds a fresh fit matrix and hands the new instance to ShareManager.
     */
    public void resetImage() {
        imageMatrix = null;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Bitmap bitmap = ShareManager.getInstance().bgBitmap;

        //设置初始矩阵--即填充屏幕宽，以bitmap中心点和屏幕中心点对齐
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
            imageMatrix.reset();
            //设置矩阵到处理中心
            ShareManager.getInstance().bgMatrix = imageMatrix;

            // Scales the shorter side to the view width, then centres; a 2000x1000 bitmap in a
            // 1080 view gets scale 1.08 and offsets (-540, 0).
            int minImageLen = Math.min(bitmap.getWidth(), bitmap.getHeight());
            baseScale = (float) width / minImageLen;

            //计算平移距离使中心点对齐
            float margin_width = (width - bitmap.getWidth() * baseScale) / 2.0f;
            float margin_height = (height - bitmap.getHeight() * baseScale) / 2.0f;

            imageMatrix.postScale(baseScale, baseScale);
            imageMatrix.postTranslate(margin_width, margin_height);
        }

        Log.e("share_log", imageMatrix.toString());

        paint.reset();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas.setDrawFilter(drawFilter);

        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, imageMatrix, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size always follows the screen width.
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        height = width;
        super.setMeasuredDimension(width, height);
    }

    /**
     * 触屏监听事件
     *
     * @param v     view
     * @param event MotionEvent
     * @return boolean true
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            //非常重要，每次操作完后将当前变换矩阵存储起来，下次使用前重置到该矩阵
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture: after a pinch, the remaining finger does
                // not drag until a new ACTION_DOWN.
                savedMatrix.set(imageMatrix);
                downX = 0;
                downY = 0;
                touchMode = MODE_NONE;

                Log.e("share_log", "ACTION_UP");
                break;


            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                downX = event.getX();
                downY = event.getY();
                // One finger starts a drag; move offsets are measured from this down point.
                touchMode = MODE_TRANSLATE;

                Log.e("share_log", "ACTION_DOWN");
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                savedMatrix.set(imageMatrix);
                startSpacing = spacing(event);
                // The zoom centre is fixed at the pinch start and is not updated while the fingers
                // move.
                midX = (event.getX(0) + event.getX(1)) / 2.0f;
                midY = (event.getY(0) + event.getY(1)) / 2.0f;
                touchMode = MODE_SCALE;

                Log.e("share_log", "ACTION_POINTER_DOWN");

                break;


            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_TRANSLATE) {    //移动单指
                    Log.e("share_log", "ACTION_MOVE-T");
                    // Restoring the snapshot first means the offset is the total since
                    // ACTION_DOWN, not a per-event delta, so moves never add up twice.
                    imageMatrix.set(savedMatrix);
                    translateImage(event.getX() - downX, event.getY() - downY);
                } else if (touchMode == MODE_SCALE) {
                    //缩放双指
                    Log.e("share_log", "ACTION_MOVE-S");
                    imageMatrix.set(savedMatrix);
                    double dis = spacing(event);    //2点间距
                    double newScale = dis / startSpacing;

                    scaleImage((float) newScale, midX, midY);
                }

                // Also runs in MODE_NONE, so every move causes a redraw.
                invalidate();
                break;
        }
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;

    }

}
