/*
 * Runs two network calls for the payment screen and reports each outcome to the PaymentMethodView.
 * The constructor injects the cart and order services from the application's checkout component
 * before either method can run. Each method enqueues one call. A success calls onGiftCardRemoved,
 * and a failure or unsuccessful response passes the view a single error message.
 */
package app.checkout3

import android.app.Activity
import app.checkout2.ApiErrorParser
import app.network.JsonRequestBodies
import app.res.StringResourceIds
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.PayMethod
import com.valnodor.digital.network.webservices.CartService
import javax.inject.Inject
import api.OrderApi
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.provider.CheckoutComponentProvider

class PaymentPresenter(private val activity: Activity, private val view: PaymentMethodView) {

    @Inject
    lateinit var cartService: CartService

    @Inject
    lateinit var orderService: OrderApi

    /**
     * Throws if the application does not implement CheckoutComponentProvider or if it returns a
     * null component, and the lateinit services then stay unset.
     */
    init {
        (activity.application as CheckoutComponentProvider).getCheckoutComponent()!!.injectOnboardingTarget(this)
    }

    fun placeOrder(payMethod: PayMethod, orderId: String, couponCode: String) {
        // Sends orderId and couponCode to removeGiftCard, and payMethod is used only in the
        // success callback.
        var call = orderService.removeGiftCard(orderId, couponCode)
        // If the service returns a null call, nothing is sent and the view gets no callback.
        call?.enqueue(object : Callback<ApiResponse<Order>> {
            override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) {
                view.onError(activity.getString(StringResourceIds.error_general_occurs))
            }

            override fun onResponse(call: Call<ApiResponse<Order>>, response: Response<ApiResponse<Order>>) {
                if (response != null && response.isSuccessful) {

                    view.onGiftCardRemoved(payMethod)

                } else {

                    // The general message is the fallback and is replaced only when an error body
                    // exists and parses. If parsing throws, the exception is printed and the
                    // fallback is shown.
                    var error = activity.getString(StringResourceIds.error_general_occurs)
                    try {
                        if (response?.errorBody() != null) {
                            error = ApiErrorParser.parseErrorMessage(response!!.errorBody())
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    view.onError(error)
                }
            }
        })
    }

    fun applyGiftCard(giftCard: String) {
        // The body is a PutGiftCard built with both arguments null, and the gift card string goes
        // to updateCart as its first argument.
        var json = JsonRequestBodies.create(CartService.PutGiftCard(null, null))
        var call = cartService.updateCart(giftCard, json)
        call?.enqueue(object : Callback<ApiResponse<Cart>> {
            override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                view.onError(activity.getString(StringResourceIds.error_general_occurs))
            }

            override fun onResponse(call: Call<ApiResponse<Cart>>, response: Response<ApiResponse<Cart>>) {
                if (response != null && response.isSuccessful) {

                    // Success here reports the removal with a null pay method.
                    view.onGiftCardRemoved(null)

                } else {

                    var error = activity.getString(StringResourceIds.error_general_occurs)
                    try {
                        if (response?.errorBody() != null) {
                            error = ApiErrorParser.parseErrorMessage(response!!.errorBody())
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    view.onError(error)
                }
            }
        })
    }
}
