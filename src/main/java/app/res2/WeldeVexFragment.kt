/*
 * Sends a screen-view analytics event when a fragment loads its data, unless screen tracking is
 * being skipped or created is already true. A non-empty dyContext is added as dy_context and
 * clears contextSent, which lets the event be tracked.
 */
package app.res2

import android.text.TextUtils
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.base.BaseFragment

open class WeldeVexFragment : BaseFragment() {
    override fun loadData() {
        if (BaseActivity.skipScreenTracking) return
        if (created) return
        val params = HashMap<String, String>()
        params.putAll(pendingParams)
        if (dyContext.isNotEmpty()) {
            params["dy_context"] = dyContext.toString()
            contextSent = false
        }
        if (!TextUtils.isEmpty(screenName) && !contextSent) {
            AnalyticsTracker.trackScreenView(context, screenName, params)
        }
    }
}
