/*
 * Stores an xb_2 and a byte and forwards both, owner first, to the static xb_2.a when run.
 */
package adapter;

import com.inmobi.media.xb_2;

public final class OwnedFlagRunnable implements Runnable {
    public final byte flag;
    public final xb_2 owner;

    public OwnedFlagRunnable(xb_2 owner, byte b) {
        this.owner = owner;
        this.flag = b;
    }

    @Override
    public final void run() {
        xb_2.a(this.owner, this.flag);
    }
}
