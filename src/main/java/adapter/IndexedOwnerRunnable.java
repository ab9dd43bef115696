/*
 * Runnable capturing an i5_2 and an int index, passed together to the i5_2.a(i5_2, int) overload
 * when run.
 */
package adapter;

import com.inmobi.media.i5_2;

public final class IndexedOwnerRunnable implements Runnable {
    public final i5_2 owner;
    public final int index;

    public IndexedOwnerRunnable(i5_2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        i5_2.a(this.owner, this.index);
    }
}
