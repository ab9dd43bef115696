package app.loader

import android.content.Context

/** Whether a switched-on home card that needs the user's region stays: only while the region is known. */
object ConfigGate {
    fun isEnabled(context: Context, switchedOn: Boolean): Boolean =
        switchedOn && AppStateHelper.getState(context) != null
}
