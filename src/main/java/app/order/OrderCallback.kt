package app.order

import com.valnodor.digital.network.models.Order

/**
 * Receives the outcomes of OrderPresenter's order requests: a loaded order, an order marked as
 * failed, the request's error messages, and the general error.
 */
interface OrderCallback {
    fun onOrderReturned(order: Order?)
    fun onOrderCancelled(order: Order?)
    fun onOrderCancelError(error: String?)
    fun onOrderLoadError(error: String?)
    fun onError(error: String?)
}
