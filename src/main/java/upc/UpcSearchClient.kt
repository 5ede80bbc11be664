/*
 * Looks up a UPC through an injected UpcApi and reports the outcome through two lambdas. A
 * transport failure or a non-2xx response calls onError, and a 2xx response passes its data to
 * onResult.
 */
package upc

import android.content.Context
import api.UpcApi
import com.valnodor.digital.MyApp
import com.valnodor.digital.network.models.Upcs
import javax.inject.Inject
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpcSearchClient(context: Context) {
    /**
     * Filled in by the init block; if getAppComponent returns null it stays uninitialised, and
     * searchUpc then throws.
     */
    @Inject
    lateinit var upcsService: UpcApi

    init {
        MyApp.getInstance().getAppComponent(context)?.injectLoyaltyTarget(this)
    }

    fun searchUpc(query: String, onResult: (Upcs?) -> Unit, onError: () -> Unit) {
        // If getUpcProduct returns null, nothing is enqueued and neither lambda ever runs.
        upcsService.getUpcProduct(query)?.enqueue(
            UpcCallback(
                onError,
                onResult
            )
        )
    }

    /**
     * Its constructor takes onError first, the reverse of searchUpc's parameter order.
     */
    class UpcCallback(private val onError: () -> Unit, private val onResult: (Upcs?) -> Unit) :
        Callback<ApiResponse<Upcs>> {
        override fun onFailure(call: Call<ApiResponse<Upcs>>, t: Throwable) {
            onError.invoke()
        }

        override fun onResponse(
            call: Call<ApiResponse<Upcs>>,
            response: Response<ApiResponse<Upcs>>
        ) {
            if (response.isSuccessful) {
                // A 2xx response with an empty body or null data still goes to onResult, as null.
                onResult.invoke(response.body()?.data)
            } else {
                onError.invoke()
            }
        }
    }
}
