/*
 * Reads one brand with its billboards embedded, or the brand list as a single page of up to 400
 * entries.
 */
package api

import com.valnodor.digital.network.models.Brand
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface BrandApi {
    @GET("v2.5/brands/{brand}?include=billboards")
    fun getBrand(@Path("brand") id: String): Call<ApiResponse<Brand>>

    @GET("v2.5/brands?page[size]=400")
    fun getBrands(): Call<ApiResponse<ArrayList<Brand>>>
}
