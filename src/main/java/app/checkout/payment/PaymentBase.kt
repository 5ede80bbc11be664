/*
 * Holds the shared state of one payment attempt: activity, order, callback, error message and a
 * completed flag. During construction it gets its OrderApi injected from the application's
 * checkout component. Subclasses start the payment, handle the result screen's outcome, and report
 * failure through notifyPaymentFailed, which reports at most once per instance.
 */
package app.checkout.payment

import android.content.Intent
import app.provider.CheckoutComponentProvider
import app.res.StringResourceIds
import api.OrderApi
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.State
import java.lang.ref.WeakReference
import javax.inject.Inject

abstract class PaymentBase {
  protected var activity: CheckoutActivity
  /**
   * Replaced through setOrder or updateOrder, for example by an order returned from the payment
   * screen; it may be null.
   */
  protected var order: Order?
    private set
  protected val isExisting: Boolean
  protected val callback: PaymentCallback
  protected var errorMessage: String? = null
  /**
   * Set by the first failure report and never reset, so later notifyPaymentFailed calls on the
   * same instance are ignored.
   */
  private var paymentCompleted = false

  @Inject
  lateinit var paymentRepository: OrderApi

  constructor(order: Order?, isExisting: Boolean, callback: PaymentCallback, activity: CheckoutActivity) {
    this.order = order
    this.isExisting = isExisting
    this.callback = callback
    this.activity = activity
    // The application must implement CheckoutComponentProvider and return a non-null component,
    // else the cast or unwrap throws; injection runs before any subclass constructor body.
    val provider = activity.application as CheckoutComponentProvider
    provider.getCheckoutComponent()!!.injectCartScreen(this)
  }

  /**
   * Synchronized so two concurrent failure reports cannot both pass the flag check and report
   * twice.
   */
  @Synchronized
  protected fun notifyPaymentFailed(errorCode: String?) {
    if (!paymentCompleted) {
      paymentCompleted = true
      order?.state = State("payment_failed")
      callback.onOrderComplete(order, errorCode)
    }
  }

  protected fun showPaymentError(callSupport: Boolean) {
    callback.showError(activity.resources.getString(StringResourceIds.payment_error_message), callSupport)
  }

  fun setOrder(order: Order) {
    this.order = order
  }

  protected fun updateOrder(order: Order?) {
    this.order = order
  }

  /**
   * Receives the result code and data returned by the payment screen
   * @param resultCode
   * @param data
   */
  abstract fun onActivityResult(resultCode: Int, data: Intent?)

  /**
   * Starts the payment from the given activity
   * @param parent
   * @param payload
   */
  abstract fun startPayment(parent: WeakReference<CheckoutActivity>, payload: String?)
  interface PaymentCallback {
    fun onOrderComplete(order: Order?, errorCode: String?)
    fun onCancelled()
    fun onPaymentStarted(blocking: Boolean)
    fun showError(errorMessage: String?, callSupport: Boolean)
  }
  companion object PaymentBaseHelper
}
