package app.rank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The step-edit dialog closes as confirmed when its confirm button is pressed. */
@RunWith(RobolectricTestRunner.class)
public class EditStepDialogTest {
    @Test
    public void confirmClosesTheDialog() {
        EditStepDialog dialog = new EditStepDialog(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.confirmed);
        assertFalse(dialog.isShowing());
    }
}
