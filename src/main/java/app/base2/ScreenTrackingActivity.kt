package app.base2

import android.text.TextUtils
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.base.BaseFragment

open class ScreenTrackingActivity : BaseFragment() {
  public override fun loadData() {
    // While skipScreenTracking is set, nothing is tracked. Unlike updateScreen, this does not clear the flag.
    if (BaseActivity.skipScreenTracking) {
      return
    }

    if (created) {
      return
    }

    val params = HashMap<String, String>()
    params.putAll(pendingParams)
    if (!dyContext.isEmpty()) {
      params["dy_context"] = dyContext.toString()
      // A non-empty dyContext resets contextSent, so the view is tracked together with it.
      contextSent = false
    }

    if (!TextUtils.isEmpty(screenName) &&
        !contextSent) {
      AnalyticsTracker.trackScreenView(context,
          screenName, params)
    }
  }
}
