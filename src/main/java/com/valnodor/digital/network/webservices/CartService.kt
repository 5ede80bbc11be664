/*
 * Retrofit interface for cart endpoints, plus the Gson-annotated body classes sent to them. The
 * endpoint methods take a raw RequestBody, so a caller turns one of the nested classes into JSON
 * and passes it to createCart, addLineItems or an update call, and each call returns the cart
 * wrapped in ApiResponse. The include query on each path picks which related records come back
 * with the cart. @Keep holds these classes and their fields under code shrinking so their
 * serialized names stay intact.
 */
package com.valnodor.digital.network.webservices

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.PackagingDetail
import com.valnodor.digital.network.models.PackagingOption
import app.model2.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CartService {
    @POST("v2.5/carts")
    fun createCart(
            @Body body: RequestBody
    ): Call<ApiResponse<Cart>>

    /**
     * Serializes as an express cart with one line item, e.g. (12, 2) gives
     * {"carts":{"cart_type":"express","line_items_attributes":[{"variant_id":12,"quantity":2}]}},
     * because Gson leaves out the null type by default.
     */
    @Keep
    class PostExpressCart(variantId: Int, quantity: Int) {
        @SerializedName("carts")
        private val carts = PostCart("express", variantId, quantity, null)
    }

    /**
     * Sends its item as a one-element list under line_items_attributes, while PostLineItem sends a
     * single object under line_items.
     */
    @Keep
    class PostCart(
            @SerializedName("cart_type") private val cartType: String?,
            variantId: Int,
            quantity: Int,
            type: String?) {
        @SerializedName("line_items_attributes")
        private val lineItems: MutableList<LineItem> = arrayListOf(LineItem(variantId, quantity, type))
    }

    @Keep
    class PostLineItem(variantId: Int, quantity: Int, type: String?) {
        @SerializedName("line_items")
        private val lineItems = LineItem(variantId, quantity, type)
    }

    /**
     * Shared by PostCart and PostLineItem; under Gson defaults a null type is left out of the
     * JSON.
     */
    @Keep
    class LineItem(
            @SerializedName("variant_id") private val variantId: Int,
            @SerializedName("quantity") private val quantity: Int,
            @SerializedName("type") private val type: String?)

    /**
     * Retrofit rejects a null cartToken when it builds the request, although these parameters are
     * typed nullable.
     */
    @GET("v2.5/carts/{cart_token}?include=line_items,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants")
    fun getCart(
            @Path("cart_token") cartToken: String?
    ): Call<ApiResponse<Cart>>

    @POST("v2.5/carts/{cart_token}/line_items?include=line_items,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants")
    fun addLineItems(
            @Path("cart_token") cartToken: String?,
            @Body body: RequestBody
    ): Call<ApiResponse<Cart>>

    /**
     * Removes one line item by its numeric id and returns the updated cart with the same includes
     * as getCart.
     */
    @DELETE("v2.5/carts/{cart_token}/line_items/{id}?include=line_items,discount_coupon,discount_coupon.multiple_gwps,discount_coupon.multiple_gwps.variants")
    fun deleteLineItem(
            @Path("cart_token") cartToken: String?,
            @Path("id") lineItemId: Int
    ): Call<ApiResponse<Cart>>

    /**
     * package_option defaults to regular and gift_card to null, which Gson omits by default.
     */
    @Keep
    class PutInitial(
            @SerializedName("package_option") private val key: String = "regular",
            @SerializedName("gift_card") private val giftCard: GiftCard? = null)

    /**
     * Same body as PutInitial with the guest's email added.
     */
    @Keep
    class PutInitialGuest(
            @SerializedName("guest_email") private val guestEmail: String?,
            @SerializedName("package_option") private val key: String = "regular",
            @SerializedName("gift_card") private val giftCard: GiftCard? = null)

    @Keep
    class PutGuestEmail(
        @SerializedName("guest_email") private val guestEmail: String?
    )

    /**
     * Asks only for payment, packaging and gift card data; updateCartFull also asks for shipping
     * tiers, line items and coupons, and updateCart asks for no includes.
     */
    @PUT("v2.5/carts/{cart_token}?include=available_payment_methods,available_packaging_options,gift_card_detail")
    fun updateCartPartial(
            @Path("cart_token") cartToken: String?,
            @Body body: RequestBody
    ): Call<ApiResponse<Cart>>

    @PUT("v2.5/carts/{cart_token}")
    fun updateCart(
        @Path("cart_token") cartToken: String?,
        @Body body: RequestBody
    ): Call<ApiResponse<Cart>>

    @Keep
    class PutAddress(
            @SerializedName("shipping_address_id") private val addressId: String?)

    /**
     * Picks a self-collect station and nests the collector's name and mobile phone under
     * self_collect_details.
     */
    @Keep
    class PutAlraRaStation(
            @SerializedName("self_collect_station_id") private val stationId: String?,
            firstName: String?,
            lastName: String?,
            mobilePhone: String?) {
        @SerializedName("self_collect_details")
        private val details = Details(firstName, lastName, mobilePhone)

        @Keep
        class Details(
                @SerializedName("first_name") private val firstName: String?,
                @SerializedName("last_name") private val lastName: String?,
                @SerializedName("mobile_phone") private val mobilePhone: String?)
    }

    @Keep
    class PutShipping(
        @SerializedName("shipping_tier_id") private val shippingTierId: String?,
        @SerializedName("delivery_window_id") private val deliveryWindowId: String?
    )

    /**
     * Built either from a chosen option with optional message details or from a bare key; details
     * stays null, and is omitted by default, when none is given.
     */
    @Keep
    class PutPackaging {
        @SerializedName("package_option")
        private var key: String? = null

        @SerializedName("package_option_details")
        private var details: PackagingDetails? = null

        constructor(option: PackagingOption, details: PackagingDetail?) {
            this.key = option.key
            if (details != null) {
                this.details = PackagingDetails(details)
            }
        }

        constructor(key: String?) {
            this.key = key
        }

        @Keep
        class PackagingDetails(details: PackagingDetail) {
            @SerializedName("message")
            private val message = details.message

            @SerializedName("sender_name")
            private val sender = details.sender

            @SerializedName("recipient_name")
            private val recipient = details.recipient
        }
    }

    @Keep
    class PutPayment(
            @SerializedName("payment_method_id") private val paymentMethodId: String?)

    @Keep
    class PutPromo(
            @SerializedName("coupon_code") private val code: String?)

    @GET("v2.5/carts/{cart_token}?include=available_payment_methods,available_packaging_options,gift_card_detail,available_shipping_tiers,line_items,self_collect_station,discount_coupon,discount_coupon.multiple_gwps")
    fun getCartDetails(
            @Path("cart_token") cartToken: String?
    ): Call<ApiResponse<Cart>>

    @PUT("v2.5/carts/{cart_token}?include=available_payment_methods,available_packaging_options,gift_card_detail,available_shipping_tiers,line_items,self_collect_station,discount_coupon,discount_coupon.multiple_gwps")
    fun updateCartFull(
            @Path("cart_token") cartToken: String?,
            @Body body: RequestBody
    ): Call<ApiResponse<Cart>>

    /**
     * Sends the payment method with an empty gift_card object, since GiftCardPlaceholder has no
     * fields, e.g. {"payment_method_id":"7","gift_card":{}}.
     */
    @Keep
    class PutPaymentGc(
            @SerializedName("payment_method_id") private val paymentMethodId: String?) {
        @SerializedName("gift_card")
        private val giftCard = GiftCardPlaceholder()

        class GiftCardPlaceholder
    }

    @Keep
    class GiftCard(
            @SerializedName("card_number") private val cardNo: String?,
            @SerializedName("pin") private val pin: String?)

    /**
     * Wraps card number and PIN under gift_card; PutInitial and PutInitialGuest carry the same
     * GiftCard type directly.
     */
    @Keep
    class PutGiftCard(cardNo: String?, pin: String?) {
        @SerializedName("gift_card")
        private val giftCard = GiftCard(cardNo, pin)
    }
}
