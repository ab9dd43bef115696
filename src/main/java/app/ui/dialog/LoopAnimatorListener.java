package app.ui.dialog;

import android.animation.Animator;
import android.view.View;

import app.util3.SimpleAnimatorListener;

class LoopAnimatorListener extends SimpleAnimatorListener {

    final InviteRewardDialog dialog;

    LoopAnimatorListener(InviteRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        View view = dialog.rippleView;
        if (view == null) {
            return;
        }

        view.post(new DelayedRestartRunnable(this));
    }

    final void restartAnimation() {
        if (dialog.animatorSet != null) {
            dialog.animatorSet.setStartDelay(80L);
            dialog.animatorSet.start();
        } else {
            dialog.stopAnimation();
        }
    }
}
