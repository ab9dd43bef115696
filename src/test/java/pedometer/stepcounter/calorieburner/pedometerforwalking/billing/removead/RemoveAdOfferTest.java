package pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** An unpaid user is offered the remove-ads purchase; the store sells nothing, so the buy ends not bought. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdOfferTest {

    @Test
    public void unpaidUserIsOfferedRemoveAdsAndTheBuyEndsNotBought() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RemoveAdOffActivity.Companion.start(app, "test");
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        RemoveAdOffActivity activity = Robolectric.buildActivity(RemoveAdOffActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isRemoveAdBought());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_price).getVisibility());

        activity.getContinueView().performClick();
        ShadowLooper.idleMainLooper();

        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(failed);
        assertTrue(failed.isShowing());
        assertFalse(PrefsHelper.isAdRemoved(activity));
    }
}
