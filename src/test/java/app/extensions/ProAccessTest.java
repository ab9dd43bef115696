package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProAccessTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyCompletedPurchasesCount() throws Exception {
        String id = ProAccess.LIFETIME.productId;
        Purchase pending = new Purchase("{\"productId\":\"" + id + "\",\"purchaseState\":4}", "");
        List<Purchase> list = Collections.singletonList(pending);
        assertTrue(ProAccess.hasMatchingPurchase(list));
        assertNull(ProAccess.findActive(list, false));

        Purchase done = new Purchase("{\"productId\":\"" + id + "\",\"purchaseState\":0}", "");
        assertEquals(ProAccess.LIFETIME, ProAccess.findActive(Arrays.asList(pending, done), false));
        assertNull(ProAccess.findActive(Arrays.asList(pending, done), true));
    }

    @Test
    public void eachOfferPricesItsOwnEntry() throws Exception {
        ProductDetails details = new ProductDetails("{\"subscriptionOfferDetails\":["
                + "{\"offerTags\":[],\"pricingPhases\":[{\"formattedPrice\":\"$29.99\",\"priceAmountMicros\":29990000}]},"
                + "{\"offerTags\":[\"off\"],\"pricingPhases\":[{\"formattedPrice\":\"$14.99\",\"priceAmountMicros\":14990000},"
                + "{\"formattedPrice\":\"$29.99\",\"priceAmountMicros\":29990000}]}]}");
        ProAccess.saveOffers(context, details.getSubscriptionOfferDetails(),
                ProAccess.findByProductId(ProAccess.REMOVE_AD.productId));

        assertEquals("$29.99", ProAccess.getFormattedPrice(context, ProAccess.REMOVE_AD));
        assertEquals(14990000L, ProAccess.getPriceMicros(context, ProAccess.REMOVE_AD_OFF));
        assertEquals("$29.99", ProAccess.getPrice(context, ProAccess.REMOVE_AD_OFF));
        assertNull(ProAccess.getFormattedPrice(context, ProAccess.RETAIN));
        assertEquals("US$", ProAccess.getCurrencySymbol("US$12.99"));
    }
}
