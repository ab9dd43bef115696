package steptracker.healthandfitness.walkingtracker.pedometer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.cards.TodayCardAdapter
import app.pedometer.data.DateUtil
import app.listener.ActionListener
import app.ui2.CardType
import app.ui2.GoalProgress
import app.ui2.TabConfig
import app.prefs2.PrefsHelper
import app.resource.StringDecoder
import app.stats.TodayCardManager
import com.zaldadex.stepcounter.activity.DrinkWaterActivity
import com.zaldadex.stepcounter.data.TodayCardConfig
import drink.DrinkDataUtils
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import com.zaldadex.stepcounter.service.CounterService
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPreferences
import steptracker.stepcounter.pedometer.view.BgProgressView
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActivityChooseActivity
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementContainerActivity
import java.util.Locale
import java.lang.ref.WeakReference

/**
 * The launcher and home screen.
 */
class MainActivity : BaseAdActivity() {

    @JvmField
    var fromTracking = false
    @JvmField
    var signInInProgress = false
    @JvmField
    var resumeAdHandled = false
    private var active = false
    private var refreshNeeded = false
    private val weekProgress = GoalProgress()
    private var cardAdapter: TodayCardAdapter? = null
    private val stepsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showTodayCard()
        }
    }
    private val cardOrderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showCardOrder(intent.getSerializableExtra(StringDecoder.decode("EG8aZhtn", "testflag")) as TodayCardConfig)
            showTodayCard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        launchedFromMain = true
        stepStats.activityRef = WeakReference(this)
        currentLanguage = resources.configuration.locale.language
        fromTracking = intent.getBooleanExtra(EXTRA_FROM_TRACKING, false)
        setContentView(R.layout.activity_main)
        findViewById<BgProgressView>(R.id.today_progress)!!.setColors(Color.parseColor("#FFC9D8F0"), Color.parseColor("#FF0086FF"), Color.WHITE)
        findViewById<RecyclerView>(R.id.rv_today_cards)!!.layoutManager = LinearLayoutManager(this)
        showCardOrder(TodayCardManager.loadConfig(this))
        // AdjustTheOrderActivity sends the saved order
        LocalBroadcastManager.getInstance(this).registerReceiver(cardOrderReceiver,
            IntentFilter(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUAuHkMgSSpOLEw7QzJMK0IgTyhELUE0VDlBK0oyU2VffVIbRSZfJkgyTjNF", "testflag")))
        startService(Intent(this, CounterService::class.java))
    }

    /** The home cards (TodayCardAdapter) that are switched on, in the order of the config, then the card that manages them. */
    private fun showCardOrder(config: TodayCardConfig) {
        val cards = config.configList.filter { config.statusMap[it] != false }.mapNotNull { CARD_TYPES.getOrNull(it) }.map {
            TabConfig().apply {
                style = it
                if (it == CardType.WEEKDAY_STATUS) tag = weekProgress
                if (it == CardType.ACHIEVEMENT_REACHING) tag = milestone.ui.MilestoneUtils.findLatest(this@MainActivity)
            }
        } + TabConfig().apply { style = CardType.MANAGE }
        cardAdapter = TodayCardAdapter(this, cards, object : ActionListener {
            override fun onItemClick(adapter: RecyclerView.Adapter<*>, position: Int, data: Any?) {
                when ((data as? android.view.View)?.id) {
                    R.id.tv_history -> MixedActivityHistoryActivity.start(this@MainActivity)
                    R.id.fl_add -> ActivityChooseActivity.start(this@MainActivity)
                    R.id.fl_walk -> startActivity(Intent(this@MainActivity, com.zaldadex.stepcounter.activity.TrackingActivity::class.java))
                    // WorkoutRecord's type: 0 a walk, 1 a run, 2 a ride
                    R.id.fl_run -> startActivity(Intent(this@MainActivity, com.zaldadex.stepcounter.activity.TrackingActivity::class.java)
                        .putExtra(com.zaldadex.stepcounter.activity.TrackingActivity.EXTRA_TYPE, 1))
                    R.id.iv_start_pause -> {
                        StepPreferences.setStepCounterEnabled(this@MainActivity, !PrefsHelper.isCounterEnabled(this@MainActivity))
                        showTodayCard()
                    }
                    else -> when (cards[position].style) {
                        CardType.WEEKDAY_STATUS -> com.zaldadex.stepcounter.activity.ReportActivity.start(this@MainActivity, false)
                        CardType.ACHIEVEMENT_REACHING -> AchievementContainerActivity.open(this@MainActivity, 0)
                        CardType.DRINK_WATER -> DrinkWaterActivity.start(this@MainActivity, 0)
                        CardType.MANAGE -> startActivity(Intent(this@MainActivity, com.zaldadex.stepcounter.activity.AdjustTheOrderActivity::class.java))
                        else -> {}
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_today_cards)!!.adapter = cardAdapter
    }

    /** Today's card: steps against the goal, distance and energy. */
    fun showTodayCard() {
        PrefsHelper.loadTodayData(this)
        val steps = PrefsHelper.todaySteps
        val goal = PrefsHelper.getTargetSteps(this)
        findViewById<TextView>(R.id.tv_today_steps)!!.text = steps.toString()
        findViewById<TextView>(R.id.tv_today_goal)!!.text = "/ $goal " + getString(R.string.steps)
        findViewById<TextView>(R.id.tv_today_figures)!!.text = String.format(Locale.getDefault(),
            "%.2f km   %.0f kcal", PrefsHelper.todayDistance, PrefsHelper.todayCalories)
        findViewById<BgProgressView>(R.id.today_progress)!!.setProgress(if (goal > 0) Math.min(1f, steps.toFloat() / goal) else 0f)
        showCards(steps, goal)
    }

    /** The home cards (TodayCardAdapter): the week card ends with today's steps; the water card shows today's water against its target. */
    private fun showCards(steps: Int, goal: Int) {
        val now = System.currentTimeMillis()
        val days = IntArray(7)
        days[6] = steps
        weekProgress.setWeek(now - 6 * 24 * 3600 * 1000L, days, IntArray(7) { goal })
        weekProgress.update(steps, goal, PrefsHelper.isCounterEnabled(this), now)
        val water = DrinkDataUtils.getDrunk(this, now).toInt()
        val target = DrinkDataUtils.getTarget(this, DateUtil.startOfToday()).toInt()
        cardAdapter?.setProgressState(target, water, if (target > 0) water.toFloat() / target else 0f)
        cardAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        active = true
        LocalBroadcastManager.getInstance(this).registerReceiver(stepsReceiver, IntentFilter(CounterService.ACTION_STEPS_CHANGED))
        showTodayCard()
        if (refreshNeeded) {
            refreshNeeded = false
            recreate()
        }
    }

    override fun onPause() {
        active = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stepsReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cardOrderReceiver)
        if (instance === this) instance = null
        super.onDestroy()
    }

    fun setRefreshNeeded(needed: Boolean) {
        refreshNeeded = needed
    }

    override fun getPageName(): String = "main"

    override fun isActive(): Boolean = active

    fun isDialogShowing(): Boolean = supportFragmentManager.fragments.any {
        it is androidx.fragment.app.DialogFragment && it.dialog?.isShowing == true
    }

    /** Signed in: Firebase has a user, and it is the Google account that sign-in saved. */
    fun isLoggedIn(): Boolean {
        val email = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.email
        return !email.isNullOrEmpty() && email == PrefsHelper.getAccountEmail(this)
    }

    fun shouldSkipResumeAd(): Boolean = fromTracking || signInInProgress

    /** After the delay, offers the invite dialog when InviteManager's rules allow it today. */
    fun checkInvite(delayMillis: Long) {
        window.decorView.postDelayed({
            val invite = steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager
            if (isActive() && !isDialogShowing() && invite.shouldShowInvite(this)) {
                invite.updateDayCounter(this)
                app.ui.dialog.InviteRewardDialog(this).show()
            }
        }, delayMillis)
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
        /** The home card of each id in TodayCardConfig (3 is the trial card, 4 the water card). */
        private val CARD_TYPES = arrayOf(CardType.WEEKDAY_STATUS, CardType.TRAINING, CardType.ACHIEVEMENT_REACHING,
            CardType.PLAN_TIPS, CardType.DRINK_WATER)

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
