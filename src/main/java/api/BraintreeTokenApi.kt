/*
 * Requests a Braintree token; the caller's include value is added as a query parameter, and the
 * reply is parsed into BrainTreeJasminb.
 */
package api

import com.valnodor.digital.network.models.BrainTreeJasminb
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface BraintreeTokenApi {

    @GET("v2.5/payments/braintree/token")
    fun getBraintreeToken(@Query("include") include: String): Call<ApiResponse<BrainTreeJasminb>>
}
