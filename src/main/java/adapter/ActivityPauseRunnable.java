/*
 * Runnable that carries no state and only calls the static E4.c() when run.
 */
package adapter;

import com.inmobi.media.E4;

public final class ActivityPauseRunnable implements Runnable {
    public ActivityPauseRunnable() {
    }

    @Override
    public final void run() {
        E4.c();
    }
}
