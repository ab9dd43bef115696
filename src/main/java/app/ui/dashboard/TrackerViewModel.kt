/*
 * Holds the live workout tracker's state as LiveData for the tracking screens to observe and
 * update. The first fifteen fields pair a private MutableLiveData with a public getter of the same
 * mutable type. The last five are public MutableLiveData properties with no backing field. Numeric
 * fields start at 0 or 0.0F, paused at false, active at true and session at null.
 */
package app.ui.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.route.Route

class TrackerViewModel : ViewModel() {
    /**
     * Stores an ordinal of ControlAction, starting at IDLE; reordering that enum's constants
     * changes which action a stored number means.
     */
    private val _mode: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = ControlAction.IDLE.ordinal }
    val mode: MutableLiveData<Int> get() = _mode
    private val _stepCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val stepCount: MutableLiveData<Int> get() = _stepCount
    private val _speed: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val speed: MutableLiveData<Float> get() = _speed
    private val _cadence: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val cadence: MutableLiveData<Int> get() = _cadence
    private val _lapCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val lapCount: MutableLiveData<Int> get() = _lapCount
    private val _avgSpeed: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val avgSpeed: MutableLiveData<Float> get() = _avgSpeed
    private val _distance: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val distance: MutableLiveData<Float> get() = _distance
    private val _duration: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val duration: MutableLiveData<Int> get() = _duration
    private val _calories: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val calories: MutableLiveData<Float> get() = _calories
    private val _heartRate: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val heartRate: MutableLiveData<Int> get() = _heartRate
    private val _pace: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val pace: MutableLiveData<Float> get() = _pace
    private val _altitude: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val altitude: MutableLiveData<Float> get() = _altitude
    private val _paused: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val paused: MutableLiveData<Boolean> get() = _paused
    /**
     * active starts true while paused starts false, so a fresh instance reads as active and not
     * paused.
     */
    private val _active: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    val active: MutableLiveData<Boolean> get() = _active
    /**
     * Nullable and initially null: no Route is present until something assigns one.
     */
    private val _session: MutableLiveData<Route?> = MutableLiveData<Route?>().apply { value = null }
    val session: MutableLiveData<Route?> get() = _session

    /** 0 running, 1 screen locked, 2 paused: what the tracking pages show of the workout */
    val trackingState: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    /** GPS signal strength 0..2 */
    val gpsLevel: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    /** part of the goal done, 0..1 */
    val progress: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    /**
     * Starts true, and nothing in this class changes it, so switching units is left to the code
     * that observes or sets it.
     */
    val isMetric: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    val voiceEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
}
