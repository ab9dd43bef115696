/*
 * Captures a j7_2 and a w0_2 and passes them, j7_2 first, to the static o0_2.a when run; the
 * constructor takes them in the same order.
 */
package adapter;

import com.inmobi.media.j7_2;
import com.inmobi.media.o0_2;
import com.inmobi.media.w0_2;

public final class SourceItemRunnable implements Runnable {
    public final w0_2 item;
    public final j7_2 source;

    public SourceItemRunnable(j7_2 source, w0_2 item) {
        this.source = source;
        this.item = item;
    }

    @Override
    public final void run() {
        o0_2.a(this.source, this.item);
    }
}
