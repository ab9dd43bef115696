/*
 * Provides a null-tolerant comparison and a typed accessor for the shared reverse-order
 * comparator.
 */
package app.util.compare

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    if (a === b) return 0
    // Null sorts before any non-null value; two nulls were already caught by the identity check.
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any>).compareTo(b)
}

fun <T : Comparable<T>> reverseNaturalOrder(): Comparator<T> {
    return ReverseNaturalOrder as Comparator<T>
}
