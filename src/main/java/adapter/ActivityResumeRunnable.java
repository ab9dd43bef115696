/*
 * Runnable that carries no state and only calls the static n2_2.a() when run.
 */
package adapter;

import com.inmobi.media.n2_2;

public final class ActivityResumeRunnable implements Runnable {
    public ActivityResumeRunnable() {
    }

    @Override
    public final void run() {
        n2_2.a();
    }
}
