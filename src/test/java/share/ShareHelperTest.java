package share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.lp.common.core.activity.PolicyActivity;

/** The support page opens in the app's web page screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void sendFeedbackOpensPolicyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper.sendFeedback(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), started.getComponent().getClassName());
    }
}
