/*
 * Pays for a cart or an existing order through the activity's view model, then turns the payment
 * screen's result into an order state and a completion callback. startPayment must run first: it
 * takes the activity from the weak reference and starts the network call. onActivityResult then
 * works on the held order, which an "order" extra in the result replaces first.
 */
package app.checkout.payment

import android.content.Intent
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.State
import java.lang.ref.WeakReference

/**
 * Submits the cart, or an existing order, for payment
 */
class CartPayment(activity: CheckoutActivity,
                  private val cart: Cart?,
                  order: Order?,
                  isExisting: Boolean,
                  callback: PaymentCallback?) : OrderPayment(order, isExisting, callback, activity) {

  override fun onActivityResult(resultCode: Int, data: Intent?) {
    if (data != null && data.hasExtra("order")) {
      updateOrder(data.getParcelableExtra("order"))
    }
    // Code 0 cancels, 1 does nothing, 2 marks the order payment_failed with the "reason" extra,
    // and -1 marks it success.
    when (resultCode) {
      0 -> cancelTransaction()
      1 -> {
      }
      2 -> {
        order!!.state = State("payment_failed")
        val errorCode = data!!.getStringExtra("reason")
        callback.onOrderComplete(order, errorCode)
      }
      -1 -> {
        order!!.state = State("success")
        callback.onOrderComplete(order, "success")
      }
    }
  }

  override fun startPayment(parent: WeakReference<CheckoutActivity>, payload: String?) {
    callback.onPaymentStarted(true)
    activity = parent.get()!!
    processCartPayment()
  }

  private fun processCartPayment() {
    // An existing order is paid again only when one is held; otherwise a new order is placed from
    // the cart token, and with neither nothing is submitted.
    if (isExisting && order != null) {
      activity.viewModel.payOrder(activity, order!!)
    } else if (cart != null) {
      activity.viewModel.placeOrderWithToken(activity, cart.token)
    }
  }

}
