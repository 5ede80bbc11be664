/*
 * Reads five smart-variable strings for the home page gamification banner on the IO dispatcher,
 * each with an empty-string default, then builds a GamesWidget from them. The callback is invoked
 * only after withContext returns, so onLoaded runs on the caller's context.
 */
package app.weldevex

import app.bag3.GamesWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun gamificationHomepageWidget(onLoaded: (GamesWidget) -> Unit) {
    var campaignName: String? = null
    var deeplink: String? = null
    var experienceName: String? = null
    var variationName: String? = null
    var banner: String? = null
    withContext(Dispatchers.IO) {
        banner = DyManager.getSmartVariableString("In-App Gamification - Home Page Banner", "")
        deeplink = DyManager.getSmartVariableString("In-App Gamification - Home Page Deeplink", "")
        campaignName = DyManager.getSmartVariableString("Gamification - Home Page Campaign Name", "")
        experienceName = DyManager.getSmartVariableString("Gamification - Home Page Experience Name", "")
        variationName = DyManager.getSmartVariableString("Gamification - Home Page Variation Name", "")
    }
    // Argument order is banner, deeplink, campaign name, experience name, variation name, which
    // differs from the order the values were read.
    val model = GamesWidget(banner, deeplink, campaignName, experienceName, variationName)
    onLoaded(model)
}
