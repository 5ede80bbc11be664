/*
 * Fetches one product group by id, including its terms and conditions, as a nullable Retrofit
 * call.
 */
package api

import com.valnodor.digital.network.models.ProductGroup
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductGroupApi {
    @GET("v2.5/product_groups/{productGroupId}?include=terms_and_conditions")
    fun getProductGroup(@Path("productGroupId") productGroupId: String?): Call<ApiResponse<ProductGroup?>?>?
}
