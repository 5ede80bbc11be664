/*
 * Retrofit declarations for login, registration, social sign-in and password reset. The four
 * sign-in calls carry the optional cart token header and return a Session in ApiResponse. Password
 * reset takes two calls: a request call with a raw reply, then a PATCH that also yields a Session.
 */
package api

import com.valnodor.digital.network.models.Session
import app.model2.ApiResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface AuthApi {
    /**
     * Retrofit leaves the X-Cart-Token header out when cartToken is null, so a caller without a
     * cart can pass null.
     */
    @POST("v2.5/auth/login")
    fun login(@Header("X-Cart-Token") cartToken: String?, @Body body: RequestBody): Call<ApiResponse<Session>>

    @POST("v2.5/auth/register")
    fun register(@Header("X-Cart-Token") cartToken: String?, @Body body: RequestBody): Call<ApiResponse<Session>>

    @POST("v2.5/auth/social/register")
    fun socialRegister(@Header("X-Cart-Token") cartToken: String?, @Body body: RequestBody): Call<ApiResponse<Session>>

    @POST("v2.5/auth/social/login")
    fun socialLogin(@Header("X-Cart-Token") cartToken: String?, @Body body: RequestBody): Call<ApiResponse<Session>>

    @POST("v2.5/auth/request_reset_password")
    fun requestPasswordReset(@Body body: RequestBody): Call<ResponseBody>

    @PATCH("v2.5/auth/reset_password")
    fun resetPassword(@Body jsonString: RequestBody):Call<ApiResponse<Session>>
}
