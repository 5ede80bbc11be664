/*
 * Reports the chosen shipping tier's name to analytics, and skips the report when the activity is
 * finishing or no tier is set.
 */
package app.res

import analytics.AnalyticsTracker
import android.app.Activity

fun trackShippingDetailsCoroutine(
    activity: Activity,
    viewModel: CheckoutViewModel
) {
    if (!activity.isFinishing && viewModel.shippingTier != null) {
        AnalyticsTracker.trackShippingOptionSelected(
            activity,
            viewModel.paymentLabel,
            viewModel.plusFlag,
            viewModel.shippingTier!!.name
        )
    }
}
