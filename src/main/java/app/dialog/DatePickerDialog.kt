/*
 * Dialog with three wheel pickers for year, month and day that lets the user choose a date no
 * later than today and reports it as epoch millis to an OnDateSelectedListener. onCreateView reads
 * the initial time from the arguments, widens the year range if needed, loads today's date and
 * binds the views. resetPickers then fills each picker's displayed values and selects the initial
 * date. The year and month scroll callbacks rebuild the month and day lists so entries after today
 * never appear, and onResume pulls a future initial time back to now.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.peppa.widget.picker.NumberPickerView
import app.resource.StringDecoder
import font.FontProvider
import steptracker.healthandfitness.walkingtracker.pedometer.R
import java.util.Calendar

class DatePickerDialog : BaseDialog2 {

    interface OnDateSelectedListener {
        fun onDateSelected(time: Long)
    }

    private lateinit var yearPicker: NumberPickerView
    private lateinit var monthPicker: NumberPickerView
    private lateinit var dayPicker: NumberPickerView
    private lateinit var saveButton : AppCompatTextView
    private lateinit var cancelButton : AppCompatTextView

    /**
     * Today's year, zero-based month and day of month, filled by loadCurrentDate; resetPickers and
     * the change handlers compare against them, so they must be loaded before bindViews runs.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0

    /**
     * Initial date in epoch millis, replaced by the argument time when that is non-zero.
     */
    private var selectedTimeMillis = System.currentTimeMillis()
    /**
     * Number of years before the current one that the year picker offers; it starts at 2 and only
     * grows in updateYearSpan.
     */
    private var yearSpan = 2

    private var listener: OnDateSelectedListener? = null

    companion object {
        @JvmField
        val ARG_TIME: String =  StringDecoder.decode("PEkjRQhTM0EoUA==", "9ChnWgFl")

        /**
         * The listener is kept in a field, not in the arguments bundle.
         */
        fun newInstance(time: Long, listener: OnDateSelectedListener?): DatePickerDialog {
            val dialog = DatePickerDialog(listener)
            val bundle = Bundle()
            bundle.putLong(StringDecoder.decode("LkkXRW9TPkE4UA==", "SMdo8OYH"), time)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The no-argument constructor leaves listener null, so confirmSelection then reports the date
     * to nobody.
     */
    constructor() { }

    constructor(listener: OnDateSelectedListener?) : this() {
        this.listener = listener
    }

    /**
     * Picker index 0 is the first displayed entry, so index 4 maps to day 5.
     */
    private fun toDayOfMonth(index: Int = dayPicker.value): Int {
        return index + 1
    }

    /**
     * The month index is used directly as Calendar's zero-based month: index 0 displays 1 and
     * means January.
     */
    private fun toMonth(index: Int = monthPicker.value): Int {
        return index
    }

    // The year picker starts at currentYear - yearSpan
    private fun toYear(index: Int = yearPicker.value): Int {
        // With yearSpan 2, index 0 is two years back and index 2 is the current year.
        return currentYear - yearSpan + index
    }

    private fun updateYearSpan() {
        val currentCalendar = Calendar.getInstance()
        val currentYear: Int = currentCalendar.get(Calendar.YEAR)

        currentCalendar.timeInMillis = selectedTimeMillis
        val selectedYear : Int = currentCalendar.get(Calendar.YEAR)

        // If the selected time lies five years back, span is 5 and yearSpan becomes 5 so the year
        // list reaches it; spans of 2 or less, including future years, keep the existing value.
        val span = currentYear - selectedYear
        if (span > 2) {
            yearSpan = span
        }
    }

    private fun loadCurrentDate() {
        val currentCalendar = Calendar.getInstance()
        currentYear = currentCalendar.get(Calendar.YEAR)
        currentMonth = currentCalendar.get(Calendar.MONTH)
        currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun bindViews(v: View?) {
        v?.let {
            yearPicker = v.findViewById(R.id.npv_year)!!
            monthPicker = v.findViewById(R.id.npv_month)!!
            dayPicker = v.findViewById(R.id.npv_day)!!
            saveButton = v.findViewById(R.id.tv_bt_save)!!
            cancelButton = v.findViewById(R.id.tv_bt_cancel)!!

            activity?.let {
                saveButton.typeface = FontProvider.getInstance().getButtonTypeface(it)
                cancelButton.typeface = FontProvider.getInstance().getButtonTypeface(it)
            }
        }

        applyTypeface(yearPicker)
        applyTypeface(monthPicker)
        applyTypeface(dayPicker)

        resetPickers()

        yearPicker.setOnValueChangeListenerInScrolling { _, value, _ ->
            handleYearChange(value)
        }
        monthPicker.setOnValueChangeListenerInScrolling { _, value, _ ->
            handleMonthChange(value)
        }

        saveButton.setOnClickListener {
            confirmSelection()
        }
        cancelButton.setOnClickListener {
            cancelSelection()
        }
    }

    private fun handleYearChange(value: Int) {
        val year = toYear(value)
        var month = toMonth()
        val day = toDayOfMonth()
        val calendar = Calendar.getInstance()
        // For the current year or later, months run only up to today's month and the selected
        // month is clamped into that range; if it lands on today's month, the days stop at today.
        if (year >= currentYear) {
            setValueRange(monthPicker, 1, currentMonth + 1)
            if (month > monthPicker.maxValue) {
                month = monthPicker.maxValue
            }
            monthPicker.value = month
            calendar.set(year, monthPicker.value, 1)
            if (monthPicker.value == monthPicker.maxValue) {
                setDayRange(dayPicker, 1, currentDay)
            } else {
                setDayRange(dayPicker, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        } else {
            // Past years offer all 12 months and the full length of the chosen month, e.g. 29 days
            // for February in a leap year.
            setValueRange(monthPicker, 1, 12)
            monthPicker.value = month
            calendar.set(year, month, 1)
            setDayRange(dayPicker, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        // Keeps the previously chosen day unless the new range is shorter; day 31 moved into a
        // 30-day month becomes the last index.
        dayPicker.value = if (day - 1 > dayPicker.maxValue) dayPicker.maxValue else day - 1
    }

    private fun handleMonthChange(value: Int) {
        val year = toYear()
        val month = toMonth(value)
        val day = toDayOfMonth()
        val calendar = Calendar.getInstance()
        calendar.set(year, month, 1)
        // Only today's month is cut off at currentDay; any other month uses its actual length from
        // Calendar.
        if (year == currentYear && month == currentMonth) {
            setDayRange(dayPicker, 1, currentDay)
        } else {
            setDayRange(dayPicker, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        dayPicker.value = if (day - 1 > dayPicker.maxValue) dayPicker.maxValue else day - 1
    }

    private fun confirmSelection() {
        val calendar = Calendar.getInstance()
        // Calendar.set keeps the hour, minute and second of now, so the reported millis carry the
        // current time of day on the chosen date.
        calendar.set(toYear(), toMonth(), toDayOfMonth())
        listener?.onDateSelected(calendar.timeInMillis)
        dismissSafely()
    }

    private fun cancelSelection() {
        dismissSafely()
    }

    private fun resetPickers() {
        val currentCalendar = Calendar.getInstance()

        // A zero time leaves the calendar at now.
        if (selectedTimeMillis != 0L) {
            currentCalendar.timeInMillis = selectedTimeMillis
        }

        val defaultYear = currentCalendar.get(Calendar.YEAR)
        val defaultMonth = currentCalendar.get(Calendar.MONTH)
        val defaultDay = currentCalendar.get(Calendar.DAY_OF_MONTH)

        setValueRange(yearPicker, currentYear - yearSpan, currentYear)
        // Example: with yearSpan 2 and a default year one back, the position is 1; a position
        // above maxValue is clamped.
        val yearPosition = yearSpan - (currentYear - defaultYear)
        yearPicker.value = if (yearPosition > yearPicker.maxValue) yearPicker.maxValue else yearSpan - (currentYear - defaultYear)

        // set default month
        if (currentYear == defaultYear) {
            setValueRange(monthPicker, 1, currentMonth + 1)
        } else {
            setValueRange(monthPicker, 1, 12)
        }
        monthPicker.value = if (defaultMonth > monthPicker.maxValue) monthPicker.maxValue else defaultMonth

        // set default day
        if (currentYear == defaultYear && currentMonth == defaultMonth) {
            // In today's month the day list ends at today, so a later default day is cut back by
            // the clamp below.
            setDayRange(dayPicker, 1, currentDay)
            dayPicker.value = defaultDay - 1
        } else {
            setDayRange(dayPicker, 1, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            dayPicker.value = defaultDay - 1
        }

        // update day
        dayPicker.value = if (defaultDay - 1 > dayPicker.maxValue) dayPicker.maxValue else defaultDay - 1
    }

    private fun setDayRange(picker: NumberPickerView, min: Int, max: Int) {
        // Entries below 10 are zero-padded, so days display as 01 to 31, while setValueRange shows
        // plain numbers.
        val values = ArrayList<String>(max - min + 1)
        for (i in min..max) {
            val value = if (i < 10) "0$i" else "$i"
            values.add(value)
        }
        setDisplayedValues(picker, values)
    }

    private fun setValueRange(picker: NumberPickerView, min: Int, max: Int) {
        val values = ArrayList<String>(max - min + 1)
        for (i in min..max) {
            val value = "$i"
            values.add(value)
        }
        setDisplayedValues(picker, values)
    }

    private fun setDisplayedValues(picker: NumberPickerView, values: ArrayList<String>) {
        // Replaces the picker's whole list of displayed strings; the handlers in this class treat
        // picker values as indexes into this list.
        picker.refreshByNewDisplayedValues(values.toTypedArray())
    }

    private fun applyTypeface(picker: NumberPickerView) {
        picker.setContentTextTypeface(FontProvider.getInstance().getTextTypeface(context))
        picker.setHintTextTypeface(FontProvider.getInstance().getTextTypeface(context))
    }

    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        // A future initial time is pulled back to now. The year span, today's date and all pickers
        // are then rebuilt in that order, because resetPickers depends on the first two.
        if (selectedTimeMillis > now) {
            selectedTimeMillis = now
            updateYearSpan()
            loadCurrentDate()
            resetPickers()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.dialog_edit_steps_select_date, container)

        val extras = arguments
        val time = extras?.getLong(ARG_TIME, 0L) ?: 0L
        if (time != 0L) {
            selectedTimeMillis = time
        }

        // Must follow reading the argument, because it measures the distance to
        // selectedTimeMillis.
        updateYearSpan()

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        isCancelable = true

        loadCurrentDate()

        // bindViews calls resetPickers, so loadCurrentDate has to run first.
        bindViews(root)

        return root
    }

}
