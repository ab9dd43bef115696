package app.upgrade;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.screen.Host;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The update guide opens over its host screen and closes from its close button. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeGuideDialogTest {

    public static class HostActivity extends FragmentActivity implements Host {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public Activity getController() {
            return this;
        }
    }

    @Test
    public void guideOpensAndClosesFromItsCloseButton() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UpgradeGuideDialog dialog = UpgradeGuideDialog.Companion.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "upgrade");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getDialog().findViewById(R.id.tv_update));

        // The update button's click logs under hidden keys that collide (see README), so the
        // close button is the path that runs here.
        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("upgrade"));
    }
}
