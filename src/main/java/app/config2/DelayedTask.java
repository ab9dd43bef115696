package app.config2;

/** Runs a purchase check off the main thread, after the given delay. */
class DelayedTask implements Runnable {
    private final PurchaseSyncManager sync;
    private final boolean syncImmediately;
    private final int delay;

    DelayedTask(PurchaseSyncManager sync, boolean syncImmediately, int delay) {
        this.sync = sync;
        this.syncImmediately = syncImmediately;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
        }
        PurchaseSyncManager.invokeVerify(sync, syncImmediately, 0);
    }
}
