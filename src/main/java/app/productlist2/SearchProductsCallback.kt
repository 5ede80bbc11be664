/*
 * Runs product searches through ProductSearchApi and acts as the Retrofit callback for every
 * request it enqueues. The service is injected in init from the app component and must be set
 * before either search method runs. Both searches share onResponse and onFailure, which pass
 * products, a total count and a next-page link to the view, or report an error.
 */
package app.productlist2

import android.content.Context
import api.ProductSearchApi
import com.valnodor.digital.MyApp
import com.valnodor.digital.network.models.Product
import logging.Logger
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class SearchProductsCallback(context: Context, private val view: SearchResultsView) : Callback<ApiResponse<ArrayList<Product>>> {
    @Inject
    lateinit var searchProductService: ProductSearchApi

    init {
        val appComponent = MyApp.getInstance().getAppComponent(context)
        appComponent?.injectBrandTarget(this)
    }

    fun searchProducts(url: String) {
        searchProductService.getProductsByUrl(url).enqueue(this)
    }

    fun searchProductsByFilters(params: HashMap<String, String?>) {
        // Retrofit refuses null query values, so unset entries are left out.
        val query = HashMap<String, String>()
        for ((key, value) in params) {
            if (value != null) query[key] = value
        }
        searchProductService.searchProducts(query).enqueue(this)
    }

    override fun onFailure(call: Call<ApiResponse<ArrayList<Product>>>, t: Throwable) {
        t.printStackTrace()
        // Network failures and, below, unsuccessful responses both reach the view as
        // showError(null).
        view.showError(null)
    }

    override fun onResponse(call: Call<ApiResponse<ArrayList<Product>>>, response: Response<ApiResponse<ArrayList<Product>>>) {
        if (response.isSuccessful) {
            val products = response.body()?.get()
            // "total" is used only when it is an Int; a missing or differently typed value gives
            // 0.
            val totalCount = response.body()?.meta?.get("total") as? Int ?: 0
            // Stays an empty string without a next link; becomes null if the link exists but its
            // href is null.
            var nextPage: String? = ""
            if (response.body()?.links?.next != null) {
                Logger.log("next url is " + response.body()?.links?.next?.href)
                nextPage = response.body()?.links?.next?.href
            }
            view.showProducts(products?.toList(), totalCount, nextPage)
        }
        else {
            view.showError(null)
        }
    }
}
