package adapter;

import com.inmobi.media.p5_2;

/**
 * Holds a p5_2 fixed at construction and calls the static p5_2.b with it when run.
 */
public final class OwnerXRunnable implements Runnable {
    public final p5_2 owner;

    public OwnerXRunnable(p5_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        p5_2.b(this.owner);
    }
}
