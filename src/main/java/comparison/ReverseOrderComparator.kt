/*
 * Singleton comparator that swaps the arguments to compareTo, so 2 sorts before 1; reversing it
 * gives back the natural-order singleton.
 */
package comparison

internal object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
