/*
 * Declares Retrofit calls for product detail, product listings, and the product, waitlist and
 * wishlist filter sets. Listing calls fix a page size of 30 in the path and merge in the caller's
 * QueryMap entries, while getProductByUrl takes a full URL instead. Every layer of each return
 * type is nullable, so callers check the call, the wrapper and the payload.
 */
package api

import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.WaitlistFilterJasminb
import com.valnodor.digital.network.models.WishlistFilterJasminb
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ProductApi {
    /**
     * The argument is a slug placed in the product_id slot, and the include list returns variants,
     * brand, option values, articles and categories in one reply.
     */
    @GET("v2.5/products/{product_id}?include=variants,variants.filter_values,variants.ads,brand,option_types.option_values,product_articles,featured_ad.virtual_bundle.bundle_elements,variants.ingredient_preference,filter_types,categories")
    fun getProduct(@Path("product_id") productSlug: String?): Call<ApiResponse<Product?>?>?

    @GET("v2.5/products?page[size]=30&include=featured_variant,featured_ad")
    fun getProducts(@QueryMap queries: MutableMap<String?, String?>?): Call<ApiResponse<ArrayList<Product?>?>?>?

    @GET("v2.5/products?page[size]=30&include=featured_variant,featured_ad")
    fun getFeaturedProducts(): Call<ApiResponse<ArrayList<Product?>?>?>?

    @GET
    fun getProductByUrl(@Url url: String?): Call<ApiResponse<ArrayList<Product?>?>?>?

    @GET("v2.5/products/filters")
    fun getProductFilters(@QueryMap queries: MutableMap<String?, String?>?): Call<ApiResponse<ProductFilterJasminb?>?>?

    @GET("v2.5/my/waitlist/filters")
    fun getWaitlistFilters(): Call<ApiResponse<WaitlistFilterJasminb?>?>?

    @GET("v2.5/my/wishlist/filters")
    fun getWishlistFilters(): Call<ApiResponse<WishlistFilterJasminb?>?>?
}
