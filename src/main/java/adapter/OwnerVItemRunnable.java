/*
 * Holds a ja_2 owner and a ma_2 item and passes them, owner first, to the static ja_2.a when run.
 */
package adapter;

import com.inmobi.media.ja_2;
import com.inmobi.media.ma_2;

public final class OwnerVItemRunnable implements Runnable {
    public final ma_2 item;
    public final ja_2 owner;

    public OwnerVItemRunnable(ja_2 owner, ma_2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        ja_2.a(this.owner, this.item);
    }
}
