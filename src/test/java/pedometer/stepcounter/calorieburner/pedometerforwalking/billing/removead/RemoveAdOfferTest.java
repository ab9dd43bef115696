package pedometer.stepcounter.calorieburner.pedometerforwalking.billing.removead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.extensions.ProAccess;
import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The remove-ads offer: what an unpaid user is shown, and what holds them back when they leave. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdOfferTest {

    @After
    public void clearStore() {
        BillingClient.setOfferedProducts(null);
    }

    private RemoveAdOffActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RemoveAdOffActivity.Companion.start(host, "test");
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RemoveAdOffActivity.class, intent).setup().get();
    }

    /**
     * The buy ends not bought: the store check asks Android for the network under a hidden service
     * name, finds none and says the purchase is not available yet.
     */
    @Test
    public void unpaidUserIsOfferedRemoveAdsAndTheBuyEndsNotBought() {
        RemoveAdOffActivity activity = open();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isRemoveAdBought());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_price).getVisibility());

        activity.getContinueView().performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.txt_coming_soon), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.isAdRemoved(activity));
    }

    /**
     * Leaving an offer the store has opens the retention dialog instead of closing the screen. The
     * dialog keeps the offer and the source under hidden keys (the same key ""), so it reads no offer
     * back and closes itself.
     */
    @Test
    public void leavingAnOfferTheStoreHasKeepsTheUserOnTheScreen() throws Exception {
        BillingClient.setOfferedProducts(Collections.singletonList(new ProductDetails(
                "{\"productId\":\"remove_ads_yearly\",\"subscriptionOfferDetails\":["
                        + "{\"offerTags\":[\"off\"],\"pricingPhases\":[{\"formattedPrice\":\"$1.00\"},{\"formattedPrice\":\"$4.00\"}]}]}")));
        RemoveAdOffActivity activity = open();
        for (int i = 0; i < 200 && !ProAccess.isActive(activity, ProAccess.REMOVE_AD_OFF); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("$1.00", ProAccess.getFormattedPrice(activity, ProAccess.REMOVE_AD_OFF));

        activity.findViewById(R.id.fl_back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }
}
