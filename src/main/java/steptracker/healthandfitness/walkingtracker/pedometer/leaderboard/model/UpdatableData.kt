/*
 * Tracks loading and error flags for data and notifies a Handler on update: loading clears, error
 * reflects failure, msgId is sent, and errMsgId follows only on failure when it is 0 or more.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

import android.os.Handler

import java.lang.ref.WeakReference

open class UpdatableData(private val msgId: Int, private val errMsgId: Int = -1) {
    var loading: Boolean = false
    var error: Boolean = false
    /**
     * Held weakly so this object does not keep the Handler alive; if unset or collected, update
     * only changes the flags.
     */
    private var handlerRef: WeakReference<Handler?>? = null


    fun setHandler(handler: Handler) {
        handlerRef = WeakReference<Handler?>(handler)
    }

    open fun clear() {
        loading = false
        error = false
    }


    open fun update(success: Boolean = true) {
        loading = false
        error = !success
        if (handlerRef != null) {
            val handler: Handler? = handlerRef!!.get()
            if (handler != null) {
                handler.sendEmptyMessage(msgId)
                // With the default errMsgId of -1, a failed update sends only msgId.
                if (error && errMsgId >= 0) {
                    handler.sendEmptyMessage(errMsgId)
                }
            }
        }
    }
}
