package app.today

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.dashboard.TrackerViewModel
import com.zaldadex.stepcounter.activity.TrackingActivity

/**
 * Base of the workout tracking pages: they share the host's view model, read their goal from the
 * arguments the host gives them and hand their control buttons to the host.
 */
abstract class BaseFragment : Fragment() {

    /** the view model of the hosting tracking screen, shared by all its pages */
    val trackingViewModel: TrackerViewModel
        get() = ViewModelProvider(requireActivity()).get(TrackerViewModel::class.java)

    fun getIntValue(key: String, def: Int): Int = arguments?.getInt(key, def) ?: def

    fun getFloatValue(key: String, def: Float): Float = arguments?.getFloat(key, def) ?: def

    /** a pause / resume / end button was pressed: the host carries it out on the workout */
    fun onControlClick(id: Int) {
        (activity as? TrackingActivity)?.onControlClick(id)
    }

    /** a page's flag for its host's bars: false on the no-map page, "light theme" on the map page */
    open fun hasMap(): Boolean = true

    /** a page's colour for its host's bars: the tracking background, or the map page's title colour */
    open fun getBackgroundResource(): Int = 0
}
