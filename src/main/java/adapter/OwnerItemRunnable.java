package adapter;

import com.inmobi.media.i5_2;
import com.inmobi.media.k0_2;

/**
 * Captures an i5_2 and a k0_2 and passes them to the i5_2.a overload taking a k0_2, unlike
 * IndexedOwnerRunnable's int overload.
 */
public final class OwnerItemRunnable implements Runnable {
    public final i5_2 owner;
    public final k0_2 item;

    public OwnerItemRunnable(i5_2 owner, k0_2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        i5_2.a(this.owner, this.item);
    }
}
