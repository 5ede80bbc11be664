/*
 * Declares the Retrofit endpoints for brands, products, shades, embed creation and shade search,
 * all as suspend functions to be called from coroutines. Every endpoint takes an api_key parameter
 * whose default comes from ApiKeys, so callers normally leave it out.
 */
package jalvatra.network

import com.valnodor.digital.jalvatra.models.JalvatraBrandsGson
import com.valnodor.digital.jalvatra.models.JalvatraProductsGson
import com.valnodor.digital.jalvatra.models.JalvatraShadesGson
import com.valnodor.digital.network.models.gson.JalvatraEmbedResponseGson
import com.valnodor.digital.network.models.gson.JalvatraSearchShadeResponseGson
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JalvatraApi {

    /**
     * The key read by every endpoint default is assigned once in init, when the object is first
     * accessed, and never changes afterwards.
     */
    object ApiKeys {
        private val apiKey: String

        init {
            // The flavor check does not affect which key is used.
            "productionSea".contains("staging")
            apiKey = "JALVATRA_API_KEY_PLACEHOLDER"
        }

        fun getApiKey() = apiKey
    }

    @GET("api/brands")
    suspend fun getBrands(@Query("api_key") apiKey: String = ApiKeys.getApiKey()): List<JalvatraBrandsGson>

    /**
     * Retrofit drops a query parameter whose value is null, so a null brandId sends no brand_id at
     * all.
     */
    @GET("api/products")
    suspend fun findProducts(@Query("brand_id") brandId: Int?,
                             @Query("api_key") apiKey: String = ApiKeys.getApiKey()): List<JalvatraProductsGson>

    @GET("api/shades")
    suspend fun findShades(@Query("product_id") productId: Int?,
                           @Query("api_key") apiKey: String = ApiKeys.getApiKey()): List<JalvatraShadesGson>

    @POST("api/embed")
    @FormUrlEncoded
    suspend fun getEmbedId(@Field("product_url") productUrl: String?,
                           @Field("api_key") apiKey: String = ApiKeys.getApiKey()): JalvatraEmbedResponseGson

    /**
     * Retrofit sends one shade_ids[] field for each list element. Because apiKey has a default but
     * comes before required parameters, callers must pass shadeIds and productUrl by name to skip
     * it.
     */
    @POST("api/search")
    @FormUrlEncoded
    suspend fun matchShades(@Field("embed_id") embedId: Int?,
                            @Field("api_key") apiKey: String = ApiKeys.getApiKey(),
                            @Field("shade_ids[]") shadeIds: ArrayList<Int>?,
                            @Field("product_url") productUrl: String?): JalvatraSearchShadeResponseGson

}
