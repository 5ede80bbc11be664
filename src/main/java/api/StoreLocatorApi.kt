/*
 * Fetches retail stores as the first page of up to 50 entries; no later page is requested.
 */
package api

import com.valnodor.digital.network.models.StoreLocation
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET

interface StoreLocatorApi {

    @GET("v2.5/retail_stores?page[number]=1&page[size]=50")
    fun getRetailStores(): Call<ApiResponse<ArrayList<StoreLocation>>>
}
