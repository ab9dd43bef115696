/*
 * Stateless touch listener that passes every MotionEvent to the static R9.a; its boolean tells the
 * framework whether the touch was consumed.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.R9;

public final class TouchDispatchListener implements View.OnTouchListener {
    public TouchDispatchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return R9.a(view, motionEvent);
    }
}
