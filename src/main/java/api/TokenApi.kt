/*
 * Calls the check_token endpoint and returns the raw response body.
 */
package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface TokenApi {

    @GET("v2.5/check_token")
    fun checkToken(): Call<ResponseBody>
}
