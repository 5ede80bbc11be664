package app.api

import app.model2.ApiResponse
import app.model2.ContentItem
import app.model2.FeedItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The UGC gallery of one customer (a region's store): its recent media, and its streams (the
 * products photos are tagged with) looked up by product key.
 */
interface CustomerMediaApi {

    @GET("customers/{customer_id}/media/{sort}")
    fun customerMedia(
        @Path("customer_id") customerId: String,
        @Path("sort") sort: String,
        @Query("rights_given") rightsGiven: Int,
        @Query("include_tagged_galleries") includeTaggedGalleries: Int,
        @Query("page") page: Int
    ): Call<ApiResponse<ContentItem>>

    @GET("customers/{customer_id}/streams/bytag/{tag_key}")
    fun searchStreams(
        @Path("customer_id") customerId: String,
        @Path("tag_key") tagKey: String
    ): Call<ApiResponse<FeedItem?>?>
}
