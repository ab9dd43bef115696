package adapter;

import com.inmobi.media.M6;

/**
 * Holds an M6 fixed at construction and calls the static M6.e with it.
 */
public final class OwnerZRunnable implements Runnable {
    public final M6 owner;

    public OwnerZRunnable(M6 m6) {
        this.owner = m6;
    }

    @Override
    public final void run() {
        M6.e(this.owner);
    }
}
