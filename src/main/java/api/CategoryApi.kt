/*
 * Fetches categories as one page of up to 1000 entries, with no paging parameters from the caller.
 */
package api

import com.valnodor.digital.network.models.Category
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET

interface CategoryApi {

    @GET("v2.5/categories?page[size]=1000")
    fun getCategories(): Call<ApiResponse<ArrayList<Category>>>
}
