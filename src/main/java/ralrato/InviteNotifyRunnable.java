package ralrato;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

public final class InviteNotifyRunnable implements Runnable {
    public final InviteNotifyNewRewardTransparentPageActivity activity;

    public InviteNotifyRunnable(InviteNotifyNewRewardTransparentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InviteNotifyNewRewardTransparentPageActivity.runTask(this.activity);
    }
}
