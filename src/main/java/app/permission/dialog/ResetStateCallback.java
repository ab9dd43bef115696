package app.permission.dialog;

public final class ResetStateCallback implements StepCounterManager.StateCallback {
    @Override
    public final void apply(StepState.Flags flags) {
        StepCounterManager.resetStateStatic(flags);
    }
}
