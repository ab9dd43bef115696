package app.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

@RunWith(RobolectricTestRunner.class)
public class BackupGuideDialogTest {

    // The broadcast it sends on confirm has a hidden action; the dialog shows its words and closes on the answer.
    @Test
    public void confirmClosesTheGuide() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BackupGuideDialog dialog = new BackupGuideDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.backup_guide_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
