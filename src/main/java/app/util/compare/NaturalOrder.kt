/*
 * Singleton comparator that uses each value's own compareTo; reversed hands back
 * ReverseNaturalOrder instead of building a new wrapper.
 */
package app.util.compare

internal object NaturalOrder : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseNaturalOrder
    }

}
