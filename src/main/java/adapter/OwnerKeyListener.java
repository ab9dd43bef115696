/*
 * Key listener passing its y6_2, the view, key code and KeyEvent to y6_2.a; that boolean becomes
 * onKey's result, true meaning consumed.
 */
package adapter;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.y6_2;

public final class OwnerKeyListener implements View.OnKeyListener {
    public final y6_2 owner;

    public OwnerKeyListener(y6_2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return y6_2.a(this.owner, view, i, keyEvent);
    }
}
