package app.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import steptracker.healthandfitness.walkingtracker.pedometer.R

/** Covers a tracking page while the workout is paused: resume goes on, end finishes the workout. */
class CoverFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.frag_tracking_cover, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_resume)!!.setOnClickListener {
            trackingViewModel.trackingState.setValue(0)
            onControlClick(R.id.tv_resume)
        }
        view.findViewById<View>(R.id.tv_end)!!.setOnClickListener { onControlClick(R.id.tv_end) }
    }
}
