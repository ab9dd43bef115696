package ralrato;

import androidx.lifecycle.Observer;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardTransparentPageActivity;

public final class InviteRewardPageObserver implements Observer {
    public final InviteFriendsRewardTransparentPageActivity activity;

    public InviteRewardPageObserver(InviteFriendsRewardTransparentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        InviteFriendsRewardTransparentPageActivity.onValueChanged(this.activity, (DoneClickListener) obj);
    }
}
