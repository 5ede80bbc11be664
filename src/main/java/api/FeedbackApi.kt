/*
 * Posts a caller-built feedback RequestBody unchanged and returns the unparsed ResponseBody.
 */
package api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {
    @POST("v2.5/mobile_app_feedbacks")
    fun submitFeedback(@Body jsonString: RequestBody): Call<ResponseBody>
}
