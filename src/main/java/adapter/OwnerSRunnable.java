package adapter;

import com.inmobi.media.y5_2;

/**
 * Holds a y5_2 fixed at construction and calls the one-argument static y5_2.a when run.
 */
public final class OwnerSRunnable implements Runnable {
    public final y5_2 owner;

    public OwnerSRunnable(y5_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        y5_2.a(this.owner);
    }
}
