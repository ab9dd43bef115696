/*
 * Holds a w0_2 and passes it to the static p0_2.a when run; OwnerRRunnable calls p0_2.b instead.
 */
package adapter;

import com.inmobi.media.p0_2;
import com.inmobi.media.w0_2;

public final class OwnerPRunnable implements Runnable {
    public final w0_2 owner;

    public OwnerPRunnable(w0_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        p0_2.a(this.owner);
    }
}
