package ralrato;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

public final class InviteNotifyDelayedRunnable implements Runnable {
    public final InviteNotifyNewRewardTransparentPageActivity activity;

    public InviteNotifyDelayedRunnable(InviteNotifyNewRewardTransparentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InviteNotifyNewRewardTransparentPageActivity.runDelayedTask(this.activity);
    }
}
