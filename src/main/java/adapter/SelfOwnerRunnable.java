package adapter;

import com.inmobi.media.t6_2;

/**
 * Holds a t6_2 fixed at construction and passes it to the static t6_2.a when run.
 */
public final class SelfOwnerRunnable implements Runnable {
    public final t6_2 owner;

    public SelfOwnerRunnable(t6_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        t6_2.a(this.owner);
    }
}
