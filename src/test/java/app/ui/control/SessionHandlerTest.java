package app.ui.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.prefs2.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deleting the data: message 1 shows the wait, message 3 (failure) takes it down and asks for a new start. */
@RunWith(RobolectricTestRunner.class)
public class SessionHandlerTest {

    @Test
    public void waitDialogShownThenDismissedOnFailure() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionHandler handler = new SessionHandler(activity);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TimerDialogFragment"));

        PrefsHelper.initialized = true;
        handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsHelper.initialized);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TimerDialogFragment"));
    }
}
