/*
 * The wishlist counterpart of the waitlist calls. It reads variants with products embedded using
 * the caller's query pairs, and adds or deletes one variant by id with PUT and DELETE. Both writes
 * are marked RequiresAuth and return raw bodies.
 */
package api

import network.RequiresAuth
import com.valnodor.digital.network.models.ProductVariant
import java.util.List
import java.util.Map
import app.model2.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface WishlistApi {
    @GET("v2.5/my/wishlist/variants?include=product")
    fun getWishlistVariants(@QueryMap queries: Map<String,String>): Call<ApiResponse<List<ProductVariant>>>

    @RequiresAuth
    @PUT("v2.5/wishlist/variants/{variant_id}")
    fun addToWishlist(@Path("variant_id") variantId: String): Call<ResponseBody>

    @RequiresAuth
    @DELETE("v2.5/wishlist/variants/{variant_id}")
    fun delete(@Path("variant_id") variantId: String): Call<ResponseBody>
}
