package listeners;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** Answer of a product query to the store. */
public interface ProductQueryCallback {
    void onProductsLoaded(List<ProductDetails> list);

    void onSetupFailed(String error);

    void onQueryFailed(String error);
}
