/*
 * Fetches the variation payload using the owner's activity, then has the owner apply it.
 */
package app.weldevex

internal class BillboardLambda(private val owner: DyHomeAction) {
    suspend operator fun invoke() {
        val context = owner.activity
        val payload = owner.fetchVariationIndex(context)
        owner.applyVariationIndex(payload)
    }
}
