/*
 * Reads two int flags and one string for the Just For You brands widgets on the IO dispatcher,
 * then passes them to onResult on the caller's context.
 */
package app.weldevex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun jfyBrandsCarousel(onResult: (Int?, Int?, String?) -> Unit) {
    var showBrandsWidget: Int? = null
    var showCarousel: Int? = null
    var topBrandsWidgetPseudoId: String? = null
    withContext(Dispatchers.IO) {
        showBrandsWidget = DyManager.getSmartVariableInt("Just For You Phase 2 Variation", 0)
        topBrandsWidgetPseudoId = DyManager.getSmartVariableString("Just For You Top Brands", "")
        showCarousel = DyManager.getSmartVariableInt("Just For You Brands P2 Variation", 0)
    }
    // Callback order differs from read order: the pseudo id comes last.
    onResult(showBrandsWidget, showCarousel, topBrandsWidgetPseudoId)
}
