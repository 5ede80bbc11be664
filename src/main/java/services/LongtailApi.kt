/*
 * Holds two Retrofit calls, and each returns an unstarted Call that the caller must execute or
 * enqueue. getProducts passes every filter as a query parameter. Retrofit leaves out a parameter
 * whose value is null, so a null categoryId sends no filter[category] at all.
 */
package services

import app.model2.ApiResponse
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.longtailres.LongtailCategory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Long-tail keyword pages: the keyword's category with its related keywords, and the products
 * found for the keyword.
 */
interface LongtailApi {
    @GET("v2.5/products")
    fun getProducts(
        @Query("filter[long_tail_keyword]") keyword: String?,
        @Query("page[size]") pageSize: String?,
        @Query("filter[in_stock]") inStock: String?,
        @Query("include") include: String?,
        @Query("filter[category]") categoryId: String?
    ): Call<ApiResponse<ArrayList<Product>>>

    /**
     * The keyword goes into the path, so Retrofit URL-encodes it as a path segment rather than as
     * a query value.
     */
    @GET("v2.5/long_tail_keywords/{keyword}?include=category,related_keywords")
    fun getLongtailCategory(@Path("keyword") keyword: String?): Call<ApiResponse<LongtailCategory>>
}
