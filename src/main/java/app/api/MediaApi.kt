package app.api

import app.model2.ApiResponse
import app.model2.ContentItem
import app.model2.Media
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** One gallery photo, and the streams (products) it is tagged with. */
interface MediaApi {

    @GET("media/{media_id}")
    fun getMedia(@Path("media_id") mediaId: String): Call<ApiResponse<Media>>

    @GET("media/{media_id}/streams")
    fun mediaStreams(@Path("media_id") mediaId: String): Call<ApiResponse<ContentItem>>
}
