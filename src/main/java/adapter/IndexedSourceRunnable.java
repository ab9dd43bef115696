/*
 * Captures an int and a k1_2 at construction and forwards them, int first, to the static u_2.b
 * when run.
 */
package adapter;

import com.inmobi.media.k1_2;
import com.inmobi.media.u_2;

public final class IndexedSourceRunnable implements Runnable {
    public final int index;
    public final k1_2 source;

    public IndexedSourceRunnable(int i, k1_2 source) {
        this.index = i;
        this.source = source;
    }

    @Override
    public final void run() {
        u_2.b(this.index, this.source);
    }
}
