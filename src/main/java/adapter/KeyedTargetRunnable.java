/*
 * Holds a k_2 target and a String key and passes both to X0.b when run; neither is checked for
 * null here.
 */
package adapter;

import com.inmobi.media.X0;
import com.inmobi.media.k_2;

public final class KeyedTargetRunnable implements Runnable {
    public final k_2 target;
    public final String key;

    public KeyedTargetRunnable(k_2 target, String str) {
        this.target = target;
        this.key = str;
    }

    @Override
    public final void run() {
        X0.b(this.target, this.key);
    }
}
