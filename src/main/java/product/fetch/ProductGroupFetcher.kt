package product.fetch

import android.app.Activity
import android.content.Context
import api.ProductGroupApi
import app.ComponentProvider
import app.model2.ApiResponse
import com.valnodor.digital.network.models.ProductGroup
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads a product group (curated list or sale) with its terms and reports it to the listing.
 */
class ProductGroupFetcher(activity: Activity?) {

    interface FetchListener {
        fun onProductGroupLoaded(group: ProductGroup?)

        /** errorCode is the HTTP status, or 0 when the request did not get through. */
        fun onFetchError(errorCode: Int)
    }

    @Inject
    lateinit var productGroupService: ProductGroupApi

    init {
        (activity?.application as? ComponentProvider)?.component()?.inject(this)
    }

    fun loadProductGroup(context: Context, listener: FetchListener, productGroupId: String) {
        productGroupService.getProductGroup(productGroupId)?.enqueue(object : Callback<ApiResponse<ProductGroup?>?> {
            override fun onResponse(call: Call<ApiResponse<ProductGroup?>?>, response: Response<ApiResponse<ProductGroup?>?>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    listener.onProductGroupLoaded(body.data)
                } else {
                    listener.onFetchError(response.code())
                }
            }

            override fun onFailure(call: Call<ApiResponse<ProductGroup?>?>, t: Throwable) {
                listener.onFetchError(0)
            }
        })
    }
}
