/*
 * Runs three cart requests through the injected CartService (load a basket, add one gift line
 * item, delete a line item) and reports each outcome to the CartCallback. The constructor injects
 * cartService through the application's checkout component. The Application must therefore
 * implement CheckoutComponentProvider and return a non-null component, or the cast or the !!
 * throws. Each request is enqueued asynchronously. On a successful response with a body, the view
 * gets onCartMessage first and then a data callback. An HTTP error, a missing body or a transport
 * failure all give one generic error string.
 */
package cart.ui

import android.app.Activity
import app.checkout2.CartResponseHelper
import app.network.JsonRequestBodies
import app.res.StringResourceIds
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.webservices.CartService
import javax.inject.Inject
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.provider.CheckoutComponentProvider

class GwpCartPresenter(private val activity: Activity, private val view: CartCallback) {

    /**
     * The init block fills this in, so it is ready once the constructor returns; reading a
     * lateinit field before injection throws.
     */
    @Inject
    lateinit var cartService: CartService

    init {
        val application = activity.application
        (application as CheckoutComponentProvider).getCheckoutComponent()!!.injectNotificationTarget(this)
    }

    fun loadCart(basketId: String) {
        // If getCart returns null, the safe call skips the request and the view gets no callback
        // at all, not even an error.
        val call = cartService.getCart(basketId)
        call?.enqueue(object : Callback<ApiResponse<Cart>> {

            override fun onResponse(call: Call<ApiResponse<Cart>>, response: Response<ApiResponse<Cart>>) {
                // Both checks are needed: a 2xx response can still have a null body, and that case
                // is treated like an HTTP error.
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    // The message and redirect flag come from the response meta. This presenter
                    // always passes false as the third argument.
                    view.onCartMessage(CartResponseHelper.extractMessage(apiResponse.meta),
                            CartResponseHelper.shouldRedirectToCart(apiResponse.meta),
                            false)
                    view.onCartLoaded(apiResponse.data)
                } else {
                    view.onError(activity.getString(StringResourceIds.error_general_occurs))
                }
            }

            // The Throwable is dropped, so network and parsing failures look the same to the user
            // as an HTTP error.
            override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                view.onError(activity.getString(StringResourceIds.error_general_occurs))
            }
        })
    }

    fun addGwpToCart(basketId: String, variantId: Int) {
        // Sends a single line item for variantId with quantity 1 and the "gwp" tag, serialized
        // into a JSON request body.
        val call = cartService.addLineItems(basketId, JsonRequestBodies.toRequestBody(CartService.PostLineItem(variantId, 1, "gwp")))
        call?.enqueue(object : Callback<ApiResponse<Cart>> {

            override fun onResponse(call: Call<ApiResponse<Cart>>, response: Response<ApiResponse<Cart>>) {
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    view.onCartMessage(CartResponseHelper.extractMessage(apiResponse.meta),
                            CartResponseHelper.shouldRedirectToCart(apiResponse.meta),
                            false)
                    // The variantId sent back is the caller's argument, not a value read from the
                    // response.
                    view.onItemQuantityChanged(apiResponse.data, variantId)
                } else {
                    view.onError(activity.getString(StringResourceIds.error_general_occurs))
                }
            }

            override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                view.onError(activity.getString(StringResourceIds.error_general_occurs))
            }
        })
    }

    /**
     * variantId is not sent to the server. It is returned unchanged, together with the updated
     * cart, to view.onItemAdded.
     */
    fun removeGwp(basketId: String, lineItemId: Int, variantId: Int) {
        // The server call identifies the item by lineItemId alone.
        val call = cartService.deleteLineItem(basketId, lineItemId)
        call?.enqueue(object : Callback<ApiResponse<Cart>> {

            override fun onResponse(call: Call<ApiResponse<Cart>>, response: Response<ApiResponse<Cart>>) {
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    view.onCartMessage(CartResponseHelper.extractMessage(apiResponse.meta),
                            CartResponseHelper.shouldRedirectToCart(apiResponse.meta),
                            false)
                    view.onItemAdded(apiResponse.data, variantId)
                } else {
                    view.onError(activity.getString(StringResourceIds.error_general_occurs))
                }
            }

            override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                view.onError(activity.getString(StringResourceIds.error_general_occurs))
            }
        })
    }
}
