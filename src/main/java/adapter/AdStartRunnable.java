/*
 * Stateless Runnable that calls E9.c(); AdStopRunnable calls E9.a() instead.
 */
package adapter;

import com.inmobi.media.E9;

public final class AdStartRunnable implements Runnable {
    public AdStartRunnable() {
    }

    @Override
    public final void run() {
        E9.c();
    }
}
