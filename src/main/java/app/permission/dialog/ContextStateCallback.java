package app.permission.dialog;

import android.content.Context;

public final class ContextStateCallback implements StepCounterManager.StateCallback {
    public final StepCounterManager manager;
    public final Context context;

    public ContextStateCallback(StepCounterManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void apply(PermissionState.PermissionRecord flags) {
        StepCounterManager.fillStateForContextStatic(manager, context, flags);
    }
}
