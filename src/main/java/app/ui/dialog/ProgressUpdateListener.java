package app.ui.dialog;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final InviteRewardDialog dialog;

    ProgressUpdateListener(InviteRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        dialog.setProgressFromAnimator(animation);
    }
}
