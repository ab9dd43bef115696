package ralrato;

import androidx.lifecycle.Observer;

import callbacks.ValueCallback;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardActivity;

public final class InviteRewardObserver implements Observer {
    public final ValueCallback owner;

    public InviteRewardObserver(ValueCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        InviteFriendsRewardActivity.onValueChanged(this.owner, obj);
    }
}
