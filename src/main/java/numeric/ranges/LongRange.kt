package numeric.ranges

/**
 * A range of values of type `Long`.
 *
 * This range includes the ends  [first] and [last].
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1L) {

    companion object {
        /**  An empty range of values of type Long. */
        public val EMPTY: LongRange = LongRange(1L, 0L)
    }


    public fun contains(value: Long): Boolean = first <= value && value <= last
    public fun isEmpty(): Boolean = first > last

    public override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    public override fun toString(): String = "$first..$last"
}
