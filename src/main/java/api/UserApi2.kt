/*
 * Declares Retrofit calls for the account: reading and updating the profile, orders, point logs,
 * retail orders and purchases, plus a password reset token lookup. Orders and point logs each have
 * a first-page call with fixed or given page parameters, and an @Url twin that fetches another
 * page from a full URL.
 */
package api

import auth.NoAuthentication
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.OrderOffline
import com.valnodor.digital.network.models.PointHistory
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.User
import app.model2.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApi2 {
    @GET("v2.5/account/user")
    fun getUser(): Call<ApiResponse<User>>

    @PATCH("v2.5/account/user")
    fun updateUser(@Body jsonString: RequestBody): Call<ApiResponse<User>>

    /**
     * Requests page 1 with up to 100 orders and their line items; getOrdersPage takes a full URL
     * for any other page.
     */
    @GET("v2.5/user/orders?include=line_items&page[number]=1&page[size]=100")
    fun getOrders(): Call<ApiResponse<ArrayList<Order>>>

    @GET
    fun getOrdersPage(@Url url: String): Call<ApiResponse<ArrayList<Order>>>

    @GET("v2.5/account/point_logs")
    fun getPointLogs(
        @Query("filter[points]") typeFilter: String,
        @Query("page[size]") pageSize: Int,
        @Query("page[number]") page_number: Int
    ): Call<ApiResponse<ArrayList<PointHistory>>>

    @GET
    fun getPointHistoryPage(@Url url: String): Call<ApiResponse<ArrayList<PointHistory>>>

    @GET("v2.5/account/retail_orders?include=retail_store")
    fun getRetailOrders(): Call<ApiResponse<ArrayList<OrderOffline>>>

    @GET("v2.5/account/purchases?filter[platform]=mobile_app&include=product")
    fun getPurchases(): Call<ApiResponse<ArrayList<ProductVariant>>>

    /**
     * Carries the NoAuthentication marker and returns a bare JsonObject instead of an ApiResponse.
     */
    @NoAuthentication
    @GET("v2.5/passwords/reset_tokens/{token}")
    fun getPasswordResetToken(@Path("token") token: String): Call<JsonObject>
}
