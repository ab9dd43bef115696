/*
 * Singleton comparator that swaps its arguments to invert natural order; reversed returns
 * NaturalOrder, so the two objects pair with each other.
 */
package app.util.compare

internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }

}
