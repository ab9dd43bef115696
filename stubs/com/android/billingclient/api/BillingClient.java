// billing stand-in: no purchases unless a test's own call sets one.
// Stand-in for Play Billing's BillingClient (the library is not served and Google Play can't be
// reached here): the store offers no products and holds no purchases, and a purchase flow ends as
// not bought. Only a test's own call to setOwnedPurchases / setOfferedProducts puts purchases or
// products in it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    /** For tests: the purchases of a product type the store answers with from now on. */
    public static void setOwnedPurchases(String productType, List<Purchase> purchases) {
        owned.put(productType, purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }

    private static final List<ProductDetails> offered = new ArrayList<>();

    /** For tests: the products the store offers from now on (a query answers those it names). */
    public static void setOfferedProducts(List<ProductDetails> products) {
        offered.clear();
        if (products != null) {
            offered.addAll(products);
        }
    }

    public BillingClient(Context context) {
    }

    public List<Purchase> queryPurchases(String productType) {
        List<Purchase> list = owned.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<ProductDetails> queryProductDetails(List<String> productIds, String productType) {
        List<ProductDetails> list = new ArrayList<>();
        for (ProductDetails details : offered) {
            if (productIds != null && productIds.contains(details.getProductId())) {
                list.add(details);
            }
        }
        return list;
    }

    public int launchBillingFlow(Activity activity, List<BillingFlowParams.ProductDetailsParams> products) {
        return BillingResponseCode.ITEM_UNAVAILABLE;
    }
}
