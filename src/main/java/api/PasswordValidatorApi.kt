package api

import com.valnodor.digital.network.models.PasswordValidator
import app.model2.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PasswordValidatorApi {
    /**
     * The Call may be null; callers check it, the wrapper and the payload.
     */
    @POST("v2.5/password/validators")
    fun validatePassword(@Body body: RequestBody): Call<ApiResponse<PasswordValidator>>?
}
