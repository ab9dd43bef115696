package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.FeedbackDialog;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

@RunWith(RobolectricTestRunner.class)
public class SuggestionDialogTest {

    // Sending stops under the hidden strings (FeedbackEmailSender's FileProvider authority), so
    // this checks that the form opens and records the chosen options.
    @Test
    public void optionsToggleTheirChoice() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedbackDialog dialog = new FeedbackDialog(activity);
        dialog.show();
        assertEquals(2, dialog.getState());
        dialog.findViewById(R.id.feedback2).performClick();
        assertEquals(Boolean.TRUE, dialog.findViewById(R.id.feedback2).getTag());
        assertEquals(Boolean.FALSE, dialog.findViewById(R.id.feedback5).getTag());
        dialog.findViewById(R.id.feedback2).performClick();
        assertEquals(Boolean.FALSE, dialog.findViewById(R.id.feedback2).getTag());
    }
}
