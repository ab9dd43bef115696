/*
 * Shows a five-star rating row by inflating a layout with five clickable views and five
 * checkboxes. Clicking view N (1 to 5) passes N-1 to updateCheckBoxes, which checks every box
 * whose content description parses to an integer no greater than that number. If box N was already
 * checked, all boxes clear instead. In both cases the listener receives N-1. starValue reports the
 * highest checked box and writes through the same content-description comparison.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import steptracker.healthandfitness.walkingtracker.pedometer.R

class RateLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnRatingSelectedListener {
        fun onRatingSelected(value: Int)
    }

    private var clickListener: OnRatingSelectedListener? = null

    private lateinit var rate1Box: CheckBox
    private lateinit var rate2Box: CheckBox
    private lateinit var rate3Box: CheckBox
    private lateinit var rate4Box: CheckBox
    private lateinit var rate5Box: CheckBox

    init {
        setupViews()
    }

    private fun setupViews() {
        // Inflating with a null parent drops the layout root's own layout params, so addView
        // applies this LinearLayout's defaults; index 0 places it before any children declared in
        // XML.
        View.inflate(context, R.layout.include_layout_rate, null)
            .let { addView(it, 0) }
        gravity = Gravity.CENTER

        // Each !! throws during construction if the inflated layout lacks that id.
        findViewById<View>(R.id.view1)!!.setOnClickListener { handleRate1Click(this, it) }
        rate1Box = findViewById<CheckBox>(R.id.cb_rate1)!!
        rate2Box = findViewById<CheckBox>(R.id.cb_rate2)!!
        rate3Box = findViewById<CheckBox>(R.id.cb_rate3)!!
        rate4Box = findViewById<CheckBox>(R.id.cb_rate4)!!
        rate5Box = findViewById<CheckBox>(R.id.cb_rate5)!!
        findViewById<View>(R.id.view2)!!.setOnClickListener { handleRate2Click(this, it) }
        findViewById<View>(R.id.view3)!!.setOnClickListener { handleRate3Click(this, it) }
        findViewById<View>(R.id.view4)!!.setOnClickListener { handleRate4Click(this, it) }
        findViewById<View>(R.id.view5)!!.setOnClickListener { handleRate5Click(this, it) }
    }

    private fun updateCheckBoxes(value: Int) {
        setBoxChecked(rate1Box, value)
        setBoxChecked(rate2Box, value)
        setBoxChecked(rate3Box, value)
        setBoxChecked(rate4Box, value)
        setBoxChecked(rate5Box, value)
    }

    private fun notifyClickListener(value: Int) {
        clickListener?.onRatingSelected(value)
    }

    /**
     * A box's value is its content description parsed as Int, and a non-numeric or missing
     * description throws NumberFormatException. Example: a box described "3" is unchecked for
     * value 2 and checked for value 3.
     */
    private fun setBoxChecked(checkBox: CheckBox, value: Int) {
        val contentDescription = checkBox.contentDescription
        val boxValue = contentDescription.toString().toInt()
        checkBox.isChecked = boxValue <= value
    }

    private fun clearChecks() {
        rate1Box.isChecked = false
        rate2Box.isChecked = false
        rate3Box.isChecked = false
        rate4Box.isChecked = false
        rate5Box.isChecked = false
    }

    /**
     * The highest checked box wins regardless of gaps below it, and the result is 0 when none is
     * checked.
     */
    var starValue: Int
        get() = when {
            rate5Box.isChecked -> 5
            rate4Box.isChecked -> 4
            rate3Box.isChecked -> 3
            rate2Box.isChecked -> 2
            rate1Box.isChecked -> 1
            else -> 0
        }
        set(value) {
            // Values outside 0..5 are ignored. Setting 3 calls updateCheckBoxes(2), and setting 0
            // passes -1.
            if (value in 0..5) {
                updateCheckBoxes(value - 1)
            }
        }

    fun setClickListener(listener: OnRatingSelectedListener) {
        clickListener = listener
    }

    companion object {
        /**
         * Acts as a toggle: if its box is already checked, every box clears, otherwise boxes fill
         * up to newRating. The listener receives newRating even after clearing.
         */
        private fun handleRate1Click(rateLayout: RateLayout, view: View) {
            val currentRating = rateLayout.rate1Box.isChecked
            val newRating = 0
            if (currentRating) {
                rateLayout.clearChecks()
            } else {
                rateLayout.updateCheckBoxes(newRating)
            }
            rateLayout.notifyClickListener(newRating)
        }

        private fun handleRate2Click(rateLayout: RateLayout, view: View) {
            val currentRating = rateLayout.rate2Box.isChecked
            val newRating = 1
            if (currentRating) {
                rateLayout.clearChecks()
            } else {
                rateLayout.updateCheckBoxes(newRating)
            }
            rateLayout.notifyClickListener(newRating)
        }

        private fun handleRate3Click(rateLayout: RateLayout, view: View) {
            val currentRating = rateLayout.rate3Box.isChecked
            val newRating = 2
            if (currentRating) {
                rateLayout.clearChecks()
            } else {
                rateLayout.updateCheckBoxes(newRating)
            }
            rateLayout.notifyClickListener(newRating)
        }

        private fun handleRate4Click(rateLayout: RateLayout, view: View) {
            val currentRating = rateLayout.rate4Box.isChecked
            val newRating = 3
            if (currentRating) {
                rateLayout.clearChecks()
            } else {
                rateLayout.updateCheckBoxes(newRating)
            }
            rateLayout.notifyClickListener(newRating)
        }

        private fun handleRate5Click(rateLayout: RateLayout, view: View) {
            val currentRating = rateLayout.rate5Box.isChecked
            // Same toggle as the other handlers, with this view passing 4.
            val newRating = 4
            if (currentRating) {
                rateLayout.clearChecks()
            } else {
                rateLayout.updateCheckBoxes(newRating)
            }
            rateLayout.notifyClickListener(newRating)
        }
    }
}
