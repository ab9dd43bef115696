package addworkout.listeners

import analytics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.dialog.BaseDialogFragment
import app.pedometer.data.DateUtil
import app.resource.StringDecoder
import app.util3.ErrorReporter
import listener.OnViewClickListener
import com.peppa.widget.picker.NumberPickerView
import display.KeyboardUtils
import font.BoldFontProvider
import app.prefs2.FormatUtils
import steptracker.healthandfitness.walkingtracker.pedometer.R
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

class TimePickerDialog : BaseDialogFragment(), DatePickerDialog.DateSetListener {
    override fun getLayoutId(): Int
        = R.layout.dialog_choose_time
    private var selectedMillis: Long = nowCalendar.apply {
        add(Calendar.MINUTE, -30)
    }.timeInMillis
    private var minMillis = Calendar.getInstance().apply {
        set(Calendar.YEAR, 2000)
        set(Calendar.MONTH, 0)
        set(Calendar.DAY_OF_MONTH, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.MINUTE, -30)
    }.timeInMillis

    val nowCalendar: Calendar
        get() = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    private var hourPicker: NumberPickerView? = null
    private var minutePicker: NumberPickerView? = null
    private var closeView: View? = null
    private var doneView: AppCompatTextView? = null
    private var dateView: AppCompatTextView? = null
    private var timeChosen = false

    override fun initView(view: View, ctx: Context) {
        arguments?.getLong(StringDecoder.decode("", ""), selectedMillis)?.let {
            selectedMillis = min(max(minMillis, it), nowCalendar.timeInMillis)
        }
        hourPicker = view.findViewById(R.id.npv_number1)
        minutePicker = view.findViewById(R.id.npv_number2)
        closeView = view.findViewById(R.id.fl_close)
        doneView = view.findViewById(R.id.tv_done)
        dateView = view.findViewById(R.id.tv_choose_date)
        dateView?.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(view: View) {
                DatePickerDialog.show(this@TimePickerDialog, selectedCalendar.timeInMillis)
            }
        })

        closeView?.setOnClickListener { handleClose(this, it) }
        doneView?.setOnClickListener(OwnerContextClickListener(this, ctx))

        val boldTypeface = BoldFontProvider.getInstance().getBoldTypeface(ctx)
        hourPicker?.setContentSelectedTextTypeface(boldTypeface)
        minutePicker?.setContentSelectedTextTypeface(boldTypeface)
        val normalTypeface = BoldFontProvider.getInstance().getNormalTypeface(ctx)
        hourPicker?.setContentNormalTextTypeface(normalTypeface)
        minutePicker?.setContentNormalTextTypeface(normalTypeface)
        hourPicker?.setOnValueChangeListenerInScrolling(PickerSelectionListener(this))
        minutePicker?.setOnValueChangeListenerInScrolling(StaticPickerListener())
        calendar.timeInMillis = selectedMillis
        updateRanges()
        refreshPickers()
        Analytics.logEvent(
            ctx,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    private val calendar = nowCalendar

    val selectedCalendar: Calendar
        get() = calendar

    // Rebuilds the zero-padded labels only when the range changed, then keeps the value inside it.
    private fun updatePicker(picker: NumberPickerView?, min: Int, max: Int) {
        if (picker == null) return
        val oldMin = picker.minValue
        val oldMax = picker.maxValue
        if (oldMin == min && oldMax == max && picker.displayedValues.size > 1 && picker.displayedValues[0].length != 1) return
        var oldVal = picker.value

        picker.refreshByNewDisplayedValues((min..max).map {
            if ("$it".length == 1) "0$it" else "$it"
        }.toTypedArray())
        val newMin = picker.minValue
        val newMax = picker.maxValue
        if (oldVal in newMin..newMax) {
            picker.value = oldVal
        } else if (oldVal < picker.minValue) {
            picker.value = picker.minValue
        } else if (oldVal > picker.maxValue) {
            picker.value = picker.maxValue
        }
    }


    private fun updateRanges() {
        if (DateUtil.isSameDayMillis(calendar.timeInMillis, nowCalendar.timeInMillis)) {
            updatePicker(hourPicker, 0, nowCalendar.get(Calendar.HOUR_OF_DAY))
            if (calendar.get(Calendar.HOUR_OF_DAY) == nowCalendar.get(Calendar.HOUR_OF_DAY)) {
                updatePicker(minutePicker, 0, nowCalendar.get(Calendar.MINUTE))
            } else {
                updatePicker(minutePicker, 0, 59)
            }
        } else {
            updatePicker(hourPicker, 0, 23)
            updatePicker(minutePicker, 0, 59)
        }
    }

    private fun refreshPickers() {
        hourPicker?.value = calendar.get(Calendar.HOUR_OF_DAY)
        minutePicker?.value = calendar.get(Calendar.MINUTE)
        dateView?.text = FormatUtils.underlineSpannable(
            FormatUtils.formatDate(calendar.timeInMillis)
        )
    }

    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth)
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker?.value ?: 0)
        calendar.set(Calendar.MINUTE, minutePicker?.value ?: 0)
        if (calendar.after(nowCalendar)) {
            calendar.timeInMillis = nowCalendar.timeInMillis
        }
        updateRanges()
        refreshPickers()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!timeChosen) {
            (activity as? Callback)?.onTimePickerCancelled()
            Analytics.logEvent(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }

    interface Callback {
        fun onTimePickerCancelled()
        fun onTimeSet(time: Long)
    }

    companion object {
        fun showAfterHidingKeyboard(activity: FragmentActivity, time: Long) {
            val view = activity.currentFocus
            val jobPerformed = view?.run {
                KeyboardUtils.hideKeyboard(activity, this)
                view.postDelayed(DelayedFragmentTimer(activity, time), 100L)
                true
            }
            if (jobPerformed != true && !activity.isFinishing && !activity.isDestroyed) {
                TimePickerDialog().apply {
                    arguments = Bundle().apply {
                        putLong(StringDecoder.decode("", ""), time)
                    }
                }.show(activity.supportFragmentManager)
            }
        }

        fun show(activity: FragmentActivity, time: Long) {
            if (activity.isFinishing || activity.isDestroyed) return
            TimePickerDialog().apply {
                arguments = Bundle().apply {
                    putLong(StringDecoder.decode("", ""), time)
                }
            }.show(activity.supportFragmentManager)
        }

        private fun handleClose(dialog: TimePickerDialog, view: View) {
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onHourChange(
            dialog: TimePickerDialog,
            picker: NumberPickerView,
            oldVal: Int,
            newVal: Int
        ) {
            dialog.run {
                calendar.set(Calendar.HOUR_OF_DAY, newVal)
                updateRanges()
            }
        }

        @JvmStatic
        fun onNoopChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        }

        @JvmStatic
        fun onDoneClick(dialog: TimePickerDialog, ctx: Context, view: View) {
            dialog.timeChosen = true
            val callback = dialog.activity as? Callback
            dialog.calendar.set(Calendar.HOUR_OF_DAY, dialog.hourPicker?.value ?: 0)
            dialog.calendar.set(Calendar.MINUTE, dialog.minutePicker?.value ?: 0)
            callback?.onTimeSet(dialog.calendar.timeInMillis)
            dialog.dismissDialog()
            ErrorReporter.logEvent(
                ctx,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }
}
