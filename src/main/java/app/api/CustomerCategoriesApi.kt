package app.api

import app.model2.ApiResponse
import app.model2.ContentItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The gallery categories (Eyes, Face, Lips …) of one customer. */
interface CustomerCategoriesApi {

    @GET("customers/{customer_id}/categories")
    fun getCategories(@Path("customer_id") customerId: String): Call<ApiResponse<ContentItem>>
}
