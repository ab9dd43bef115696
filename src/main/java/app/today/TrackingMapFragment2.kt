package app.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.config.TimeFormat
import font.FontProvider
import app.pedometer.data.ThemeManager
import app.resource.StringDecoder
import theme.ThemeUtils
import app.ui.dashboard.ControlAction
import app.util3.ErrorReporter
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.PressImageView
import app.prefs2.MathUtil
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.stepcounter.pedometer.view.LocationLiveTrackerView

class TrackingMapFragment2 : BaseFragment() {
    private var liveTrackerView: LocationLiveTrackerView? = null

    private val mapStateKey = StringDecoder.decode("", "")

    // control bar
    private lateinit var closeMapButton: ImageView
    private lateinit var lockButton: ImageView
    private lateinit var pauseButton: TextView
    private lateinit var resumeButton: TextView
    private lateinit var endButton: TextView
    private lateinit var unlockButton: PressImageView
    private lateinit var locateButton: ImageView
    private lateinit var satelliteButton: ImageView

    private var isNormalMapType = false

    private var stateBeforeLock = 0

    // data bar
    private lateinit var dataValue0: TextView
    private lateinit var dataValue1: TextView
    private lateinit var dataLabel0: TextView
    private lateinit var dataLabel1: TextView

    private lateinit var lockShowGroup: Group
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var pauseShowGroup: Group
    private lateinit var pauseHideGroup: Group
    private lateinit var lockHideGroup: Group

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val contentView =
            inflater.inflate(R.layout.frag_tracking_with_map, container, false)

        // bind views
        bindViews(contentView)

        return contentView
    }

    private fun bindViews(contentView: View) {
        liveTrackerView = contentView.findViewById(R.id.lt_map)

        // control bar
        closeMapButton = contentView.findViewById(R.id.iv_map_close)!!
        lockButton = contentView.findViewById(R.id.iv_map_lock)!!
        pauseButton = contentView.findViewById(R.id.tv_map_pause)!!
        resumeButton = contentView.findViewById(R.id.tv_resume)!!
        endButton = contentView.findViewById(R.id.tv_end)!!
        unlockButton = contentView.findViewById(R.id.iv_unlock)!!
        locateButton = contentView.findViewById(R.id.iv_map_locate)!!
        satelliteButton = contentView.findViewById(R.id.iv_map_satellite)!!

        // data
        dataValue0 = contentView.findViewById(R.id.tv_data_0)!!
        dataValue1 = contentView.findViewById(R.id.tv_data_1)!!
        dataLabel0 = contentView.findViewById(R.id.tv_label_0)!!
        dataLabel1 = contentView.findViewById(R.id.tv_label_1)!!

        // control sections
        lockShowGroup = contentView.findViewById(R.id.g_lock_show)!!
        rootLayout = contentView.findViewById(R.id.root)!!
        pauseShowGroup = contentView.findViewById(R.id.g_pause_show)!!
        pauseHideGroup = contentView.findViewById(R.id.g_pause_hide)!!
        lockHideGroup = contentView.findViewById(R.id.g_lock_hide)!!
    }

    override fun hasMap(): Boolean {
        activity?.let {
            return !ThemeManager.ComponentHolder.of(it).isDarkMode()
        }
        return true
    }

    override fun getBackgroundResource(): Int {
        activity?.apply {
            val themeType = ThemeManager.ComponentHolder.of(this).theme()
            return ThemeUtils.ThemeColors.titleColorRes(themeType)
        }

        MyApp.contextRef?.get()?.apply {
            val themeType = ThemeManager.ComponentHolder.of(this).theme()
            return ThemeUtils.ThemeColors.titleColorRes(themeType)
        }

        return R.color.white
    }

    override fun onPause() {
        super.onPause()
        liveTrackerView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        liveTrackerView?.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        liveTrackerView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        liveTrackerView?.apply {
            val savedState =
                outState.getBundle(mapStateKey) ?: Bundle().also { outState.putBundle(mapStateKey, it) }
            onSaveInstanceState(savedState)
        }
    }

    private fun pauseMapDrawing() {
        liveTrackerView?.let { mapView ->
            mapView.setShouldSkipDraw(true)
            mapView.onStop()
        }
    }

    private fun resumeMapDrawing() {
        liveTrackerView?.let { mapView ->
            mapView.setShouldSkipDraw(false)
            mapView.refreshOverlay()
            mapView.onStart()
        }
    }

    override fun onStart() {
        super.onStart()
        resumeMapDrawing()
    }

    override fun onStop() {
        super.onStop()
        pauseMapDrawing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ErrorReporter.logEventWithParam(view.context, StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), "")

        // map view
        val mapViewState = savedInstanceState?.getBundle(mapStateKey)
        liveTrackerView?.apply {
            onCreate(mapViewState)
            initTrackerView(view.context)
        }

        // click listeners
        val onClickListener = View.OnClickListener {
            when (it.id) {
                R.id.iv_map_close -> {
                    ErrorReporter.logEventWithParam(view.context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "")
                    trackingViewModel.mode.setValue(ControlAction.CLOSE.ordinal)
                }

                // lock
                R.id.iv_map_lock -> {
                    ErrorReporter.logEventWithParam(view.context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "")
                    stateBeforeLock = trackingViewModel.trackingState.value ?: 0
                    trackingViewModel.trackingState.setValue(1)
                }
                R.id.iv_map_locate -> {
                    ErrorReporter.logEventWithParam(view.context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "")
                    liveTrackerView?.enableAutoFollow()
                }

                // satellite mode click
                R.id.iv_map_satellite -> {
                    ErrorReporter.logEventWithParam(view.context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "")
                    isNormalMapType = !isNormalMapType
                    liveTrackerView?.setMapType(isNormalMapType)
                    satelliteButton.setImageResource(if (isNormalMapType) R.drawable.ic_workout_map_normal else R.drawable.ic_workout_map_satellite)
                }

                // pause
                R.id.tv_map_pause -> {
                    ErrorReporter.logEventWithParam(view.context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), "")
                    trackingViewModel.trackingState.setValue(2)
                    onControlClick(it.id)
                }
                R.id.tv_resume -> {
                    trackingViewModel.trackingState.setValue(0)
                    onControlClick(R.id.tv_resume)
                }
                R.id.tv_end -> {
                    onControlClick(R.id.tv_end)
                }

                // unlock
                R.id.iv_unlock -> {
                    trackingViewModel.trackingState.setValue(stateBeforeLock)
                }
            }
        }

        closeMapButton.setOnClickListener(onClickListener)
        lockButton.setOnClickListener(onClickListener)
        pauseButton.setOnClickListener(onClickListener)
        resumeButton.setOnClickListener(onClickListener)
        endButton.setOnClickListener(onClickListener)
        unlockButton.setOnClickListener(onClickListener)
        locateButton.setOnClickListener(onClickListener)
        satelliteButton.setOnClickListener(onClickListener)

        // font
        pauseButton.typeface = FontProvider.instance().regular(view.context)
        resumeButton.typeface = FontProvider.instance().regular(view.context)
        endButton.typeface = FontProvider.instance().regular(view.context)
        dataValue0.typeface = FontProvider.instance().regular(view.context)
        dataValue1.typeface = FontProvider.instance().regular(view.context)
        dataLabel0.typeface = FontProvider.instance().bold(view.context)
        dataLabel1.typeface = FontProvider.instance().bold(view.context)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        liveTrackerView?.onLowMemory()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        trackingViewModel.trackingState.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    // control bar
                    lockShowGroup.visibility = View.INVISIBLE
                    lockShowGroup.updatePreLayout(rootLayout)
                    pauseShowGroup.visibility = View.INVISIBLE
                    pauseShowGroup.updatePreLayout(rootLayout)
                    lockHideGroup.visibility = View.VISIBLE
                    lockHideGroup.updatePreLayout(rootLayout)
                    pauseHideGroup.visibility = View.VISIBLE
                    pauseHideGroup.updatePreLayout(rootLayout)

                    liveTrackerView?.hideTrackerView()
                }
                2 -> {
                    // control bar
                    lockShowGroup.visibility = View.INVISIBLE
                    lockShowGroup.updatePreLayout(rootLayout)
                    pauseShowGroup.visibility = View.VISIBLE
                    pauseShowGroup.updatePreLayout(rootLayout)
                    lockHideGroup.visibility = View.VISIBLE
                    lockHideGroup.updatePreLayout(rootLayout)
                    pauseHideGroup.visibility = View.INVISIBLE
                    pauseHideGroup.updatePreLayout(rootLayout)
                }
                1 -> {
                    // control bar
                    lockShowGroup.visibility = View.VISIBLE
                    lockShowGroup.updatePreLayout(rootLayout)
                    pauseShowGroup.visibility = View.INVISIBLE
                    pauseShowGroup.updatePreLayout(rootLayout)
                    lockHideGroup.visibility = View.INVISIBLE
                    lockHideGroup.updatePreLayout(rootLayout)
                    pauseHideGroup.visibility = View.INVISIBLE
                    pauseHideGroup.updatePreLayout(rootLayout)

                    liveTrackerView?.showTrackerView()
                }
            }
        }

        // distance
        trackingViewModel.distance.observe(viewLifecycleOwner) { dist ->
            dist?.let {
                val dValue = if (trackingViewModel.isMetric.value == true) it
                else MathUtil.convertDistance(it)
                dataValue1.text = String.format(StringDecoder.decode("", ""), dValue)
            }
        }

        // steps time duration
        trackingViewModel.duration.observe(viewLifecycleOwner) { steps ->
            steps?.let {
                dataValue0.text = TimeFormat.formatDurationAuto(it)
            }
        }

        trackingViewModel.isMetric.observe(viewLifecycleOwner) { isLockState ->
            dataLabel1.setText(if (isLockState == true) 2131887149 else 2131887153)
        }
    }
}
