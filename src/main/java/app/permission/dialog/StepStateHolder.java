package app.permission.dialog;

public class StepStateHolder extends androidx.lifecycle.y_2<StepState> {
    private static StepStateHolder instance;

    public StepStateHolder() {
        // Provide a default StepState
        o(new StepState());
    }

    public static void clearInstance() {
        instance = null;
    }

    public static StepStateHolder getInstance() {
        if (instance == null) {
            instance = new StepStateHolder();
        }
        return instance;
    }
}
