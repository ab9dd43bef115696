/*
 * Orders Longs in descending order by swapping the arguments to compareValues, so nulls sort last.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui

// 倒序排序比较器
class ReverseLongComparator : Comparator<Long?> {
    override fun compare(first: Long?, second: Long?): Int {
        return compareValues(second, first)
    }
}
