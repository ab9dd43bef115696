/*
 * Stateless Runnable whose run invokes only the static Y1.a().
 */
package adapter;

import com.inmobi.media.Y1;

public final class ServiceInitRunnable implements Runnable {
    public ServiceInitRunnable() {
    }

    @Override
    public final void run() {
        Y1.a();
    }
}
