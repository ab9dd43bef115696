/*
 * Stateless Runnable calling b3_2.K(); sibling Runnables call b3_2.O() and b3_2.I().
 */
package adapter;

import com.inmobi.media.b3_2;

public final class ImeResetRunnable implements Runnable {
    public ImeResetRunnable() {
    }

    @Override
    public final void run() {
        b3_2.K();
    }
}
