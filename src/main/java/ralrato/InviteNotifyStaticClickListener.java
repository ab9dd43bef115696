package ralrato;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

public final class InviteNotifyStaticClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        InviteNotifyNewRewardTransparentPageActivity.handleViewClick(view);
    }
}
