package app.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import steptracker.healthandfitness.walkingtracker.pedometer.R

/** Covers a tracking page while the screen is locked; its unlock button brings the controls back. */
class UnlockFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.frag_tracking_unlock, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.iv_unlock)!!.setOnClickListener { trackingViewModel.trackingState.setValue(0) }
    }
}
