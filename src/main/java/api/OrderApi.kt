/*
 * Declares the Retrofit endpoints that read, create and change an order, plus the Gson request
 * models used to pay for one. Order calls name the order by id in the path and send its
 * X-Order-Token header, while shipping tiers send an X-Cart-Token instead. The endpoints take a
 * raw RequestBody, so callers serialize the models themselves. Each request model holds at most
 * one of PaypalPayment or CreditCardPayment, and the constructor used decides which.
 */
package api

import com.google.gson.annotations.SerializedName
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.AlraRaStation
import com.valnodor.digital.network.models.ShippingTier
import app.model2.ApiResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 */
interface OrderApi {
    /**
     * Returns the raw ResponseBody rather than a parsed ApiResponse, so the caller decodes the
     * result itself.
     */
    @PATCH("v2.5/orders/{order_id}")
    fun updateOrder(
        @Path("order_id") orderId: String?,
        @Header("X-Order-Token") orderToken: String?,
        @Body jsonString: RequestBody
    ): Call<ResponseBody>

    /**
     * Has no body: the path suffix alone marks the payment as failed, and the order comes back
     * parsed.
     */
    @PATCH("v2.5/orders/{order_id}/mark_payment_failed")
    fun markPaymentFailed(
        @Path("order_id") orderId: String?,
        @Header("X-Order-Token") orderToken: String?
    ): Call<ApiResponse<Order>>

    /**
     * The include list is fixed in the path, so the reply embeds the gift card detail and the
     * payment methods still available after the card is applied.
     */
    @POST("v2.5/orders/{order_id}/gift_card?include=gift_card_detail,available_payment_methods")
    fun addGiftCard(
        @Path("order_id") orderId: String?,
        @Header("X-Order-Token") orderToken: String?,
        @Body jsonString: RequestBody
    ): Call<ApiResponse<Order>>

    /**
     * Same endpoint as removeGiftCard, but this include list also returns line items with their
     * product and sample variants.
     */
    @DELETE("v2.5/orders/{order_id}/gift_card?include=gift_card_detail,available_payment_methods,line_items,line_items.product.variants,line_items.sample.variants")
    fun removeGiftCardWithIncludes(
        @Path("order_id") orderId: String?,
        @Header("X-Order-Token") orderToken: String?
    ): Call<ApiResponse<Order>>

    @DELETE("v2.5/orders/{order_id}/gift_card?include=gift_card_detail,available_payment_methods")
    fun removeGiftCard(
        @Path("order_id") orderId: String?,
        @Header("X-Order-Token") orderToken: String?
    ): Call<ApiResponse<Order>>

    /**
     * Keyed by the cart token rather than by an order id and order token, and returns a list.
     */
    @GET("v2.5/order/shipping_tiers?include")
    fun getShippingTiers(@Header("X-Cart-Token") cartToken: String): Call<ApiResponse<ArrayList<ShippingTier>>>

    /**
     * Beyond the wrapper, both the list and each station in it may be null, so callers check every
     * layer.
     */
    @GET("v2.5/self_collect_stations/search")
    fun searchAlraRaStations(
        @Query("postal_code") postalCode: String,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): Call<ApiResponse<ArrayList<AlraRaStation?>?>?>

    /**
     * Sends no order id or token and returns the body unparsed.
     */
    @POST("v2.5/orders")
    fun createOrder(@Body jsonString: RequestBody): Call<ResponseBody>

    /**
     * The widest view of an order, adding order virtual bundles to the line item includes.
     */
    @GET("v2.5/orders/{order_id}?include=gift_card_detail,available_payment_methods,line_items,line_items.product.variants,line_items.sample.variants,order_virtual_bundles")
    fun getOrder(
        @Path("order_id") orderId: String?,
        @Header("X-Order-Token") orderToken: String?
    ): Call<ApiResponse<Order>>

    /**
     * Every constructor sets paymentMethodId and gaClientId, so these lateinit fields are always
     * set. The constructor used decides whether paypal, creditCard or neither is filled.
     */
    class PaymentMethodRequest {
        @SerializedName("paypal")
        private var paypal: PaypalPayment? = null

        @SerializedName("payment_method_id")
        private lateinit var paymentMethodId: String

        @SerializedName("credit_card")
        private var creditCard: CreditCardPayment? = null

        @SerializedName("ga_client_id")
        private lateinit var gaClientId: String

        // Gson's default settings drop null fields, so the JSON holds only payment_method_id and
        // ga_client_id.
        constructor(payMethodId: String, gaClientId: String) {
            this.paymentMethodId = payMethodId
            this.gaClientId = gaClientId
        }

        // Wraps the nonce even when it is null, so paypal is never null here; with default Gson
        // settings a null nonce serializes as an empty paypal object.
        constructor(payMethodId: String, gaClientId: String, nonce: String?) {
            this.paymentMethodId = payMethodId
            this.gaClientId = gaClientId
            this.paypal = PaypalPayment(nonce)
        }

        constructor(
            payMethodId: String,
            gaClientId: String,
            tokenId: String?,
            encryptedCard: String?,
            save_card: Boolean,
            calling_code: String?,
            phone_number: String?
        ) {
            this.paymentMethodId = payMethodId
            this.gaClientId = gaClientId
            this.creditCard = CreditCardPayment(
                tokenId,
                encryptedCard,
                save_card,
                calling_code,
                phone_number
            )
        }
    }

    /**
     * Checkout form of PaymentMethodRequest: token replaces payment_method_id, and
     * has_video_gift_message is a non-null Boolean, so it is written even when false.
     */
    class CheckoutRequest {
        @SerializedName("paypal")
        private var paypal: PaypalPayment? = null

        @SerializedName("token")
        private lateinit var token: String

        @SerializedName("credit_card")
        private var creditCard: CreditCardPayment? = null

        @SerializedName("ga_client_id")
        private lateinit var gaClientId: String

        @SerializedName("has_video_gift_message")
        private var hasVideoGiftMessage: Boolean = false

        constructor(gaClientId: String, token: String, fHasVideoGiftMessage: Boolean) {
            this.gaClientId = gaClientId
            this.token = token
            this.hasVideoGiftMessage = fHasVideoGiftMessage
        }

        constructor(gaClientId: String, token: String, nonce: String?, fHasVideoGiftMessage: Boolean) {
            this.gaClientId = gaClientId
            this.token = token
            this.paypal = PaypalPayment(nonce)
            this.hasVideoGiftMessage = fHasVideoGiftMessage
        }

        constructor(
            gaClientId: String,
            token: String,
            tokenId: String?,
            encryptedCard: String?,
            save_card: Boolean,
            calling_code: String?,
            phone_number: String?,
            fHasVideoGiftMessage: Boolean
        ) {
            this.gaClientId = gaClientId
            this.token = token
            this.creditCard =
                CreditCardPayment(tokenId, encryptedCard, save_card, calling_code, phone_number)
            this.hasVideoGiftMessage = fHasVideoGiftMessage
        }
    }

    /**
     * Under default Gson settings null fields drop out of the JSON, while saveCard is always
     * written.
     */
    class CreditCardPayment {
        @SerializedName("encrypted_card")
        private var encryptedCard: String? = null

        @SerializedName("calling_code")
        private var callingCode: String? = null

        @SerializedName("phone_number")
        private var phoneNumber: String? = null

        @SerializedName("save_card")
        private var saveCard: Boolean = false

        @SerializedName("token_id")
        private var tokenId: String? = null

        @SerializedName("billing_address_id")
        private var billingAddressId: String? = null

        /**
         * The positional order is tokenId, encryptedCard, saveCard, callingCode, phoneNumber, and
         * both request classes pass their arguments in this order.
         */
        constructor(
            tokenId: String?,
            encryptedCard: String?,
            save_card: Boolean,
            calling_code: String?,
            phone_number: String?
        ) {
            this.tokenId = tokenId
            this.encryptedCard = encryptedCard
            this.saveCard = save_card
            this.callingCode = calling_code
            this.phoneNumber = phone_number
        }
    }

    class PaypalPayment(@SerializedName("nonce") private val nonce: String?)
}
