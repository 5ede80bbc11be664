package app.util

/** Two values handed on together; destructures as (first, second). */
data class Pair2<out A, out B>(val first: A, val second: B)
