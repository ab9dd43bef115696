package com.zaldadex.stepcounter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import addworkout.listeners.DurationPickerDialog
import addworkout.listeners.TimePickerDialog
import app.data.workout.AddWorkoutDbUtils
import app.data.workout.WorkoutRecord
import app.prefs2.PrefsHelper
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity
import steptracker.healthandfitness.walkingtracker.pedometer.R
import trackmodel.ActivityMetricFactory
import trackmodel.ActivityType
import trackmodel.MetricBounds
import java.text.DateFormat

/** Adds a workout of the type chosen in ActivityChooseActivity: its time, duration, distance and calories. */
class AddActivityActivity : BaseAdActivity(), TimePickerDialog.Callback, DurationPickerDialog.DurationListener {

    private var type: ActivityType? = null
    private var time = System.currentTimeMillis()
    private var durationSeconds = 30 * 60L

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_activity)
        type = ActivityType.fromCode(intent.getIntExtra(EXTRA_TYPE, ActivityType.WALKING.code))
        type?.let { findViewById<TextView>(R.id.tv_title)!!.setText(it.nameRes) }
        findViewById<TextView>(R.id.tv_time)!!.setOnClickListener { TimePickerDialog.showAfterHidingKeyboard(this, time) }
        findViewById<TextView>(R.id.tv_duration)!!.setOnClickListener {
            DurationPickerDialog.showAfterHidingKeyboard(this, durationSeconds)
        }
        findViewById<TextView>(R.id.tv_save)!!.setOnClickListener { if (save()) finish() }
        showValues()
    }

    private fun showValues() {
        findViewById<TextView>(R.id.tv_time)!!.text = DateFormat.getDateTimeInstance().format(time)
        findViewById<TextView>(R.id.tv_duration)!!.text = String.format(
            "%d:%02d:%02d", durationSeconds / 3600, durationSeconds / 60 % 60, durationSeconds % 60
        )
    }

    private fun number(id: Int): Double =
        findViewById<EditText>(id)!!.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0

    /** Saves the workout; distance is typed in the user's unit (0: km, else miles). */
    private fun save(): Boolean {
        val record = WorkoutRecord(System.currentTimeMillis())
        record.workoutId = type?.code ?: return false
        record.date = time
        record.duration = durationSeconds.toInt()
        record.kcal = number(R.id.et_kcal).toFloat()
        val metric = PrefsHelper.getSavedState(this) == 0
        val typed = number(R.id.et_distance)
        record.disMt = if (metric) typed else ActivityMetricFactory.convert(typed, MetricBounds.IMPERIAL, MetricBounds.METRIC)
        record.disImp = if (metric) ActivityMetricFactory.convert(typed, MetricBounds.METRIC, MetricBounds.IMPERIAL) else typed
        record.modifyTime = record.addTime
        return AddWorkoutDbUtils.saveWorkout(this, record)
    }

    override fun onTimeSet(time: Long) {
        this.time = time
        showValues()
    }

    override fun onTimePickerCancelled() {}

    override fun onDurationSelected(totalSeconds: Long) {
        durationSeconds = totalSeconds
        showValues()
    }

    override fun onDismissed() {}

    companion object {
        const val EXTRA_TYPE = "type"

        @JvmStatic
        fun start(context: Context, type: ActivityType) {
            context.startActivity(Intent(context, AddActivityActivity::class.java).putExtra(EXTRA_TYPE, type.code))
        }
    }
}
