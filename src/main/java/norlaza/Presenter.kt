/*
 * Sends a gift card number and PIN to the server, either against a cart token or against an order
 * id and token, and passes the cart or order in the answer to the CartCallback. Both paths send
 * the same PutGiftCard JSON body. Both go through showError when the call fails, whether by an
 * error status, missing data or a network failure. The services are injected in the constructor,
 * so they are set before any apply method runs.
 */
package norlaza

import android.app.Activity
import api.OrderApi
import app.checkout2.ApiErrorParser
import app.model2.ApiResponse
import app.network.JsonRequestBodies
import app.provider.CheckoutComponentProvider
import app.res.StringResourceIds
import com.valnodor.digital.checkout.paymentmethod.giftcard.ErrorDisplayMode
import com.valnodor.digital.checkout.paymentmethod.giftcard.FocusField
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.webservices.CartService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * Applies a gift card (number and PIN) to a cart, or to an existing order on a payment retry, and
 * reports the updated cart or order to the callback. A refusal that names the card number or the
 * PIN is shown on that field, any other failure as a toast.
 */
class Presenter(private val activity: Activity, private val callback: CartCallback) {

    @Inject
    lateinit var cartService: CartService

    @Inject
    lateinit var orderService: OrderApi

    /**
     * Injection needs the application to be a CheckoutComponentProvider with a component; the !!
     * throws otherwise, so a Presenter cannot be built without one.
     */
    init {
        (activity.application as CheckoutComponentProvider).getCheckoutComponent()!!.injectMessageTarget(this)
    }

    fun applyGiftCardToCart(cartToken: String?, cardNumber: String, pin: String) {
        cartService.updateCartPartial(cartToken, JsonRequestBodies.create(CartService.PutGiftCard(cardNumber, pin)))
            .enqueue(object : Callback<ApiResponse<Cart>> {
                override fun onResponse(call: Call<ApiResponse<Cart>>, response: Response<ApiResponse<Cart>>) {
                    val cart = response.body()?.data
                    // A 2xx answer whose data is null also counts as a failure and goes to
                    // showError with the error body.
                    if (response.isSuccessful && cart != null) callback.onCartUpdated(cart) else showError(response.errorBody())
                }

                // A network failure has no error body, so showError gets null.
                override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) = showError(null)
            })
    }

    fun applyGiftCardToOrder(orderId: String?, orderToken: String?, cardNumber: String, pin: String) {
        orderService.addGiftCard(orderId, orderToken, JsonRequestBodies.create(CartService.PutGiftCard(cardNumber, pin)))
            .enqueue(object : Callback<ApiResponse<Order>> {
                override fun onResponse(call: Call<ApiResponse<Order>>, response: Response<ApiResponse<Order>>) {
                    val order = response.body()?.data
                    if (response.isSuccessful && order != null) callback.onOrderUpdated(order) else showError(response.errorBody())
                }

                override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) = showError(null)
            })
    }

    private fun showError(body: ResponseBody?) {
        val error = ApiErrorParser.parseApiError(body)
        val message = error?.detail ?: activity.getString(StringResourceIds.error_general_occurs)
        // Example: attribute "pin" puts the detail on the PIN field. An attribute such as
        // "expiry", or no parsed error, gives FocusField.NONE and so a toast, carrying the detail
        // or else the general error string.
        val field = when (error?.attribute) {
            "card_number" -> FocusField.CARD_NUMBER
            "pin" -> FocusField.SECURITY_PIN
            else -> FocusField.NONE
        }
        callback.applyGiftCard(message, if (field == FocusField.NONE) ErrorDisplayMode.TOAST else ErrorDisplayMode.FIELD, field)
    }
}
