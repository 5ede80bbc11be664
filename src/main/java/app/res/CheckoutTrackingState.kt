package app.res

import androidx.lifecycle.MutableLiveData
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.ShipTier

/**
 * What the checkout's shipping events report, as CheckoutViewModel holds it. The tracker's
 * checkout members (AnalyticsTracker.trackShippingAddress/Details/Method) and the helpers below
 * take this type rather than the view model itself, so the tracker — which nearly every screen
 * uses — does not depend on the checkout view model and its screens.
 */
interface CheckoutTrackingState {
    /** "Express Checkout" or "Checkout". */
    val paymentLabel: String

    /** 1 when loyalty points are applied, else 0. */
    val plusFlag: Int

    /** The cart's chosen shipping tier, or null. */
    val shippingTier: ShipTier?

    /** The cart being checked out. */
    val cart: MutableLiveData<Cart?>

    /** The shipping type last reported ("ship_to_address" or "self_collection"), "" before any. */
    var checkoutId: String
}
