/*
 * Sends a screen-view analytics event when loading starts, but only if screenName is set. onCreate
 * and onViewCreated only repeat what ContentFragment already does.
 */
package app.base

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View

abstract class TrackedFragment : ContentFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        created = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onLoadingChanged(loading: Boolean) {
        val screenName = screenName
        if (loading && !screenName.isNullOrEmpty()) {
            val params = HashMap<String, String>()
            if (!dyContext.isEmpty()) {
                // A non-empty dyContext resets contextSent and is sent as a single string, for
                // example "[x, y]".
                contextSent = false
                params["dy_context"] = dyContext.toString()
            }
            AnalyticsTracker.trackScreenView(activity, screenName, params)
        }
    }
}
