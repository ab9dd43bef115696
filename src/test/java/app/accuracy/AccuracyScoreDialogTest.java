package app.accuracy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import app.accuracy.dialog.AccuracyScoreDialog;
import app.prefs2.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.accuracyscore.StepTrackAccuracyScoreActivity;

/** Leaving the accuracy screen asks once; "leave anyway" closes it and is remembered. */
@RunWith(RobolectricTestRunner.class)
public class AccuracyScoreDialogTest {

    @Test
    public void leaveAnywayClosesTheScreenAndIsRemembered() {
        ActivityController<StepTrackAccuracyScoreActivity> controller =
                Robolectric.buildActivity(StepTrackAccuracyScoreActivity.class).setup();
        StepTrackAccuracyScoreActivity activity = controller.get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AccuracyScoreDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertFalse(activity.isFinishing());
        dialog.getDialog().findViewById(R.id.tv_leave_anyway).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager()
                .findFragmentByTag(AccuracyScoreDialog.class.getSimpleName()));
        assertEquals(1, PrefsHelper.storedInt(activity, StepTrackAccuracyScoreActivity.prefKey(), null, 0));

        StepTrackAccuracyScoreActivity again = Robolectric.buildActivity(StepTrackAccuracyScoreActivity.class).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }
}
