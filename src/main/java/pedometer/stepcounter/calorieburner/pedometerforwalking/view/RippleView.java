/*
 * Tap feedback overlay: attachTo puts a RippleView the size of a FrameLayout, RelativeLayout or
 * ConstraintLayout over it and starts a run. Each run animates a centred circle's radius over 400
 * ms and fades a grey background up and back down. When a run ends, the radius returns to 0 and
 * RemoveTask is posted one second later, starting another run while the view is attached. At the
 * end of the third run, the view removes itself from its parent. Animators and the task reach the
 * view only through WeakReferences, so a collected view just stops the updates.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import app.resource.StringDecoder;

public class RippleView extends View {

    private float radius;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * When set, the background is not faded, and attachTo puts the ripple behind the other
     * children with endColor as a solid background.
     */
    private static boolean sDisableAnimator;

    // 设置画笔颜色
    private int startColor = Color.parseColor(StringDecoder.decode("UEMxRENENw==", "testflag"));
    private int endColor = Color.parseColor(StringDecoder.decode("UDFNM0Q2OA==", "testflag"));
    private int bgAlpha;
    /**
     * Runs started since attach. setAnimator adds one, and the end of the third run resets it to
     * 0.
     */
    private int animationCount;
    private int maxRadius;
    /**
     * Delayed task that starts the next run. It is nulled once the ripple is finished or found
     * detached.
     */
    RemoveTask hideTask;
    private boolean attached = false;

    public RippleView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Other container types return at once. The layout params copy the target's current size, so a
     * target not yet laid out gives a 0x0 ripple.
     */
    public static void attachTo(View target) {
        ViewGroup.LayoutParams viewGroupParams;
        if (target instanceof FrameLayout) {
           viewGroupParams = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        } else if (target instanceof RelativeLayout) {
            viewGroupParams = new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight());
        } else if(target instanceof ConstraintLayout) {
            viewGroupParams = new ConstraintLayout.LayoutParams(target.getWidth(), target.getHeight());
        } else {
            return;
        }

        ViewGroup targetParent = (ViewGroup)target;
        int childCount = targetParent.getChildCount();
        View oldRipple = null;
        // Only the first RippleView child found is removed before the new one is added.
        for (int i = 0;i < childCount; i ++) {
            View child = targetParent.getChildAt(i);
            if(child instanceof  RippleView) {
                oldRipple = child;
                break;
            }
        }

        if(oldRipple != null) {
            targetParent.removeView(oldRipple);
        }
        RippleView rippleView = new RippleView(target.getContext());
        // Being clickable, the overlay consumes taps that land on it.
        rippleView.setClickable(true);

        // The radius ends at a quarter of this value, by integer division: a 1002 px wide target
        // gives 250.
        rippleView.maxRadius = (target.getWidth());
        rippleView.hideTask = new RemoveTask(rippleView);

        if (sDisableAnimator) {
            rippleView.setBackgroundColor(rippleView.endColor);

        }
        ((ViewGroup) target).addView(rippleView, sDisableAnimator?0:-1, viewGroupParams);

        setAnimator(rippleView);
    }

    /** Removes a ripple that attachTo left on target, e.g. on a recycled list row. */
    public static void resetRipples(ViewGroup target) {
        // Walking from the end means a removal never shifts a child that has not been checked yet.
        for (int i = target.getChildCount() - 1; i >= 0; i--) {
            if (target.getChildAt(i) instanceof RippleView) {
                target.removeViewAt(i);
            }
        }
    }

    /**
     * Animates an int property from from to to over 200 ms. Each frame sets the background to grey
     * 180,180,180 with the animated value as alpha, so 64 is about a quarter opaque.
     */
    public static void animateBackground(RippleView rippleView, int from, int to) {
        final WeakReference<RippleView> ref = new WeakReference<>(rippleView);
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofInt(rippleView, StringDecoder.decode("EWc1bAJoYQ==", "testflag"), from, to).setDuration(200);
        backgroundAnimator.setInterpolator(new LinearInterpolator());

        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RippleView rippleView = ref.get();
                if(rippleView == null) {
                    return;
                }
                // The lookup uses the same property name as the animator, so it returns the
                // current animated int.
                rippleView.setBackgroundColor(Color.argb((Integer) valueAnimator.getAnimatedValue(StringDecoder.decode("EWc1bAJoYQ==", "testflag")), 180, 180, 180));

            }
        });
        backgroundAnimator.start();
    }


    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(startColor);
    }

    /**
     * A wrap_content-style AT_MOST spec gets 50 dp in pixels. Any other mode takes the spec size
     * as given.
     */
    private int measureHeight(int heightMeasureSpec) {
        int Result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            Result = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                        getResources().getDisplayMetrics());
        } else {
            Result = size;
        }
        return Result;
    }

    /**
     * AT_MOST takes the full screen width in pixels. Any other mode takes the spec size.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            result = getResources().getDisplayMetrics().widthPixels;
        } else {
            result = size;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Stores the size used to centre the circle in onDraw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre uses integer halves of the size; the colour is startColor, set in initPaint.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
    }

    private static void setAnimator(RippleView rippleView) {
        final WeakReference<RippleView> ref = new WeakReference<>(rippleView);
        rippleView.animationCount ++;
        // The only update work is redrawing; the starting radius is 0 and the final one is a
        // quarter of maxRadius.
        ObjectAnimator radiusAnimator = ObjectAnimator.ofFloat(rippleView, StringDecoder.decode("AWEQaQdz", "testflag"), 0, rippleView.maxRadius / 4).setDuration(400);
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RippleView rippleView = ref.get();
                if (rippleView == null) {
                    return;
                }
                rippleView.postInvalidate();
            }
        });
        radiusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                RippleView rippleView = ref.get();
                if(rippleView == null) {
                    return;
                }
                if (!sDisableAnimator) {
                    animateBackground(rippleView, 0, 64);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                RippleView rippleView = ref.get();
                if(rippleView == null) {
                    return;
                }
                if (!sDisableAnimator) {
                    animateBackground(rippleView, 64, 0);
                }
                // The circle is cleared at every run's end, and the next run is queued before the
                // count check.
                rippleView.setRadius(0);
                rippleView.postInvalidate();
                rippleView.postDelayed(rippleView.hideTask, 1000);
                // The third run's end cancels the task that was just posted, so no fourth run
                // starts, and the view leaves its parent.
                if(rippleView.animationCount >= 3) {
                    if(rippleView.hideTask != null) {
                        rippleView.removeCallbacks(rippleView.hideTask);
                        rippleView.hideTask = null;
                        rippleView.animationCount = 0;
                        ViewParent viewParent = rippleView.getParent();
                        if(viewParent instanceof  ViewGroup) {
                            ((ViewGroup)viewParent).removeView(rippleView);
                        }
                    }
                }
            }
        });

        radiusAnimator.start();
    }

    @Keep
    public int getBgAlpha() {
        return bgAlpha;
    }

    @Keep
    public float getRadius() {
        return radius;
    }

    @Keep
    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
    }

    @Keep
    public void setRadius(float radius) {
        this.radius = radius;
    }


    /**
     * Posted after each run. A weak reference means a pending callback does not keep the view
     * alive.
     */
    static class RemoveTask implements Runnable {
        final WeakReference<RippleView> viewRef;

        public RemoveTask(RippleView rippleView) {
            viewRef = new WeakReference<RippleView>(rippleView);
        }

        @Override
        public void run() {
            RippleView view = viewRef.get();
            if (view != null) {
                if (view.attached) {
                    RippleView.setAnimator(view);
                } else {
                    view.hideTask = null;
                    view.animationCount = 0;
                }
            }
        }
    }
}
