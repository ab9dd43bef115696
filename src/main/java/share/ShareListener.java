package share;

import app.config2.PurchaseSyncManager;

public interface ShareListener extends PurchaseSyncManager.ResultListener {
}
