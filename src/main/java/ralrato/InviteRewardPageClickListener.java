package ralrato;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardTransparentPageActivity;

public final class InviteRewardPageClickListener implements View.OnClickListener {
    public InviteRewardPageClickListener() {
        super();
    }

    @Override
    public final void onClick(View view) {
        InviteFriendsRewardTransparentPageActivity.handleViewClick(view);
    }
}
