package ralrato;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteFriendsRewardActivity;

public final class InviteRewardStaticClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        InviteFriendsRewardActivity.handleViewClick(view);
    }
}
