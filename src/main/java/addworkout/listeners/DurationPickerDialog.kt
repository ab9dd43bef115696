package addworkout.listeners

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.peppa.widget.picker.NumberPickerView

import analytics.Analytics
import app.dialog.BaseDialogFragment
import app.resource.StringDecoder
import app.prefs2.DiagnosticLogger
import app.prefs2.PrefsHelper
import app.prefs2.RecentActivityStore
import display.KeyboardUtils
import font.BoldFontProvider
import steptracker.healthandfitness.walkingtracker.pedometer.R

import java.util.Locale

class DurationPickerDialog : BaseDialogFragment() {

    interface DurationListener {
        fun onDurationSelected(totalSeconds: Long)
        fun onDismissed()
    }

    private var durationSeconds: Long = DEFAULT_SECONDS

    private var hourPicker: NumberPickerView? = null
    private var minutePicker: NumberPickerView? = null
    private var secondPicker: NumberPickerView? = null
    private var closeView: View? = null
    private var doneView: AppCompatTextView? = null
    private var hourLabel: AppCompatTextView? = null
    private var minuteLabel: AppCompatTextView? = null
    private var secondLabel: AppCompatTextView? = null

    private var chosen = false

    override fun getLayoutId(): Int = R.layout.dialog_choose_duration

    override fun initView(view: View, ctx: Context) {
        val bundle = arguments
        if (bundle != null) {
            durationSeconds = bundle.getLong(StringDecoder.decode("", ""), durationSeconds)
        }

        hourPicker = view.findViewById(R.id.npv_number1)
        minutePicker = view.findViewById(R.id.npv_number2)
        secondPicker = view.findViewById(R.id.npv_number3)
        closeView = view.findViewById(R.id.fl_close)
        doneView = view.findViewById(R.id.tv_done)
        hourLabel = view.findViewById(R.id.tv_1)
        minuteLabel = view.findViewById(R.id.tv_2)
        secondLabel = view.findViewById(R.id.tv_3)

        hourLabel?.let { label ->
            if (PrefsHelper.getDeviceId(label.context) == StringDecoder.decode("", "")) {
                label.text = label.context.getString(2131886468).lowercase(Locale.getDefault())
            }
        }
        minuteLabel?.let { label ->
            if (PrefsHelper.getDeviceId(label.context) == StringDecoder.decode("", "")) {
                label.text = label.context.getString(2131886554).lowercase(Locale.getDefault())
            }
        }
        secondLabel?.let { label ->
            if (PrefsHelper.getDeviceId(label.context) == StringDecoder.decode("", "")) {
                label.text = label.context.getString(2131886801).uppercase(Locale.getDefault())
            }
        }

        closeView?.setOnClickListener { handleClose(this, it) }

        val listener = activity as? DurationListener
        doneView?.setOnClickListener { handleDone(this, listener, ctx, it) }

        val selectedTypeface = BoldFontProvider.getInstance().selectedTypeface(ctx)
        hourPicker?.setContentSelectedTextTypeface(selectedTypeface)
        minutePicker?.setContentSelectedTextTypeface(selectedTypeface)
        secondPicker?.setContentSelectedTextTypeface(selectedTypeface)

        val normalTypeface = BoldFontProvider.getInstance().normalTypeface(ctx)
        hourPicker?.setContentNormalTextTypeface(normalTypeface)
        minutePicker?.setContentNormalTextTypeface(normalTypeface)
        secondPicker?.setContentNormalTextTypeface(normalTypeface)

        hourPicker?.setOnValueChangeListenerInScrolling { picker, oldValue, newValue ->
            updateRangesOnHour(this, picker, oldValue, newValue)
        }
        minutePicker?.setOnValueChangeListenerInScrolling { picker, oldValue, newValue ->
            updateRangesOnMinute(this, picker, oldValue, newValue)
        }

        initPickers()

        if (RecentActivityStore.isNotificationOn(ctx)) {
            RecentActivityStore.clearAlertShown(ctx)
            Analytics.logEvent(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        } else {
            Analytics.logEvent(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val ctx = context ?: return
        val listener = activity as? DurationListener
        DiagnosticLogger.getInstance().logError(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + chosen + StringDecoder.decode("", "") + listener,
        )
        if (chosen) return
        listener?.onDismissed()
        Analytics.logEvent(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }

    private fun initPickers() {
        val totalSeconds = durationSeconds
        val hours = (totalSeconds / 3600).toInt()
        val minutes = ((totalSeconds - hours * 3600) / 60).toInt()
        val seconds = (totalSeconds - hours * 3600 - minutes * 60).toInt()

        setPickerRange(hourPicker, 0, 24)

        if (hours == 24) {
            setPickerRange(minutePicker, 0, 0)
            setPickerRange(secondPicker, 0, 0)
        } else if (hours == 0 && minutes == 0) {
            // A zero duration is not allowed, so seconds start at 1
            setPickerRange(minutePicker, 0, 59)
            setPickerRange(secondPicker, 1, 59)
        } else {
            setPickerRange(minutePicker, 0, 59)
            setPickerRange(secondPicker, 0, 59)
        }

        selectValue(hourPicker, hours)
        selectValue(minutePicker, minutes)
        selectValue(secondPicker, seconds)
    }

    private fun setPickerRange(picker: NumberPickerView?, minValue: Int, maxValue: Int) {
        if (picker == null) return
        // Rebuild the values only when the range changed or they are not zero-padded yet
        if (picker.minValue != minValue || picker.maxValue != maxValue || picker.displayedValues.size <= 1 || picker.displayedValues[0].length == 1) {
            val currentIndex = picker.displayedValues.let {
                val index = IntRange(minValue, maxValue)
                val currentValue = it[picker.value].toIntOrNull()
                if (currentValue != null) index.indexOf(currentValue) else -1
            }
            val displayValues = IntRange(minValue, maxValue).toList()
                .map { value ->
                    val text = value.toString()
                    if (text.length == 1) "0$text" else text
                }
                .toTypedArray()
            picker.refreshByNewDisplayedValues(displayValues)
            if (currentIndex < 0 || currentIndex >= IntRange(minValue, maxValue).count()) {
                picker.value = picker.minValue
            } else {
                picker.value = currentIndex
            }
        }
    }

    private fun selectValue(picker: NumberPickerView?, targetValue: Int) {
        picker ?: return
        val displayValues = picker.displayedValues
        val actualValues = displayValues.map { it.toIntOrNull() ?: 0 }
        val index = actualValues.indexOf(targetValue)
        if (index < 0 || index >= actualValues.size) {
            picker.value = picker.minValue
        } else {
            picker.value = index
        }
    }

    companion object {

        private const val DEFAULT_SECONDS: Long = 30 * 60L

        fun showAfterHidingKeyboard(activity: FragmentActivity, durationSeconds: Long) {
            val focusedView = activity.currentFocus
            if (focusedView != null) {
                KeyboardUtils.hideKeyboard(activity, focusedView)
                focusedView.postDelayed(DelayedFragmentRunnable(activity, durationSeconds), 100L)
            }
            if (focusedView == null && !activity.isFinishing && !activity.isDestroyed) {
                val dialog = DurationPickerDialog()
                val bundle = Bundle().apply {
                    putLong(StringDecoder.decode("", ""), durationSeconds)
                }
                dialog.arguments = bundle
                dialog.showDialog(activity.supportFragmentManager)
            }
        }

        fun show(activity: FragmentActivity, durationSeconds: Long) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog = DurationPickerDialog()
                val bundle = Bundle().apply {
                    putLong(StringDecoder.decode("", ""), durationSeconds)
                }
                dialog.arguments = bundle
                dialog.showDialog(activity.supportFragmentManager)
            }
        }

        private fun handleClose(dialog: DurationPickerDialog, view: View) {
            dialog.dismissDialog()
        }

        private fun handleDone(dialog: DurationPickerDialog, listener: DurationListener?, context: Context, view: View) {
            dialog.chosen = true
            val hour = dialog.hourPicker?.displayedValues?.get(dialog.hourPicker?.value ?: 0)?.toIntOrNull() ?: 0
            val minute = dialog.minutePicker?.displayedValues?.get(dialog.minutePicker?.value ?: 0)?.toIntOrNull() ?: 0
            val second = dialog.secondPicker?.displayedValues?.get(dialog.secondPicker?.value ?: 0)?.toIntOrNull() ?: 0
            val totalSeconds = hour * 60 * 60 + minute * 60 + second
            listener?.onDurationSelected(totalSeconds.toLong())
            dialog.dismissDialog()
            Analytics.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }

        private fun updateRangesOnHour(dialog: DurationPickerDialog, picker: NumberPickerView, oldValue: Int, newValue: Int) {
            if (newValue == 24) {
                dialog.setPickerRange(dialog.minutePicker, 0, 0)
                dialog.setPickerRange(dialog.secondPicker, 0, 0)
            } else if (newValue == 0 && dialog.minutePicker?.value == 0) {
                dialog.setPickerRange(dialog.minutePicker, 0, 59)
                dialog.setPickerRange(dialog.secondPicker, 1, 59)
            } else {
                dialog.setPickerRange(dialog.minutePicker, 0, 59)
                dialog.setPickerRange(dialog.secondPicker, 0, 59)
            }
        }

        private fun updateRangesOnMinute(dialog: DurationPickerDialog, picker: NumberPickerView, oldValue: Int, newValue: Int) {
            if (dialog.hourPicker?.value == 0 && newValue == 0) {
                dialog.setPickerRange(dialog.secondPicker, 1, 59)
            } else {
                dialog.setPickerRange(dialog.secondPicker, 0, 59)
            }
        }
    }
}
