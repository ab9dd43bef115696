package numeric.ranges

class LongProgressionIterator(
    start: Long,
    private val end: Long,
    private val step: Long
) : LongIterator() {
    private var hasMore: Boolean = if (step > 0) start <= end else start >= end

    private var next: Long = if (hasMore) start else end

    override fun hasNext(): Boolean = hasMore

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!hasMore) {
                throw NoSuchElementException()
            }
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}
