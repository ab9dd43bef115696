package app.ui.dialog

import android.content.Intent
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import steptracker.healthandfitness.walkingtracker.pedometer.R

/** Shows a message in the page's snack container; its retry button broadcasts the given action. */
class SnackbarHelper(private val container: ViewGroup) {

    fun show(autoHide: Boolean, messageRes: Int, action: String) {
        val duration = if (autoHide) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
        Snackbar.make(container, messageRes, duration)
            .setAction(R.string.retry) {
                LocalBroadcastManager.getInstance(container.context).sendBroadcast(Intent(action))
            }
            .show()
    }
}
