package ralrato;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardActivity;

public final class InviteRewardClickListener implements View.OnClickListener {
    public final InviteFriendsRewardActivity activity;

    public InviteRewardClickListener(InviteFriendsRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InviteFriendsRewardActivity.handleRewardClick(this.activity, view);
    }
}
