/*
 * Runnable that only calls the static Lc.b() and carries no state.
 */
package adapter;

import com.inmobi.media.Lc;

public final class LoggerFlushRunnable implements Runnable {
    public LoggerFlushRunnable() {
    }

    @Override
    public final void run() {
        Lc.b();
    }
}
