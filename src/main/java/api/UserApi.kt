/*
 * Updates the user with a PATCH whose body the caller builds, parsing the reply into User.
 */
package api

import com.valnodor.digital.network.models.User
import app.model2.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PATCH

interface UserApi {
    @PATCH("v2.5/users")
    fun updateUser(@Body body: RequestBody): Call<ApiResponse<User>>
}
