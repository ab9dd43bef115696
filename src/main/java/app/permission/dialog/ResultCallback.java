package app.permission.dialog;

import androidx.fragment.app.FragmentActivity;

public final class ResultCallback implements StepCounterManager.StateCallback {
    public final StepCounterManager manager;
    public final FragmentActivity activity;

    public ResultCallback(StepCounterManager manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void apply(PermissionState.PermissionRecord state) {
        StepCounterManager.fillStateForActivityStatic(manager, activity, state);
    }
}
