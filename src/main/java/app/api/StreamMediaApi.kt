/*
 * Takes the same sort, rights and tagged-gallery flags and page number as the customer and
 * category media calls, but the response and its body are declared nullable.
 */
package app.api

import app.model2.ApiResponse
import app.model2.ContentItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The media tagged with one stream (product). */
interface StreamMediaApi {

    @GET("streams/{stream_id}/media/{sort}")
    fun streamMedia(
        @Path("stream_id") streamId: String,
        @Path("sort") sort: String,
        @Query("rights_given") rightsGiven: Int,
        @Query("include_tagged_galleries") includeTaggedGalleries: Int,
        @Query("page") page: Int
    ): Call<ApiResponse<ContentItem?>?>
}
