package numeric.ranges

class IntProgressionIterator(
    start: Int,
    private val end: Int,
    private val step: Int
) : IntIterator() {
    private var hasMore: Boolean = if (step > 0) start <= end else start >= end

    private var next: Int = if (hasMore) start else end

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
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
