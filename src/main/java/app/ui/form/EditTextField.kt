/*
 * Drives a row whose EditText takes numeric input, clamps typed values to maxValue and passes each
 * change to a listener, and shows an edit view over the field when it is disabled. setup must run
 * first: it resets the watcher, label, text, input type and filters, then attaches one TextWatcher
 * that clamps and forwards. When the field gains focus, a posted step either selects all the text
 * or moves the cursor to the end, as set by setSelectAllOnFocus. DecimalInputFilter limits how
 * many characters may follow a decimal marker and blocks some leading inserts.
 */
package app.ui.form

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import display.KeyboardUtils
import app.resource.StringDecoder
import steptracker.healthandfitness.walkingtracker.pedometer.R

/**
 * Controller for an EditText-based row that optionally displays an "edit" indicator.
 */
open class EditTextField(
    private val rowView: View?,
    private val secondaryRowView: View?
) {
    private var labelView: AppCompatTextView? = rowView?.findViewById(R.id.tv_label)
    var editText: AppCompatEditText? = rowView?.findViewById(R.id.et_value)
        private set
    private var editView: View? = rowView?.findViewById(R.id.view_edit)

    /**
     * A click on the edit view is forwarded as a click on the whole row, so the listener passed to
     * setEditable handles both.
     */
    private val rowClickDelegate = View.OnClickListener { performRowClick(it) }

    /**
     * Only gaining focus is handled; losing focus leaves the selection as it is.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) onEditFocusChanged(v, true)
    }

    private var textWatcher: TextWatcher? = null
    private var selectAllOnFocus = false

    var textChangedListener: ((Editable?) -> Unit)? = null
        private set

    /**
     * Its runtime type picks the clamping branch in the watcher: Int and Float clamp, and any
     * other Number type turns clamping off.
     */
    var maxValue: Number = 100
        private set

    private fun performRowClick(view: View) {
        rowView?.performClick()
    }

    fun setup(label: String, value: String, length: Int, max: Number, changedListener: ((Editable?) -> Unit)?) {
        // The old watcher is removed before setText and a new one is added only at the end, so
        // setting the initial value never clamps it or calls the listener.
        removeTextWatcher()
        textChangedListener = changedListener
        maxValue = max
        labelView?.text = label
        editText?.setText(value)
        editText?.onFocusChangeListener = focusChangeListener

        // A length of 0 means whole-number input with no filters; any other length allows decimals
        // and installs a DecimalInputFilter limited to that many places.
        if (length == 0) {
            editText?.inputType = InputType.TYPE_CLASS_NUMBER
            editText?.filters = arrayOf()
        } else {
            editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setMaxLength(length)
        }

        // Always null here because removeTextWatcher has just run; it stays null if there is no
        // EditText.
        if (textWatcher == null) {
            textWatcher = editText?.let {
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(editable: Editable?) {
                        when (maxValue) {
                            is Int -> {
                                // Empty or unparseable text counts as 0 and is never clamped.
                                // Example: with max 100 (Int), typing "150" replaces the whole
                                // text with "100"; replace calls afterTextChanged again, 100 is
                                // not above max, and the recursion stops.
                                val cur = editable.toString().toIntOrNull() ?: 0
                                if (cur > maxValue.toInt() && editable != null) {
                                    editable.replace(0, editable.length, maxValue.toInt().toString())
                                }
                            }
                            is Float -> {
                                val cur = editable.toString().toFloatOrNull() ?: 0f
                                if (cur > maxValue.toFloat() && editable != null) {
                                    editable.replace(0, editable.length, maxValue.toInt().toString())
                                }
                            }
                            else -> {}
                        }
                        // After a clamp, the listener runs twice with the same clamped editable:
                        // once from the nested call and once here.
                        textChangedListener?.invoke(editable)
                    }
                }
            }
            textWatcher?.let { editText?.addTextChangedListener(it) }
        }
    }

    fun setEditable(editable: Boolean, clickListener: View.OnClickListener?) {
        // A non-editable row disables the EditText and shows the edit view, whose taps reach the
        // row's click listener.
        editText?.isEnabled = editable
        rowView?.setOnClickListener(clickListener)
        editView?.setOnClickListener(rowClickDelegate)
        editView?.visibility = if (editable) View.GONE else View.VISIBLE
    }

    fun setVisible(visible: Boolean) {
        rowView?.visibility = if (visible) View.VISIBLE else View.GONE
        secondaryRowView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun removeTextWatcher() {
        // Detaching before clearing the reference keeps the EditText from holding a watcher this
        // class could no longer remove.
        textWatcher?.let { editText?.removeTextChangedListener(it) }
        textWatcher = null
    }

    fun setTextKeepSelection(text: String?) {
        val et = editText ?: return
        val s = et.selectionStart
        val e = et.selectionEnd
        et.setText(text)
        val currentEnd = et.text?.length
        // A prior range selection (start differs from end) becomes a selection of the whole new
        // text; a plain cursor position is not restored.
        if (e != s && currentEnd != null) {
            et.setSelection(0, currentEnd)
        }
    }

    fun setSelectAllOnFocus(value: Boolean) {
        selectAllOnFocus = value
    }

    fun dismissKeyboard() {
        val et = editText ?: return
        val ctx = et.context ?: return
        KeyboardUtils.hideKeyboard(ctx, et)
        // After the keyboard is hidden, the cursor moves to the end so no selection stays
        // highlighted.
        val len = et.text?.length
        if (len != null) et.setSelection(len)
    }

    private fun onEditFocusChanged(v: View, focus: Boolean) {
        // Posted so the selection runs on a later pass of the message loop, after the focus event
        // has been handled.
        if (focus) v.post { selectText() }
    }

    private fun selectText() {
        val len = editText?.text?.length
        if (len != null) {
            if (selectAllOnFocus) {
                editText?.setSelection(0, len)
            } else {
                editText?.setSelection(len)
            }
        }
    }

    private fun setMaxLength(maxLength: Int) {
        editText?.filters = arrayOf<InputFilter>(DecimalInputFilter(maxLength))
    }

    fun isEmpty(): Boolean = editText?.text.isNullOrEmpty()

    /**
     * Limits the number of decimal places to [maxLength] and rejects misplaced points and leading zeros.
     */
    class DecimalInputFilter(private val maxLength: Int) : InputFilter {
        // Following the InputFilter contract, returns "" to reject the inserted source and null to
        // accept it unchanged. The checks run in order. First, source must fully match the decoded
        // pattern. Next, an insert after the decoded marker is refused once maxLength characters
        // already follow it; for example, with maxLength 2 and two characters after the marker,
        // decimalLength 2 is at least 2, so it is rejected. The marker alone is refused in an
        // empty field or when it lands before index dest.length − maxLength. Finally, a decoded
        // single string inserted at index 0 or 1 is refused in some cases, depending on dest's
        // first character.
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dStart: Int,
            dEnd: Int
        ): CharSequence? {
            if (!Regex(StringDecoder.decode("bjBkOUtdKw==", "kLzoRtUW")).matches(source ?: "")) {
                return ""
            }
            val point = dest?.indexOf(StringDecoder.decode("Lg==", "Ji6E5VQw")) ?: -1
            if (point > -1 && dStart > point) {
                val decimalLength = if (dest != null) dest.subSequence(point + 1, dest.length).toString().length else 0
                if (decimalLength >= maxLength) return ""
            }
            if (dest == null || dest.length == 0) {
                if (StringDecoder.decode("Lg==", "W8a41Tc7") == source) return ""
            }
            if (StringDecoder.decode("Lg==", "eTw7AZnN") == source) {
                if (dest != null && dStart < dest.length - maxLength) return ""
            }
            if (dStart == dEnd && source != null && dest != null) {
                if (StringDecoder.decode("MA==", "J3QL5g1t") == source && (dStart == 0 || dStart == 1) && dest.length > 0) {
                    // A first character that is not a digit parses to 0 and so takes the rejecting
                    // branch below.
                    val first = dest.toString().substring(0, 1).toIntOrNull() ?: 0
                    if (first > 0 && dStart == 0) return ""
                    if (first == 0) return ""
                }
            }
            return null
        }
    }

}
