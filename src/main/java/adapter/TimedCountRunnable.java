/*
 * Runnable holding a long and an int fixed at construction and passing them, long first, to Db.a.
 */
package adapter;

import com.inmobi.media.Db;

public final class TimedCountRunnable implements Runnable {
    public final int count;
    public final long time;

    public TimedCountRunnable(long j, int i) {
        this.time = j;
        this.count = i;
    }

    @Override
    public final void run() {
        Db.a(this.time, this.count);
    }
}
