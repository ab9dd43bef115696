package ralrato

import android.content.Context

interface InviteViewCallback {
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int)

    fun reset()

    fun readCounter(context:Context):Long

}
