package app.orders

import com.valnodor.digital.network.models.Order

/**
 * The order screen as OrderPresenter sees it: the loaded order, or the message of a failed load.
 */
interface OrderCallbacks {
    fun onOrderLoaded(order: Order?)
    fun showError(errorMsg: String?)
}
