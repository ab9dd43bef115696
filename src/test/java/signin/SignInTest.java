package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

/** Sign-in from the home screen: nobody has a Google account here, so it reports no account. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @After
    public void tearDown() {
        SignInManager.clearInstance();
    }

    @Test
    public void signInReportsNoAccount() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.signInInProgress = true;
        Boolean[] outcome = {null};
        SignInManager.getInstance(activity).startSignIn((success, message) -> outcome[0] = success);
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(209, started.requestCode);
        assertEquals(SignInHubActivity.class.getName(), started.intent.getComponent().getClassName());

        assertTrue(SignInManager.getInstance(activity).onActivityResult(209, Activity.RESULT_CANCELED, null));
        assertEquals(Boolean.FALSE, outcome[0]);
        assertFalse(activity.signInInProgress);
        assertFalse(activity.isLoggedIn());
    }
}
