/*
 * Keeps a Context and passes it to u9_2.a when run; the reference is held strongly while this
 * object lives.
 */
package adapter;

import android.content.Context;

import com.inmobi.media.u9_2;

public final class ContextRunnable implements Runnable {
    public final Context context;

    public ContextRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        u9_2.a(this.context);
    }
}
