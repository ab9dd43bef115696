package app.today

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.base.BaseChildFragment
import font.FontProvider
import app.config.TimeFormat
import app.pedometer.data.ThemeManager
import app.prefs2.MathUtil
import app.resource.StringDecoder
import theme.ThemeUtils
import app.ui.dashboard.ControlAction
import app.util3.AppSettingsHelper
import app.util3.ErrorReporter
import app.tts.TtsManager
import app.ui.drawable.RoundedBackgroundDrawable
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver
import broadcast.BroadcastHelper
import com.zaldadex.stepcounter.activity.TrackingSettingActivity
import kotlin.math.roundToInt
import musicui.MusicControllerFragment
import stats.DensityUtil
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.stepcounter.pedometer.view.ProgressRectFrameLayout

class TrackingFragment : BaseFragment(), ActBroadCastReceiver.Callback {

    lateinit var labels: Array<String>
    private var mode = 0
    private var goalState = 0
    private var goalValue = 0f
    lateinit var coverFragment: CoverFragment
    lateinit var altCoverFragment: UnlockFragment
    lateinit var musicFragment: MusicControllerFragment
    private var hasPermission  = false
    private var receiver: ActBroadCastReceiver<TrackingFragment>? = null

    private var lastVisible = false

    private lateinit var rootLayout  : ConstraintLayout
    private lateinit var groupWithGoal   : Group
    private lateinit var tvData0   : TextView
    private lateinit var tvLabel0  : TextView
    private lateinit var tvGoalStatus   : TextView
    private lateinit var tvLabel2: TextView
    private lateinit var tvNowStatus      : TextView
    private lateinit var tvData2           : TextView

    private lateinit var groupNoGoal     : Group
    private lateinit var tvNoGoalUnit           : TextView
    private lateinit var tvNowStatusNoGoal         : TextView
    private lateinit var tvData1         : TextView
    private lateinit var tvLabel1             : TextView

    private lateinit var groupPauseHide     : Group
    private lateinit var viewLockBg             : View
    private lateinit var ivGps                  : ImageView
    private lateinit var progressLayout         : ProgressRectFrameLayout
    private lateinit var ivMap                  : ImageView
    private lateinit var ivLock                 : ImageView
    private lateinit var tvPause                : TextView
    private lateinit var ivSettings             : ImageView
    private lateinit var ivVoice                : ImageView
    private lateinit var tvGps                  : TextView
    private lateinit var viewGpsBg             : View
    private lateinit var ivMapRipple       : ImageView

    private var isDefaultLayout = true

    private fun setVoiceIcon(open: Boolean) {
        if (open) {
            ivVoice.setImageResource(R.drawable.ic_voice_on)
        } else {
            ivVoice.setImageResource(R.drawable.ic_voice_off)
        }
    }

    private fun refreshVoiceIcon() {
        setVoiceIcon(AppSettingsHelper.isFirstLaunchMigrated(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // create a BroadcastReceiver
        receiver = ActBroadCastReceiver(this).apply {
            // specify the actions to listen for
            val filter = IntentFilter().apply {
                addAction(StringDecoder.decode("",""))
            }
            // register the receiver
            val broadcastHelper = BroadcastHelper.getInstance(inflater.context)
            broadcastHelper.registerReceiver(this, filter)
        }
        return inflater.inflate(R.layout.frag_tracking_no_map, container, false).also { bindViews(it) }
    }

    override fun onReceive(context: Context?, action: String, intent: Intent?) {
        if (action == StringDecoder.decode("","")) {
            refreshVoiceIcon()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        receiver?.let {
            context?.let { it1 ->
                val broadcastHelper = BroadcastHelper.getInstance(it1)
                broadcastHelper.unregisterReceiver(it)
            }
        }
    }

    private fun bindViews(v: View) {
        rootLayout              = v.findViewById(R.id.root)!!
        groupWithGoal               = v.findViewById(R.id.g_with_goal)!!
        tvData0               = v.findViewById(R.id.tv_data_0)!!
        tvLabel0              = v.findViewById(R.id.tv_label_0)!!
        tvGoalStatus          = v.findViewById(R.id.tv_goal_status)!!
        tvLabel2              = v.findViewById(R.id.tv_label_2)!!
        tvNowStatus              = v.findViewById(R.id.tv_now_status)!!
        tvData2               = v.findViewById(R.id.tv_data_2)!!

        groupNoGoal                = v.findViewById(R.id.g_no_goal)!!
        tvNoGoalUnit           = v.findViewById(R.id.tv_no_goal_unit)!!
        tvNowStatusNoGoal          = v.findViewById(R.id.tv_now_status_no_goal)!!
        tvData1               = v.findViewById(R.id.tv_data_1)!!
        tvLabel1              = v.findViewById(R.id.tv_label_1)!!

        groupPauseHide           = v.findViewById(R.id.g_pause_hide)!!
        viewLockBg            = v.findViewById(R.id.v_lock_bg)!!
        ivGps                 = v.findViewById(R.id.iv_gps)!!
        progressLayout        = v.findViewById(R.id.prl_progress)!!
        ivMap                 = v.findViewById(R.id.iv_map)!!
        ivLock                = v.findViewById(R.id.iv_lock)!!
        tvPause               = v.findViewById(R.id.tv_pause)!!
        ivSettings            = v.findViewById(R.id.iv_settings)!!
        ivVoice               = v.findViewById(R.id.iv_voice_nomap)!!
        tvGps                 = v.findViewById(R.id.tv_gps)!!
        viewGpsBg             = v.findViewById(R.id.v_gps_bg)!!
        ivMapRipple           = v.findViewById(R.id.iv_map_ripple)!!
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        ErrorReporter.logEventWithParam(v.context,StringDecoder.decode("",""),StringDecoder.decode("",""),"")
        isDefaultLayout = AppSettingsHelper.isFeatureEnabled(activity)
        setupViews(v.context)
    }

    private fun setupViews(ctx: Context) {
        musicFragment = BaseChildFragment.findOrCreate(childFragmentManager, MusicControllerFragment::class.java) as MusicControllerFragment
        coverFragment = BaseChildFragment.findOrCreate(childFragmentManager, CoverFragment::class.java) as CoverFragment
        altCoverFragment = BaseChildFragment.findOrCreate(childFragmentManager, UnlockFragment::class.java) as UnlockFragment
        hasPermission= ContextCompat.checkSelfPermission(ctx, StringDecoder.decode("","")) == PackageManager.PERMISSION_GRANTED
        labels = arrayOf(
                ctx.getString(2131887149),
                ctx.getString(2131887153),
                ctx.getString(2131886978),
                ctx.getString(2131886549),
                ctx.getString(2131886505)
        )
        mode      = getIntValue(StringDecoder.decode("",""),3)
        goalState = getIntValue(StringDecoder.decode("",""),0)
        goalValue = getFloatValue(StringDecoder.decode("",""),0f)

        ivMap.setOnClickListener { onMapClick(this, it) }

        ivLock.setOnClickListener { onLockClick(this, it) }

        tvPause.setOnClickListener { onPauseClick(this, it) }

        ivSettings.setOnClickListener { onSettingsClick(it) }

        refreshVoiceIcon()
        ivVoice.setOnClickListener { onVoiceClick(ctx, this, it) }


        tvGps.typeface = FontProvider.getInstance().getTextTypeface(ctx)
        tvNowStatus.typeface = FontProvider.getInstance().getDataTypeface(ctx)
        tvGoalStatus.typeface = FontProvider.getInstance().getTextTypeface(ctx)
        tvNowStatusNoGoal.typeface = FontProvider.getInstance().getDataTypeface(ctx)
        tvNoGoalUnit.typeface = FontProvider.getInstance().getTextTypeface(ctx)
        tvData0.typeface = FontProvider.getInstance().getDataTypeface(ctx)
        tvData1.typeface = FontProvider.getInstance().getDataTypeface(ctx)
        tvData2.typeface = FontProvider.getInstance().getDataTypeface(ctx)
        tvLabel0.typeface = FontProvider.getInstance().getTextTypeface(ctx)
        tvLabel1.typeface = FontProvider.getInstance().getTextTypeface(ctx)
        tvLabel2.typeface = FontProvider.getInstance().getTextTypeface(ctx)
        tvPause.typeface = FontProvider.getInstance().getDataTypeface(ctx)

        if (AppSettingsHelper.isFeatureEnabled(ctx)) {
            viewGpsBg.visibility = View.INVISIBLE
            tvGps.visibility = View.INVISIBLE
            ivGps.visibility = View.INVISIBLE


            ivMap.alpha = 0.3f
            ivMap.isEnabled = false
            ivMapRipple.visibility = View.GONE

        } else {
            if(!AppSettingsHelper.getOrSetBoolean(ctx, null)) {
                val width = DensityUtil.dpToPx(ctx,50f)
                val height = DensityUtil.dpToPx(ctx,30f)
                ivMapRipple.background = RoundedBackgroundDrawable(width.toFloat(), height.toFloat())
            }
        }
    }

    override fun hasMap(): Boolean = false

    override fun getBackgroundResource(): Int {
        // Use the host Activity when attached, otherwise the application context.
        val theme = activity
            ?.let { ThemeManager.ComponentHolder.getInstance(it).currentTheme }
            ?: pedometer.stepcounter.calorieburner.pedometerforwalking
                .MyApp.appContextRef?.get()
                ?.let { ThemeManager.ComponentHolder.getInstance(it).currentTheme }
        return if (theme != null) {
            ThemeUtils.ThemeColors.getTrackingBackground(theme)
        } else {
            steptracker.healthandfitness.walkingtracker.pedometer.R
                .drawable.shape_tracking_bg_light
        }
    }


    override fun onHiddenChanged(isVisibleToUser: Boolean) {
        super.onHiddenChanged(isVisibleToUser)
        if(lastVisible != isVisibleToUser) {
            setVoiceIcon(AppSettingsHelper.isFirstLaunchMigrated(context))
        }
        lastVisible = isVisibleToUser
    }

    override fun onResume() {
        super.onResume()
        refreshVoiceIcon()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        trackingViewModel.isMetric.observe(viewLifecycleOwner){ isMetricSystem->
            isMetricSystem?.let { updateStatusLabels(it) }
        }

        trackingViewModel.trackingState.observe(viewLifecycleOwner){mode->
            onModeChanged(this, mode)
        }

        trackingViewModel.distance.observe(viewLifecycleOwner){steps->
            onStepsChanged(this, steps)
        }

        trackingViewModel.duration.observe(viewLifecycleOwner){status->
            onStatusChanged(this, status)
        }

        trackingViewModel.calories.observe(viewLifecycleOwner){distance->
            onDistanceChanged(this, distance)
        }

        trackingViewModel.speed.observe(viewLifecycleOwner){speed->
            onSpeedChanged(this, speed)
        }

        trackingViewModel.stepCount.observe(viewLifecycleOwner){goal->
            onGoalChanged(this, goal)
        }

        trackingViewModel.gpsLevel.observe(viewLifecycleOwner){gps->
            onGpsChanged(this, gps)
        }

        trackingViewModel.progress.observe(viewLifecycleOwner){progress->
            onProgressChanged(this, progress)
        }
    }
    private fun buildHighlightedText(ctx: Context, raw: String): CharSequence {
        val full = ctx.getString(2131886423, raw)
        val spannable = SpannableString(full)
        // Style the text before the value, or the text after it when the value is at the start or missing.
        var start = 0
        var end = full.indexOf(raw)
        if (end <= 0) {
            start = raw.length
            end = full.length
        }
        spannable.setSpan(
                TextAppearanceSpan(
                        null, 0, -1,
                        ColorStateList.valueOf(
                                (0x99000000.toInt()) or
                                        (ContextCompat.getColor(ctx, R.color.tracking_text_color)
                                                and 0x00FFFFFF)
                        ), null),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
    private fun updateStatusLabels(isMetric: Boolean) {
        val ctx = tvData0.context
        when (mode) {
            0 -> {
                val stepKm = if (isMetric)
                    goalValue
                else {
                    MathUtil.convertDistance(goalValue)
                }
                val dist = AppSettingsHelper.formatFloatWithDigits(
                        ctx,
                        stepKm,
                        if ((100 * stepKm).roundToInt() % 10 == 0) 1 else 2)
                val labelIndex = if (isMetric) 0 else 1
                val raw  = ctx.getString(2131886422, dist, labels[labelIndex])
                tvGoalStatus.text  = buildHighlightedText(ctx, raw)
                tvLabel0.text      = ctx.getString(2131886331)
                tvLabel2.text      = ctx.getString(2131886505)
                groupWithGoal.visibility      = View.VISIBLE
                groupWithGoal.updatePreLayout(rootLayout)
                groupNoGoal.visibility        = View.INVISIBLE
                groupNoGoal.updatePreLayout(rootLayout)
            }

            1 -> {
                val min = goalValue.toInt()
                val dur = TimeFormat.formatHourMinuteText(min, labels[2], labels[3])
                tvGoalStatus.text  = buildHighlightedText(ctx, dur)
                val unitIndex = if (isMetric) 0 else 1
                tvLabel0.text      = labels[unitIndex]
                tvLabel2.text      = ctx.getString(2131886505)
                groupWithGoal.visibility      = View.VISIBLE
                groupWithGoal.updatePreLayout(rootLayout)
                groupNoGoal.visibility        = View.INVISIBLE
                groupNoGoal.updatePreLayout(rootLayout)
            }

            2 -> {
                val kcal = goalValue.toInt().toString()
                val raw  = ctx.getString(2131886422, kcal, labels[4])
                tvGoalStatus.text  = buildHighlightedText(ctx, raw)
                val unitIndex = if (isMetric) 0 else 1
                tvLabel0.text      = ctx.getString(2131886331)
                tvLabel2.text      = labels[unitIndex]
                groupWithGoal.visibility      = View.VISIBLE
                groupWithGoal.updatePreLayout(rootLayout)
                groupNoGoal.visibility        = View.INVISIBLE
                groupNoGoal.updatePreLayout(rootLayout)
            }

            else -> {
                val unitIndex = if (isMetric) 0 else 1
                if(isDefaultLayout) {
                    tvNoGoalUnit.text    = ctx.getString(2131886331)
                    tvLabel0.text= labels[unitIndex]
                } else {
                    tvNoGoalUnit.text = labels[unitIndex]
                    tvLabel0.text           = ctx.getString(2131886331)
                }

                tvLabel2.text             = ctx.getString(2131886505)

                groupWithGoal.visibility        = View.INVISIBLE
                groupWithGoal.updatePreLayout(rootLayout)
                groupNoGoal.visibility          = View.VISIBLE
                groupNoGoal.updatePreLayout(rootLayout)
            }
        }

        if (goalState == 0) {
            tvLabel1.text = ctx.getString(2131886932)
        } else {
            val resId = if (isMetric) 2131887154 else 2131887155
            tvLabel1.text = ctx.getString(resId)
        }
    }

    companion object {
        private fun onStepsChanged(fragment: TrackingFragment, value: Float?) {
            value?.let { steps ->
                var s = steps
                val isMetricSystem = fragment.trackingViewModel.isMetric.value ?: false
                if(!isMetricSystem) {
                    s = MathUtil.convertDistance(s)
                }
                val stepsText = AppSettingsHelper.formatDistance(fragment.context, s)
                when (fragment.mode) {
                    0 -> fragment.tvNowStatus.text             = stepsText
                    1 -> fragment.tvData0.text = stepsText
                    2 -> fragment.tvData2.text  = stepsText
                    else -> {
                        if(fragment.isDefaultLayout) {
                            fragment.tvData0.text= stepsText
                        } else {
                            fragment.tvNowStatusNoGoal.text= stepsText
                        }

                    }
                }
            }
        }

        private fun onDistanceChanged(fragment: TrackingFragment, value: Float?) {
            value?.let { dist ->
                val distText = AppSettingsHelper.formatOneDecimal(fragment.context, dist)
                when (fragment.mode) {
                    2 -> fragment.tvNowStatus.text = distText
                    else -> fragment.tvData2.text = distText
                }
            }
        }

        private fun onStatusChanged(fragment: TrackingFragment, status: Int?) {
            status?.let { s ->
                val statusText = TimeFormat.formatDurationAuto(s)
                when (fragment.mode) {
                    0  -> fragment.tvData0.text             = statusText
                    1  -> fragment.tvNowStatus.text             = statusText
                    2 -> fragment.tvData0.text = statusText
                    else -> {
                        if(fragment.isDefaultLayout) {
                            fragment.tvNowStatusNoGoal.text= statusText
                        } else {
                            fragment.tvData0.text= statusText
                        }
                    }
                }
            }
        }

        private fun onSpeedChanged(fragment: TrackingFragment, spd: Float?) {
            if (fragment.goalState == 1) {
                spd?.let {
                    val isMetric = fragment.trackingViewModel.isMetric.value ?: false
                    val speedToSet = AppSettingsHelper.computeSpeedOrPace(it,if (isMetric) 0 else 1)
                    fragment.tvData1.text= TimeFormat.formatMinSec(speedToSet.toInt())
                }
            }
        }

        private fun onGoalChanged(fragment: TrackingFragment, g: Int?) {
            if (fragment.goalState == 0) {
                g?.let { goalValue ->
                    val safe = if(goalValue == 1) {
                        2131886846
                    } else {
                        2131886932
                    }
                    fragment.tvData1.text = goalValue.toString()
                    fragment.tvLabel1.setText(safe)
                }
            }
        }

        private fun onGpsChanged(fragment: TrackingFragment, gps: Int?) {
            when (gps) {
                2 -> fragment.ivGps.setImageResource(R.drawable.ic_gps_dot_2)
                1 -> fragment.ivGps.setImageResource(R.drawable.ic_gps_dot_1)
                else -> fragment.ivGps.setImageResource(R.drawable.ic_gps_dot_3)
            }
        }

        private fun onProgressChanged(fragment: TrackingFragment, pct: Float?) {
            pct?.let {
                fragment.progressLayout.setProgressPercent(it)
                fragment.progressLayout.postInvalidate()
            }
        }

        private fun onModeChanged(fragment: TrackingFragment, newMode: Int?) {
            newMode?.let {
                when (it) {
                    0 -> {
                        fragment.groupPauseHide.visibility = View.VISIBLE
                        fragment.groupPauseHide.updatePreLayout(fragment.rootLayout)
                        fragment.viewLockBg.visibility   = View.INVISIBLE
                        val ft = fragment.childFragmentManager.beginTransaction()
                        fragment.musicFragment = BaseChildFragment.showFragment(fragment.musicFragment, fragment.childFragmentManager, ft, R.id.fl_music_area) as MusicControllerFragment
                        fragment.coverFragment = BaseChildFragment.hideFragment(fragment.coverFragment, fragment.childFragmentManager, ft, R.id.cover) as CoverFragment
                        fragment.altCoverFragment = BaseChildFragment.hideFragment(fragment.altCoverFragment, fragment.childFragmentManager, ft, R.id.cover) as UnlockFragment
                        ft.commit()
                    }

                    1 -> {
                        fragment.groupPauseHide.visibility = View.INVISIBLE
                        fragment.groupPauseHide.updatePreLayout(fragment.rootLayout)
                        fragment.viewLockBg.visibility   = View.VISIBLE
                        val ft = fragment.childFragmentManager.beginTransaction()
                        fragment.musicFragment = BaseChildFragment.hideFragment(fragment.musicFragment, fragment.childFragmentManager, ft, R.id.fl_music_area) as MusicControllerFragment
                        fragment.altCoverFragment  = BaseChildFragment.showFragment(fragment.altCoverFragment, fragment.childFragmentManager, ft, R.id.cover) as UnlockFragment
                        ft.commit()
                    }

                    2 -> {
                        fragment.groupPauseHide.visibility = View.INVISIBLE
                        fragment.groupPauseHide.updatePreLayout(fragment.rootLayout)
                        fragment.viewLockBg.visibility   = View.INVISIBLE
                        val ft = fragment.childFragmentManager.beginTransaction()

                        fragment.musicFragment = BaseChildFragment.hideFragment(fragment.musicFragment, fragment.childFragmentManager, ft, R.id.fl_music_area) as MusicControllerFragment
                        fragment.coverFragment = BaseChildFragment.showFragment(fragment.coverFragment, fragment.childFragmentManager, ft, R.id.cover) as CoverFragment
                        ft.commit()
                    }
                    else -> {}
                }
            }
        }


        private fun onMapClick(fragment: TrackingFragment, v: View) {
            ErrorReporter.logEventWithParam(
                v.context,
                StringDecoder.decode("",""),
                StringDecoder.decode("",""),
                ""
            )
            fragment.trackingViewModel.mode.setValue(ControlAction.OPEN_MAP.ordinal)
        }
        private fun onLockClick(fragment: TrackingFragment, v: View) {
            ErrorReporter.logEventWithParam(
                v.context,
                StringDecoder.decode("",""),
                StringDecoder.decode("",""),
                ""
            )
            fragment.trackingViewModel.trackingState.setValue(1)
        }
        private fun onPauseClick(fragment: TrackingFragment, v: View) {
            ErrorReporter.logEventWithParam(
                v.context,
                StringDecoder.decode("",""),
                StringDecoder.decode("",""),
                ""
            )
            fragment.trackingViewModel.trackingState.setValue(2)
            fragment.onControlClick(v.id)
        }
        private fun onSettingsClick(v: View) {
            ErrorReporter.logEventWithParam(
                v.context,
                StringDecoder.decode("",""),
                StringDecoder.decode("",""),
                ""
            )
            TrackingSettingActivity.start(v.context,true)
        }

        private fun onVoiceClick(context: Context, fragment: TrackingFragment, v: View) {
            val open = AppSettingsHelper.isFirstLaunchMigrated(context)
            AppSettingsHelper.saveBoolean(context,!open)
            if(!open) {
                TtsManager.getInstance(context).init(null)
            } else {
                TtsManager.getInstance(context).shutdownTts()
            }
            fragment.trackingViewModel.voiceEnabled.setValue(!open)
            fragment.setVoiceIcon(!open)
        }
    }
}
