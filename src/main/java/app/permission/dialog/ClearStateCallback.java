package app.permission.dialog;

public final class ClearStateCallback implements StepCounterManager.StateCallback {
    @Override
    public final void apply(PermissionState.PermissionRecord flags) {
        StepCounterManager.clearStateWrapper(flags);
    }
}
