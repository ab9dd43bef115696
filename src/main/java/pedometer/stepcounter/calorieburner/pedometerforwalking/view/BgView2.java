/*
 * Full-view bitmap that starts scaled to cover the view and centred, then follows one-finger drags
 * and two-finger pinches. onTouch snapshots the matrix into savedMatrix when a gesture starts, and
 * each move rebuilds from that snapshot, so offsets and zoom ratios are measured from the gesture
 * start rather than added up per event. translateMatrix clamps the offset so the image keeps
 * covering the view, and zoomMatrix clamps the scale between covering the view and twice the view
 * width. While a drag is not resting at a horizontal edge, the parent is asked not to intercept
 * touches.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class BgView2 extends View implements View.OnTouchListener {

    private Bitmap image;

    private final int MODE_NONE = 0;
    private final int MODE_UP = 1;
    private final int MODE_ZOOM = 2;
    private final int MODE_DRAG = 3;
    /**
     * Holds MODE_NONE, MODE_DRAG or MODE_ZOOM. ACTION_MOVE acts only in the last two.
     */
    private int touchMode;
    float lastTouchX;
    float lastTouchY;
    double pinchStartDistance;
    float pivotX;
    float pivotY;

    /**
     * Cover scale computed by ensureDrawMatrix for the current image and view size; the local
     * variables named scale in onTouch and translateMatrix hide it.
     */
    float scale = 1.0f;
    float minScale = 1.0f;
    /**
     * Matrix used for drawing; null means it is rebuilt at the next draw or touch.
     */
    Matrix drawMatrix = null;
    /**
     * Matrix from setDrawMatrix, taken over only while drawMatrix is null, that is after
     * resetDrawMatrix or setImage.
     */
    Matrix pendingMatrix = null;

    int viewWidth;
    int viewHeight;

    /**
     * Snapshot of drawMatrix at the start of each gesture; every move resets drawMatrix to it
     * before applying the new delta or ratio.
     */
    Matrix savedMatrix = new Matrix();

    /**
     * Scratch buffer shared by zoomMatrix and translateMatrix for Matrix.getValues/setValues;
     * index 0 and 4 are the x and y scale, and 2 and 5 the x and y offset.
     */
    float[] matrixValues = new float[9];

    PaintFlagsDrawFilter drawFilter = null;
    Paint paint;

    public BgView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void resetDrawMatrix() {
        drawMatrix = null;
    }

    /**
     * The bitmap is drawn after super.draw, so it lands on top of everything the base view
     * painted. A recycled bitmap is skipped.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        ensureDrawMatrix();
        paint.reset();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        canvas.setDrawFilter(drawFilter);

        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, drawMatrix, paint);
        }
    }

    private void ensureDrawMatrix() {

        // A pending matrix is clamped with a zero move before use, so a matrix from another view
        // size still keeps the image covering this one.
        if (drawMatrix == null) {
            if (pendingMatrix != null) {
                translateMatrix(pendingMatrix, 0, 0);
                drawMatrix = pendingMatrix;
                pendingMatrix = null;
            }
        }

        if (drawMatrix == null) {
            drawMatrix = new Matrix();
            drawMatrix.reset();
            if (image != null) {
                // Cover-and-centre: a 1080x1920 view and a 1000x1000 image give scale max(1.08,
                // 1.92) = 1.92, a 1920x1920 image, transX = (1080 - 1920) / 2 = -420 and transY =
                // 0.
                scale = Math.max((viewWidth * 1.0f) / image.getWidth(), (viewHeight * 1.0f) / image.getHeight());
                float transX = (viewWidth - image.getWidth() * scale) / 2;
                float transY = (viewHeight - image.getHeight() * scale) / 2;
                drawMatrix.postScale(scale, scale);
                drawMatrix.postTranslate(transX, transY);
            }
        }
    }


    /**
     * Returns a copy so callers cannot change the live matrix; it is null before the first draw or
     * touch, or after a reset.
     */
    public Matrix getDrawMatrix() {
        if (null != drawMatrix) {
            return new Matrix(drawMatrix);
        }

        return null;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * The measured size feeds the cover scale and every clamp; until measured both values are 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * Always returns true so the view keeps getting the rest of the gesture. With no image, events
     * are consumed and ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(image == null) {
            return true;
        }
        int action = event.getAction();
        // Masking drops the pointer index bits, so a second finger shows up as
        // ACTION_POINTER_DOWN.
        action &= MotionEvent.ACTION_MASK;
        ensureDrawMatrix();

        if(event.getPointerCount() > 1) {
            setParentDisallowInterceptTouchEvent(true);
        }

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(drawMatrix);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                touchMode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    drawMatrix.set(savedMatrix);
                    // The delta is from the ACTION_DOWN point, not the previous move, because
                    // drawMatrix was just reset to savedMatrix.
                    float dx = event.getX() - lastTouchX;
                    float dy = event.getY() - lastTouchY;
                    translateMatrix(drawMatrix, dx, dy);
                } else if (touchMode == MODE_ZOOM) {
                    drawMatrix.set(savedMatrix);
                    // Zoom ratio since the second finger went down: fingers 200 px apart growing
                    // to 300 px give 1.5, applied about the midpoint.
                    float scale = (float) (pointerDistance(event) / pinchStartDistance);
                    zoomMatrix(drawMatrix, scale, pivotX, pivotY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                savedMatrix.set(drawMatrix);
                pinchStartDistance = pointerDistance(event);
                // Midpoint of the two pointers on each axis: fingers at x = 100 and 300 give pivotX =
                // 200.
                pivotX = ((int) event.getX(0) + (int) event.getX(1)) / 2.0f;
                pivotY = ((int) event.getY(0) + (int) event.getY(1)) / 2.0f;
                touchMode = MODE_ZOOM;
                break;
            // Lifting either finger of a pinch ends the gesture; the finger left on screen does
            // not drag until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                savedMatrix.set(drawMatrix);
                lastTouchX = 0;
                lastTouchY = 0;
                touchMode = MODE_NONE;
                break;
        }

        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1 after truncating each coordinate to int. It is
     * only reached with at least two pointers down.
     */
    private double pointerDistance(MotionEvent motion) {
        int x = (int) (motion.getX(0)) - (int) (motion.getX(1));
        int y = (int) (motion.getY(0)) - (int) (motion.getY(1));
        return Math.sqrt((double) x * x + (double) y * y);
    }

    private void zoomMatrix(Matrix drawMatrix, float scale, float pivotX, float pivotY) {
        if (null == image) {
            return;
        }
        // The pinch is applied about the pivot first. Any clamped scale is then written straight
        // into the matrix, and the offset is fixed by translateMatrix.
        drawMatrix.postScale(scale, scale, pivotX, pivotY);
        drawMatrix.getValues(matrixValues);
        float tempScale = matrixValues[0];
        float imageWidth = image.getWidth();

        // Caps the drawn width at two view widths and keeps the image covering the view on both
        // axes; with a 1080 px wide view and a 1000 px image the scale is at most 2.16. Both axes
        // get the same scale.
        if (imageWidth * tempScale >= 2 * viewWidth) {
            tempScale = (2 * viewWidth) / imageWidth;
        }
        // The lower bound is checked last, so if covering the view needs more than twice the view
        // width, covering wins.
        float minCoverScale = Math.max((viewWidth * 1f) / imageWidth, (viewHeight * 1f) / image.getHeight());
        if (tempScale <= minCoverScale) {
            tempScale = minCoverScale;
        }
        matrixValues[0] = tempScale;
        matrixValues[4] = tempScale;
        drawMatrix.setValues(matrixValues);
        translateMatrix(drawMatrix, 0, 0);
    }

    /**
     * Moves by dx, dy, then clamps the result; a zero move only re-clamps.
     */
    private void translateMatrix(Matrix drawMatrix, float dx, float dy) {
        if (null == image) {
            return;
        }
        drawMatrix.postTranslate(dx, dy);

        drawMatrix.getValues(matrixValues);

        // 当前图片缩放比例
        float scale = matrixValues[0];
        float scalePlus = matrixValues[4];
        // 当前图片偏移量
        float transX = matrixValues[2];
        float transY = matrixValues[5];

        // 当前图片的宽高
        float curImageWidth = image.getWidth() * scale;
        float curImageheight = image.getHeight() * scalePlus;

        // Half the uncovered space on each axis. It is negative when the drawn image is larger
        // than the view.
        float maxDx = (viewWidth - curImageWidth) / 2;
        float maxDy = (viewHeight - curImageheight) / 2;

        // The offset is held in [2 * maxDx, 0]: a 1080 px wide view with a 1920 px drawn image
        // allows transX from -840 to 0, keeping both image edges outside the view.
        if (transX >= 0) {
            transX = 0;
        }
        if (transX <= 2 * maxDx) {
            transX = 2 * maxDx;
        }
        // Touches go back to the parent once the image rests at either horizontal edge.
        setParentDisallowInterceptTouchEvent(transX != 0 && transX != 2 * maxDx);

        if (transY >= 0) {
            transY = 0;
        }
        if (transY <= 2 * maxDy) {
            transY = 2 * maxDy;
        }

        matrixValues[2] = transX;
        matrixValues[5] = transY;
        drawMatrix.setValues(matrixValues);
    }

    private void setParentDisallowInterceptTouchEvent(boolean value) {
        if (getParent() == null) {
            return;
        }
        getParent().requestDisallowInterceptTouchEvent(value);
    }

    /**
     * postInvalidate lets this be called off the UI thread. The matrix is used only if drawMatrix
     * is null at the next draw.
     */
    public void setDrawMatrix(Matrix matrix) {
        pendingMatrix = matrix;
        postInvalidate();
    }

    /**
     * Dropping the matrix makes the next draw cover-fit and centre the new image.
     */
    public void setImage(Bitmap image) {
        this.image = image;
        resetDrawMatrix();
        invalidate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public BgView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The canvas filter turns on anti-aliasing and bitmap filtering for every draw. The view
        // also listens to its own touches.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.paint = new Paint();
        setOnTouchListener(this);
    }
}
