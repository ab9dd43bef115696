package ralrato;

import androidx.lifecycle.Observer;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

public final class InviteNotifyObserver implements Observer {
    public final InviteNotifyNewRewardTransparentPageActivity activity;

    public InviteNotifyObserver(InviteNotifyNewRewardTransparentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        InviteNotifyNewRewardTransparentPageActivity.onValueChanged(this.activity, (DoneClickListener) obj);
    }
}
