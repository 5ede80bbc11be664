/*
 * Generic helpers for ordering nullable comparables and for getting the shared natural-order
 * comparator.
 */
package comparison

// null is ordered before any non-null value
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The identity check comes first, so two nulls, or the same object, compare as 0.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns the single shared comparator object, cast to the caller's type.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
