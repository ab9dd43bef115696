package app.permission.dialog;

public final class ClearStateCallback implements StepCounterManager.StateCallback {
    @Override
    public final void apply(StepState.Flags flags) {
        StepCounterManager.clearStateWrapper(flags);
    }
}
