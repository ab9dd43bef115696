package ralrato;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteNotifyNewRewardTransparentPageActivity;

public final class InviteNotifyClickListener implements View.OnClickListener {
    public final InviteNotifyNewRewardTransparentPageActivity activity;

    public InviteNotifyClickListener(InviteNotifyNewRewardTransparentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InviteNotifyNewRewardTransparentPageActivity.handleActivityClick(this.activity, view);
    }
}
