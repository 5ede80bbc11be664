/*
 * Deletes a stored credit card by the id placed in the path, leaving the reply body raw.
 */
package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Path

interface CreditCardApi {
    @DELETE("v2.5/account/credit_cards/{credit_card_id}")
    fun deleteCreditCard(@Path("credit_card_id") creditCardID: String): Call<ResponseBody>
}
