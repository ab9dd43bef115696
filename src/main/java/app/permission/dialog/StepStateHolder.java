package app.permission.dialog;

public class StepStateHolder extends androidx.lifecycle.MutableLiveData<PermissionState> {
    private static StepStateHolder instance;

    public StepStateHolder() {
        // Provide a default StepState
        setValue(new PermissionState());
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
