package ralrato;

import android.animation.ValueAnimator;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteHostPage;

public final class InviteViewAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final InviteHostPage host;
    public final ValueAnimator animatorDown;

    public InviteViewAnimListener(InviteHostPage host, ValueAnimator animatorDown) {
        this.host = host;
        this.animatorDown = animatorDown;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatorUp) {
        InviteHostPage.AnimHelper.Callbacks.onUpdate(
                this.host,
                this.animatorDown,
                animatorUp
        );
    }
}
