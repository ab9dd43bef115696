package guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import anim.ViewAnimator;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The title and subtitle block at the top of a guide step. */
public class PriseItemModel {
    private final View root;
    private final TextView title;
    private final TextView subtitle;

    public PriseItemModel(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        subtitle = root.findViewById(R.id.tv_subtitle);
    }

    public View getRoot() {
        return root;
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setSubtitle(int resId) {
        subtitle.setText(resId);
    }

    public Animator animateIn() {
        return ViewAnimator.fade(root, false, null);
    }

    /** The incoming block fades in while the outgoing one fades out. */
    public static Animator animateForward(PriseItemModel incoming, PriseItemModel outgoing) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ViewAnimator.fade(incoming.root, false, null), ViewAnimator.fade(outgoing.root, true, null));
        return set;
    }

    /** Going back: the first block comes in again and the second one leaves. */
    public static Animator animateBack(PriseItemModel back, PriseItemModel leaving) {
        return animateForward(back, leaving);
    }
}
