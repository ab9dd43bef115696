package addworkout.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

public final class HistoryLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {

    public final MixedActivityHistoryActivity activity;

    public HistoryLongClickListener(MixedActivityHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return MixedActivityHistoryActivity.handleItemLongClick(this.activity, baseQuickAdapter, view, i);
    }
}
