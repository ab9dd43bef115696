package adapter;

import com.inmobi.media.bc_2;

/**
 * Holds a bc_2 fixed at construction and calls the static bc_2.a with it when run.
 */
public final class OwnerURunnable implements Runnable {
    public final bc_2 owner;

    public OwnerURunnable(bc_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        bc_2.a(this.owner);
    }
}
