/*
 * Suspend Retrofit calls that load quiz tags and answers, create an outcome, and update an outcome
 * by its id. Retrofit returns the decoded body directly and throws on a failed response.
 */
package api

import com.valnodor.digital.network.models.galsavo.QuizAnswer
import com.valnodor.digital.network.models.galsavo.QuizOutcome
import com.valnodor.digital.network.models.galsavo.TagList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface QuizApi {

    @GET("tags/")
    suspend fun getTags(): List<TagList>

    @GET("answers/")
    suspend fun getAnswers(): List<QuizAnswer>

    @POST("v1.1/outcomes/")
    suspend fun createOutcome(@Body body: RequestBody): QuizOutcome

    @PUT("v1.1/outcomes/{id}/")
    suspend fun updateOutcome(@Path("id") id: Int?, @Body body: RequestBody): QuizOutcome
}
