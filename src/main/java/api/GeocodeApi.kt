/*
 * Address lookup calls against the geocode endpoints. Some take one filter string built by the
 * caller. Others build separate filter[...] query keys from their arguments, and autocomplete
 * takes a phrase with expansion and result limits. Replies parse into lists of Geocode, Province,
 * City or District.
 */
package api

import com.valnodor.digital.network.models.City
import com.valnodor.digital.network.models.District
import com.valnodor.digital.network.models.Geocode
import com.valnodor.digital.network.models.Province
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodeApi {

    @GET("v2.5/geocode")
    fun getGeocodes(@Query("filter")filter:String) : Call<ApiResponse<List<Geocode>>>

    /**
     * Each argument becomes its own filter key, e.g. ("ID", "12345") gives
     * filter[iso_alpha2_code]=ID and filter[postal_code]=12345.
     */
    @GET("v2.5/geocode")
    fun getGeocodeByPostalCode(@Query("filter[iso_alpha2_code]")iso: String, @Query("filter[postal_code]")code: String) : Call<ApiResponse<List<Geocode>>>

    @GET("v2.5/geocode/provinces")
    fun getProvinces(@Query("filter")filter:String) : Call<ApiResponse<ArrayList<Province>>>

    @GET("v2.5/geocode/cities")
    fun getCities(@Query("filter")filter:String) : Call<ApiResponse<ArrayList<City>>>

    @GET("v2.5/geocode/districts")
    fun getDistricts(@Query("filter")filter:String) : Call<ApiResponse<ArrayList<District>>>

    /**
     * Sends no filter[city]; getGeocodeByCity adds that key next to the same province and district
     * keys.
     */
    @GET("v2.5/geocode")
    fun getGeocodeByProvince(@Query("filter[iso_alpha2_code]")iso: String, @Query("filter[province]")province: String,@Query("filter[district]")district: String) : Call<ApiResponse<List<Geocode>>>

    @GET("v2.5/geocode")
    fun getGeocodeByCity(@Query("filter[iso_alpha2_code]")iso: String, @Query("filter[province]")province: String,@Query("filter[city]")city: String, @Query("filter[district]")district: String) : Call<ApiResponse<List<Geocode>>>

    /**
     * Search geocodes matching a phrase
     * limit is the max results limit
     */
    @GET("v2.5/geocode/autocomplete")
    fun autocompleteGeocode(@Query("iso_alpha2_code")iso: String, @Query("phrase")phrase: String, @Query("max_expansions")max_expansion: Int, @Query("limit")limit: Int) : Call<ApiResponse<List<Geocode>>>
}
