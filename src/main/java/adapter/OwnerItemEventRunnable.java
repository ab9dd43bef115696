/*
 * Captures a y5_2 and a J1 and forwards them to the two-argument y5_2.a; OwnerSRunnable calls a
 * one-argument y5_2.a instead.
 */
package adapter;

import com.inmobi.media.J1;
import com.inmobi.media.y5_2;

public final class OwnerItemEventRunnable implements Runnable {
    public final J1 event;
    public final y5_2 owner;

    public OwnerItemEventRunnable(y5_2 owner, J1 event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        y5_2.a(this.owner, this.event);
    }
}
