/*
 * Runnable pairing an X5 instance with an Android Context and handing both to the static X5.a when
 * run; the Context stays strongly referenced while this object lives.
 */
package adapter;

import android.content.Context;

import com.inmobi.media.X5;

public final class ContextOwnerRunnable implements Runnable {
    public final Context context;
    public final X5 owner;

    public ContextOwnerRunnable(X5 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        X5.a(this.owner, this.context);
    }
}
