/*
 * Plays a warm-up action as a frame animation inside an image view. Each tick (message 1001)
 * measures the time elapsed since startTime, asks the action which frame to show and for how long,
 * draws that frame's bitmap, and schedules the next tick after that delay. Attaching, becoming
 * visible or receiving a new action resets startTime to -1 and restarts the loop, while detaching,
 * hiding or clearing the action cancels pending ticks.
 */
package steptracker.stepcounter.pedometer.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import common.util.image.cache.BitmapHelper;
import common.data.warmup.model.WarmUpAction;

public class WarmupActionImageView extends AppCompatImageView implements WeakHandler.HandlerCallback {

    /**
     * A value of -1 means there is no timing reference yet, and the next tick sets it to the
     * current elapsed-realtime clock.
     */
    private long startTime = -1;

    public WarmupActionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarmupActionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    WeakHandler<WarmupActionImageView> handler = new WeakHandler<>(this);

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1001) {
            if (warmUpAction != null) {
                long currentTime = SystemClock.elapsedRealtime();

                // Restarts timing when it is unset, when the clock reads earlier than the
                // reference, or when the elapsed span would overflow the int cast below, so the
                // animation begins again from time zero.
                if (startTime < 0 || startTime > currentTime || currentTime - startTime > Integer.MAX_VALUE) {
                    startTime = currentTime;
                }

                // Packed value: delay until the next frame in the upper bits, frame index in the low 8 bits
                int imageIndexAndTime = warmUpAction.getFrameAt((int) (currentTime - startTime));
                // For example, a packed value of 6405 gives a delay of 25 ms and a frame index of
                // 5.
                int time = imageIndexAndTime >> 8;
                int imageIndex = imageIndexAndTime & 0xFF;

                String imageAsset = warmUpAction.getFramePath(imageIndex);
                Bitmap bitmap = BitmapHelper.getBitmap(getContext(), imageAsset);
                // A missing bitmap leaves the previous frame on screen while the loop continues.
                if (bitmap != null) setImageBitmap(bitmap);

                handler.sendEmptyMessageDelayed(1001, time);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTime = -1;
        handler.sendEmptyMessage(1001);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            handler.removeCallbacksAndMessages(null);
        } else {
            startTime = -1;
            // Pending ticks are cleared before restarting so that two tick chains never run at
            // once.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1001);
        }
    }

    private WarmUpAction warmUpAction;

    public void setWarmUpAction(WarmUpAction action) {
        // Passing the same instance again does nothing, so repeated calls do not restart the
        // animation.
        if (action != warmUpAction) {
            warmUpAction = action;
            if (warmUpAction != null) {
                BitmapHelper.preload(getContext(), action.getFramePaths());
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(1001);
            } else {
                setImageBitmap(null);
                handler.removeCallbacksAndMessages(null);
            }

            startTime = -1;
        }

    }
}
