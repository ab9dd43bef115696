/*
 * Runnable pairing a w0_2 with a WeakReference and passing both to u0_2.a when run;
 * WeakOwnerRunnable uses u0_2.b.
 */
package adapter;

import com.inmobi.media.u0_2;
import com.inmobi.media.w0_2;

import java.lang.ref.WeakReference;

public final class WeakOwnerSecondRunnable implements Runnable {
    public final WeakReference reference;
    public final w0_2 owner;

    public WeakOwnerSecondRunnable(w0_2 owner, WeakReference weakReference) {
        this.owner = owner;
        this.reference = weakReference;
    }

    /**
     * The reference is passed through without being dereferenced here, so its referent may already
     * be cleared when u0_2.a reads it.
     */
    @Override
    public final void run() {
        u0_2.a(this.owner, this.reference);
    }
}
