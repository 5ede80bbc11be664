/*
 * Both calls decode into the same ApiResponse<ContentItem>, so a first page from categoryMedia and
 * a later one from fetchByUrl can share one handler.
 */
package app.api

import app.model2.ApiResponse
import app.model2.ContentItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The media of one gallery category, and further pages by their "next" link. */
interface CategoryMediaApi {

    @GET("categories/{category_id}/media/{sort}")
    fun categoryMedia(
        @Path("category_id") categoryId: String,
        @Path("sort") sort: String,
        @Query("rights_given") rightsGiven: Int,
        @Query("include_tagged_galleries") includeTaggedGalleries: Int,
        @Query("page") page: Int
    ): Call<ApiResponse<ContentItem>>

    @GET
    fun fetchByUrl(@Url url: String): Call<ApiResponse<ContentItem>>
}
