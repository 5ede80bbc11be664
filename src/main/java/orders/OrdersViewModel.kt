/*
 * Runs order requests through OrderRepository and publishes their outcomes as SingleLiveEvent
 * streams that the fragment observes: loading flags, successful responses, error messages and
 * reset events. loadOrders fetches the first page, and loadNextPage fetches a page by URL. Each
 * request sets loading to true before it starts and back to false in whichever callback ends it.
 * On a failed or unsuccessful call, the error message is the parsed server message or, failing
 * that, the general error string.
 */
package orders

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.bag.OrderRepository
import app.checkout2.ApiErrorParser
import app.checkout2.SingleLiveEvent
import app.resources6.StringIds2
import com.valnodor.digital.network.models.Order
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Response

class OrdersViewModel : ViewModel() {

    val loadingLiveData = SingleLiveEvent<Boolean>()
    val resetEvents = SingleLiveEvent<Unit>()
    val responseLiveData = SingleLiveEvent<Response<ApiResponse<ArrayList<Order>>>>()
    val errorLiveData = SingleLiveEvent<String>()

    fun loadOrders(activity: Activity) {
        loadingLiveData.value = true
        // A new repository is built with the caller's activity on every request.
        val repository = OrderRepository(activity)
        repository.fetchOrders(object : OrderRepository.OrderCallback {

            override fun onOrdersResponse(response: Response<ApiResponse<ArrayList<Order>>>) {
                if (response.isSuccessful) {
                    // Only a successful first-page load clears resetEvents, and it does so before
                    // the response is posted.
                    resetEvents.clear()
                    responseLiveData.value = response
                } else {
                    // ApiErrorParser returning null falls back to the general error string.
                    errorLiveData.value = ApiErrorParser.parseErrorMessage(response.errorBody())
                        ?: activity.getString(StringIds2.error_general_occurs)
                }
                loadingLiveData.value = false
            }

            override fun onOrdersFailure(call: Call<ApiResponse<ArrayList<Order>>>, t: Throwable) {
                errorLiveData.value = activity.getString(StringIds2.error_general_occurs)
                loadingLiveData.value = false
            }
        })
    }

    /**
     * Same flow as loadOrders for a given page URL, except that resetEvents is left untouched.
     */
    fun loadNextPage(activity: Activity, nextUrl: String) {
        loadingLiveData.value = true
        val repository = OrderRepository(activity)
        repository.fetchOrdersPage(nextUrl, object : OrderRepository.OrderCallback {
            override fun onOrdersResponse(response: Response<ApiResponse<ArrayList<Order>>>) {
                if (response.isSuccessful) {
                    responseLiveData.value = response
                } else {
                    errorLiveData.value = ApiErrorParser.parseErrorMessage(response.errorBody())
                        ?: activity.getString(StringIds2.error_general_occurs)
                }
                loadingLiveData.value = false
            }

            override fun onOrdersFailure(call: Call<ApiResponse<ArrayList<Order>>>, t: Throwable) {
                errorLiveData.value = activity.getString(StringIds2.error_general_occurs)
                loadingLiveData.value = false
            }
        })
    }
}
