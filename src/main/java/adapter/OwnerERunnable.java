package adapter;

import com.inmobi.media.y5_2;

/**
 * Holds a y5_2 fixed at construction and calls the static y5_2.b with it when run.
 */
public final class OwnerERunnable implements Runnable {
    public final y5_2 owner;

    public OwnerERunnable(y5_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        y5_2.b(this.owner);
    }
}
