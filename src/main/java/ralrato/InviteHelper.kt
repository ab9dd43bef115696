package ralrato

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager.InviteCallback

interface InviteHelper {

    fun getInvite(): InviteCallback

    /** The invite state that every screen observes (BaseAdActivity shows a new reward from it). */
    class Events : MutableLiveData<InviteEvent>(InviteEvent()) {
        fun update(event: InviteEvent) {
            if (Looper.myLooper() == Looper.getMainLooper()) value = event else postValue(event)
        }

        /** The invite dialog's confirm button: hands on to InviteManager's invite click. */
        fun onConfirmClick() {
            val context: Context = MyApp.appContextRef?.get() ?: return
            InviteManager.handleInviteClick(context)
        }
    }

    companion object {
        private val events = Events()

        @JvmStatic
        fun getInstance(): Events = events
    }

}
