/*
 * Extends the EditTextField row controller with a "doubt" section (a label, an icon and a Group
 * from the same container), a hint value shown only while the field is empty, and a next action on
 * the soft keyboard. setDoubt sends both label and icon clicks to one listener. setDoubtExpanded
 * toggles the group and, together with it, the EditText padding and the inherited
 * select-all-on-focus flag.
 */
package app.ui.form

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import steptracker.healthandfitness.walkingtracker.pedometer.R

/**
 * Controller for doubt input EditText rows with hints and next action handling.
 */
class DoubtInputRow(
    private val containerView: View?,
    private val secondaryView: View? = null
) : EditTextField(containerView, secondaryView) {

    /**
     * Views are looked up once, at construction; an id missing from the container leaves its field
     * null, and every call that touches it does nothing.
     */
    private var doubtLabel: AppCompatTextView? = containerView?.findViewById(R.id.tv_doubt)
    var doubtIcon: AppCompatImageView? = containerView?.findViewById(R.id.iv_doubt)
        private set
    private var doubtGroup: Group? = containerView?.findViewById(R.id.group_doubt)
    private var hintValueView: AppCompatTextView? = containerView?.findViewById(R.id.tv_hint_value)

    fun updateHintVisibility() {
        hintValueView?.visibility = if (editText?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun setDoubt(doubt: String, clickListener: View.OnClickListener) {
        doubtLabel?.text = doubt
        doubtLabel?.setOnClickListener(clickListener)
        doubtIcon?.setOnClickListener(clickListener)
    }

    fun setDoubtExpanded(expand: Boolean) {
        doubtGroup?.visibility = if (expand) View.VISIBLE else View.GONE
        // The group's visibility is set before this early return, so a row without an EditText
        // still expands or collapses.
        val ctx = editText?.context ?: return
        val dim = ctx.resources.getDimensionPixelSize(R.dimen.cm_dp_17)
        // Expanded keeps only the top padding; collapsed pads the top and bottom equally by the
        // same dimension.
        if (expand) {
            editText?.setPaddingRelative(0, dim, 0, 0)
        } else {
            editText?.setPaddingRelative(0, dim, 0, dim)
        }
        // When expanded, focusing the field selects all its text; when collapsed, focus puts the
        // cursor at the end (see selectText in EditTextField).
        setSelectAllOnFocus(expand)
    }

    fun setHint(hint: String?) {
        // Visibility follows the current EditText text, not the hint, so with empty text a null
        // hint still leaves the hint view visible but blank.
        updateHintVisibility()
        hintValueView?.text = hint
    }

    fun setImeDoneAction(onNextAction: () -> Unit) {
        editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
        editText?.setOnEditorActionListener(ImeDoneListener(onNextAction))
    }

    private class ImeDoneListener(private val onNextAction: () -> Unit) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: android.view.KeyEvent?): Boolean {
            // Only the next action is consumed, by returning true, so the callback replaces the
            // default handling; any other action returns false and keeps the framework's
            // behaviour.
            return if (actionId == EditorInfo.IME_ACTION_NEXT) {
                onNextAction.invoke()
                true
            } else false
        }
    }
}
