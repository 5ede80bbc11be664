/*
 * Fetches the homepage quick links, filtered to the mobile app platform.
 */
package api

import com.valnodor.digital.network.models.QuickLink
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET

interface QuickLinkApi {
    @GET("v2.5/homepage_quick_links?filter[platform]=mobile_app")
    fun getQuickLinks(): Call<ApiResponse<List<QuickLink>>>
}
