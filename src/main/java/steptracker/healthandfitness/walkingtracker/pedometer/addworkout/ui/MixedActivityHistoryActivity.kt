package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import addworkout.listeners.DelayedHistoryRunnable
import addworkout.listeners.HistoryClickListener
import addworkout.listeners.HistoryItemClickListener
import addworkout.listeners.HistoryLongClickListener
import app.data.workout.AddWorkoutDbUtils
import app.listener2.EditWorkoutDialog
import app.pedometer.data.DateUtil
import app.prefs2.MathUtil
import app.prefs2.PrefsHelper
import app.route.WorkoutRecord
import app.util3.WorkOutUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.launch
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.adapter.MixedActivityAdapter
import trackmodel.HistoryItem
import trackmodel.MixedWorkoutItem
import trackmodel.SingleWorkoutItem
import trackmodel.TitleItem
import trackmodel.WorkoutItem
import java.util.Calendar

/**
 * The workout history: tracked workouts (WorkOutUtils) and workouts added by hand
 * (AddWorkoutDbUtils) by day, newest first. A click edits a workout's distance and calories; a long
 * click (or the delete button) starts choosing workouts, and the delete button deletes the chosen.
 */
class MixedActivityHistoryActivity : BaseAdActivity() {

    val TAG = "MixedActivityHistory"

    lateinit var mAdapter: MixedActivityAdapter

    @JvmField
    var startTime = 0L

    /** Total distance of the tracked workouts, in the user's unit. */
    var distanceSum = 0f

    /** Total distance of the workouts added by hand, in the user's unit. */
    var calorieSum = 0f

    private var recyclerView: RecyclerView? = null
    private var loaded = false

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        setContentView(R.layout.activity_mixed_history)
        mAdapter = MixedActivityAdapter(1f, 1f)
        mAdapter.setSavedState(savedInstanceState)
        mAdapter.setMetricUnits(isKilometer(this))
        mAdapter.setOnItemClickListener(HistoryItemClickListener(this))
        mAdapter.setOnItemLongClickListener(HistoryLongClickListener(this))
        recyclerView = findViewById<RecyclerView>(R.id.rv_list)!!.also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
        findViewById<View>(R.id.iv_back)!!.setOnClickListener(HistoryClickListener(this))
        findViewById<View>(R.id.iv_delete)!!.setOnClickListener(HistoryClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        mAdapter.showMapViews()
    }

    override fun onResume() {
        super.onResume()
        mAdapter.resumeMapViews()
        // Also on coming back, e.g. from adding a workout, so the list shows what is stored now.
        if (!mAdapter.isEditMode() || !loaded) {
            loadList(this)
            loaded = true
        }
    }

    override fun onPause() {
        mAdapter.pauseMapViews()
        super.onPause()
    }

    override fun onStop() {
        mAdapter.hideMapViews()
        super.onStop()
    }

    override fun onDestroy() {
        mAdapter.destroyMapViews()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mAdapter.saveMapViewStates(outState)
    }

    /** The distance a workout adds to the totals, in the user's unit. */
    fun getItemValue(item: HistoryItem): Float {
        val km = isKilometer(this)
        return when (item) {
            is MixedWorkoutItem -> {
                val d = item.entry().route.getDistance() / 1000
                if (km) d else MathUtil.kmToMiles(d)
            }
            is SingleWorkoutItem -> (if (km) item.entry().disMt else item.entry().disImp).toFloat()
            else -> 0f
        }
    }

    /** The day a calendar time falls on, as a date key. */
    fun dayKeyOf(cal: Calendar): Long = DateUtil.toDateKey(cal)

    /** After an insert at position: totals are read again, and the list scrolls to the new row. */
    fun notifyItemInserted(position: Int, date: Long, scroll: Boolean) {
        loadTotalDistance(this)
        if (scroll) recyclerView?.postDelayed(DelayedHistoryRunnable(this, position), 300)
    }

    suspend fun reloadAfterDeleteCoroutine() {
        reloadAfterDelete(this)
    }

    private fun showTotal() {
        findViewById<TextView>(R.id.tv_total)!!.text = String.format("%.2f", distanceSum + calorieSum)
    }

    /** Deletes the chosen workouts, and the titles of days left with none. */
    private fun deleteChecked() {
        val checked = mAdapter.data.filter { it is WorkoutItem && it.entry().dirty }
        if (checked.isEmpty()) {
            mAdapter.setEditMode(false)
            return
        }
        val appContext = applicationContext
        lifecycleScope.launch {
            val removed = mutableListOf<HistoryItem>()
            reorderDeleteCoroutine(
                removed, checked, appContext, mutableListOf(), mutableListOf(), Calendar.getInstance(),
                this@MixedActivityHistoryActivity
            )
            mAdapter.data.removeAll(removed)
            mAdapter.notifyDataSetChanged()
        }
    }

    /** Edits a workout's distance (in the unit the dialog ends on) and calories, and saves it. */
    private fun editItem(item: WorkoutItem, position: Int) {
        val entry = item.entry()
        val distance = getItemValue(item)
        val calories = if (item is MixedWorkoutItem) entry.route.getCalories() else entry.kcal
        val dialog = EditWorkoutDialog.newInstance(distance, calories)
        dialog.setListener(object : EditWorkoutDialog.EditListener {
            override fun onSave(distance: Float, calories: Float, unitSystem: Int, isModify: Boolean) {
                if (!isModify) return
                val distanceKm = if (unitSystem == 0) distance else MathUtil.milesToKm(distance)
                if (item is MixedWorkoutItem) {
                    val record: WorkoutRecord = entry.route
                    record.getInfo().distance = distanceKm * 1000
                    record.getInfo().elevationGain = calories
                    WorkOutUtils.addWorkout(this@MixedActivityHistoryActivity, record)
                } else {
                    entry.disMt = distanceKm.toDouble()
                    entry.disImp = MathUtil.kmToMiles(distanceKm).toDouble()
                    entry.kcal = calories
                    entry.modifyTime = System.currentTimeMillis()
                    AddWorkoutDbUtils.saveWorkout(this@MixedActivityHistoryActivity, entry)
                }
                loadTotalDistance(this@MixedActivityHistoryActivity)
                mAdapter.notifyItemChanged(position)
            }

            override fun onCancel() {}
        })
        dialog.show(supportFragmentManager, "EditWorkoutDialog")
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MixedActivityHistoryActivity::class.java))
        }

        /** Both kinds of workout, newest first, each day after its title. */
        @JvmStatic
        fun getDataFromApi(activity: MixedActivityHistoryActivity): List<HistoryItem> {
            val workouts = ArrayList<WorkoutItem>()
            WorkOutUtils.getWorkoutListByDateRange(activity, 0, Long.MAX_VALUE)?.forEach {
                workouts.add(MixedWorkoutItem(it))
            }
            for (record in AddWorkoutDbUtils.getAll(activity)) {
                if (record.deleted == 0) workouts.add(SingleWorkoutItem(activity, record))
            }
            workouts.sortByDescending { it.time() }
            val list = ArrayList<HistoryItem>()
            var day = -1L
            for (item in workouts) {
                val itemDay = DateUtil.getDayStart(item.time())
                if (itemDay != day) {
                    day = itemDay
                    list.add(TitleItem(day))
                }
                list.add(item)
            }
            return list
        }

        @JvmStatic
        fun getAdapter(activity: MixedActivityHistoryActivity): MixedActivityAdapter = activity.mAdapter

        @JvmStatic
        fun loadList(activity: MixedActivityHistoryActivity) {
            activity.mAdapter.setNewData(getDataFromApi(activity))
            loadTotalDistance(activity)
        }

        /** Sums both kinds of workout into the totals and shows them. */
        @JvmStatic
        fun loadTotalDistance(activity: MixedActivityHistoryActivity): Boolean {
            var routes = 0f
            var added = 0f
            for (item in activity.mAdapter.data) {
                if (item is MixedWorkoutItem) routes += activity.getItemValue(item)
                if (item is SingleWorkoutItem) added += activity.getItemValue(item)
            }
            activity.distanceSum = routes
            activity.calorieSum = added
            activity.showTotal()
            return true
        }

        @JvmStatic
        fun isKilometer(activity: Context): Boolean = PrefsHelper.getSavedState(activity) == 0

        /** After a delete: the totals as they are now, and the list leaves choosing. */
        @JvmStatic
        fun reloadAfterDelete(activity: MixedActivityHistoryActivity) {
            activity.showTotal()
            activity.mAdapter.setEditMode(false)
        }

        @JvmStatic
        fun handlePosition(activity: MixedActivityHistoryActivity, position: Int) {
            activity.recyclerView?.scrollToPosition(position)
        }

        @JvmStatic
        fun handleClick(activity: MixedActivityHistoryActivity, view: View) {
            when (view.id) {
                R.id.iv_back -> if (activity.mAdapter.isEditMode()) activity.mAdapter.setEditMode(false) else activity.finish()
                R.id.iv_delete -> if (activity.mAdapter.isEditMode()) activity.deleteChecked() else activity.mAdapter.setEditMode(true)
            }
        }

        @JvmStatic
        fun handleItemClick(activity: MixedActivityHistoryActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = activity.mAdapter.getItem(position) as? WorkoutItem ?: return
            if (activity.mAdapter.isEditMode()) {
                item.entry().dirty = !item.entry().dirty
                adapter.notifyItemChanged(position)
            } else {
                activity.editItem(item, position)
            }
        }

        @JvmStatic
        fun handleItemLongClick(activity: MixedActivityHistoryActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            val item = activity.mAdapter.getItem(position) as? WorkoutItem ?: return false
            if (!activity.mAdapter.isEditMode()) activity.mAdapter.setEditMode(true)
            item.entry().dirty = true
            adapter.notifyItemChanged(position)
            return true
        }
    }
}
