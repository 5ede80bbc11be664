/*
 * Adds cancellation on top of PaymentBase: cancelTransaction stores a cancel message and reloads
 * the order. The loader's listener callbacks then report either the reloaded order with that
 * message or a payment failure.
 */
package app.checkout.payment

import app.bag.OrderController
import app.res.StringResourceIds
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.network.models.Order

abstract class OrderPayment : PaymentBase, OrderController.OrderListener {

  /**
   * The callback is force-unwrapped here, so a null callback throws during construction.
   */
  constructor(order: Order?, isExisting: Boolean, callback: PaymentCallback?, activity: CheckoutActivity) : super(order, isExisting, callback!!, activity)

  override fun onOrderLoaded(order: Order?) {
    callback.onOrderComplete(order, errorMessage)
  }

  /**
   * User cancelled the payment, reload the order and report it with the cancellation message
   */
  fun cancelTransaction() {
    errorMessage = activity.getString(StringResourceIds.transaction_cancelled)
    val orderController = OrderController(activity)
    orderController.loadOrderForPayment(order!!, this)
  }

  override fun onOrderError(errorMessage: String?, showSupport: Boolean) {
    notifyPaymentFailed(errorMessage)
  }
}
