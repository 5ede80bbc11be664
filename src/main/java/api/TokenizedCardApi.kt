/*
 * Fetches tokenized cards; the call itself and its list payload may both be null.
 */
package api

import com.valnodor.digital.network.models.CreditCardJasminb
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET

interface TokenizedCardApi {
    @GET("v2.5/payments/adyen/tokenized_cards")
    fun getTokenizedCards(): Call<ApiResponse<ArrayList<CreditCardJasminb>?>>?
}
