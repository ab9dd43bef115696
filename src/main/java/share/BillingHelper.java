package share;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import java.util.List;

import billing.AdManager;
import listeners.PurchasesUpdatedListener;

/** Starts Google Play's purchase sheet and tells the screen how it ended. */
public class BillingHelper {
    public static void startPurchase(Activity activity, List<BillingFlowParams.ProductDetailsParams> products,
                                     PurchasesUpdatedListener listener) {
        int code = AdManager.getInstance().client(activity).launchBillingFlow(activity, products);
        if (code == BillingClient.BillingResponseCode.OK) {
            return;
        }
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.onCancel();
        } else {
            listener.onPurchaseFailed(AdManager.describeResponseCode(code));
        }
    }

    public static void disconnect(Context context) {
        AdManager.getInstance().reset();
    }
}
