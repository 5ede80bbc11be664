/*
 * Extension helpers that pick the largest or smallest of several floats, and the larger of two
 * comparables.
 */
package comparison

/**
 * Folds from the receiver, so 3f.max(1f, 7f) gives 7f; with no arguments it returns the receiver.
 */
public fun Float.max(vararg other: Float): Float {
    var result = this
    for (e in other) result = Math.max(result, e)
    return result
}

public fun Float.min(vararg other: Float): Float {
    var result = this
    for (e in other) result = Math.min(result, e)
    return result
}

public fun <T : Comparable<T>> maxOf(a: T, b: T): T {
    // On a tie, a is returned.
    return if (a >= b) a else b
}
