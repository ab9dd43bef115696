package app.prefs2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.data.workout.WorkoutRecord
import device.DeviceUtils
import optout.OptOutChecker
import org.json.JSONArray
import steptracker.healthandfitness.walkingtracker.pedometer.R
import toast.ToastFactory
import trackmodel.ActivityType
import java.util.Calendar
import java.util.Locale

object RecentActivityStore {
    
    @JvmField
    val logTag = app.resource.StringDecoder.decode("", "")
    
    fun saveRecentActivity(ctx: Context, activity: ActivityType) {
        val list = loadRecentActivities(ctx).toMutableList()
        
        if (list.contains(activity)) {
            list.remove(activity)
        }
        
        list.add(0, activity)
        
        // Keep only the five most recent entries
        if (list.size > 5) {
            list.removeAt(5)
        }
        
        val jsonArray = JSONArray()
        for (item: ActivityType in list) {
            jsonArray.put(item.getCode())
        }
        
        PrefsHelper.setStringPref(ctx, app.resource.StringDecoder.decode("", ""), jsonArray.toString())
    }

    fun initDefaults(context: Context?) {
        if (context == null) return
        
        if (!DeviceUtils.isNewDevice()) {
            setStoredValue(context, 0)
        }
        
        PrefsHelper.setBooleanPref(
            context,
            app.resource.StringDecoder.decode("", ""),
            false
        )
    }

    fun clearAlertShown(ctx: Context) {
        PrefsHelper.setBooleanPref(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            false
        )
    }

    fun clearReminderShown(ctx: Context) {
        PrefsHelper.setBooleanPref(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            false
        )
    }

    fun clearGoalShown(ctx: Context) {
        PrefsHelper.setBooleanPref(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            false
        )
    }

    fun clearStreakShown(ctx: Context) {
        PrefsHelper.setBooleanPref(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            false
        )
    }

    fun buildHalfHourRecord(activity: ActivityType, context: Context): WorkoutRecord {
        val calendar = Calendar.getInstance()
        val record = WorkoutRecord.fromTime(calendar.timeInMillis)
        
        calendar.add(Calendar.MINUTE, -30)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        
        record.workoutId = activity.getCode()
        record.duration = 1800
        record.date = calendar.timeInMillis
        
        return record
    }

    fun getSavedCounter(ctx: Context): Int {
        return PrefsHelper.getIntSafe(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            0
        )
    }

    fun getSortedActivities(ctx: Context): List<ActivityType> {
        val list = ActivityType.values().toMutableList()
        if (list.size > 1) {
            list.sortWith(ActivityNameComparator())
        }
        return list
    }

    fun getStoredValue(ctx: Context): Int {
        return PrefsHelper.storedInt(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            null,
            0
        )
    }

    fun getActivityLabel(activity: ActivityType, context: Context): String {
        val isIndoor: Boolean = ActivityType.indoorCodes().contains(activity.getCode())
        
        return if (PrefsHelper.getSavedState(context) == 0) {
            if (isIndoor) {
                context.getString(R.string.in_room_activity)
            } else {
                context.getString(R.string.activity_outdoor_tag).lowercase(Locale.getDefault())
            }
        } else {
            if (isIndoor) {
                context.getString(R.string.indoor)
            } else {
                context.getString(R.string.outdoor)
            }
        }
    }

    fun getLabelForMode(context: Context): String {
        return if (PrefsHelper.getSavedState(context) == 0) {
            context.getString(R.string.in_room_activity)
        } else {
            context.getString(R.string.activity_list)
        }
    }

    fun getDefaultActivities(ctx: Context): List<ActivityType> {
        return listOf(
            ActivityType.WALKING,
            ActivityType.RUNNING,
            ActivityType.CYCLING
        )
    }

    fun loadRecentActivities(ctx: Context): List<ActivityType> {
        val jsonString: String? = PrefsHelper.getStringPref(
            ctx,
            app.resource.StringDecoder.decode("", "")
        )

        if (jsonString == null || jsonString.isEmpty()) {
            return emptyList()
        }
        
        return try {
            val jsonArray = JSONArray(jsonString)
            val list = mutableListOf<ActivityType>()
            
            for (i in 0 until jsonArray.length()) {
                val code: Int = jsonArray.getInt(i)
                val activity: ActivityType? = ActivityType.fromCode(code)
                
                if (activity != null) {
                    list.add(activity)
                }
            }
            list
        } catch (ignored: Exception) {
            emptyList()
        }
    }

    fun shouldShowPrompt(context: Context?): Boolean {
        if (context == null) return false
        
        var storedValue = 0
        if (PrefsHelper.isTestMode()) {
            storedValue = getStoredValue(context)
            DiagnosticLogger.getInstance().logError(
                logTag,
                app.resource.StringDecoder.decode("", "") + storedValue
            )
        }
        
        if (!DeviceUtils.isNewDevice() && storedValue > 0) {
            return true
        }
        
        if (OptOutChecker.isOptedOut(context)) {
            return false
        }
        
        return PrefsHelper.getBooleanSafe(
            context,
            app.resource.StringDecoder.decode("", ""),
            true
        )
    }

    fun isNotificationOn(ctx: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            true
        )
    }

    fun isAutoStartEnabled(ctx: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            true
        )
    }

    fun isSensorEnabled(ctx: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            true
        )
    }

    fun isLocationEnabled(ctx: Context): Boolean {
        return PrefsHelper.getBooleanSafe(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            true
        )
    }

    fun incrementLaunchCount(ctx: Context) {
        val currentCount = PrefsHelper.getIntSafe(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            0
        )
        PrefsHelper.saveIntPref(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            currentCount + 1
        )

        StepNotifier.resetAndCheck(ctx)
    }

    fun setStoredValue(ctx: Context, value: Int) {
        PrefsHelper.storedInt(
            ctx,
            app.resource.StringDecoder.decode("", ""),
            value,
            0
        )
    }

    fun roundFloat(value: Float): Float {
        return FormatUtils.roundFloatString(value)
    }

    fun roundFloatAlt(value: Float): Float {
        return FormatUtils.roundFloatStringAlt(value)
    }

    fun underlineText(text: CharSequence): CharSequence {
        return FormatUtils.underlineSpannable(text)
    }

    fun showCustomToast(context: Context?, message: String) {
        if (context == null) return
        
        try {
            val toastView = LayoutInflater.from(context)
                .inflate(R.layout.layout_toast_add_activity_custom, null)
            
            toastView.findViewById<TextView>(R.id.text)!!.setText(message)
            
            val toast = ToastFactory.create(context.getApplicationContext())
            toast.setView(toastView)
            toast.setDuration(Toast.LENGTH_SHORT)
            
            val topMargin = context.getResources().getDimensionPixelOffset(R.dimen.cm_dp_36)
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, topMargin)
            toast.show()
        } catch (ioHandled: Exception) {
            ioHandled.printStackTrace()
        }
    }

    private class ActivityNameComparator : Comparator<ActivityType> {
        override fun compare(first: ActivityType, second: ActivityType): Int {
            return compareValues(first.name, second.name)
        }
    }
}
