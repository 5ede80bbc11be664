/*
 * Immutable value pairing a key name with an integer affinity score.
 */
package app.productlist2

data class DYAffinity(val keyName: String, val affinityScore: Int)
