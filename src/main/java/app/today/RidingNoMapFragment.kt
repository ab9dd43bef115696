package app.today

import analytics.AdPlacement
import analytics.Analytics
import analytics.EventAction
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.config.TimeFormat
import app.pedometer.data.ThemeManager
import app.prefs2.PrefsHelper
import app.prefs2.MathUtil
import app.resource.StringDecoder
import app.ui.dashboard.ControlAction
import app.util3.AppSettingsHelper
import app.util3.ErrorReporter
import base.BaseChildFragment
import broadcast.BroadcastHelper
import com.zaldadex.stepcounter.activity.TrackingSettingActivity
import com.zaldadex.stepcounter.view.HorizontalProgressView
import font.FontProvider
import graphics.RoundedBackgroundDrawable
import musicui.MusicControllerFragment
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver
import stats.DensityUtil
import steptracker.healthandfitness.walkingtracker.pedometer.R
import theme.ThemeUtils

class RidingNoMapFragment : app.today.BaseFragment(), ActBroadCastReceiver.Callback {
    private var unitIndex = 0

    private var useMetric = false
    private var trackingMode = 0
    private var lastSpeed = 0.0f

    lateinit var trackingModeNames: Array<String>

    lateinit var musicFragment: MusicControllerFragment
    lateinit var rideFragment: MapFragment
    lateinit var coverFragment: CoverFragment
    private lateinit var receiverListener: ActBroadCastReceiver<RidingNoMapFragment>
    private var isHidden = false

    private lateinit var gpsText: TextView
    private lateinit var avgSpeedText: TextView
    private lateinit var avgSpeedLabel: TextView
    private lateinit var speedText: AppCompatTextView
    private lateinit var maxSpeedText: AppCompatTextView
    private lateinit var totalDistanceText: AppCompatTextView
    private lateinit var elapsedTimeText: AppCompatTextView
    private lateinit var speedLabel: AppCompatTextView
    private lateinit var maxSpeedLabel: TextView
    private lateinit var distanceLabel: TextView
    private lateinit var timeLabel: TextView
    private lateinit var pauseText: TextView
    private lateinit var goalGroup: Group
    private lateinit var noGoalGroup: Group
    private lateinit var root: ConstraintLayout
    private lateinit var progressView: HorizontalProgressView
    private lateinit var gpsIcon: AppCompatImageView
    private lateinit var voiceIcon: ImageView
    private lateinit var gpsBg: View
    private lateinit var lockBg: View
    private lateinit var mapIcon: ImageView
    private lateinit var mapRipple: ImageView
    private lateinit var lockIcon: ImageView
    private lateinit var settingsIcon: ImageView
    private lateinit var pauseHideGroup: Group

    override val hasNavigation: Boolean get() = false
    override val titleRes: Int
        get() {
            val activity = activity
            if (activity != null) {
                return ThemeUtils.getTrackingBackground(ThemeManager.of(activity).get())
            }
            val context = MyApp.appContextRef?.get()
            if (context != null) {
                return ThemeUtils.getTrackingBackground(ThemeManager.of(context).get())
            }
            return R.drawable.shape_tracking_bg_light
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        val activity = this
        
        viewModel().musicPlaying.observe(viewLifecycleOwner) { isPlaying ->
            updateLabels(activity, isPlaying)
        }
        viewModel().trackingMode.observe(viewLifecycleOwner) { mode ->
            switchFragments(activity, mode)
        }
        viewModel().speed.observe(viewLifecycleOwner) { speed ->
            updateSpeedText(activity, speed)
        }
        viewModel().titleIndex.observe(viewLifecycleOwner) { index ->
            updateTitleTextForMode(activity, index)
        }
        viewModel().titleText.observe(viewLifecycleOwner) { timeStr ->
            updateTitleText(activity, timeStr)
        }
        viewModel().totalDistance.observe(viewLifecycleOwner) { distance ->
            updateTotalDistance(activity, distance)
        }
        viewModel().avgSpeed.observe(viewLifecycleOwner) { avgSpeed ->
            updateAvgSpeed(activity, avgSpeed)
        }
        viewModel().maxSpeed.observe(viewLifecycleOwner) { maxSpeed ->
            updateMaxSpeed(activity, maxSpeed)
        }
        viewModel().gpsStatus.observe(viewLifecycleOwner) { status ->
            updateGpsIcon(activity, status)
        }
        viewModel().progress.observe(viewLifecycleOwner) { progress ->
            updateProgress(activity, progress)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ErrorReporter.logEventWithParam(
            view.context,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
        setupViews(view.context)
    }

    private fun setupViews(context: Context) {
        musicFragment = BaseChildFragment.find(childFragmentManager, MusicControllerFragment::class.java) as MusicControllerFragment
        coverFragment = BaseChildFragment.find(childFragmentManager, CoverFragment::class.java) as CoverFragment
        rideFragment = BaseChildFragment.find(childFragmentManager, MapFragment::class.java) as MapFragment
        useMetric = PrefsHelper.hasActivityPermission(context)

        trackingModeNames = arrayOf(
            context.getString(2131887149),
            context.getString(2131887153),
            context.getString(2131886978),
            context.getString(2131886549),
            context.getString(2131886505)
        )
        
        trackingMode = getIntArg(StringDecoder.decode("", ""), 3)
        unitIndex = getIntArg(StringDecoder.decode("", ""), 0)
        lastSpeed = getFloatArg(StringDecoder.decode("", ""), 0.0f)

        progressView.setColors(451998454, -1, -1)

        val activity = this

        mapIcon.setOnClickListener { it ->
            ErrorReporter.logEventWithParam(
                it.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            Analytics.logEvent(context, AdPlacement.RIDE_NO_MAP, EventAction.MAP_CLICK)
            activity.viewModel().mapMode.setValue(ControlAction.SHOW_MAP.ordinal)
        }

        lockIcon.setOnClickListener { it ->
            ErrorReporter.logEventWithParam(
                it.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            activity.viewModel().trackingMode.setValue(1)
        }

        pauseText.setOnClickListener { it ->
            ErrorReporter.logEventWithParam(
                it.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            activity.viewModel().trackingMode.setValue(2)
            activity.handlePause(it.id)
        }

        settingsIcon.setOnClickListener { it ->
            ErrorReporter.logEventWithParam(
                it.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            Analytics.logEvent(it.context, AdPlacement.RIDE_NO_MAP, EventAction.SETTINGS_CLICK)
            TrackingSettingActivity.start(it.context, true)
        }

        refreshVoiceIcon()
        voiceIcon.setOnClickListener {
            val isMigrated = AppSettingsHelper.isFirstLaunchMigrated(context)
            AppSettingsHelper.setVoiceEnabled(context, !isMigrated)
            if (!isMigrated) {
                AppSettingsHelper.enableVoice(context)
            } else {
                AppSettingsHelper.disableVoice(context)
            }
            activity.viewModel().useMetricLive.setValue(!isMigrated)
            activity.updateVoiceIcon(!isMigrated)
        }

        gpsText.typeface = FontProvider.getInstance().labelTypeface(context)
        avgSpeedText.typeface = FontProvider.getInstance().valueTypeface(context)
        avgSpeedLabel.typeface = FontProvider.getInstance().labelTypeface(context)
        maxSpeedText.typeface = FontProvider.getInstance().valueTypeface(context)
        totalDistanceText.typeface = FontProvider.getInstance().valueTypeface(context)
        elapsedTimeText.typeface = FontProvider.getInstance().valueTypeface(context)
        maxSpeedLabel.typeface = FontProvider.getInstance().labelTypeface(context)
        distanceLabel.typeface = FontProvider.getInstance().labelTypeface(context)
        timeLabel.typeface = FontProvider.getInstance().labelTypeface(context)
        pauseText.typeface = FontProvider.getInstance().valueTypeface(context)

        if (AppSettingsHelper.isFeatureEnabled(context)) {
            gpsBg.visibility = View.INVISIBLE
            gpsText.visibility = View.INVISIBLE
            gpsIcon.visibility = View.INVISIBLE
            mapIcon.alpha = 0.3f
            mapIcon.isEnabled = false
            mapRipple.visibility = View.GONE
            return
        }

        if (!AppSettingsHelper.hasOpenedMap(context, null)) {
            val height = DensityUtil.dpToPx(context, 50.0f).toFloat()
            val strokeWidth = DensityUtil.dpToPx(context, 30.0f).toFloat()
            val drawable = RoundedBackgroundDrawable(height, strokeWidth)
            mapRipple.background = drawable
        }
    }

    private fun refreshVoiceIcon() {
        val isMigrated = AppSettingsHelper.isFirstLaunchMigrated(context)
        updateVoiceIcon(isMigrated)
    }

    private fun updateVoiceIcon(isActive: Boolean) {
        if (isActive) {
            voiceIcon.setImageResource(R.drawable.ic_voice_on)
        } else {
            voiceIcon.setImageResource(R.drawable.ic_voice_off)
        }
    }

    private fun switchFragments(activity: RidingNoMapFragment, mode: Int?) {
        mode ?: return

        // Groups only apply a changed visibility to their views once the layout is updated
        when (mode) {
            0 -> {
                activity.pauseHideGroup.visibility = View.VISIBLE
                activity.pauseHideGroup.r(activity.root)
                activity.lockBg.visibility = View.INVISIBLE

                val ft = activity.childFragmentManager.beginTransaction()
                activity.musicFragment = BaseChildFragment.show(activity.musicFragment, activity.childFragmentManager, ft, R.id.fl_music_area) as MusicControllerFragment
                activity.coverFragment = BaseChildFragment.hide(activity.coverFragment, activity.childFragmentManager, ft, R.id.cover) as CoverFragment
                activity.rideFragment = BaseChildFragment.hide(activity.rideFragment, activity.childFragmentManager, ft, R.id.cover) as MapFragment
                ft.commit()
            }
            1 -> {
                activity.pauseHideGroup.visibility = View.INVISIBLE
                activity.pauseHideGroup.r(activity.root)
                activity.lockBg.visibility = View.VISIBLE

                val ft = activity.childFragmentManager.beginTransaction()
                activity.musicFragment = BaseChildFragment.hide(activity.musicFragment, activity.childFragmentManager, ft, R.id.fl_music_area) as MusicControllerFragment
                activity.rideFragment = BaseChildFragment.show(activity.rideFragment, activity.childFragmentManager, ft, R.id.cover) as MapFragment
                ft.commit()
            }
            2 -> {
                activity.pauseHideGroup.visibility = View.INVISIBLE
                activity.pauseHideGroup.r(activity.root)
                activity.lockBg.visibility = View.INVISIBLE

                val ft = activity.childFragmentManager.beginTransaction()
                activity.musicFragment = BaseChildFragment.hide(activity.musicFragment, activity.childFragmentManager, ft, R.id.fl_music_area) as MusicControllerFragment
                activity.coverFragment = BaseChildFragment.show(activity.coverFragment, activity.childFragmentManager, ft, R.id.cover) as CoverFragment
                ft.commit()
            }
        }
    }

    private fun updateLabels(activity: RidingNoMapFragment, isPlaying: Boolean?) {
        isPlaying ?: return

        val context = activity.maxSpeedText.context
        val totalDistanceLabel = context.getString(if (isPlaying) 2131887150 else 2131887157)
        val avgSpeedLabelText = context.getString(if (isPlaying) 2131887149 else 2131887153)
        
        activity.avgSpeedLabel.text = totalDistanceLabel

        var goalVisibility = View.INVISIBLE
        var noGoalVisibility = View.VISIBLE
        when (activity.trackingMode) {
            0 -> {
                activity.speedLabel.text = context.getString(2131886478)
                activity.timeLabel.text = context.getString(2131886505)
                activity.maxSpeedLabel.text = avgSpeedLabelText
                noGoalVisibility = View.INVISIBLE
                goalVisibility = View.VISIBLE
            }
            1 -> {
                activity.maxSpeedLabel.text = avgSpeedLabelText
                activity.timeLabel.text = context.getString(2131886505)
                activity.speedLabel.text = context.getString(2131886331)
                noGoalVisibility = View.INVISIBLE
                goalVisibility = View.VISIBLE
            }
            2 -> {
                activity.speedLabel.text = context.getString(2131886478)
                activity.maxSpeedLabel.text = avgSpeedLabelText
                activity.timeLabel.text = context.getString(2131886505)
                noGoalVisibility = View.INVISIBLE
                goalVisibility = View.VISIBLE
            }
            else -> {
                activity.maxSpeedLabel.text = avgSpeedLabelText
                activity.timeLabel.text = context.getString(2131886505)
                activity.speedLabel.text = context.getString(2131886478)
            }
        }

        activity.distanceLabel.text = context.getString(2131886269)
        activity.goalGroup.visibility = goalVisibility
        activity.goalGroup.r(activity.root)
        activity.noGoalGroup.visibility = noGoalVisibility
        activity.noGoalGroup.r(activity.root)
    }

    private fun updateSpeedText(activity: RidingNoMapFragment, speed: Float?) {
        speed ?: return

        var effectiveSpeed = speed
        val isPlaying = activity.viewModel().musicPlaying.value ?: false
        if (!isPlaying) {
            effectiveSpeed = MathUtil.kmToMiles(effectiveSpeed)
        }
        activity.maxSpeedText.text = AppSettingsHelper.formatDistance(activity.context, effectiveSpeed)
    }

    private fun updateTitleTextForMode(activity: RidingNoMapFragment, index: Int?) {
        index ?: return

        if (activity.trackingMode == 1) {
            activity.speedText.text = TimeFormat.formatTime(index)
        }
    }

    private fun updateTitleText(activity: RidingNoMapFragment, timeStr: Int?) {
        timeStr ?: return

        if (activity.trackingMode != 1) {
            val itemText = TimeFormat.formatTime(timeStr)
            when (activity.trackingMode) {
                0, 2 -> {
                    activity.speedText.text = itemText
                }
                else -> {
                    activity.speedText.text = itemText
                }
            }
        }
    }

    private fun updateTotalDistance(activity: RidingNoMapFragment, distance: Float?) {
        distance ?: return

        activity.elapsedTimeText.text = AppSettingsHelper.formatNumber(activity.context, distance)
    }

    private fun updateAvgSpeed(activity: RidingNoMapFragment, avgSpeed: Float?) {
        avgSpeed ?: return

        var effectiveSpeed = avgSpeed * 3.6f
        val isPlaying = activity.viewModel().musicPlaying.value ?: false
        if (!isPlaying) {
            effectiveSpeed = MathUtil.kmToMiles(effectiveSpeed)
        }
        activity.avgSpeedText.text = AppSettingsHelper.formatNumber(activity.context, effectiveSpeed)
    }

    private fun updateMaxSpeed(activity: RidingNoMapFragment, maxSpeed: Float?) {
        maxSpeed ?: return

        var effectiveSpeed = maxSpeed * 3.6f
        val isPlaying = activity.viewModel().musicPlaying.value ?: false
        if (!isPlaying) {
            effectiveSpeed = MathUtil.kmToMiles(effectiveSpeed)
        }
        activity.totalDistanceText.text = AppSettingsHelper.formatNumber(activity.context, effectiveSpeed)
    }

    private fun updateGpsIcon(activity: RidingNoMapFragment, status: Int?) {
        when (status) {
            2 -> activity.gpsIcon.setImageResource(R.drawable.ic_gps_dot_2)
            1 -> activity.gpsIcon.setImageResource(R.drawable.ic_gps_dot_1)
            else -> activity.gpsIcon.setImageResource(R.drawable.ic_gps_dot_3)
        }
    }

    private fun updateProgress(activity: RidingNoMapFragment, targetValue: Float?) {
        targetValue ?: return

        activity.progressView.setProgress(targetValue)
    }

    override fun onReceive(context: Context?, action: String, data: Intent?) {
        if (action == StringDecoder.decode("", "")) {
            refreshVoiceIcon()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        receiverListener = ActBroadCastReceiver(this)
        val refreshVoiceFilter = IntentFilter(StringDecoder.decode("", ""))
        BroadcastHelper.getInstance(inflater.context).registerReceiver(receiverListener, refreshVoiceFilter)
        val view = inflater.inflate(R.layout.frag_riding_no_map, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        speedText = view.findViewById(R.id.tv_data_3)
        maxSpeedText = view.findViewById(R.id.tv_data_0)
        totalDistanceText = view.findViewById(R.id.tv_data_1)
        elapsedTimeText = view.findViewById(R.id.tv_data_2)
        speedLabel = view.findViewById(R.id.tv_label_3)
        maxSpeedLabel = view.findViewById(R.id.tv_label_0)
        distanceLabel = view.findViewById(R.id.tv_label_1)
        timeLabel = view.findViewById(R.id.tv_label_2)
        pauseHideGroup = view.findViewById(R.id.g_pause_hide)
        root = view.findViewById(R.id.root)
        progressView = view.findViewById(R.id.progress_view)
        gpsIcon = view.findViewById(R.id.iv_gps)
        voiceIcon = view.findViewById(R.id.iv_voice_ride_nomap)
        avgSpeedLabel = view.findViewById(R.id.tv_label_avg_speed)
        goalGroup = view.findViewById(R.id.g_with_goal)
        noGoalGroup = view.findViewById(R.id.g_no_goal)
        lockBg = view.findViewById(R.id.v_lock_bg)
        avgSpeedText = view.findViewById(R.id.tv_data_avg_speed)
        mapIcon = view.findViewById(R.id.iv_map)
        lockIcon = view.findViewById(R.id.iv_lock)
        pauseText = view.findViewById(R.id.tv_pause)
        settingsIcon = view.findViewById(R.id.iv_settings)
        gpsText = view.findViewById(R.id.tv_gps)
        gpsBg = view.findViewById(R.id.v_gps_bg)
        mapRipple = view.findViewById(R.id.iv_map_ripple)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::receiverListener.isInitialized) {
            val context = context ?: return
            BroadcastHelper.getInstance(context).unregisterReceiver(receiverListener)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden != hidden) {
            refreshVoiceIcon()
        }
        isHidden = hidden
    }

    override fun onResume() {
        super.onResume()
        refreshVoiceIcon()
    }
}
