/*
 * Reports a chosen shipping address to analytics with the model's payment label and plus flag; a
 * null address sends no postal code.
 */
package app.res

import analytics.AnalyticsTracker
import android.app.Activity
import com.valnodor.digital.network.models.UserAddress

fun handleCartCoroutine(
    activity: Activity,
    viewModel: CheckoutViewModel,
    address: UserAddress?
) = AnalyticsTracker.trackShippingDetailsSelected(
    activity,
    viewModel.paymentLabel,
    address?.postalCode,
    viewModel.plusFlag
)
