package app.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import analytics.AdPlacement
import analytics.Analytics
import analytics.EventAction
import app.config.TimeFormat
import display.DisplayUtil
import font.FontProvider
import app.pedometer.data.ThemeManager
import app.prefs2.DiagnosticLogger
import app.prefs2.MathUtil
import app.resource.StringDecoder
import theme.ThemeUtils
import app.ui.dashboard.ControlAction
import app.util3.AppSettingsHelper
import app.util3.ErrorReporter
import com.zaldadex.stepcounter.activity.TrackingSettingActivity
import com.zaldadex.stepcounter.view.HorizontalProgressView
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.PressImageView
import stats.DistanceConverter
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.stepcounter.pedometer.view.LocationLiveTrackerView
import steptracker.stepcounter.pedometer.view.LocationTrackerView
import steptracker.stepcounter.pedometer.view.RouteTrackerView

class RidingWithMapFragment : BaseFragment(), LocationTrackerView.StatusListener,
    LocationLiveTrackerView.MapLoadStatusCallback {
    private var userVisible = false
    private var hidden = false
    private var mapReady = false
    private var satelliteMode = false

    private var trackingType = 0
    private var mode = 0

    private val STATE_KEY = StringDecoder.decode("", "")

    private lateinit var gpsSetGroup: Group
    private lateinit var liveMapView: LocationLiveTrackerView
    private lateinit var routeMapView: RouteTrackerView
    private lateinit var mapStub: ViewStub

    private lateinit var mapCloseButton: ImageView
    private lateinit var mapLockButton: ImageView
    private lateinit var pauseMapText: TextView
    private lateinit var resumeMapText: TextView
    private lateinit var endMapText: TextView
    private lateinit var unlockButton: PressImageView
    private lateinit var locateButton: ImageView
    private lateinit var satelliteButton: ImageView

    private lateinit var voiceButton: AppCompatImageView
    private lateinit var settingButton: AppCompatImageView

    private lateinit var data0View: AppCompatTextView
    private lateinit var data1View: AppCompatTextView
    private lateinit var data2View: AppCompatTextView
    private lateinit var data3View: AppCompatTextView

    private lateinit var label0View: TextView
    private lateinit var label1View: TextView
    private lateinit var label2View: TextView
    private lateinit var label3View: AppCompatTextView

    private lateinit var lockShowGroup: Group
    private lateinit var lockHideGroup: Group
    private lateinit var pauseShowGroup: Group
    private lateinit var pauseHideGroup: Group
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var progressView: HorizontalProgressView
    private lateinit var gpsView: AppCompatImageView



    private fun bindViews(root: View) {
        gpsSetGroup = root.findViewById(R.id.group_top_gps_set_ride)
        liveMapView = root.findViewById(R.id.lt_map)
        mapCloseButton = root.findViewById(R.id.iv_map_close)
        mapLockButton = root.findViewById(R.id.iv_map_lock)
        pauseMapText = root.findViewById(R.id.tv_map_pause)
        resumeMapText = root.findViewById(R.id.tv_resume)
        endMapText = root.findViewById(R.id.tv_end)
        unlockButton = root.findViewById(R.id.iv_unlock)
        locateButton = root.findViewById(R.id.iv_map_locate)
        satelliteButton = root.findViewById(R.id.iv_map_satellite)
        voiceButton = root.findViewById(R.id.iv_map_voice2)
        settingButton = root.findViewById(R.id.iv_setting)
        data3View = root.findViewById(R.id.tv_data_3)
        data0View = root.findViewById(R.id.tv_data_0)
        data1View = root.findViewById(R.id.tv_data_1)
        data2View = root.findViewById(R.id.tv_data_2)
        label3View = root.findViewById(R.id.tv_label_3)
        label0View = root.findViewById(R.id.tv_label_0)
        label1View = root.findViewById(R.id.tv_label_1)
        label2View = root.findViewById(R.id.tv_label_2)
        lockShowGroup = root.findViewById(R.id.g_lock_show)
        lockHideGroup = root.findViewById(R.id.g_lock_hide)
        pauseShowGroup = root.findViewById(R.id.g_pause_show)
        pauseHideGroup = root.findViewById(R.id.g_pause_hide)
        rootLayout = root.findViewById(R.id.root)
        progressView = root.findViewById(R.id.progress_view)
        gpsView = root.findViewById(R.id.iv_gps)
    }

    private fun updateVoiceIcon(enable: Boolean) {
        if (enable) voiceButton.setImageResource(R.drawable.img_audio_on)
        else voiceButton.setImageResource(R.drawable.img_audio_off)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.frag_riding_with_map, container, false)
        bindViews(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::liveMapView.isInitialized) {
            liveMapView.onDestroy()
            liveMapView.setMapLoadStatusCallBack(null)
        }
        if (mapReady) {
            if (::routeMapView.isInitialized) routeMapView.onDestroy()
            mapReady = false
        }
    }

    override fun hasNavigation(): Boolean {
        val activity = activity
        if (activity != null) {
            val manager = ThemeManager.from(activity)
            return !manager.isHidden
        }
        return true
    }

    override val titleRes: Int
        get() {
            val activity = activity
            if (activity != null) {
                val manager = ThemeManager.from(activity)
                return ThemeUtils.getColor(manager.theme())
            }
            val context = MyApp.appContextRef?.get()
            if (context != null) {
                val manager = ThemeManager.from(context)
                return ThemeUtils.getColor(manager.theme())
            }
            return R.color.white
        }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (userVisible != hidden) {
            updateVoiceIcon(AppSettingsHelper.isFirstLaunchMigrated(context))
        }
        userVisible = hidden
    }

    override fun onPause() {
        super.onPause()
        if (::liveMapView.isInitialized) liveMapView.onPause()
        if (mapReady && !this.hidden) {
            if (::routeMapView.isInitialized) routeMapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::liveMapView.isInitialized) liveMapView.onResume()
        if (mapReady && !this.hidden) {
            if (::routeMapView.isInitialized) routeMapView.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::liveMapView.isInitialized) {
            var b = outState.getBundle(STATE_KEY)
            if (b == null) {
                b = Bundle()
                outState.putBundle(STATE_KEY, b)
            }
            liveMapView.onSaveInstanceState(b)
        }
    }

    override fun onStart() {
        super.onStart()
        if (::liveMapView.isInitialized) {
            liveMapView.setShouldSkipDraw(false)
            liveMapView.refreshOverlay()
            liveMapView.onStart()
        }
        if (mapReady && !this.hidden) {
            if (::routeMapView.isInitialized) routeMapView.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (::liveMapView.isInitialized) {
            liveMapView.setShouldSkipDraw(true)
            liveMapView.onStop()
        }
        if (mapReady && !hidden) {
            if (::routeMapView.isInitialized) routeMapView.onStop()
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
        val mapState = savedInstanceState?.getBundle(STATE_KEY)
        gpsSetGroup.visibility = View.GONE
        if (::liveMapView.isInitialized) {
            liveMapView.apply {
                onCreate(mapState)
                initTrackerView(view.context)
                setMapLoadStatusCallBack(this@RidingWithMapFragment)
            }
        }
        mapStub = view.findViewById(R.id.mapViewNotCache)
        mapCloseButton.setOnClickListener { onTypeClick(view, this, it) }
        mapLockButton.setOnClickListener { onMapSettingClick(view, this, it) }
        pauseMapText.setOnClickListener { onStartClick(view, this, it) }
        resumeMapText.setOnClickListener { onResumeClick(this, it) }
        endMapText.setOnClickListener { onEndClick(this, it) }
        unlockButton.setOnClickListener { onPauseClick(this, it) }
        locateButton.setOnClickListener { onLocateClick(view, this, it) }
        satelliteButton.setOnClickListener { onSatelliteToggleClick(view, this, it) }
        updateVoiceIcon(AppSettingsHelper.isFirstLaunchMigrated(context))
        voiceButton.setOnClickListener { onVoiceToggleClick(this, it) }
        settingButton.setOnClickListener { onSettingClick(it) }
        pauseMapText.typeface = FontProvider.instance().regular(view.context)
        resumeMapText.typeface = FontProvider.instance().regular(view.context)
        endMapText.typeface = FontProvider.instance().regular(view.context)
        data3View.typeface = FontProvider.instance().regular(view.context)
        data0View.typeface = FontProvider.instance().regular(view.context)
        data1View.typeface = FontProvider.instance().regular(view.context)
        data2View.typeface = FontProvider.instance().regular(view.context)
        label3View.typeface = FontProvider.instance().bold(view.context)
        label0View.typeface = FontProvider.instance().bold(view.context)
        label1View.typeface = FontProvider.instance().bold(view.context)
        label2View.typeface = FontProvider.instance().bold(view.context)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (::liveMapView.isInitialized) liveMapView.onLowMemory()
        if (mapReady) {
            if (::routeMapView.isInitialized) routeMapView.onLowMemory()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        trackingType = getIntArg(StringDecoder.decode("", ""), 3)
        mode = getIntArg(StringDecoder.decode("", ""), 0)
        viewModel.stateLive.observe(viewLifecycleOwner, ::updateControlsForState)
        viewModel.distance.observe(viewLifecycleOwner, ::onDistanceChanged)
        viewModel.speed.observe(viewLifecycleOwner, ::onSpeedChanged)
        viewModel.calories.observe(viewLifecycleOwner, ::onCaloriesChanged)
        viewModel.steps.observe(viewLifecycleOwner, ::onStepsChanged)
        viewModel.useMetric.observe(viewLifecycleOwner, ::updateLabels)

        if (trackingType > 2) {
            progressView.visibility = View.GONE
        } else {
            progressView.visibility = View.VISIBLE
        }
        viewModel.averageSpeed.observe(viewLifecycleOwner, ::onAverageSpeedChanged)
        viewModel.progress.observe(viewLifecycleOwner, ::onProgressChanged)
        viewModel.gpsLevel.observe(viewLifecycleOwner, ::updateGpsIcon)

        viewModel.route.observe(viewLifecycleOwner) { info ->
            if (::routeMapView.isInitialized && !this.hidden && info != null) {
                if (!mapReady) showRouteMap()
                else routeMapView.setMapRouteInfo(info)
            }
        }
    }

    override fun onStatusChanged(hidden: Boolean) {
        this.hidden = hidden
        if (!hidden)  showRouteMap() else hideRouteMap()

    }

    private fun showRouteMap() {
        if (::mapStub.isInitialized) {
            mapStub.apply {
                if (parent != null) {
                    layoutResource = R.layout.no_cache_mapview
                    routeMapView = inflate() as RouteTrackerView
                }
            }
        }
        if (!mapReady && ::routeMapView.isInitialized) {
            if (::liveMapView.isInitialized) liveMapView.post { initRouteMap() }
        } else if (mapReady && ::routeMapView.isInitialized) {
            routeMapView.visibility = View.VISIBLE
            if (::liveMapView.isInitialized) liveMapView.visibility = View.INVISIBLE
        }
    }

    private fun hideRouteMap() {
        if (::routeMapView.isInitialized) routeMapView.visibility = View.GONE
        // 显示实时地图
        if (::liveMapView.isInitialized) liveMapView.visibility = View.VISIBLE
    }

    // Lays the route map over the measured live map, then hides the live map.
    private fun initRouteMap() {
        if (!isAdded || !::liveMapView.isInitialized) return
        if (!::routeMapView.isInitialized) return
        val live = liveMapView

        val routeMap = routeMapView.apply {
            visibility = View.VISIBLE
            onCreate(null)
        }
        val width = live.measuredWidth
        val height = (live.measuredHeight - DisplayUtil.dpToPx(context, 16f)) * 1f
        val ratio = height / width * 1f
        routeMap.setSize(width, (width * 0.572f).toInt())
        routeMap.setRatioValue(ratio)
        val info = viewModel.route.value
        if (info?.segments != null) {
            routeMap.setMapRouteInfo(viewModel.route.value)
        }

        routeMap.onStart()
        routeMap.onResume()
        routeMap.invalidateRoute()

        mapReady = true
        live.visibility = View.INVISIBLE
    }

    private fun updateControlsForState(state: Int?) {
        state?.let {
            when (it) {
                0 -> {
                    lockShowGroup.visibility = View.INVISIBLE
                    lockShowGroup.r(rootLayout)
                    pauseShowGroup.visibility = View.INVISIBLE
                    pauseShowGroup.r(rootLayout)
                    lockHideGroup.visibility = View.VISIBLE
                    lockHideGroup.r(rootLayout)
                    pauseHideGroup.visibility = View.VISIBLE
                    pauseHideGroup.r(rootLayout)
                    if (::liveMapView.isInitialized) liveMapView.hideTrackerView()
                }

                2 -> {
                    lockShowGroup.visibility = View.INVISIBLE
                    lockShowGroup.r(rootLayout)
                    pauseShowGroup.visibility = View.VISIBLE
                    pauseShowGroup.r(rootLayout)
                    lockHideGroup.visibility = View.VISIBLE
                    lockHideGroup.r(rootLayout)
                    pauseHideGroup.visibility = View.INVISIBLE
                    pauseHideGroup.r(rootLayout)

                }

                1 -> {
                    lockShowGroup.visibility = View.VISIBLE
                    lockShowGroup.r(rootLayout)
                    pauseShowGroup.visibility = View.INVISIBLE
                    pauseShowGroup.r(rootLayout)
                    lockHideGroup.visibility = View.INVISIBLE
                    lockHideGroup.r(rootLayout)
                    pauseHideGroup.visibility = View.INVISIBLE
                    pauseHideGroup.r(rootLayout)
                    if (::liveMapView.isInitialized) liveMapView.showTrackerView()
                }
            }
        }
    }

    private fun onDistanceChanged(meters: Float?) = meters?.let {
        val value = if (viewModel.useMetric.value ?: false) it else DistanceConverter.toImperial(it)
        data0View.text = AppSettingsHelper.formatTwoDecimals(context, value)
    }

    private fun onSpeedChanged(speedKmh: Float?) = speedKmh?.let {
        val value =
            if (viewModel.useMetric.value ?: false) it * 3.6f else MathUtil.toMph(it * 3.6f)
        DiagnosticLogger.getInstance()
            .logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + String.format(StringDecoder.decode("", ""), value)
            )
        data1View.text = AppSettingsHelper.formatOneDecimal(context, value)
    }

    private fun onAverageSpeedChanged(speedKmh: Float?) = speedKmh?.let {
        val s = AppSettingsHelper.formatOneDecimal(context, it)
        DiagnosticLogger.getInstance()
            .logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + s)
        data2View.text = s
    }


    private fun onCaloriesChanged(calories: Int?) = calories?.let {
        if (trackingType == 1) {
            val s = TimeFormat.format(it)
            data3View.text = s
        }
    }

    private fun onStepsChanged(steps: Int?) = steps?.let {
        if (trackingType != 1) {
            val s = TimeFormat.format(it)
            DiagnosticLogger.getInstance()
                .logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + s)
            if (trackingType == 0 || trackingType == 2) {
                data3View.text = s
            } else {
                data3View.text = s
            }
        }
    }

    private fun updateLabels(useMetric: Boolean) {
        val ctx = data0View.context
        val length = if (useMetric) R.string.x_km else R.string.x_mi
        when (trackingType) {
            0 -> {
                label3View.text = ctx.getString(R.string.x_step)
                label0View.text = ctx.getString(length)
                label2View.text = ctx.getString(R.string.x_online)
            }

            1 -> {
                label0View.text = ctx.getString(length)
                label2View.text = ctx.getString(R.string.x_online)
                label3View.text = ctx.getString(R.string.x_calories)
            }

            2 -> {
                label3View.text = ctx.getString(R.string.x_step)
                label0View.text = ctx.getString(length)
                label2View.text = ctx.getString(R.string.x_online)
            }

            else -> {
                label3View.text = ctx.getString(R.string.x_step)
                label0View.text = ctx.getString(length)
                label2View.text = ctx.getString(R.string.x_online)
            }
        }
        label1View.text = ctx.getString(R.string.pace)

    }

    private fun onProgressChanged(p: Float) {
        progressView.setProgress(p)
    }

    private fun updateGpsIcon(gpsLevel: Int?) {
        when (gpsLevel) {
            2 -> gpsView.setImageResource(R.drawable.ic_gps_dot_2)
            1 -> gpsView.setImageResource(R.drawable.ic_gps_dot_1)
            else -> gpsView.setImageResource(R.drawable.ic_gps_dot_3)
        }
    }

    companion object {
        private fun onVoiceToggleClick(fragment: RidingWithMapFragment, view: View) {
            val on =
                AppSettingsHelper.isFirstLaunchMigrated(fragment.context)
            AppSettingsHelper.saveBoolean(fragment.context, !on)
            if (!on) {
                AppSettingsHelper.setAllFlagsTrue(fragment.context)
            } else {
                AppSettingsHelper.resetPrimaryFlags(fragment.context)
            }
            fragment.viewModel.voiceEnabled.value = !on
            fragment.updateVoiceIcon(!on)
        }

        private fun onSettingClick(view: View) {
            ErrorReporter.logEventWithParam(
                view.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), ""
            )
            Analytics.logAdClick(view.context, AdPlacement.TRACKING, EventAction.SETTING)
            TrackingSettingActivity.start(view.context, true)
        }

        private fun onTypeClick(view: View, fragment: RidingWithMapFragment, it: View) {
            ErrorReporter.logEventWithParam(
                view.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            fragment.viewModel.action.value = ControlAction.TYPE.ordinal
        }

        private fun onLocateClick(view: View, fragment: RidingWithMapFragment, it: View) {
            ErrorReporter.logEventWithParam(
                view.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            if (fragment::liveMapView.isInitialized) fragment.liveMapView.enableAutoFollow()
        }

        private fun onSatelliteToggleClick(view: View, fragment: RidingWithMapFragment, it: View) {
            ErrorReporter.logEventWithParam(
                view.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            fragment.apply {
                satelliteMode = !satelliteMode
                if (this::liveMapView.isInitialized) liveMapView.setMapType(satelliteMode)
                val res =
                    if (satelliteMode) R.drawable.ic_workout_map_normal
                    else R.drawable.ic_workout_map_satellite
                satelliteButton.setImageResource(res)
            }
        }

        private fun onPauseClick(fragment: RidingWithMapFragment, it: View) {
            fragment.viewModel.stateLive.value = 0
        }

        private fun onEndClick(fragment: RidingWithMapFragment, it: View) {
            fragment.handleAction(R.id.tv_end)
        }

        private fun onResumeClick(
            fragment: RidingWithMapFragment,
            it: View
        ) {
            fragment.viewModel.stateLive.value = 0
            fragment.handleAction(R.id.tv_resume)
        }

        private fun onStartClick(view: View, fragment: RidingWithMapFragment, it: View) {
            ErrorReporter.logEventWithParam(
                view.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
            fragment.viewModel.stateLive.value = 2
            fragment.handleAction(it.id)
        }

        private fun onMapSettingClick(view: View, fragment: RidingWithMapFragment, it: View) {
            ErrorReporter.logEventWithParam(
                view.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), ""
            )
            fragment.viewModel.stateLive.value = 1
        }

    }
}
