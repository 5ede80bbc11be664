package app.tracking

import analytics.AnalyticsTracker
import android.text.TextUtils
import app.base.BaseActivity

open class ContextEventTracker : BaseActivity() {

    override fun updateScreen() {
        // The copy keeps the deeplink and dy_context entries out of the shared queryParams map.
        val queryParams = HashMap(queryParams)

        deeplinkParams?.let { queryParams.putAll(it) }

        // Pending messages clear isActive, so the screen view is sent whenever they exist and
        // screenName is set.
        if (pendingMessages.isNotEmpty()) {
            isActive = false
            queryParams["dy_context"] = pendingMessages.toString()
        }

        if (!TextUtils.isEmpty(screenName) && !isActive) {
            AnalyticsTracker.trackScreenView(this, screenName, queryParams)
        }
    }
}
