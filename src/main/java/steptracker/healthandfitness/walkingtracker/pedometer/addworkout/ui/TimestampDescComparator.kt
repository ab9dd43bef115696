/*
 * Orders nullable timestamps newest first, with nulls sorted last.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

// Comparator（处理空值）
class TimestampDescComparator : Comparator<Long?> {
    override fun compare(o1: Long?, o2: Long?): Int {
        return compareValues(o2, o1)
    }
}
