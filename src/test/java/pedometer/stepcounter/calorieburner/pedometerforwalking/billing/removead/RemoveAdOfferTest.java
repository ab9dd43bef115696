package pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * An unpaid user is offered the remove-ads purchase. The buy ends not bought: the store check asks
 * Android for the network under a hidden service name, finds none and says the purchase is not
 * available yet.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdOfferTest {

    @Test
    public void unpaidUserIsOfferedRemoveAdsAndTheBuyEndsNotBought() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RemoveAdOffActivity.Companion.start(host, "test");
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        RemoveAdOffActivity activity = Robolectric.buildActivity(RemoveAdOffActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isRemoveAdBought());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_price).getVisibility());

        activity.getContinueView().performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.txt_coming_soon), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.isAdRemoved(activity));
    }
}
