package adapter;

import com.inmobi.media.y5_2;

/**
 * Holds a y5_2 fixed at construction and calls the static y5_2.c with it when run.
 */
public final class OwnerCRunnable implements Runnable {
    public final y5_2 owner;

    public OwnerCRunnable(y5_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        y5_2.c(this.owner);
    }
}
