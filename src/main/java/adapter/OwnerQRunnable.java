package adapter;

import com.inmobi.media.i5_2;

/**
 * Holds an i5_2 fixed at construction and calls the static i5_2.d with it when run.
 */
public final class OwnerQRunnable implements Runnable {
    public final i5_2 owner;

    public OwnerQRunnable(i5_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        i5_2.d(this.owner);
    }
}
