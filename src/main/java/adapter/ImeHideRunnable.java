/*
 * Stateless Runnable calling b3_2.O(); sibling Runnables call b3_2.K() and b3_2.I().
 */
package adapter;

import com.inmobi.media.b3_2;

public final class ImeHideRunnable implements Runnable {
    public ImeHideRunnable() {
    }

    @Override
    public final void run() {
        b3_2.O();
    }
}
