package addworkout.listeners;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

public final class HistoryClickListener implements View.OnClickListener {

    public final MixedActivityHistoryActivity activity;

    public HistoryClickListener(MixedActivityHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MixedActivityHistoryActivity.handleClick(this.activity, view);
    }
}
