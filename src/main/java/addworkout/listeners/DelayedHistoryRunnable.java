package addworkout.listeners;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

public final class DelayedHistoryRunnable implements Runnable {

    public final MixedActivityHistoryActivity activity;
    public final int position;

    public DelayedHistoryRunnable(MixedActivityHistoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        MixedActivityHistoryActivity.handlePosition(this.activity, this.position);
    }
}
