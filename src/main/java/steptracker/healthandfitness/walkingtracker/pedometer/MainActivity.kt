package steptracker.healthandfitness.walkingtracker.pedometer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * The launcher and home screen.
 */
class MainActivity : AppCompatActivity() {

    @JvmField
    var fromTracking = false
    @JvmField
    var signInInProgress = false
    @JvmField
    var resumeAdHandled = false
    private var active = false
    private var refreshNeeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        launchedFromMain = true
        stepStats.activityRef = WeakReference(this)
        currentLanguage = resources.configuration.locale.language
        fromTracking = intent.getBooleanExtra(EXTRA_FROM_TRACKING, false)
        setContentView(R.layout.activity_main)
    }

    override fun onResume() {
        super.onResume()
        active = true
        if (refreshNeeded) {
            refreshNeeded = false
            recreate()
        }
    }

    override fun onPause() {
        active = false
        super.onPause()
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    fun setRefreshNeeded(needed: Boolean) {
        refreshNeeded = needed
    }

    fun isActive(): Boolean = active

    fun isDialogShowing(): Boolean = supportFragmentManager.fragments.any {
        it is androidx.fragment.app.DialogFragment && it.dialog?.isShowing == true
    }

    fun isLoggedIn(): Boolean = false

    fun shouldSkipResumeAd(): Boolean = fromTracking || signInInProgress

    fun checkInvite(delayMillis: Long) {
    }

    /** Whether the home screen waits for a refresh. */
    class RefreshState {
        @Volatile
        private var pending = false

        fun isPending(): Boolean = pending

        fun setPending(pending: Boolean) {
            this.pending = pending
        }
    }

    /** The running home screen. */
    class StepStats {
        var activityRef: WeakReference<MainActivity>? = null
    }

    /** Passes a state to the home screen. */
    class StatusNotifier {
        var state = 0
            private set

        fun notifyState(state: Int) {
            this.state = state
            instance?.setRefreshNeeded(true)
        }
    }

    /** The red dot on the tab bar. */
    object TabBadgeState {
        private var redDotVisible = false

        fun isRedDotVisible(): Boolean = redDotVisible

        fun setRedDotVisible(visible: Boolean) {
            redDotVisible = visible
        }
    }

    /** A report to show when the home screen comes back. */
    object ReportState {
        var reportPending = false
    }

    companion object {
        const val EXTRA_FROM_TRACKING = "from_tracking"

        @JvmField
        var instance: MainActivity? = null
        @JvmField
        var currentLanguage: String = ""
        @JvmField
        var launchedFromMain = false
        @JvmField
        val refreshState = RefreshState()
        @JvmField
        val stepStats = StepStats()
        val statusNotifier = StatusNotifier()
        var liveValue = 0f
        var extraValue = 0f
    }
}
