/*
 * Every beacon is a GET whose path names the widget instance and the items it concerns. Its query
 * carries the installation id plus either a position or a duration. Responses are declared as raw
 * ResponseBody, so callers get the body unparsed and nothing is decoded here.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Gallery beacons: which widget instance showed (render) or opened (click, view, close, shop)
 * which media, category or stream, for which installation, at which position or duration.
 */
interface TrackingApi {

    /**
     * renderBest and viewAllBest take the same arguments and differ only in the last path segment,
     * so swapping them reports the other event without any compile error.
     */
    @GET("widgets/{instance_id}/render")
    fun renderBest(
        @Path("instance_id") instanceId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    @GET("widgets/{instance_id}/view_all")
    fun viewAllBest(
        @Path("instance_id") instanceId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    /**
     * The media beacons put media_id after the instance. Render and click send a position, while
     * view and close send a duration in its place.
     */
    @GET("widgets/{instance_id}/media/{media_id}/render")
    fun renderBestMedia(
        @Path("instance_id") instanceId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    @GET("widgets/{instance_id}/media/{media_id}/click")
    fun clickBestMedia(
        @Path("instance_id") instanceId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    /**
     * duration is an Int passed through as given. Nothing here converts it, so its unit is
     * whatever the caller measures.
     */
    @GET("widgets/{instance_id}/media/{media_id}/view")
    fun viewBestMedia(
        @Path("instance_id") instanceId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("duration") duration: Int
    ): Call<ResponseBody>

    @GET("widgets/{instance_id}/media/{media_id}/close")
    fun closeBestMedia(
        @Path("instance_id") instanceId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("duration") duration: Int
    ): Call<ResponseBody>

    /**
     * Category beacons put category_id before media_id. This one reports the category itself, and
     * the following ones report one media item inside it.
     */
    @GET("widgets/{instance_id}/categories/{category_id}/render")
    fun renderCategory(
        @Path("instance_id") instanceId: String,
        @Path("category_id") categoryId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    @GET("widgets/{instance_id}/categories/{category_id}/media/{media_id}/render")
    fun renderCategoryMedia(
        @Path("instance_id") instanceId: String,
        @Path("category_id") categoryId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    @GET("widgets/{instance_id}/categories/{category_id}/media/{media_id}/click")
    fun clickCategoryMedia(
        @Path("instance_id") instanceId: String,
        @Path("category_id") categoryId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("position") position: Int
    ): Call<ResponseBody>

    /**
     * Unlike the other category-media beacons, this one sends a duration, as closeBestMedia does.
     */
    @GET("widgets/{instance_id}/categories/{category_id}/media/{media_id}/close")
    fun closeCategoryMedia(
        @Path("instance_id") instanceId: String,
        @Path("category_id") categoryId: String,
        @Path("media_id") mediaId: String,
        @Query("installation_id") installationId: String,
        @Query("duration") duration: Int
    ): Call<ResponseBody>

    /**
     * The shop beacon names a stream inside a media item and sends a duration, not a position; all
     * three path ids are required.
     */
    @GET("widgets/{instance_id}/media/{media_id}/streams/{stream_id}/shop")
    fun shopStreamMedia(
        @Path("instance_id") instanceId: String,
        @Path("media_id") mediaId: String,
        @Path("stream_id") streamId: String,
        @Query("installation_id") installationId: String,
        @Query("duration") duration: Int
    ): Call<ResponseBody>
}
