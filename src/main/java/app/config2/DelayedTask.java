package app.config2;

/**
 * Runs a purchase check off the main thread. The number handed over by launchSync is the launch
 * mode its result listener switches on (256, 512, 768 from the remove-ads screen).
 */
class DelayedTask implements Runnable {
    private final PurchaseSyncManager sync;
    private final boolean preload;
    private final int launchMode;

    DelayedTask(PurchaseSyncManager sync, boolean preload, int launchMode) {
        this.sync = sync;
        this.preload = preload;
        this.launchMode = launchMode;
    }

    @Override
    public void run() {
        PurchaseSyncManager.invokeVerify(sync, preload, launchMode);
    }
}
