package service

import app.model2.ApiResponse
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.virtualbundle.VirtualBundle
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The virtual bundle builder's calls: a bundle with its elements, the bundle priced for a
 * selection ("selected[<elementId>]" = variant id), the products of one element page by page (the
 * product of the page's selected variant first), and adding the chosen variants to the cart as one
 * bundle.
 */
interface VirtualBundleService {

    @GET("v2.5/virtual_bundles/{id}?include=bundle_elements,ad")
    fun fetchVirtualBundle(@Path("id") id: String): Call<ApiResponse<VirtualBundle?>>

    @GET("v2.5/virtual_bundles/{id}?include=bundle_elements,ad")
    fun updateSelection(
        @Path("id") bundleId: String?,
        @QueryMap selection: Map<String, String>
    ): Call<ApiResponse<VirtualBundle?>>

    @GET("v2.5/bundle_elements/{id}/products?include=variants,brand")
    fun fetchProducts(
        @Path("id") id: String,
        @Query("page[size]") pageSize: Int,
        @Query("page[number]") page: Int,
        @Query("selected_variant_id") selectedVariantId: String?
    ): Call<ApiResponse<List<Product?>?>>

    @POST("v2.5/cart/virtual_bundles/{id}?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun addBundle(
        @Header("X-Cart-Token") cartToken: String?,
        @Path("id") id: String,
        @Body body: RequestBody
    ): Call<ApiResponse<Bag?>>
}
