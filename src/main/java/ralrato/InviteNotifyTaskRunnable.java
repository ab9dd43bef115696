package ralrato;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

public final class InviteNotifyTaskRunnable implements Runnable {
    public final InviteNotifyNewRewardTransparentPageActivity activity;

    public InviteNotifyTaskRunnable(InviteNotifyNewRewardTransparentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InviteNotifyNewRewardTransparentPageActivity.NotifyFlow.Stage.Task.Callbacks.finish(this.activity);
    }
}
