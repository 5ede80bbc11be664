/*
 * Product search adds the caller's query pairs to a fixed brand include and a page size of 30.
 * getProductsByUrl fetches a full URL supplied by the caller.
 */
package api

import com.valnodor.digital.network.models.Product
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ProductSearchApi {
    @GET("v2.5/search/products?include=brand&page[size]=30")
    fun searchProducts(@QueryMap queries: Map<String, String>): Call<ApiResponse<ArrayList<Product>>>

    @GET
    fun getProductsByUrl(@Url url:String): Call<ApiResponse<ArrayList<Product>>>
}
