/*
 * Loads an order and reports a payment failure through an injected OrderApi, relaying each outcome
 * to an OrderCallback. The init block fills orderService from the application's checkout
 * component, so the application must implement CheckoutComponentProvider and that component must
 * be non-null, or construction throws. Both request methods enqueue asynchronous Retrofit calls
 * and sort the reply into four cases: a body on success, a parsed server message, the general
 * error string, or a transport failure.
 */
package app.order

import android.app.Activity
import api.OrderApi
import app.checkout2.ApiErrorParser.parseErrorMessage
import app.provider.CheckoutComponentProvider
import app.model2.ApiResponse
import app.res.StringResourceIds
import com.valnodor.digital.network.models.Order
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class OrderPresenter(private val mActivity: Activity, private val mView: OrderCallback) {
    @Inject
    lateinit var  orderService:OrderApi
    init {
        (mActivity.application as CheckoutComponentProvider).getCheckoutComponent()!!.injectFilterTarget(this)
    }

    /**
     * Does nothing if getOrder returns a null call. A success with a body passes its data to
     * onOrderReturned; any non-success status goes to onOrderLoadError with the parsed server
     * message, or the general error string when that message is null or empty.
     */
    fun requestOrder(orderId:String,salt:String?){
        val call = orderService.getOrder(orderId, salt)
        call?.enqueue(object : Callback<ApiResponse<Order>> {
            override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) {
                mView.onError(
                    mActivity.getString(
                        StringResourceIds.error_general_occurs)
                )
            }

            override fun onResponse(call: Call<ApiResponse<Order>>, response: Response<ApiResponse<Order>>) {

                // Each reported branch returns, so only a successful response with no body falls
                // through past this if/else.
                if ((response.isSuccessful)) {
                    val apiResponse = response.body()
                    apiResponse?.let {
                        mView.onOrderReturned(it.data)
                        return
                    }
                } else {
                    val errorMsg = parseErrorMessage(response.errorBody())
                    if (!errorMsg.isNullOrEmpty()){
                        mView.onOrderLoadError(errorMsg)
                    }else{
                        mView.onOrderLoadError(mActivity.getString(
                            StringResourceIds.error_general_occurs))
                    }
                    return
                }
                // Reached only by a successful response with a null body.
                mView.onError(
                    mActivity.getString(
                        StringResourceIds.error_general_occurs)
                )
            }
        })

    }

    /**
     * Sends markPaymentFailed for the order; a success with a body goes to onOrderCancelled and a
     * non-success status to onOrderCancelError. The call is force-unwrapped, so a null call throws
     * here instead of being skipped as in requestOrder.
     */
    fun requestOrderSummary(orderId:String,salt:String?){
        val call= orderService.markPaymentFailed(orderId,salt)
        call!!.enqueue(object: Callback<ApiResponse<Order>>{
            // Transport failures go to onOrderCancelError, not onError.
            override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) {
                mView.onOrderCancelError(
                    mActivity.getString(
                        StringResourceIds.error_general_occurs)
                )
            }

            override fun onResponse(call: Call<ApiResponse<Order>>, response: Response<ApiResponse<Order>>) {
                if ((response.isSuccessful)) {
                    val apiResponse = response.body()
                    apiResponse?.let {
                        mView.onOrderCancelled(it.data)
                        return
                    }
                } else {
                    // An empty or null parsed message falls back to the general error string,
                    // matching requestOrder.
                    val errorMsg = parseErrorMessage(response.errorBody())
                    if (!errorMsg.isNullOrEmpty()){
                        mView.onOrderCancelError(errorMsg)
                    }else{
                        mView.onOrderCancelError(mActivity.getString(
                            StringResourceIds.error_general_occurs))
                    }
                    return
                }
                // A successful response with a null body lands here and reports through onError,
                // not onOrderCancelError.
                mView.onError(
                    mActivity.getString(
                        StringResourceIds.error_general_occurs)
                )

            }

        })
    }
}
