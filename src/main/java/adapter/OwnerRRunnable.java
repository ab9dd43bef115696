package adapter;

import com.inmobi.media.p0_2;
import com.inmobi.media.w0_2;

/**
 * Holds a w0_2 and passes it to the static p0_2.b when run; OwnerPRunnable calls p0_2.a instead.
 */
public final class OwnerRRunnable implements Runnable {
    public final w0_2 owner;

    public OwnerRRunnable(w0_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        p0_2.b(this.owner);
    }
}
