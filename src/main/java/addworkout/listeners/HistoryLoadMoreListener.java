package addworkout.listeners;

import com.chad.library.adapter.base.BaseQuickAdapter;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

public final class HistoryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final MixedActivityHistoryActivity activity;

    public HistoryLoadMoreListener(MixedActivityHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMoreRequested() {
        MixedActivityHistoryActivity.loadMore(this.activity);
    }
}
