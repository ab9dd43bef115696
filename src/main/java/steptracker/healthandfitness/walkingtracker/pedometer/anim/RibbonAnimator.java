package steptracker.healthandfitness.walkingtracker.pedometer.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/** Fades the confetti view in as its pieces start to fall. */
public class RibbonAnimator {

    public void start(View ribbonView) {
        ribbonView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ribbonView, View.ALPHA, 0f, 1f);
        animator.setDuration(300);
        animator.start();
    }
}
