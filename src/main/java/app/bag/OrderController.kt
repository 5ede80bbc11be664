/*
 * Fetches an order, or marks its payment failed, through OrderApi and reports the result to an
 * OrderListener. orderService is injected in init through the application context, which must
 * implement ComponentProvider. Both public methods funnel into one enqueue helper that turns HTTP
 * errors into a message and a flag saying whether the caller may return to the bag.
 */
package app.bag

import android.app.Activity
import android.text.TextUtils
import api.OrderApi
import app.ComponentProvider
import app.res2.StringResources
import app.model2.ApiResponse
import com.valnodor.digital.network.models.Order
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderController(val activity: Activity) {

    @Inject
    lateinit var orderService: OrderApi

    private fun enqueueOrderCall(call: Call<ApiResponse<Order>>?,
                                 listener: OrderListener) {
        // A null call from the service throws a NullPointerException here instead of reporting an
        // error.
        call!!.enqueue(object : Callback<ApiResponse<Order>> {
            override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) {
                // Every transport failure yields the generic message with no bag redirect.
                listener.onOrderError(activity.getString(StringResources.error_general_occurs), false)
            }

            override fun onResponse(call: Call<ApiResponse<Order>>, response: Response<ApiResponse<Order>>) {
                val apiResponse = response.body()

                if (response.isSuccessful && apiResponse != null) {
                    listener.onOrderLoaded(apiResponse.get())
                } else {
                    var errorMessage = activity.getString(StringResources.error_general_occurs)
                    var shouldGoToBag = false

                    // The error body is read once as JSON. With an "errors" array, the first
                    // element's meta.message is used, plus the optional meta.redirect_to_cart
                    // flag. For example, {"errors":[{"meta":{"message":"Out of
                    // stock","redirect_to_cart":true}}]} gives ("Out of stock", true). A non-array
                    // "errors" value becomes the message as a string. Any parse failure keeps the
                    // generic message and false.
                    if (response.errorBody() != null) {
                        try {
                            val jsonObject = JSONObject(response.errorBody()!!.string())

                            val errorsAry = jsonObject.optJSONArray("errors")
                            errorsAry?.let {
                                val event = it.getJSONObject(0)
                                errorMessage = event.getJSONObject("meta").getString("message")

                                try {
                                    shouldGoToBag = event.getJSONObject("meta").getBoolean("redirect_to_cart")
                                } catch (e: Exception) {
                                    //might not be present
                                }
                            }
                            ?: run {
                                if (jsonObject.has("errors") && !jsonObject.isNull("errors")) {
                                    errorMessage = jsonObject.getString("errors")
                                }
                            }
                        } catch (ex: Exception) {
                        }
                    }
                    listener.onOrderError(errorMessage, shouldGoToBag)
                }
            }
        })
    }

    fun fetchOrder(orderId: String, orderToken: String?, callback: OrderListener) {
        enqueueOrderCall(orderService.getOrder(orderId, orderToken), callback)
    }

    fun loadOrderForPayment(order: Order, callback: OrderListener) {
        // A null or empty orderToken falls back to retryPaymentToken.
        var paymentToken = order.orderToken

        if (TextUtils.isEmpty(paymentToken)) {
            paymentToken = order.retryPaymentToken
        }
        val orderObservable = orderService.markPaymentFailed(order.id, paymentToken)
        callback.let {
            enqueueOrderCall(orderObservable, it)
        }
    }

    /**
     * Injection happens at construction, so orderService is set before any fetch can be called.
     */
    init {
        (activity.applicationContext as ComponentProvider).component().inject(this)
    }

    /**
     * onOrderError's canGoToBag is true only when the server error carried redirect_to_cart set to
     * true.
     */
    interface OrderListener {
        fun onOrderLoaded(order: Order?)
        fun onOrderError(errorString: String?,
                         canGoToBag: Boolean)

    }
}
