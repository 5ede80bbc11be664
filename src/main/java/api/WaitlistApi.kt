/*
 * Waitlist reads and writes. Adding and deleting a variant use PUT and DELETE on its id, both
 * marked RequiresAuth, and both return raw bodies. Reads return ProductVariant entries with their
 * product embedded: all of them, or the first page of 30 filtered by availability, or entries
 * filtered by the caller's query pairs.
 */
package api

import network.RequiresAuth
import com.valnodor.digital.network.models.ProductVariant
import app.model2.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface WaitlistApi {
    @GET("v2.5/my/waitlist/variants?include=product")
    fun getWaitlist(): Call<ApiResponse<List<ProductVariant>>>

    @RequiresAuth
    @PUT("v2.5/waitlist/variants/{variant_id}")
    fun addToWaitlist(@Path("variant_id") variantId: String): Call<ResponseBody>

    @GET("v2.5/my/waitlist/variants?include=product&page[number]=1&page[size]=30")
    fun getAvailableWaitlistVariants(@Query("filter[availability]") availability: String): Call<ApiResponse<List<ProductVariant>>>

    @RequiresAuth
    @DELETE("v2.5/waitlist/variants/{variant_id}")
    fun delete(@Path("variant_id") variantId: String): Call<ResponseBody>

    @GET("v2.5/my/waitlist/variants?include=product")
    fun getWaitlistVariants(@QueryMap queries: Map<String,String>): Call<ApiResponse<List<ProductVariant>>>
}
