/*
 * Fetches offline orders through OrderRepository and publishes the outcome as one-shot events: the
 * list on success, otherwise a message. loading is set to true before the request and back to
 * false in both the response and failure callbacks.
 */
package app.orders3

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.model2.ApiResponse
import app.bag.OrderRepository
import app.checkout2.ApiErrorParser
import app.checkout2.SingleLiveEvent
import app.resources6.StringIds2
import com.valnodor.digital.network.models.OrderOffline
import retrofit2.Call
import retrofit2.Response

class OfflineOrdersViewModel : ViewModel() {
    val loading = SingleLiveEvent<Boolean>()
    val orders = SingleLiveEvent<ArrayList<OrderOffline>>()
    val errorMessage = SingleLiveEvent<String>()

    fun fetchOrders(activity: Activity) {
        loading.value = true
        // A new repository is created for each fetch.
        val repository = OrderRepository(activity)
        repository.fetchOfflineOrders(object : OrderRepository.OfflineOrderCallback {

            override fun onOfflineOrdersResponse(response: Response<ApiResponse<ArrayList<OrderOffline>>>) {
                // Success needs both a successful status and non-null data. A successful reply
                // without data goes to the error branch, where a message parsed from the error
                // body, or a generic string if none, is shown.
                if (response.body()?.data != null && response.isSuccessful) {
                    orders.value = response.body()!!.data!!
                } else {
                    val errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody())
                    errorMessage.value = errorMsg ?: activity.getString(StringIds2.error_general_occurs)
                }
                loading.value = false
            }

            // Transport failures always show the generic message.
            override fun onOfflineOrdersFailure(call: Call<ApiResponse<ArrayList<OrderOffline>>>?, t: Throwable?) {
                errorMessage.value = activity.getString(StringIds2.error_general_occurs)
                loading.value = false
            }

        })
    }
}
