package app.accuracy.dialog;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import steptracker.healthandfitness.walkingtracker.pedometer.accuracyscore.StepTrackAccuracyScoreActivity;

/** Answers the fix dialog's permission tip: settings already in place finish the dialog, else the accuracy screen opens. */
public final class AccuracyController {
    public static final AccuracyController controller = new AccuracyController();

    private final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public void updateAccuracy(FragmentActivity activity, boolean settingsDone, boolean fromFixDialog) {
        if (activity == null) return;
        if (settingsDone) {
            // one-shot: observers see true now, a dialog opened later does not
            resultLiveData.setValue(true);
            resultLiveData.setValue(false);
            return;
        }
        activity.startActivity(new Intent(activity, StepTrackAccuracyScoreActivity.class));
    }
}
