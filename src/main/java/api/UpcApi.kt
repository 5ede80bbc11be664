/*
 * Looks up a product by the UPC placed in the path and parses the reply into Upcs.
 */
package api

import com.valnodor.digital.network.models.Upcs
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface UpcApi {
    @GET("v2.5/upcs/{query}")
    fun getUpcProduct(@Path("query") upc: String) : Call<ApiResponse<Upcs>>
}
