/*
 * Captures a t5_2 owner and a W7 item and passes them, owner first, to the static t5_2.a when run.
 */
package adapter;

import com.inmobi.media.W7;
import com.inmobi.media.t5_2;

public final class OwnedItemRunnable implements Runnable {
    public final W7 item;
    public final t5_2 owner;

    public OwnedItemRunnable(t5_2 owner, W7 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        t5_2.a(this.owner, this.item);
    }
}
