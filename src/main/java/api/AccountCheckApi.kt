/*
 * Retrofit declarations for two POST account checks; each sends a caller-built RequestBody
 * unchanged, and the reply is parsed into ApiResponse wrapping RetailUsers or User respectively.
 */
package api

import com.valnodor.digital.network.models.RetailUsers
import com.valnodor.digital.network.models.User
import app.model2.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountCheckApi {
    @POST("v2.5/accounts/check_membership")
    fun checkMembership(@Body jsonString: RequestBody) : Call<ApiResponse<RetailUsers>>

    @POST("v2.5/accounts/check_existence")
    fun checkExistence(@Body jsonString: RequestBody) : Call<ApiResponse<User>>
}
