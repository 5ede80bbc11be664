/*
 * Reports the shipping type to analytics, skipping finishing activities, and keeps the last
 * reported type in the model's checkoutId field.
 */
package app.res

import analytics.AnalyticsTracker
import android.app.Activity
import com.valnodor.digital.network.models.Cart

fun trackShippingMethodCoroutine(
    activity: Activity,
    viewModel: CheckoutViewModel
) {
    if (!activity.isFinishing) {
        // No station id, including a null cart, gives "ship_to_address"; any station id gives
        // "self_collection".
        val currentValue = if ((viewModel.cart.value as Cart?)?.alraRaStationId == null) {
            "ship_to_address"
        } else {
            "self_collection"
        }
        // Only report when the shipping type differs from the last reported one
        if (currentValue != viewModel.checkoutId) {
            AnalyticsTracker.trackShippingTypeSelected(
                activity,
                viewModel.paymentLabel,
                currentValue,
                viewModel.plusFlag
            )
            viewModel.checkoutId = currentValue
        }
    }
}
