package app.res

import analytics.AnalyticsTracker
import android.app.Activity
import com.valnodor.digital.network.models.UserAddress

// The checkout view model's tracking calls, reached as AnalyticsTracker.trackShipping…(…). They live
// here, beside the view model they take, so that the tracker itself does not depend on it.

fun AnalyticsTracker.trackShippingAddress(activity: Activity, viewModel: CheckoutViewModel, address: UserAddress?) =
    handleCartCoroutine(activity, viewModel, address)

fun AnalyticsTracker.trackShippingDetails(activity: Activity, viewModel: CheckoutViewModel) =
    trackShippingDetailsCoroutine(activity, viewModel)

fun AnalyticsTracker.trackShippingMethod(activity: Activity, viewModel: CheckoutViewModel) =
    trackShippingMethodCoroutine(activity, viewModel)
