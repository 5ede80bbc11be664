/*
 * Review reads and writes for products and for the account. The four product review reads share
 * one path and differ only in which optional filters they send: variant and native flags. Sort is
 * always sent. Several calls take a full URL instead. The account calls cover purchases filtered
 * by review state, the account's own reviews, and creating and updating a review.
 */
package api

import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Review
import java.util.ArrayList
import app.model2.ApiResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ReviewApi {
    /**
     * rating is an Int?, and Retrofit drops a null query value, so null sends no rating filter
     * while 4 adds filter[rating]=4.
     */
    @GET("v2.5/products/{slug}/reviews?filter[plaform]=1,2,3")
    fun getProductReviewsSorted(@Path("slug") productSlug: String, @Query("sort") sort: String, @Query("filter[rating]") rating: Int?): Call<ApiResponse<ArrayList<Review>>>

    /**
     * isNative is always sent, as filter[native]=true or false.
     */
    @GET("v2.5/products/{slug}/reviews?filter[plaform]=1,2,3")
    fun getProductReviewsNative(@Path("slug") productSlug: String, @Query("sort") sort: String, @Query("filter[native]") isNative: Boolean, @Query("filter[rating]") rating: Int?): Call<ApiResponse<ArrayList<Review>>>

    @GET("v2.5/products/{slug}/reviews?filter[plaform]=1,2,3")
    fun getProductReviewsByVariantNative(@Path("slug") productSlug: String, @Query("filter[variants]") variantId: String, @Query("sort") sort: String, @Query("filter[native]") isNative: Boolean, @Query("filter[rating]") rating: Int?): Call<ApiResponse<ArrayList<Review>>>

    @GET("v2.5/products/{slug}/reviews?filter[plaform]=1,2,3")
    fun getProductReviewsByVariant(@Path("slug") productSlug: String, @Query("filter[variants]") variantId: String, @Query("sort") sort: String, @Query("filter[rating]") rating: Int?): Call<ApiResponse<ArrayList<Review>>>

    /**
     * Get reviews
     */
    @GET
    fun getReviewsByUrl(@Url url:String): Call<ApiResponse<ArrayList<Review>>>

    // Get reviews from a full URL
    @GET
    fun getReviewsFromUrl(@Url url:String): Call<ApiResponse<ArrayList<Review>>>

    /**
     * Post created review to backend
     */
    @POST("v2.5/reviews?include=variant")
    fun createReview(@Body jsonString: RequestBody): Call<ApiResponse<Review>>

    /**
     * filterReview is sent as filter[reviewed]; purchases come back as ProductVariant entries with
     * their product embedded.
     */
    @GET("v2.5/account/purchases?include=product")
    fun getPurchasedProductVariants(@Query("filter[reviewed]")filterReview:String): Call<ApiResponse<ArrayList<ProductVariant>>>

    /**
     * Get all reviews for that user
     */
    @GET("v2.5/account/reviews?include=variant")
    fun getAccountReviews(): Call<ApiResponse<ArrayList<Review>>>

    /**
     * The reply is a raw ResponseBody, unlike createReview, which returns a parsed Review.
     */
    @PATCH("v2.5/reviews/{reviewID}")
    fun updateReview(@Path("reviewID") reviewID: String, @Body jsonString: RequestBody): Call<ResponseBody>

    /**
     * Takes an Int id while updateReview takes a String, so a caller holding one form must convert
     * it.
     */
    @GET("v2.5/account/reviews/{reviewID}?include=variant")
    fun getReviewById(@Path("reviewID") reviewID: Int): Call<ApiResponse<Review>>

    @GET
    fun getVariantsByUrl(@Url url:String): Call<ApiResponse<ArrayList<ProductVariant>>>
}
