/*
 * View key listener holding an S9 and an R9; each key event is passed with the view and key code
 * to the static R9.a.
 */
package adapter;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.R9;
import com.inmobi.media.S9;

public final class KeyDispatchListener implements View.OnKeyListener {
    public final R9 handler;
    public final S9 source;

    public KeyDispatchListener(S9 source, R9 handler) {
        this.source = source;
        this.handler = handler;
    }

    /**
     * R9.a's boolean becomes the result; true tells the framework the key event was consumed and
     * is not dispatched further.
     */
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return R9.a(this.source, this.handler, view, i, keyEvent);
    }
}
