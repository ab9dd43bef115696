/*
 * Binds a history list of date titles, tracked route workouts and hand-added workouts into three
 * row layouts, keyed by view types 0, 23 and 33. Each type 23 row holds a map view, and each one
 * created is kept as a weak reference so the host screen can pass its lifecycle through the show,
 * resume, pause, hide and destroy methods. Rows created later replay the current started and
 * resumed flags. In edit mode each workout row shows a check box whose state is kept in the item's
 * dirty flag. After each bind, the card background and padding are picked from whether the
 * neighbouring rows are date titles.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.adapter

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import display.DisplayUtil
import app.config.TimeFormat
import app.pedometer.data.DateUtil
import app.prefs2.FormatUtils
import app.prefs2.MathUtil
import app.prefs2.PrefsHelper
import app.prefs2.RecentActivityStore
import app.resource.StringDecoder
import app.util3.AppSettingsHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import java.lang.ref.WeakReference
import pedometer.stepcounter.calorieburner.pedometerforwalking.view.RippleView
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.stepcounter.pedometer.view.RouteTrackerView
import trackmodel.ActivityType
import trackmodel.HistoryItem
import android.widget.CompoundButton
import trackmodel.MixedWorkoutItem
import trackmodel.SingleWorkoutItem
import trackmodel.TitleItem
import trackmodel.WorkoutItem

/**
 * The two scales multiply the base text sizes set in onCreateDefViewHolder. For example, a primary
 * scale of 1.2 turns a 14 sp value field into 16.8 sp. Sizes set through setAbsoluteTextSize
 * ignore both scales.
 */
class MixedActivityAdapter(
    private val primaryTextScale: Float,
    private val secondaryTextScale: Float
) : BaseMultiItemQuickAdapter<HistoryItem, BaseViewHolder>(ArrayList()) {

    /**
     * When true, convert shows the check boxes and wires their listeners. setEditMode is the only
     * writer.
     */
    private var editMode = false
    /**
     * Set by showMapViews and cleared by hideMapViews. A map created while it is true gets onStart
     * straight away.
     */
    private var resumed = false
    /**
     * Set by resumeMapViews and cleared by pauseMapViews. A map created while it is true also gets
     * onResume.
     */
    private var active = false

    private val logTag = StringDecoder.decode("JGQRVxpyOm8QdEtNJnghZCJjJkE2cA==", "UOeuuQLq")

    /**
     * Weak references let recycled rows be collected without this list holding them alive. Entries
     * whose map is gone are skipped by the null-safe calls.
     */
    private val mapViews = ArrayList<WeakReference<MapView>>()

    /**
     * Zero means no time has been recorded yet, so the first refreshDateHeaders call only stores
     * the clock.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Each view type number must match the itemType of the items in data, or the adapter has no
     * layout for them.
     */
    init {
        addItemType(0, R.layout.item_mixedact_title)
        addItemType(23, R.layout.item_history2_route_single)
        addItemType(33, R.layout.item_mixedact_add_single)
    }

    private var savedState: Bundle? = null

    /**
     * A change takes effect only on the next bind, because no notify call follows the setter.
     */
    private var metricUnits: Boolean = true

    fun setSavedState(savedState: Bundle?) {
        this.savedState = savedState
    }

    /**
     * Returns -1 for an empty list, otherwise the day start of the first item's time. The list's
     * order is whatever the caller stored.
     */
    fun getFirstTimestamp(): Long {
        if (data.isEmpty()) return -1
        return DateUtil.getDayStart(data[0].time())
    }

    fun getLastTimestamp(): Long {
        if (data.isEmpty()) return -1
        return DateUtil.getDayStart(data[data.size - 1].time())
    }

    /**
     * Destroys every live map, then drops all references. Rows bound after this still hold their
     * map views, but they are no longer tracked.
     */
    fun destroyMapViews() {
        for (i in mapViews) {
            val view = i.get()
            view?.onDestroy()
        }
        mapViews.clear()
    }

    fun startMapViews() {
        for (i in mapViews) {
            val view = i.get()
            view?.onLowMemory()
        }
    }

    /**
     * The flag is cleared before pausing, so a map created while paused is not resumed in
     * onCreateDefViewHolder.
     */
    fun pauseMapViews() {
        active = false
        for (i in mapViews) {
            val view = i.get()
            view?.onPause()
        }
    }

    /**
     * Date titles are checked before the maps resume. This lets a list left open past midnight
     * relabel its day headers.
     */
    fun resumeMapViews() {
        active = true

        refreshDateHeaders()

        for (i in mapViews) {
            val view = i.get()
            view?.onResume()
        }
    }

    /**
     * A single scratch bundle is reused and cleared after each map writes into it.
     */
    fun saveMapViewStates(outState: Bundle) {
        val bundle = Bundle()
        for (i in mapViews) {
            val view = i.get()
            view?.onSaveInstanceState(bundle)
            bundle.clear()
        }
    }

    fun showMapViews() {
        resumed = true
        for (i in mapViews) {
            val view = i.get()
            view?.onStart()
        }
    }

    fun hideMapViews() {
        resumed = false
        for (i in mapViews) {
            val view = i.get()
            view?.onStop()
        }
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    /**
     * Every workout's dirty mark is reset when the mode changes either way, so entering edit mode
     * always starts with nothing checked. The full rebind then shows or hides every check box.
     */
    fun setEditMode(enable: Boolean) {
        editMode = enable
        for (i in data) {
            if (i is WorkoutItem) i.entry().dirty = false
        }
        if (PrefsHelper.isSupportedDevice()) {
            Log.e(logTag, StringDecoder.decode("I2UlUw1sMWMRZQJTO2EwZU8gO3MBZQZlM3QyZFQg", "oKPQhTQ9") + enable)
        }
        notifyDataSetChanged()
    }

    fun setMetricUnits(metricUnits: Boolean) {
        this.metricUnits = metricUnits
    }

    /**
     * Work that only needs doing once per holder happens here, not in convert. Route rows create
     * their map, catch up with the current lifecycle state and register in mapViews. Text sizes
     * are scaled for both workout layouts.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        when (viewType) {
            23 -> {
                val routeView: RouteTrackerView = holder.getView(R.id.rtv_route)
                // onCreate must come before onStart, onResume and getMapAsync. The flags are
                // checked after it so a map made mid-session reaches the same state as those
                // already live.
                routeView.onCreate(null)
                routeView.setCoverType(RouteTrackerView.CoverType.SHOW_COVER)
                if (resumed) {
                    routeView.onStart()
                }
                if (active) {
                    routeView.onResume()
                }
                // The route view is passed as its own callback, so it receives the map when ready.
                routeView.getMapAsync(routeView)
                mapViews.add(WeakReference<MapView>(routeView))
                val view = holder.itemView
                setSecondaryTextSize(view, R.id.tv_title, 14f)
                setAbsoluteTextSize(view, R.id.tv_hour, 12f)
                setPrimaryTextSize(view, R.id.tv_data0, 14f)
                setPrimaryTextSize(view, R.id.tv_label0, 12f)
                setPrimaryTextSize(view, R.id.tv_data1, 14f)
                setPrimaryTextSize(view, R.id.tv_label1, 12f)
                setPrimaryTextSize(view, R.id.tv_data2, 14f)
                setPrimaryTextSize(view, R.id.tv_label2, 12f)
            }

            33 -> {
                val view = holder.itemView
                setSecondaryTextSize(view, R.id.tv_title_add, 14f)
                setAbsoluteTextSize(view, R.id.tv_hour, 12f)
                setPrimaryTextSize(view, R.id.tv_data0_add, 14f)
                setPrimaryTextSize(view, R.id.tv_label0_add, 12f)
                setPrimaryTextSize(view, R.id.tv_data1_add, 14f)
                setPrimaryTextSize(view, R.id.tv_label1_add, 12f)
                setPrimaryTextSize(view, R.id.tv_data2_add, 14f)
                setPrimaryTextSize(view, R.id.tv_label2_add, 12f)
            }
        }

        return holder
    }

    /**
     * Casts by view type, not by the item's class. An item whose itemType does not match its class
     * fails at the cast.
     */
    override fun convert(helper: BaseViewHolder, item: HistoryItem?) {
        if (item == null) return
        when (getItemViewType(helper.adapterPosition)) {
            0 -> {
                item as TitleItem
                helper.setText(
                    R.id.tv_title_date,
                    DateUtil.formatSmartDate(mContext, item.time())
                )
            }

            23 -> {
                item as MixedWorkoutItem
                val workout = item.entry().route
                helper.setText(R.id.tv_hour, FormatUtils.formatTime(workout.getDate()))

                val titleRes: Int
                val label2Res: Int

                // Type 1 and type 2 each choose their own title and third label. For them the
                // label depends on units. Any other type chooses its third label by whether the
                // step count is exactly 1.
                when (workout.getType()) {
                    1 -> {
                        titleRes = 2131886784
                        label2Res = if (metricUnits) 2131887154 else 2131887155
                    }

                    2 -> {
                        titleRes = 2131886773
                        label2Res = if (metricUnits) 2131887150 else 2131887157
                    }

                    else -> {
                        titleRes = 2131887176
                        label2Res = if (workout.getSteps() == 1) 2131886846 else 2131886932
                    }
                }
                val labelRes = if (metricUnits) 2131887149 else 2131887153

                helper.setImageResource(R.id.iv_route, R.drawable.ic_history_no_map)
                helper.setText(R.id.tv_title, titleRes)
                helper.setText(R.id.tv_label, labelRes)
                helper.setText(R.id.tv_label0, "")
                helper.setText(R.id.tv_label1, 2131887146)
                helper.setText(R.id.tv_label2, label2Res)

                val isImperial = booleanArrayOf(false)
                // The raw distance is divided by 1000 first, then passed through kmToMiles when
                // not metric. For example, 5000 gives 5.0 metric, or kmToMiles(5.0) otherwise.
                val distance = if (metricUnits) {
                    workout.getDistance() / 1000
                } else {
                    MathUtil.kmToMiles(workout.getDistance() / 1000)
                }
                val distanceText = TimeFormat.formatDistanceWithUnit(mContext, distance, isImperial)
                helper.setText(R.id.tv_data, PrefsHelper.localizeDecimal(helper.itemView.context, distanceText))

                // The static placeholder image is shown when there are no segments, or when the
                // flag array handed to formatDistanceWithUnit has its first element set to true.
                // The recycled map is cleared and set to MAP_TYPE_NONE so it keeps no earlier
                // row's route.
                if (workout.getInfo().segments == null || isImperial[0]) {
                    helper.setVisible(R.id.iv_route, true)
                    helper.setVisible(R.id.rtv_route, false)
                    val googleMap = helper.getView<RouteTrackerView>(R.id.rtv_route).map
                    if (googleMap != null) {
                        googleMap.clear()
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NONE)
                    }
                } else {
                    val routeView: RouteTrackerView = helper.getView(R.id.rtv_route)
                    helper.setVisible(R.id.iv_route, false)
                    helper.setVisible(R.id.rtv_route, true)

                    routeView.setMapRouteInfo(workout.getInfo())
                }

                // For type 2 with a target other than 1, the first value field shows the ascent as
                // h:m:s. In every other case it shows the duration.
                if (workout.getType() == 2 && workout.getTarget() != 1) {
                    helper.setText(
                        R.id.tv_data0,
                        TimeFormat.formatHms(workout.getAscent().toInt())
                    )
                } else {
                    helper.setText(
                        R.id.tv_data0,
                        TimeFormat.formatHms(workout.getDuration().toInt())
                    )
                }
                helper.setText(
                    R.id.tv_data1,
                    "${FormatUtils.roundFloatString(workout.getCalories())}"
                )

                val tvSpeed: TextView = helper.getView(R.id.tv_data0)
                val tvDistance: TextView = helper.getView(R.id.tv_data)

                if (workout.getInfo().segments != null) {
                    val hidesRoute = isImperial[0]
                }

                // The third value depends on type. Type 1 shows pace from distance/duration
                // through computeSpeedOrPace, with mode 0 for metric and 1 otherwise. Type 2 shows
                // speed. Other types show the step count.
                val value = if (workout.getType() == 1) {
                    val speed = if (workout.getDuration() > 0) workout.getDistance() / workout.getDuration() else 0F
                    TimeFormat.formatMinSec(AppSettingsHelper.computeSpeedOrPace(speed, if (metricUnits) 0 else 1).toInt())
                } else if (workout.getType() == 2) {
                    // With target 1 the divisor is the duration, otherwise the ascent. A zero or
                    // negative divisor gives speed 0 instead of dividing by it.
                    val speed = if (workout.getTarget() == 1) {
                        if (workout.getDuration() > 0) workout.getDistance() / workout.getDuration() else 0F
                    } else {
                        if (workout.getAscent() > 0) workout.getDistance() / workout.getAscent() else 0F
                    }
                    // Multiplying by 3.6 turns a per-second rate into per-hour units, converted
                    // again for imperial. The shown value is capped at 99.9. For example, distance
                    // 5000 over 1000 gives 5, so 18.0 metric; distance 50000 over 1000 gives 180,
                    // which is shown as 99.9.
                    val mph = if (!metricUnits) MathUtil.kmToMiles(speed * 3.6F) else speed * 3.6F
                    String.format(StringDecoder.decode("Xy5rZg==", "tqNggLNa"), if (mph > 99.9) 99.9F else mph)
                } else {
                    workout.getSteps().toString()
                }
                helper.setText(R.id.tv_data2, value)

                val checkBox = helper.getView<CheckBox>(R.id.check_box)
                if (editMode) {
                    checkBox.visibility = View.VISIBLE
                    // The old listener is removed before isChecked is set. Otherwise a recycled
                    // holder's listener for an earlier item would fire and change that item's
                    // dirty flag.
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = item.entry().dirty
                    checkBox.setOnCheckedChangeListener(app.workout.listener.SecondCheckListener(item))
                } else {
                    checkBox.visibility = View.GONE
                }
            }

            33 -> {
                item as SingleWorkoutItem
                // Only the mirrored activity code gets the scale_x value. Every other row resets
                // to 1f so a recycled view does not stay flipped.
                helper.itemView.findViewById<View>(R.id.iv_route_add)!!.scaleX =
                    if (item.entry().workoutId == ActivityType.MIRRORED_ICON.code)
                        mContext.resources.getInteger(R.integer.scale_x).toFloat()
                    else 1f

                val entry = item.entry()
                val activityType = ActivityType.fromCode(item.entry().workoutId)
                helper.setText(R.id.tv_hour, FormatUtils.formatTime(entry.date))

                // A zero titleRes is skipped, so no image is set for this row here.
                if (item.entry().titleRes != 0) {
                    helper.setImageResource(R.id.iv_route_add, item.entry().titleRes)
                }
                helper.setText(R.id.tv_title_add, item.entry().description)

                val formattedTime = TimeFormat.formatHms(item.entry().duration)
                val formattedCalories =
                    PrefsHelper.localizeDecimal(
                        helper.itemView.context,
                        FormatUtils.roundFloatString(item.entry().kcal).toString()
                    )
                val caloriesLabel = mContext.getString(2131887146)

                // The enabled flag alone controls whether distance and its label appear. Distance
                // is cut to two decimals from the metric or imperial field.
                val formattedDistance = if (entry.enabled) {
                    val distanceValue =
                        FormatUtils.truncateToTwoDecimals(
                            if (metricUnits) item.entry().disMt else item.entry().disImp
                        )
                    FormatUtils.formatDecimal(distanceValue, helper.itemView.context)
                } else ""
                val distanceLabel = if (entry.enabled) RecentActivityStore.getActivityLabel(activityType, mContext) else ""

                // The selected flag alone controls whether speed and its label appear.
                val formattedSpeed = if (entry.selected) {
                    PrefsHelper.localizeDecimal(
                        helper.itemView.context,
                        FormatUtils.roundFloatString(
                            if (metricUnits) item.entry().speedMt else item.entry().speedImp
                        ).toString()
                    )
                } else ""
                val speedLabel = if (entry.selected) {
                    mContext.getString(if (metricUnits) 2131886082 else 2131887143)
                } else ""

                val dataList = ArrayList<String>()
                val labelList = ArrayList<String>()

                // The order value sets the sequence of up to four value and label pairs, and the
                // two lists always grow together. For example, order 2 with selected true and
                // enabled false gives speed, time, calories. Any order other than 0 to 3 leaves
                // both lists empty, so every slot below is hidden.
                when (entry.order) {
                    0 -> {
                        dataList.add(formattedTime)
                        labelList.add("")
                        dataList.add(formattedCalories)
                        labelList.add(caloriesLabel)
                        if (entry.selected) {
                            dataList.add(formattedSpeed)
                            labelList.add(speedLabel)
                        }
                        if (entry.enabled) {
                            dataList.add(formattedDistance)
                            labelList.add(distanceLabel)
                        }
                    }
                    1 -> {
                        dataList.add(formattedCalories)
                        labelList.add(caloriesLabel)
                        dataList.add(formattedTime)
                        labelList.add("")
                        if (entry.selected) {
                            dataList.add(formattedSpeed)
                            labelList.add(speedLabel)
                        }
                        if (entry.enabled) {
                            dataList.add(formattedDistance)
                            labelList.add(distanceLabel)
                        }
                    }
                    2 -> {
                        if (entry.selected) {
                            dataList.add(formattedSpeed)
                            labelList.add(speedLabel)
                        }
                        dataList.add(formattedTime)
                        labelList.add("")
                        dataList.add(formattedCalories)
                        labelList.add(caloriesLabel)
                        if (entry.enabled) {
                            dataList.add(formattedDistance)
                            labelList.add(distanceLabel)
                        }
                    }
                    3 -> {
                        if (entry.enabled) {
                            dataList.add(formattedDistance)
                            labelList.add(distanceLabel)
                        }
                        dataList.add(formattedTime)
                        labelList.add("")
                        dataList.add(formattedCalories)
                        labelList.add(caloriesLabel)
                        if (entry.selected) {
                            dataList.add(formattedSpeed)
                            labelList.add(speedLabel)
                        }
                    }
                }

                val dataSize = dataList.size
                val labelSize = labelList.size

                // Slot n is shown only when the list has more than n entries, using the library's
                // setGone, which shows the view on true and hides it with GONE on false. With
                // three entries the fourth slot, tv_data2_add, is hidden.
                helper.setGone(R.id.tv_data_add, dataSize > 0)
                helper.setGone(R.id.tv_label_add, dataSize > 0)
                if (dataSize > 0) {
                    helper.setText(R.id.tv_data_add, dataList[0])
                    if (labelSize > 0) helper.setText(R.id.tv_label_add, labelList[0])
                }

                helper.setGone(R.id.tv_data0_add, dataSize > 1)
                helper.setGone(R.id.tv_label0_add, dataSize > 1)
                if (dataSize > 1) {
                    helper.setText(R.id.tv_data0_add, dataList[1])
                    if (labelSize > 1) helper.setText(R.id.tv_label0_add, labelList[1])
                }

                helper.setGone(R.id.tv_data1_add, dataSize > 2)
                helper.setGone(R.id.tv_label1_add, dataSize > 2)
                if (dataSize > 2) {
                    helper.setText(R.id.tv_data1_add, dataList[2])
                    if (labelSize > 2) helper.setText(R.id.tv_label1_add, labelList[2])
                }

                helper.setGone(R.id.tv_data2_add, dataSize > 3)
                helper.setGone(R.id.tv_label2_add, dataSize > 3)
                if (dataSize > 3) {
                    helper.setText(R.id.tv_data2_add, dataList[3])
                    if (labelSize > 3) helper.setText(R.id.tv_label2_add, labelList[3])
                }

                val checkBox = helper.getView<CheckBox>(R.id.check_box_add)
                if (editMode) {
                    checkBox.visibility = View.VISIBLE
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = item.entry().dirty
                    checkBox.setOnCheckedChangeListener(app.workout.listener.FirstCheckListener(item))
                } else {
                    checkBox.visibility = View.GONE
                }
            }
        }

        // Runs for every view type, title rows included, because it also resets ripples before
        // skipping titles.
        updateItemDecoration(helper, item)
    }

    // Picks the card background and spacing from whether the neighbouring items are date titles
    private fun updateItemDecoration(helper: BaseViewHolder, item: HistoryItem) {
        // Ripples are reset on the root first, so a recycled view starts with none left over.
        val itemView = helper.itemView
        val viewGroup = itemView as? ViewGroup
        viewGroup?.let { RippleView.resetRipples(it) }

        if (getItemViewType(helper.adapterPosition) == 0) return

        val itemCount = data.size
        val currentPosition = helper.adapterPosition
        val prevPosition = currentPosition - 1
        val nextPosition = currentPosition + 1
        val hasPrev = prevPosition >= 0
        val hasNext = nextPosition < itemCount

        val backgroundRes: Int
        val paddingTopBottom: Pair<Int, Int>

        // Title rows count as boundaries. For example, a title above and a workout below gives
        // bg_mixed_top with 20 dp top and 15 dp bottom padding. A workout on both sides gives
        // bg_mixed_middle with 15 dp each.
        when {
            hasPrev && hasNext -> {
                val prevType = data[prevPosition].itemType
                val nextType = data[nextPosition].itemType

                paddingTopBottom = Pair(
                    if (prevType == 0) 20 else 15,
                    if (nextType == 0) 20 else 15
                )

                backgroundRes = when {
                    prevType != 0 && nextType == 0 -> R.drawable.bg_mixed_bottom
                    prevType == 0 && nextType != 0 -> R.drawable.bg_mixed_top
                    prevType == 0 && nextType == 0 -> R.drawable.bg_mixed_single
                    else -> R.drawable.bg_mixed_middle
                }
            }

            // First row of the list with a row below: a title below gives bottom styling and 20 dp
            // bottom padding, otherwise top styling.
            hasNext -> {
                val nextType = data[nextPosition].itemType
                paddingTopBottom = Pair(15, if (nextType == 0) 20 else 15)
                backgroundRes = if (nextType == 0) R.drawable.bg_mixed_bottom else R.drawable.bg_mixed_top
            }

            // Last row of the list with a row above: a title above gives single styling, since the
            // card stands alone.
            hasPrev -> {
                val prevType = data[prevPosition].itemType
                paddingTopBottom = Pair(if (prevType == 0) 20 else 15, 15)
                backgroundRes = if (prevType == 0) R.drawable.bg_mixed_single else R.drawable.bg_mixed_bottom
            }

            else -> {
                paddingTopBottom = Pair(15, 15)
                backgroundRes = R.drawable.bg_mixed_middle
            }
        }

        val card = helper.itemView.findViewById<View>(R.id.item_root)!!
        card.setBackgroundResource(backgroundRes)
        card.setPadding(
            0,
            DisplayUtil.dpToPx(mContext, paddingTopBottom.first),
            0,
            DisplayUtil.dpFloatToPx(mContext, paddingTopBottom.second)
        )
        // Handle bottom margin for RecyclerView

        val layoutParams = helper.itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The 20 dp bottom margin goes only on the last row, and only when load more is off.
            // Any row followed by another, or with load more on, gets 0.
            layoutParams.bottomMargin = when {
                hasNext || isLoadMoreEnable -> 0
                else -> DisplayUtil.dpFloatToPx(mContext, 20f)
            }
        }
    }

    /**
     * Missing views are ignored through the null-safe call, so layouts without a given id still
     * bind.
     */
    private fun setPrimaryTextSize(view: View, resId: Int, size: Float) {
        val textView = view.findViewById<TextView>(resId)
        textView?.textSize = primaryTextScale * size
    }

    private fun setAbsoluteTextSize(view: View, resId: Int, size: Float) {
        val textView = view.findViewById<TextView>(resId)
        textView?.textSize = size
    }

    private fun setSecondaryTextSize(view: View, resId: Int, size: Float) {
        val textView = view.findViewById<TextView>(resId)
        textView?.textSize = secondaryTextScale * size
    }

    /**
     * Rebinds only those date titles whose stored isToday flag no longer matches today, and only
     * once the calendar day has moved on since the last recorded call.
     */
    fun refreshDateHeaders() {
        if (lastRefreshTime == 0L) {
            lastRefreshTime = System.currentTimeMillis()
            return
        }

        val now = System.currentTimeMillis()
        if (DateUtil.isSameDayMillis(now, lastRefreshTime)) return
        lastRefreshTime = now

        data.forEachIndexed { index, item ->
            if (item is TitleItem) {
                val isToday = DateUtil.isSameDayMillis(item.time(), System.currentTimeMillis())
                if (isToday != item.isToday()) notifyItemChanged(index)
            }
        }
    }

    companion object {
        /** A hand-added workout's check box marks it for deletion. */
        @JvmStatic
        fun onAddCheckChanged(item: SingleWorkoutItem, button: CompoundButton, checked: Boolean) {
            // Only the flag is written. convert reads it back into isChecked when the row is
            // rebound in edit mode, and setEditMode resets it to false.
            item.entry().dirty = checked
        }

        /** A tracked workout's check box marks it for deletion. */
        @JvmStatic
        fun onRouteCheckChanged(item: MixedWorkoutItem, button: CompoundButton, checked: Boolean) {
            // Same rule as for hand-added rows: the dirty flag alone carries the checked state
            // across rebinding.
            item.entry().dirty = checked
        }
    }
}
