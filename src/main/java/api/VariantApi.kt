/*
 * Variant listing and search in pages of 30, plus filter metadata and a full-URL fetch.
 * searchVariants and getVariantFilters both take a query map, so one set of pairs can request both
 * the results and their filters.
 */
package api

import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.VariantFilterJasminb
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface VariantApi {

    /**
     * The caller's URL is fetched whole; a relative value resolves against the base URL.
     */
    @GET
    fun getVariantsByUrl(@Url url:String): Call<ApiResponse<ArrayList<ProductVariant>>>

    @GET("v2.5/variants?page[size]=30")
    fun getVariants(): Call<ApiResponse<ArrayList<ProductVariant>>>

    /**
     * Search variants
     */
    @GET("v2.5/variants?page[size]=30")
    fun searchVariants(@QueryMap queries: Map<String,String>): Call<ApiResponse<ArrayList<ProductVariant>>>

    @GET("v2.5/variants/filters")
    fun getVariantFilters(@QueryMap queries: Map<String,String>): Call<ApiResponse<VariantFilterJasminb>>
}
