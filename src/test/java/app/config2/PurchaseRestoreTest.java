package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.prefs2.PrefsHelper;

/** Restore purchases: the sync asks the store for the user's purchases and turns the ads off for a bought one. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRestoreTest {

    @After
    public void clearStore() {
        BillingClient.setOwnedPurchases(BillingClient.ProductType.SUBS, null);
    }

    private int restore(Activity activity) throws InterruptedException {
        AtomicInteger result = new AtomicInteger(-1);
        PurchaseSyncManager sync = new PurchaseSyncManager(activity, false);
        sync.setResultListener((launchMode, failed, error) -> result.set(launchMode));
        sync.launchSync(false, 768);
        for (int i = 0; i < 200 && result.get() < 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return result.get();
    }

    @Test
    public void unpaidUserKeepsAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(768, restore(activity));
        assertFalse(PrefsHelper.isAdRemoved(activity));
    }

    @Test
    public void restoreFindsTheBoughtSubscriptionAndStopsAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Purchase bought = new Purchase(
                "{\"orderId\":\"GPA.1\",\"productId\":\"remove_ads_yearly\",\"purchaseState\":1}", "sig");
        BillingClient.setOwnedPurchases(BillingClient.ProductType.SUBS, Collections.singletonList(bought));

        assertEquals(768, restore(activity));
        assertTrue(PrefsHelper.isAdRemoved(activity));
        assertFalse(PrefsHelper.isAdEnabled(activity));
    }
}
