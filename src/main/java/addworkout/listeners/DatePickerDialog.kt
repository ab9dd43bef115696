package addworkout.listeners

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.dialog.BaseDialogFragment
import font.BoldFontProvider
import app.resource.StringDecoder
import app.text.StringUtils
import com.peppa.widget.picker.NumberPickerView
import java.util.Calendar
import steptracker.healthandfitness.walkingtracker.pedometer.R

class DatePickerDialog : BaseDialogFragment() {
    interface DateSetListener {
        fun onDateSet(year: Int, month: Int, day: Int)
    }

    private var doneButton: AppCompatTextView? = null

    private var initialTimeMillis: Long = Calendar.getInstance().timeInMillis

    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0





    private var dateConfirmed: Boolean = false

    override fun getLayoutId(): Int = R.layout.dialog_choose_date

    override fun initView(view: View, ctx: Context) {
        arguments?.let { bundle ->
            initialTimeMillis = bundle.getLong(StringDecoder.decode("", ""), initialTimeMillis)
        }

        yearPicker = view.findViewById<NumberPickerView>(R.id.npv_number1)!!
        monthPicker = view.findViewById<NumberPickerView>(R.id.npv_number2)!!
        dayPicker = view.findViewById<NumberPickerView>(R.id.npv_number3)!!

        closeView = view.findViewById(R.id.fl_close)
        doneButton = view.findViewById(R.id.tv_done)

        closeView?.setOnClickListener { dismissDialog(this,it) }
        doneButton?.setOnClickListener(ContextClickListener(this, ctx))

        val boldFont: Typeface = BoldFontProvider.getInstance().getBoldTypeface(ctx)
        yearPicker.setContentSelectedTextTypeface(boldFont)
        monthPicker.setContentSelectedTextTypeface(boldFont)
        dayPicker.setContentSelectedTextTypeface(boldFont)

        val normalFont: Typeface = BoldFontProvider.getInstance().getNormalTypeface(ctx)
        yearPicker.setContentNormalTextTypeface(normalFont)
        monthPicker.setContentNormalTextTypeface(normalFont)
        dayPicker.setContentNormalTextTypeface(normalFont)

       initCurrentDate()
        setupListeners(view)

    Analytics.logEvent(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }

    private var closeView: View? = null

    lateinit var yearPicker: NumberPickerView
    lateinit var monthPicker: NumberPickerView
    lateinit var dayPicker: NumberPickerView

    // Picker indexes to calendar values (month is zero-based)
    private fun toDay(x: Int) = x + 1
    private fun toMonth(x: Int) = x + 0
    private fun toYear(x: Int) = x + 2000

    private fun initCurrentDate() {
        val cal = Calendar.getInstance()
        currentYear = cal.get(Calendar.YEAR)
        currentMonth = cal.get(Calendar.MONTH)
        currentDay = cal.get(Calendar.DAY_OF_MONTH)
    }

    private fun setupListeners(view: View) {
        setPickerValues()
        yearPicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal -> adjustForYear(this, picker, oldVal, newVal) }
        monthPicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal -> adjustForMonth(this, picker, oldVal, newVal) }
    }

    private fun setPickerValues() {
        val cal = Calendar.getInstance()
        if (initialTimeMillis > 0L) {
            cal.timeInMillis = initialTimeMillis
        }

        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH)
        val d = cal.get(Calendar.DAY_OF_MONTH)

        populateRange(yearPicker, 2000, currentYear)
        selectValue(yearPicker, y)
        if (currentYear == y) {
            populateRange(monthPicker, 1, currentMonth + 1)
        } else {
            populateRange(monthPicker, 1, 12)
        }
        monthPicker.value = if (m > monthPicker.maxValue) monthPicker.maxValue else m
        if (currentYear == y && currentMonth == m) {
            populateDays(dayPicker, 1, currentDay)
        } else {
            populateDays(dayPicker, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        dayPicker.value =  if (d - 1 > dayPicker.maxValue) dayPicker.maxValue else d - 1
    }

    private fun populateDays(picker: NumberPickerView, start: Int, end: Int) {
        val list = ArrayList<String>(end - start + 1)
        for (i in start..end) {
            if (i < 10) {
                list += "0$i"
            } else {
                list += "$i"
            }
        }
        setDisplayedList(picker, list)
    }

    private fun populateRange(picker: NumberPickerView, start: Int, end: Int) {
        val list = ArrayList<String>(end - start + 1)
        for (i in start..end) {
            if (i < 10) {
                list += "0$i"
            } else {
                list += "$i"
            }
        }
        setDisplayedList(picker, list)
    }

    private fun setDisplayedList(picker: NumberPickerView, list: ArrayList<String>) {
        picker.refreshByNewDisplayedValues(list.toTypedArray())
    }

    private fun selectValue(picker: NumberPickerView?, value: Int, default: Boolean = true) {
        if (picker == null) return
        val list = picker.displayedValues.map { StringUtils.parseIntOrNull(it) ?: 0 }
        val idx = list.indexOf(value)
        if (idx in 0..(list.size - 1)) {
            picker.value = idx
        } else {
            picker.value = if (default) picker.maxValue else picker.minValue
        }
    }

    companion object {
        fun show(activity_main: Fragment, date: Long) {
            val dialog = DatePickerDialog()
            val bundle = Bundle()
            bundle.putLong(StringDecoder.decode("", ""), date)
            dialog.arguments = bundle
            val manager = activity_main.childFragmentManager
            dialog.showDialog(manager)
        }


        private fun dismissDialog(dialog: DatePickerDialog, v: View) {
            dialog.closeDialog()
        }

        @JvmStatic
        fun onDoneClick(dialog: DatePickerDialog, context: Context, v: View) {
            dialog.dateConfirmed = true
            val activity: androidx.fragment.app.FragmentActivity? = dialog.activity
            var callback: DatePickerDialog.DateSetListener? =  if (activity is DatePickerDialog.DateSetListener) activity else null
            if (callback == null) {
                callback = dialog.parentFragment as? DatePickerDialog.DateSetListener
            }
            callback?.onDateSet(dialog.toYear(dialog.yearPicker.value), dialog.toMonth(dialog.monthPicker.value), dialog.toDay(dialog.dayPicker.value))
            dialog.closeDialog()
            Analytics.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }

        private fun adjustForYear(picker: DatePickerDialog, view: NumberPickerView?, oldVal: Int, newVal: Int) {
            val y = picker.toYear(newVal)
            val m = picker.toMonth(picker.monthPicker.value)
            val d = picker.toDay(picker.dayPicker.value)
            val cal = Calendar.getInstance()

            if (y >= picker.currentYear) {
                picker.populateRange(picker.monthPicker, 1, picker.currentMonth + 1)
                picker.monthPicker.value = if (m > picker.monthPicker.maxValue) picker.monthPicker.maxValue else m
                cal.set(y, picker.monthPicker.value, 1);
                if (picker.monthPicker.value == picker.monthPicker.maxValue) {
                    picker.populateDays(picker.dayPicker, 1, picker.currentDay)
                } else {
                    picker.populateDays(picker.dayPicker, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH) )
                }
            } else {
                picker.populateRange(picker.monthPicker, 1, 12)
                picker.monthPicker.value = m
                cal.set(y, m, 1);
                picker.populateDays(picker.dayPicker, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            picker.dayPicker.value = if (d - 1 > picker.dayPicker.maxValue) picker.dayPicker.maxValue else d - 1
        }

        private fun adjustForMonth(mPicker: DatePickerDialog, view: NumberPickerView?, oldVal: Int, newVal: Int) {
             val y = mPicker.toYear(mPicker.yearPicker.value)
             val m = mPicker.toMonth(newVal)
             val d = mPicker.toDay(mPicker.dayPicker.value)
            val cal = Calendar.getInstance()
            cal.set(y, m, 1);
            if (y == mPicker.currentYear && m == mPicker.currentMonth) {
                mPicker.populateDays(mPicker.dayPicker, 1, mPicker.currentDay)
            } else {
                mPicker.populateDays(mPicker.dayPicker, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            mPicker.dayPicker.value = if (d - 1 > mPicker.dayPicker.maxValue) mPicker.dayPicker.maxValue else d - 1

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dateConfirmed) {
            Analytics.logEvent(requireContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
    }

}
