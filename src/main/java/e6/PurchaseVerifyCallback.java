package e6;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/** Answer of a query for the purchases the store holds for this user. */
public interface PurchaseVerifyCallback {
    void onPurchasesLoaded(ArrayList<Purchase> list);

    void onSetupFailed(String error);

    void onQueryFailed(String error);
}
