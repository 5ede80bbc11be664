/*
 * Subclasses OrderDetailsAdapter, passing every constructor argument through unchanged, and adds a
 * mutable static flag, enabled, initially true, exposed to Java as a plain field.
 */
package app.checkout

import android.app.Activity
import app.orders.OrderDetailsAdapter
import com.valnodor.digital.network.models.Address
import com.valnodor.digital.network.models.Order

class OrderCallbackDialog(activity: Activity, order: Order?, email: String?, phone: String?, callback: OrderDetailsAdapter.BagItemListener, defaultShipAddress: Address?) : OrderDetailsAdapter(activity, order, email, phone, callback, defaultShipAddress) {

    companion object {
        @JvmField
        public var enabled = true
    }
}
