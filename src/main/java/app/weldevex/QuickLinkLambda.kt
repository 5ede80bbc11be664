package app.weldevex

/**
 * Fetches the variation payload for the owner's activity, then has the owner apply it.
 */
internal class QuickLinkLambda(private val owner: DyHomeAction) {
    suspend operator fun invoke() {
        val context = owner.activity
        val payload = owner.fetchVariationIndex(context)
        owner.applyVariationIndex(payload)
    }
}
