/*
 * Sends one analytics screen view with pendingParams unless created is set or screenName is empty.
 * A non-empty dyContext is added as dy_context and clears contextSent; otherwise a true
 * contextSent suppresses the send.
 */
package app.tracking2

import android.text.TextUtils
import analytics.AnalyticsTracker
import app.base.BaseFragment

open class TrackingFragment : BaseFragment() {

    override fun loadData() {

        if (created) return
        val params = HashMap<String, String>()
        params.putAll(pendingParams)
        if (!dyContext.isEmpty()) {
            val json = dyContext.toString()
            params["dy_context"] = json
            contextSent = false
        }

        if (!TextUtils.isEmpty(screenName) && !contextSent) {
            AnalyticsTracker.trackScreenView(requireContext(), screenName, params)
        }
    }
}
