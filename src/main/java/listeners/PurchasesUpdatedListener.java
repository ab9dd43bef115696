package listeners;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** What a purchase flow tells the screen that started it. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(List<Purchase> purchases);

    void onCancel();

    void onPurchaseFailed(String reason);

    /** The store answered with a state other than bought or cancelled (pending, already owned...). */
    void onRemoveAdStatus(String status);
}
