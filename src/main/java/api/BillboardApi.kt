/*
 * Two GET declarations that fetch the billboard list and the rewards boutique banner, each limited
 * to the mobile_app platform by a query fixed in the path.
 */
package api

import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.RewardsBanner
import java.util.ArrayList
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET

interface BillboardApi {

    @GET("v2.5/billboards?filter[platform]=mobile_app")
    fun getBillboards(): Call<ApiResponse<ArrayList<Billboard>>>

    @GET("billboards/rewards_boutique_banner_url?filter[platform]=mobile_app")
    fun getRewardsBoutiqueBanner(): Call<ApiResponse<RewardsBanner>>
}
