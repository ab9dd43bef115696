package ralrato;

import android.animation.ValueAnimator;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardActivity;

public final class InviteRewardAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final InviteFriendsRewardActivity activity;
    public final ValueAnimator animatorUp;

    public InviteRewardAnimListener(InviteFriendsRewardActivity activity, ValueAnimator animatorUp) {
        this.activity = activity;
        this.animatorUp = animatorUp;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatorDown) {
        InviteFriendsRewardActivity.RewardAnimation.Callbacks.onUpdate(this.activity, this.animatorUp, animatorDown);
    }
}
