package addworkout.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

public final class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final MixedActivityHistoryActivity activity;

    public HistoryItemClickListener(MixedActivityHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MixedActivityHistoryActivity.handleItemClick(this.activity, baseQuickAdapter, view, i);
    }
}
