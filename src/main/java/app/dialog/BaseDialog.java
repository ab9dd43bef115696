package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A title-less dialog on a transparent window. Subclasses either set their own content view, or
 * name a layout in getLayoutRes(): the layout is then centred in a frame at getWidthRatio() of
 * the screen width and handed to onCreateContentView().
 */
public class BaseDialog extends Dialog {
    /** Widest content the dialogs use, as in BaseDialog2. */
    private static final float MAX_WIDTH_DP = 400f;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /** 0: the subclass sets its own content view. */
    protected int getLayoutRes() {
        return 0;
    }

    /** Colour resource filling the frame behind the content; 0 for none. */
    protected int getBackgroundColor() {
        return 0;
    }

    protected float getWidthRatio() {
        return 0.83f;
    }

    /** The window covers the whole screen; taps on the frame outside the content then cancel. */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    protected void onCreateContentView(ViewGroup root) {
    }

    /** The given ratio, lowered where it would make the content wider than 400dp. */
    public static float scaledScreenWidth(Context context, float ratio) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        return widthDp * ratio > MAX_WIDTH_DP ? MAX_WIDTH_DP / widthDp : ratio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutRes();
        if (layout == 0) {
            return;
        }
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        if (getBackgroundColor() != 0) {
            root.setBackgroundColor(ContextCompat.getColor(context, getBackgroundColor()));
        }
        View content = LayoutInflater.from(context).inflate(layout, root, false);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * getWidthRatio());
        root.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        boolean cancelOutside = isCancelableOnTouchOutside();
        setCanceledOnTouchOutside(cancelOutside);
        Window window = getWindow();
        if (isFullScreen() && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.setClickable(true);
            if (cancelOutside) {
                root.setOnClickListener(v -> cancel());
            }
        }
        onCreateContentView(root);
    }

    /** False once the owning activity is destroyed, when its window can no longer be touched. */
    public boolean isDismissable() {
        Activity owner = getOwnerActivity();
        return owner == null || !owner.isDestroyed();
    }

    @Override
    public void dismiss() {
        if (isDismissable()) {
            super.dismiss();
        }
    }
}
