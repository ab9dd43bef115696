/*
 * Gives part as a percentage of whole, rounded to two places through MathUtils.round.
 */
package app.stats

import app.util.MathUtils

object PercentCalculator {

    fun percentOf(part: Float, whole: Float): Float {
        // A zero part returns 0 before dividing, so 0 of 0 gives 0 rather than NaN.
        if (part == 0f) return 0f
        val percent = part * 100 / whole
        return MathUtils.round(percent, 2).toFloat()
    }

}
