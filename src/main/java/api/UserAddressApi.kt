/*
 * Create, read, update and delete for user addresses. Reads filter by country. Create and update
 * send a caller-built body and return the parsed UserAddress, while delete returns the raw body.
 */
package api

import com.valnodor.digital.network.models.UserAddress
import app.model2.ApiResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserAddressApi {

    @GET("v2.5/user_addresses")
    fun getUserAddresses(@Query("filter[where][country]") country: String): Call<ApiResponse<List<UserAddress>>>

    @POST("v2.5/user_addresses")
    fun createUserAddress(@Body jsonString: RequestBody): Call<ApiResponse<UserAddress>>

    /**
     * addressId fills the {id} segment here and in deleteUserAddress.
     */
    @PATCH("v2.5/user_addresses/{id}")
    fun updateUserAddress(@Path("id") addressId: String, @Body jsonString: RequestBody): Call<ApiResponse<UserAddress>>

    @DELETE("v2.5/user_addresses/{id}")
    fun deleteUserAddress(@Path("id") addressId: String): Call<ResponseBody>
}
