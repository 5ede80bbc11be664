/*
 * Backs the search bar. One call returns popular queries; the other runs a catalog search tagged
 * mobile_app_search_bar that embeds products with their brands, plus brands, categories and
 * filters.
 */
package api

import com.valnodor.digital.network.models.SearchKeyword
import com.valnodor.digital.network.models.SearchResponse
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

    @GET("v2.5/search/popular_queries")
    fun getPopularQueries() : Call<ApiResponse<ArrayList<SearchKeyword>>>

    @GET("v2.5/search?from=mobile_app_search_bar&include=products,products.brand,brands,categories,filter")
    fun searchCatalog(@Query("query") query: String): Call<ApiResponse<SearchResponse>>
}
