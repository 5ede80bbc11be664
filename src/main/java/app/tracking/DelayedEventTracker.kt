/*
 * Sends a screen view when data loads, unless created is set, merging pendingParams with dyContext
 * under the dy_context key.
 */
package app.tracking

import analytics.AnalyticsTracker
import android.text.TextUtils
import app.base.BaseFragment

open class DelayedEventTracker : BaseFragment() {

    override fun loadData() {
        if (created) {
            return
        }
        val params = HashMap<String, String>()
        params.putAll(pendingParams)
        // A non-empty context clears contextSent, so the event goes out whenever screenName is
        // set.
        if (dyContext.isNotEmpty()) {
            val dyContext = dyContext.toString()
            params["dy_context"] = dyContext
            contextSent = false
        }
        if (!TextUtils.isEmpty(screenName) && !contextSent) {
            AnalyticsTracker.trackScreenView(context, screenName, params)
        }
    }
}
