/*
 * Stateless touch listener that returns y6_2.a(view, event); a true result marks the touch as
 * consumed for the framework.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.y6_2;

public final class ViewTouchDelegateListener implements View.OnTouchListener {
    public ViewTouchDelegateListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return y6_2.a(view, motionEvent);
    }
}
