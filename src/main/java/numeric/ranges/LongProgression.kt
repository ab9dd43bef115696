package numeric.ranges

import app.throwable.ProgressionUtils

/**
 * A progression of values of type `Long`.
 *
 * @property first first element in the progression
 * @property last last element in the progression
 * @property step step of the progression, it must be non-zero and cannot be [Long.MIN_VALUE].
 */
public open class LongProgression
/**
 * Creates a range from the specified [start] element up to the specified [endInclusive] element
 * with the given [step] value.
 */
internal constructor(start: Long, endInclusive: Long, step: Long) : Iterable<Long> {
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: Long = start

    /**
     * The last element in the progression.
     */
    public val last: Long = ProgressionUtils.lastElement(start, endInclusive, step)

    private val step: Long = step

    override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    companion object {

    }
}
