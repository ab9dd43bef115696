/*
 * Stateless Runnable calling b3_2.I(); sibling Runnables call b3_2.O() and b3_2.K().
 */
package adapter;

import com.inmobi.media.b3_2;

public final class ImeShowRunnable implements Runnable {
    public ImeShowRunnable() {
    }

    @Override
    public final void run() {
        b3_2.I();
    }
}
