/*
 * Retrofit declarations for the cart: reading it, changing line items, coupons, samples, brinevik
 * entries and insider gifts. Every call sends the cart token in X-Cart-Token, and every write
 * except validateCart returns the updated Bag, so the caller can take its new state without
 * another GET. The include list in each path decides what the Bag embeds. The short list covers
 * line items with product and sample variants; the full list adds redeemables, insider gifts,
 * coupon gifts and virtual bundles.
 */
package api

import network.RequiresAuth
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.MultipleGifts
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Sample
import java.util.ArrayList
import app.model2.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CartApi {

    /**
     * The only cart call marked RequiresAuth; the reply stays a raw Gson JsonObject instead of a
     * Bag, so callers read its fields by name.
     */
    @RequiresAuth
    @PATCH("v2.5/cart/validate")
    fun validateCart(@Header("X-Cart-Token") cartToken:String?): Call<JsonObject>

    /**
     * Sends no include parameter, unlike every other cart read here.
     */
    @GET("v2.5/cart")
    fun getCart(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<Bag>>

    /**
     * Embeds line items with product and sample variants, but no brinevik, insider gifts or
     * coupon data.
     */
    @GET("v2.5/cart?include=line_items,line_items.product.variants,line_items.sample.variants")
    fun getCartSummary(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<Bag>>

    /**
     * The summary include list plus line_items.redeemable, still without insider gifts, coupons or
     * virtual bundles.
     */
    @GET("v2.5/cart?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable")
    fun getCartWithBrinevik(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<Bag>>

    /**
     * Same include list as getCartWithCoupons. shouldMerge is sent as merge_cart=true or
     * merge_cart=false, and the no-cache header asks caches not to answer from a stored copy.
     */
    @GET("v2.5/cart?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    @Headers("Cache-Control: no-cache")
    fun mergeCart(@Header("X-Cart-Token") cartToken: String?, @Query("merge_cart") shouldMerge: Boolean): Call<ApiResponse<Bag>>

    /**
     * Full include list; use this read when coupon gifts, insider gifts or virtual bundles must be
     * shown.
     */
    @GET("v2.5/cart?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun getCartWithCoupons(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<Bag>>

    /**
     * The reply uses only the short include list, so redeemables, gifts and coupon data are
     * missing from it even when the cart has them.
     */
    @POST("v2.5/cart/line_items?include=line_items,line_items.product.variants,line_items.sample.variants")
    fun addLineItem(@Header("X-Cart-Token") cartToken: String?, @Body jsonString: RequestBody): Call<ApiResponse<Bag>>

    /**
     * lineItemId fills the path segment, the caller's body is sent unchanged, and the reply uses
     * the full include list.
     */
    @PUT("v2.5/cart/line_items/{lineItemId}?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun updateLineItem(@Header("X-Cart-Token") cartToken: String?, @Body jsonString: RequestBody, @Path("lineItemId") lineItemId: String): Call<ApiResponse<Bag>>

    /**
     * Uses the smaller include set. Use deleteLineItem when the caller needs brinevik, insider
     * gifts or coupon data afterwards.
     */
    @DELETE("v2.5/cart/line_items/{lineItemId}?include=line_items,line_items.product.variants,line_items.sample.variants")
    fun deleteLineItemSimple(@Header("X-Cart-Token") cartToken: String?, @Path("lineItemId") lineItemId: String): Call<ApiResponse<Bag>>

    /**
     * Same endpoint as deleteLineItemSimple; the two differ only in what the returned Bag embeds.
     */
    @DELETE("v2.5/cart/line_items/{lineItemId}?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun deleteLineItem(@Header("X-Cart-Token") cartToken: String?, @Path("lineItemId") lineItemId: String): Call<ApiResponse<Bag>>

    /**
     * Apply discount coupon
     */
    @POST("v2.5/cart/discount_coupon?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun addDiscountCoupon(@Header("X-Cart-Token") cartToken: String?, @Body jsonString: RequestBody): Call<ApiResponse<Bag>>

    /**
     * Sends no body or coupon id; the request names the cart only through its token.
     */
    @DELETE("v2.5/cart/discount_coupon?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun removeDiscountCoupon(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<Bag>>

    /**
     * Returns MultipleGifts, not a Bag; gwpId fills the path segment.
     */
    @GET("v2.5/multiple_gwps/{gwpId}?include=variants")
    fun getMultipleGifts(@Header("X-Cart-Token") cartToken: String?, @Path("gwpId") gwpId: String): Call<ApiResponse<MultipleGifts>>

    /**
     * Returns a sample list, not a Bag; addSamples is the matching write and replies with the
     * short-include Bag.
     */
    @GET("v2.5/cart/samples?include=variants")
    fun getCartSamples(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<ArrayList<Sample>>>

    @POST("v2.5/cart/samples?include=line_items,line_items.product.variants,line_items.sample.variants")
    fun addSamples(@Header("X-Cart-Token") cartToken: String?, @Body jsonString: RequestBody): Call<ApiResponse<Bag>>

    /**
     * The caller supplies the whole URL: a relative one resolves against the base URL and an
     * absolute one replaces it. A null url makes Retrofit fail while building the request.
     */
    @GET
    fun getBrinevikByUrl(@Header("X-Cart-Token") cartToken: String?, @Url url: String?): Call<ApiResponse<ArrayList<Redeemable>>>

    /**
     * pageNumber and size are added after the fixed include, e.g. 2 and 20 give page[number]=2 and
     * page[size]=20.
     */
    @GET("v2.5/brinevik?include=variant,tier_exclusive_labels")
    fun getBrinevik(@Header("X-Cart-Token") cartToken: String?, @Query("page[number]") pageNumber: Int, @Query("page[size]") size: Int): Call<ApiResponse<ArrayList<Redeemable>>>

    /**
     * The token is a non-null String here, and no include or paging parameters are sent.
     */
    @GET("v2.5/brinevik")
    fun getBrinevikList(@Header("X-Cart-Token") cartToken:String): Call<ApiResponse<ArrayList<Redeemable>>>

    /**
     * Add a redeemable to the cart
     */
    @POST("v2.5/cart/brinevik?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable")
    fun addRedeemable(@Header("X-Cart-Token") cartToken: String?, @Body jsonString: RequestBody): Call<ApiResponse<Bag>>

    @POST("v2.5/cart/insider_gifts?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun addInsiderGift(@Header("X-Cart-Token") cartToken: String?, @Body jsonString: RequestBody): Call<ApiResponse<Bag>>

    @GET("v2.5/cart/insider_gifts")
    fun getInsiderGifts(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<ArrayList<InsiderGift>>>

    /**
     * Same endpoint as deleteLineItem, but the include list stops at line_items.redeemable, and
     * the token and id are non-null.
     */
    @DELETE("v2.5/cart/line_items/{lineItemId}?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable")
    fun deleteRedeemableLineItem(@Header("X-Cart-Token") cartToken:String, @Path("lineItemId") lineId: String): Call<ApiResponse<Bag>>

    /**
     * Removes the cart's insider gifts through destroy_all in one bodiless request and returns the
     * full-include Bag.
     */
    @DELETE("v2.5/cart/insider_gifts/destroy_all?include=line_items,line_items.product.variants,line_items.sample.variants,line_items.redeemable,line_items.insider_gift,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants,cart_virtual_bundles")
    fun removeInsiderGifts(@Header("X-Cart-Token") cartToken: String?): Call<ApiResponse<Bag>>
}
