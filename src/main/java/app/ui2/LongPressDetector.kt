package app.ui2

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

class LongPressDetector : View.OnLongClickListener {

    companion object

    var pressed = false
    var delayMillis = 400L

    private var repeater: RepeatRunnable? = null
    private val touchListener = TouchReleaseListener()

    override fun onLongClick(v: View): Boolean {
        pressed = true
        delayMillis = 400L
        v.setOnTouchListener(touchListener)

        if (repeater == null) {
            repeater = RepeatRunnable(v)
        }
        v.postDelayed(repeater, delayMillis)
        return true
    }

    inner class RepeatRunnable(view: View) : Runnable {
        private val viewRef: WeakReference<View> = WeakReference(view)

        override fun run() {
            val view = viewRef.get() ?: return

            if (!view.isEnabled) {
                pressed = false
            }

            if (pressed) {
                // Each repeat fires a little sooner, down to a 50 ms step
                if (delayMillis > 50L) {
                    delayMillis -= 50L
                }
                view.performClick()
                view.postDelayed(this, delayMillis)
            }
        }
    }

    inner class TouchReleaseListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // ACTION_UP (1) or ACTION_CANCEL (3) stops the repeating clicks
            if (pressed && (event.action == 1 || event.action == 3)) {
                pressed = false
            }
            return false
        }
    }
}
