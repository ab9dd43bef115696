package ralrato;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteHostPage;

public final class InviteViewClickListener implements View.OnClickListener {
    public final InviteHostPage host;

    public InviteViewClickListener(InviteHostPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        InviteHostPage.handleHostClick(this.host, view);
    }
}
