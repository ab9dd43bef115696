package adapter;

import com.inmobi.media.k1_2;

/**
 * Holds a k1_2 fixed at construction and calls the static k1_2.a with it when run.
 */
public final class OwnerWRunnable implements Runnable {
    public final k1_2 owner;

    public OwnerWRunnable(k1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        k1_2.a(this.owner);
    }
}
