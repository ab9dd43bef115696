/*
 * Binds a label and a value into a row and, in multi-line mode, narrows the label so it wraps when
 * both texts are too wide to share the row. The value view's max width is capped once from the
 * screen width. bind and bindWithFlag set the label and the click listener and then call
 * updateValue, which does the measuring. setVisible shows or hides the row and its detail view
 * together.
 */
package app.ui.form

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import listener.OnViewClickListener
import display.DisplayUtil
import steptracker.healthandfitness.walkingtracker.pedometer.R

/**
 * Controller for a row with a text label and a text value (plus optional arrow).
 */
class LabelValueRow(
    private val rowView: View?,
    private val detailView: View?
) {
    private var labelView: AppCompatTextView? = rowView?.findViewById(R.id.tv_label)
    private var valueView: AppCompatTextView? = rowView?.findViewById(R.id.tv_value)
    private var arrowView: AppCompatImageView? = rowView?.findViewById(R.id.iv_arrow)

    private var labelText: String = ""
    private var multiLine: Boolean = false

    init {
        // The value is capped at the screen width minus 106dp, which leaves that much of the
        // screen for the other views.
        rowView?.context?.let { ctx ->
            valueView?.maxWidth = DisplayUtil.screenWidth(ctx) - DisplayUtil.dpToPx(ctx, 106f)
        }
        labelText = ""
    }

    /**
     * bind does not reset multiLine, so a flag set by an earlier bindWithFlag stays in effect.
     */
    fun bind(label: String, value: String, clickListener: OnViewClickListener) {
        labelText = label
        labelView?.text = labelText
        updateValue(value)
        rowView?.setOnClickListener(clickListener)
    }

    fun bindWithFlag(label: String, value: String, multiLine: Boolean, clickListener: OnViewClickListener) {
        this.multiLine = multiLine
        labelText = label
        labelView?.text = labelText
        updateValue(value)
        rowView?.setOnClickListener(clickListener)
    }

    fun updateValue(value: String) {
        valueView?.text = value
        // In single-line mode no measuring happens, and the label keeps whatever maxWidth it last
        // had.
        if (!multiLine) return

        val ctx = labelView?.context ?: return
        val labelPaint = labelView?.paint ?: return
        val valuePaint = valueView?.paint ?: return

        val vW = valuePaint.measureText(value)
        val lW = labelPaint.measureText(labelText)

        var distW = (valueView?.measuredWidth ?: 0) + (labelView?.measuredWidth ?: 0)
        // Before layout both measured widths are 0, so the screen width minus 56dp stands in as
        // the available space.
        if (distW == 0) {
            distW = DisplayUtil.screenWidth(ctx) - ctx.resources.getDimensionPixelSize(R.dimen.cm_dp_56)
        }

        // When label and value don't fit together, let the label wrap at its widest word
        if (vW + lW > distW) {
            // Capping the label at its widest word in pixels makes it break at spaces without
            // clipping any word; a label of three words ends up as wide as the widest of the
            // three.
            var max = 0
            labelText.split(" ").forEach {
                val w = labelPaint.measureText(it).toInt()
                if (max < w) max = w
            }
            labelView?.maxWidth = max
        } else {
            labelView?.maxWidth = Int.MAX_VALUE
        }
        labelView?.text = labelText
    }

    fun setVisible(show: Boolean) {
        rowView?.visibility = if (show) View.VISIBLE else View.GONE
        detailView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
