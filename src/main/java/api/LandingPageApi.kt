/*
 * Loads a landing page by id through two calls. One returns the page with its promotions and
 * subnavigation carousels embedded down to variant products; the other returns its layout from a
 * separate path.
 */
package api

import com.valnodor.digital.network.models.BaseLandingPage
import com.valnodor.digital.network.models.LandingPageLayout
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Represents the Landing Page API
 */
interface LandingPageApi {
    @GET("v2.5/landing_pages/{landingPageId}?include=landing_page_promotions,subnavigations.carousels.variants.product")
    fun getLandingPage(@Path("landingPageId") id: String): Call<ApiResponse<BaseLandingPage>>

    @GET("v2.5/landing_pages/{landingPageId}/layout")
    fun getLandingPageLayout(@Path("landingPageId") id: String): Call<ApiResponse<LandingPageLayout>>
}
