package app.permission.dialog;

public final class ResetStateCallback implements StepCounterManager.StateCallback {
    @Override
    public final void apply(PermissionState.PermissionRecord flags) {
        StepCounterManager.resetStateStatic(flags);
    }
}
