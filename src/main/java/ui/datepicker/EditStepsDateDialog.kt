/*
 * A three-wheel year/month/day picker dialog that lets the user choose a date no later than today
 * and then broadcasts it. The initial date and an action string travel through the fragment
 * arguments. onCreateView reads them, caches today's date and widens the year range if needed,
 * then binds the views and fills the wheels in syncPickers. The scroll listeners on the year and
 * month wheels rebuild the month and day lists so that no future day can be picked. Save converts
 * the wheel indices back to a calendar date and, when an action is set, sends it as a broadcast
 * Intent.
 */
package ui.datepicker

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import broadcast.BroadcastHelper
import com.peppa.widget.picker.NumberPickerView
import app.dialog.BaseDialog2
import font.FontProvider
import app.resource.StringDecoder
import session.UserSession
import steptracker.healthandfitness.walkingtracker.pedometer.R
import java.util.Calendar

class EditStepsDateDialog() : BaseDialog2() {

    companion object Factory {

        @JvmField
        public val ARG_SELECTED_MILLIS: String =
            StringDecoder.decode("fmUwVAxtIFMzYV5w", "f4izjjVd")
        @JvmField
        public val ARG_ACTION: String =
            StringDecoder.decode("fmUwQQZ0LG9u", "QomsBhLP")
        @JvmField
        public val EXTRA_DATE: String =
            StringDecoder.decode("MWUjRkJhDUQUdGU=", "iLKGOb0R")

        /**
         * Goes through the secondary constructor, so the arguments are set before the fragment is
         * shown.
         */
        fun newInstance(selectedMillis: Long, action: String?): EditStepsDateDialog {
            return EditStepsDateDialog(selectedMillis, action)
        }
    }

    //selected date
    private var selectedMillis = 0L
    private var actionName: String? = null

    // today's date and the number of past years shown
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    /**
     * Number of years before the current one that the year wheel offers. Year index 0 is
     * currentYear - yearSpan and the last index is currentYear, so the default of 2 gives three
     * entries.
     */
    private var yearSpan = 2

    private lateinit var saveButton: AppCompatTextView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var yearPicker: NumberPickerView
    private lateinit var monthPicker: NumberPickerView
    private lateinit var dayPicker: NumberPickerView
    /**
     * Stores the values in the arguments Bundle so they survive fragment re-creation. onCreateView
     * reads them back with the companion keys.
     */
    constructor(selectedMillis: Long, action: String?) : this() {
        val b = Bundle(2)
        b.putLong(StringDecoder.decode("P2UwVChtLVMRYQtw", "g7tIAHQ6"), selectedMillis)
        b.putString(StringDecoder.decode("MWUjQVN0A29u", "GoXtI0WA"), action)
        arguments = b
    }



    init {
        val cal = UserSession.calendar()
        val today = cal.get(Calendar.YEAR)
        cal.timeInMillis = selectedMillis
        val span = today - cal.get(Calendar.YEAR)
        if (selectedMillis != 0L && span > 2) {
            yearSpan = span
        }
    }



    /**
     * The day wheel shows "01" at index 0, so adding 1 gives the day of the month.
     */
    private fun toDayOfMonth(value: Int = dayPicker.value): Int {
        return  value + 1
    }
    
    /**
     * Month index 0 shows "1", so the index is already the zero-based month that Calendar.set
     * expects.
     */
    private fun toMonth(value: Int = monthPicker.value): Int {
        return  value
    }
    
    /**
     * Inverse of the year list built in syncPickers. With yearSpan 2, index 1 gives currentYear -
     * 1.
     */
    private fun toYear(value: Int =yearPicker.value): Int {
        return  currentYear - yearSpan + value 
    }


    /**
     * Only ever widens the range. A selected date five years back sets yearSpan to 5, giving a
     * six-entry year wheel. Dates within two years keep the default.
     */
    private fun updateYearSpan() {
        val cal = UserSession.calendar()
        val today = cal.get(Calendar.YEAR)
        cal.timeInMillis = selectedMillis
        val span = today - cal.get(Calendar.YEAR)
        if (span > 2) {
            yearSpan = span
        }
    }

    /**
     * currentMonth is zero-based like Calendar.MONTH. All range limits compare against these
     * cached values, so they must be refreshed before syncPickers runs.
     */
    private fun updateToday() {

        UserSession.calendar().apply {
            currentYear = get(Calendar.YEAR)
            currentMonth = get(Calendar.MONTH)
            currentDay = get(Calendar.DATE)
        }
    }

    private fun bindViews(root: View?) {
        if (root != null) {
            yearPicker = root.findViewById<NumberPickerView>(R.id.npv_year)!!


            monthPicker = root.findViewById<NumberPickerView>(R.id.npv_month)!!

            dayPicker = root.findViewById<NumberPickerView>(R.id.npv_day)!!

            saveButton = root.findViewById<AppCompatTextView>(R.id.tv_bt_save)!!

            cancelButton = root.findViewById<AppCompatTextView>(R.id.tv_bt_cancel)!!

            // The fonts and the save label are applied only while a context is attached.
            context?.let {
                saveButton.typeface = FontProvider.provider().typeface(it)
                cancelButton.typeface = FontProvider.provider().typeface(it)
                saveButton.text = it.getString(R.string.app_save)
            }
        }
        applyTypeface(yearPicker)
        applyTypeface(monthPicker)
        applyTypeface(dayPicker)



        // Initial sync
        syncPickers()

        // Listeners
        yearPicker.setOnValueChangeListenerInScrolling(object :
            NumberPickerView.OnValueChangeListenerInScrolling {
            override fun onValueChangeInScrolling(
                picker: NumberPickerView?,
                oldVal: Int,
                newVal: Int
            ) {
                handleYearChange(this@EditStepsDateDialog, picker, newVal, oldVal)
            }
        })
        monthPicker.setOnValueChangeListenerInScrolling(object :
            NumberPickerView.OnValueChangeListenerInScrolling {
            override fun onValueChangeInScrolling(
                picker: NumberPickerView?,
                oldVal: Int,
                newVal: Int
            ) {
                handleMonthChange(this@EditStepsDateDialog, picker, newVal, oldVal)
            }
        })
        // The day wheel has no listener because its value is only read when Save is pressed.
        saveButton.setOnClickListener {
            saveSelection(this, it)
        }
        cancelButton.setOnClickListener {
            dismissOnCancel(this, it)
        }
    }

    private fun syncPickers() {
        // When selectedMillis is 0, the calendar's own current time is used as the selection.
        val cal = UserSession.calendar()
        if (selectedMillis != 0L) {
            cal.timeInMillis = selectedMillis

        }
        var selY = cal.get(Calendar.YEAR)
        var selM = cal.get(Calendar.MONTH)
        var selD = cal.get(Calendar.DATE)
        setNumberRange(yearPicker, currentYear - yearSpan, currentYear)
        // The index is the distance from the oldest year shown. With yearSpan 2 and a selected
        // year one before the current one, the index is 1. A selected year after the current one
        // is clamped to the last entry.
        val yearValue = yearSpan - (currentYear - selY)
        val yearIndex = if (yearValue > yearPicker.maxValue) yearPicker.maxValue else (yearSpan - (currentYear - selY))
        yearPicker.value = yearIndex
        run { // MONTH
            // In the current year the list stops at the current month, so currentMonth 3 shows "1"
            // to "4".
            if (currentYear == selY ) {
                setNumberRange(monthPicker, 1, currentMonth+1)
            } else {
                setNumberRange(monthPicker, 1, 12)
            }
            var monthIndex = if (selM <= monthPicker.maxValue) selM  else  monthPicker.maxValue
            monthPicker.value = monthIndex
        }

        run { // DAY

            // In today's month the days stop at today. Otherwise cal still holds the selected
            // date, so getActualMaximum gives that month's length.
            if (currentYear == selY && currentMonth == selM) {
                setZeroPaddedDayRange(dayPicker, 1, currentDay)
                var dayIndex = selD - 1
                dayPicker.value = dayIndex
            } else {
                setZeroPaddedDayRange(dayPicker, 1, cal.getActualMaximum(Calendar.DATE))
                var dayIndex = selD - 1
                dayPicker.value = dayIndex
            }
            // Clamps the final day index to the list. For example, day 30 in a list capped at day
            // 12 becomes index 11, which shows "12".
            var dayIndex = selD - 1
            if (dayIndex > dayPicker.maxValue) {
              dayIndex = dayPicker.maxValue
            }
            dayPicker.value = dayIndex

        }


    }

    /**
     * Builds labels from start to end with a leading zero below 10, such as "01" to "31". The
     * callers treat the picker's maxValue as the last index of this list.
     */
    private fun setZeroPaddedDayRange(picker: NumberPickerView, start: Int, end: Int) {
        val arr = ArrayList<String>(end - start + 1)
        for (i in start..end) {
            arr.add(
                if (i < 10) "0$i" else "$i"
            )
            if (i == end) break
        }
        setDisplayedValues(picker, arr)
    }
    
    private fun setNumberRange(picker: NumberPickerView, start: Int, end: Int) {
        val arr = ArrayList<String>(end - start + 1)
        for (i in start..end) {
            arr.add("$i")
            if (i == end) break
        }
        setDisplayedValues(picker, arr)
    }

    private fun setDisplayedValues(picker: NumberPickerView, values: ArrayList<String>) {
        picker.refreshByNewDisplayedValues(values.toTypedArray())
    }
    
    private fun applyTypeface(view: NumberPickerView) {
        // Both the content text and the hint text get the picker typeface from FontProvider.
        // requireContext throws if the fragment is detached.
        view.setContentTextTypeface(FontProvider.provider().pickerTypeface(requireContext()))
        view.setHintTextTypeface(FontProvider.provider().pickerTypeface(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(
            R.layout.dialog_edit_steps_select_date,
            container
        )
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)


        // The arguments are read before updateToday and bindViews because syncPickers depends on
        // selectedMillis and yearSpan.
        val args = arguments
        if (args != null) {
            selectedMillis = args.getLong(EditStepsDateDialog.ARG_SELECTED_MILLIS, 0)
            actionName = args.getString(EditStepsDateDialog.ARG_ACTION)
            if (selectedMillis != 0L) updateYearSpan()
        }
        isCancelable = true
        updateToday()
        bindViews(v)



        return v
    }


    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()

        // A selection later than now is pulled back to the present. Today is refreshed and the
        // wheels are rebuilt so the ranges match the new date.
        if (selectedMillis > now) {
            selectedMillis = now
            updateYearSpan()
            updateToday()
            syncPickers()
        }
    }

    private fun saveSelection(me: EditStepsDateDialog, it: View) {
        val y = me.toYear()
        val m = me.toMonth()
        val d = me.toDayOfMonth()
        // The year, month and day come from the wheels, but the time of day stays whatever
        // UserSession.calendar() returns.
        val cal = UserSession.calendar()
        cal.set(y, m, d)
        val act = me.actionName
        // The broadcast is sent only when an action string was supplied. The dialog is dismissed
        // in either case.
        if (!TextUtils.isEmpty(act)) {
            val i = Intent(act).apply {
                putExtra(
                  EditStepsDateDialog.EXTRA_DATE,
                    UserSession.formatDate(cal)
                )
            }


            BroadcastHelper.get(it.context).send(i)

        }
         me.dismissSafely()
    }

    private fun dismissOnCancel(me: EditStepsDateDialog, it: View) {
        me.dismissSafely()
    }

    /**
     * value is the new year index. The month and day are read from the wheels before their lists
     * are replaced.
     */
    private fun handleYearChange(me: EditStepsDateDialog, picker: NumberPickerView?, value: Int, oldVal: Int) {
        val year = me.toYear(value)
        var month = me.toMonth()
        val day = me.toDayOfMonth()

        val cal = UserSession.calendar()
        // A past year allows all twelve months, so the month index 0..11 always fits. The day
        // count then comes from that month in that year, for example 29 for February of a leap
        // year.
        if (year < me.currentYear) {
            // Past years: all months available
            me.setNumberRange(me.monthPicker, 1, 12)
            me.monthPicker.value = month
            cal.set(year, month, 1)
            val maxDay = cal.getActualMaximum(Calendar.DATE)
            me.setZeroPaddedDayRange(me.dayPicker, 1, maxDay)
        } else {
            // Current year: only up to current month
            me.setNumberRange(me.monthPicker, 1, me.currentMonth+1)
            // Returning to the current year clamps the month to today's month.
            if (month > me.monthPicker.maxValue) month = me.monthPicker.maxValue
            me.monthPicker.value = month
            cal.set(year, me.monthPicker.value, 1)
            
            // Only today's month caps the day list at today.
            if(me.monthPicker.value == me.monthPicker.maxValue) {
                me.setZeroPaddedDayRange(me.dayPicker, 1, me.currentDay)
            } else {
                me.setZeroPaddedDayRange(me.dayPicker, 1, cal.getActualMaximum(Calendar.DATE))
            }
        }
        // Keeps the chosen day where possible. Day 31 moved into a 28-day month becomes index 27,
        // which is day 28.
        var d = day-1
        if (d > me.dayPicker.maxValue) d = me.dayPicker.maxValue
        me.dayPicker.value = d
    }

    private fun handleMonthChange(me: EditStepsDateDialog, picker: NumberPickerView?, value: Int, oldVal: Int) {
        val year = me.toYear()
        val month = me.toMonth(value)
        val day = me.toDayOfMonth()
        val cal = UserSession.calendar()
        cal.set(year, month, 1)

        // Only the current month of the current year is capped at today. Any other month gets its
        // full length from cal.
        if (year == me.currentYear && month == me.currentMonth) {
                me.setZeroPaddedDayRange(me.dayPicker, 1, me.currentDay)
        } else {
            me.setZeroPaddedDayRange(me.dayPicker, 1, cal.getActualMaximum(Calendar.DATE))
        }

        // Same clamp as after a year change, so a shorter month keeps its last valid day.
        var d = day-1 
        if (d > me.dayPicker.maxValue) d = me.dayPicker.maxValue
        me.dayPicker.value = d
    }


}
