/*
 * Stateless Runnable that calls E9.a(); AdStartRunnable calls E9.c() instead.
 */
package adapter;

import com.inmobi.media.E9;

public final class AdStopRunnable implements Runnable {
    public AdStopRunnable() {
    }

    @Override
    public final void run() {
        E9.a();
    }
}
