package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import e6.PurchaseVerifyCallback;
import listeners.ProductQueryCallback;

/** The app's link to Google Play's billing: product queries and the user's purchases. */
public class AdManager {
    private static AdManager instance;
    private BillingClient client;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The text of a billing response code, as it appears in the errors this class reports. */
    public static String describeResponseCode(int code) {
        return "[billing response " + code + "]";
    }

    public synchronized BillingClient client(Context context) {
        if (client == null) {
            client = new BillingClient(context.getApplicationContext());
        }
        return client;
    }

    public void queryProductDetails(Context context, String productId, String productType, ProductQueryCallback callback) {
        queryProductDetails(context, Collections.singletonList(productId), productType, callback);
    }

    public void queryProductDetails(Context context, List<String> productIds, String productType, ProductQueryCallback callback) {
        if (context == null) {
            callback.onSetupFailed(describeResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
            return;
        }
        List<ProductDetails> details = client(context).queryProductDetails(productIds, productType);
        if (details.isEmpty()) {
            callback.onQueryFailed(describeResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
        } else {
            callback.onProductsLoaded(details);
        }
    }

    /** The one-time purchases and subscriptions the store holds for this user. */
    public void queryPurchases(Context context, PurchaseVerifyCallback callback) {
        if (context == null) {
            callback.onSetupFailed(describeResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
            return;
        }
        ArrayList<Purchase> purchases = new ArrayList<>(client(context).queryPurchases(BillingClient.ProductType.INAPP));
        purchases.addAll(client(context).queryPurchases(BillingClient.ProductType.SUBS));
        callback.onPurchasesLoaded(purchases);
    }

    /** Drops the connection; the next call opens a new one. */
    public synchronized void reset() {
        client = null;
    }
}
