/*
 * Obtains the DyHomeAction instance for the given SearchActivity and passes the callback to its
 * getSearchRecommendationsVariation.
 */
package navigation

import app.weldevex.DyHomeAction
import com.valnodor.digital.views.search.SearchActivity

object BadgeCountObserver {
    fun attachBadgeCallback(activity: SearchActivity, callback: (Int) -> Unit) {
        DyHomeAction.getInstance(activity).getSearchRecommendationsVariation(callback)
    }
}
