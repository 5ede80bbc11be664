/*
 * Subclasses OrderDetailsAdapter, passing all six constructor arguments through unchanged. The
 * only addition is a mutable flag, enabled, that starts true and is shared by every instance.
 */
package app.orders

import android.app.Activity
import com.valnodor.digital.network.models.Address
import com.valnodor.digital.network.models.Order

class OrderActionDialog(
    activity: Activity,
    order: Order?,
    customerEmail: String?,
    trackingNote: String?,
    listener: OrderDetailsAdapter.BagItemListener?,
    shippingAddress: Address?
) : OrderDetailsAdapter(activity, order, customerEmail, trackingNote, listener, shippingAddress) {

    companion object {
        @JvmField
        var enabled: Boolean = true
    }
}
