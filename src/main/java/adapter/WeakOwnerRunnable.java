/*
 * Runnable pairing a w0_2 with a WeakReference and passing both to u0_2.b when run;
 * WeakOwnerSecondRunnable uses u0_2.a.
 */
package adapter;

import com.inmobi.media.u0_2;
import com.inmobi.media.w0_2;

import java.lang.ref.WeakReference;

public final class WeakOwnerRunnable implements Runnable {
    public final WeakReference reference;
    public final w0_2 owner;

    public WeakOwnerRunnable(w0_2 owner, WeakReference weakReference) {
        this.owner = owner;
        this.reference = weakReference;
    }

    /**
     * The reference is handed over without being dereferenced, so its referent may already be
     * cleared.
     */
    @Override
    public final void run() {
        u0_2.b(this.owner, this.reference);
    }
}
