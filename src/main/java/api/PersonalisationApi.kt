/*
 * Posts a body to the products endpoint and suspends until the recommendation, which may be null,
 * is decoded.
 */
package api

import com.valnodor.digital.network.models.personalisationapi.PersonalisationApiRecommendation
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PersonalisationApi {
    @POST("products")
    suspend fun getRecommendations(@Body body: RequestBody): PersonalisationApiRecommendation?
}
