/*
 * Loads one order through OrderController and hands the result to the view. A loaded order goes to
 * onOrderLoaded and an error message goes to showError, while the out-of-stock flag is dropped.
 */
package app.orders

import android.app.Activity
import app.bag.BagRepository
import app.bag.OrderController
import com.valnodor.digital.network.models.Order

class OrderPresenter(activity: Activity, view: OrderCallbacks) {
    private val view: OrderCallbacks = view

    init {
        BagRepository(activity)
    }

    /**
     * Kotlin runs initializers in declaration order, so this is created after the init block's
     * BagRepository.
     */
    private val repository: OrderController = OrderController(activity)

    fun loadOrder(orderId: String, orderToken: String?) {
        repository.fetchOrder(orderId, orderToken, object : OrderController.OrderListener {
            override fun onOrderLoaded(order: Order?) {
                this@OrderPresenter.view.onOrderLoaded(order)
            }

            override fun onOrderError(errorMsg: String?, isBagHasOOS: Boolean) {
                this@OrderPresenter.view.showError(errorMsg)
            }
        })
    }
}
