package adapter;

import com.inmobi.media.M6;

/**
 * Holds an M6 fixed at construction and calls the static M6.b with it.
 */
public final class OwnerTRunnable implements Runnable {
    public final M6 owner;

    public OwnerTRunnable(M6 m6) {
        this.owner = m6;
    }

    @Override
    public final void run() {
        M6.b(this.owner);
    }
}
