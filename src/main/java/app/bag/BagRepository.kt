/*
 * Sends shopping-bag requests through the injected CartApi and turns the Retrofit results into
 * callbacks for listeners. Each public method builds a call and hands it to enqueueCartRequest or
 * enqueueBagRequest. Those methods call the listener's onStart, then enqueue a
 * ResponseRequestCallback or a BagRequestCallback. Each callback picks an error message (a network
 * message for an IOException, the parsed server message, or a backup string), forwards success,
 * and may save the bag token in SessionPrefs. Small adapter classes convert between BagListener,
 * BagResponseListener and ResponseCallback so that every entry point can share these two enqueue
 * paths.
 */
package app.bag

import android.content.Context
import analytics.AnalyticsTracker
import api.CartApi
import app.ComponentProvider
import app.common.SessionPrefs
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.model2.ApiResponse
import app.network.JsonRequestBodies
import app.res2.StringResources
import app.ui.support.StringListener
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.LineItemGsonWrapper
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.gson.BagPromoCodeGson
import com.valnodor.digital.network.models.gson.LineItemsGson
import com.valnodor.digital.network.models.gson.PromoCodeLineItemGson
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shopping bag Api Service
 */
class BagRepository(val context: Context) {

    /**
     * Set by the dependency graph in init, so every request method can use it once construction
     * has finished.
     */
    @Inject internal lateinit var bagService: CartApi

    /**
     * Casts the application context to ComponentProvider; an application that does not implement
     * it makes construction throw ClassCastException.
     */
    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    /**
     * Get Bag Items
     */
    fun fetchBag(listener: BagListener, bagToken: String?, requireCartDetails: Boolean) {
        // Wrapping in BagListenerCallback adds handling of the meta message; requireCartDetails is
        // passed on as the updateToken flag.
        fetchBagWithCallback(BagListenerCallback(listener), bagToken, requireCartDetails)
    }

    fun fetchBagWithCallback(
            listener: ResponseCallback<Bag>, bagToken: String?, requireCartDetails: Boolean) {
        // When requireCartDetails is true, the returned bag's token always overwrites the saved
        // one; when false, it is saved only if none is stored yet.
        val call = bagService.getCartWithCoupons(bagToken)
        val errorMessage = context.getString(StringResources.error_general_occurs)
        enqueueCartRequest(call, listener, errorMessage, requireCartDetails)
    }

    /**
     * Get Bag Items
     */
    fun fetchBagByToken(listener: BagListener, bagToken: String?, requireCartDetails: Boolean) {
        // Same flow as fetchBag but uses getCart; the local listener shadows the parameter and is
        // the wrapped callback.
        val call = bagService.getCart(bagToken)
        val listener = BagListenerCallback(listener)
        val errorMessage = context.getString(StringResources.error_general_occurs)
        enqueueCartRequest(call, listener, errorMessage, requireCartDetails)
    }


    fun fetchSavedBag(listener: BagListener, bagToken: String?, requireCartDetails: Boolean) {
        // Requests the cart summary endpoint; otherwise identical to fetchBagByToken.
        val call = bagService.getCartSummary(bagToken)
        val listener = BagListenerCallback(listener)
        val errorMessage = context.getString(StringResources.error_general_occurs)
        enqueueCartRequest(call, listener, errorMessage, requireCartDetails)
    }

    fun addItemToBag(variantId: Int, quantity: Int, bagToken: String?, trackingPage: String?,
                     trackingSection: String?, listener: BagResponseListener) {

        // prepare request body
        val lineItemGsonWrapperBody = JsonRequestBodies.create(LineItemGsonWrapper(
                LineItemsGson(variantId, quantity)))

        val bagRequestCall = bagService.addLineItem(bagToken, lineItemGsonWrapperBody)

        val errorMessage = context.getString(StringResources.error_general_occurs)
        // enqueueBagRequest defaults updateToken to true, so a successful add always stores the
        // token of the returned bag.
        enqueueBagRequest(
                variantId, trackingPage, trackingSection, bagRequestCall, listener,
                errorMessage)
    }

    fun addItemToBagWithCallback(
            variantId: Int, quantity: Int, bagToken: String?, trackingPage: String?,
            trackingSection: String?, listener: BagListener) {
        // enqueueBagRequest calls onStart again through BagListenerAdapter, so this listener sees
        // onStart twice for each add.
        listener.onStart()
        addItemToBag(variantId, quantity, bagToken, trackingPage, trackingSection,
                BagListenerAdapter(listener))
    }

    fun applyPromoCode(context: Context, bagToken: String?, promoCode: String,
                       listener: BagListener) {
        // Upper-casing with Locale.US keeps the result independent of the device locale, e.g.
        // "save10" becomes "SAVE10". The context parameter only supplies the fallback error
        // string.
        val promo = promoCode.uppercase(Locale.US)
        applyPromoCodeRequest(bagToken, promo, null /* lineItemIds */,
                ResponseCallbackAdapter(listener),
                context.getString(StringResources.error_general_occurs))
    }

    fun applyPromoCodeRequest(bagToken: String?, promoCode: String,
                              lineItemIds: List<Int>? = null,
                              listener: ResponseCallback<Bag>,
                              backupErrorMsg: String, trackAnalytics: Boolean = false) {

        // used for line-specific promotion
        val bagPromoCodeGson: BagPromoCodeGson = if (lineItemIds == null || lineItemIds.isEmpty()) {
            // A null list and an empty list both lead here, so an empty list applies the code to
            // the whole bag rather than to no items.
            BagPromoCodeGson(PromoCodeLineItemGson(promoCode /* code */))
        } else {
            BagPromoCodeGson(PromoCodeLineItemGson(
                    promoCode, lineItemIds))
        }
        val promoCodeRequestBody = JsonRequestBodies.create(bagPromoCodeGson)

        // cartToken will be checked right before it enqueues
        // add discount coupon to cart
        val cartToken = bagToken ?: SessionPrefs.getCartToken()
        // If neither the argument nor SessionPrefs yields a token, nothing is enqueued and the
        // listener gets no callback, not even onStart; analytics below still runs.
        if (!cartToken.isNullOrEmpty()) {
            // updateToken is false here, so an existing saved token is kept and a new one is
            // stored only when none is saved.
            enqueueCartRequest(bagService.addDiscountCoupon(cartToken!!, promoCodeRequestBody),
                    listener, backupErrorMsg,
                    false)

        }

        // Runs right after enqueueing, before the server answers, so it records the attempt rather
        // than a successful discount.
        if (trackAnalytics) {
            AnalyticsTracker.trackPromoCodeEntered(context, promoCode)
        }
    }

    private fun enqueueCartRequest(call: Call<ApiResponse<Bag>>?,
                                   listener: ResponseCallback<Bag>,
                                   backupErrorMsg: String = context.getString(StringResources.error_general_occurs),
                                   updateToken: Boolean = false) {
        // onStart fires before the null check, so a null call leaves the listener started with no
        // later callback.
        listener.onStart()
        val cb = ResponseRequestCallback(listener, updateToken, backupErrorMsg, this)
        call?.enqueue(cb)
    }

    private fun enqueueBagRequest(variantId: Int, trackingPage: String?, trackingSection: String?,
                                  call: Call<ApiResponse<Bag>>?, listener: BagResponseListener,
                                  backupErrorMsg: String, updateToken: Boolean = true) {

        listener.onStart()

        call?.enqueue(BagRequestCallback(listener, this, variantId, trackingPage,
                trackingSection, updateToken, backupErrorMsg))
    }

    /**
     * Contract for screens that want the parsed Bag or an error string; onStart comes before
     * either.
     */
    interface BagListener {
        fun onStart()
        fun onBagLoaded(bag: Bag)
        fun onError(errorMessage: String?)
    }

    /**
     * Handles add-to-bag responses; on success it reports to analytics and, if storeToken is set,
     * saves the cart token.
     */
    private class BagRequestCallback(private val listener: BagResponseListener,
                                     private val repo: BagRepository,
                                     private val variantId: Int,
                                     private val trackingPage: String?,
                                     private val trackingSection: String?,
                                     private val storeToken: Boolean,
                                     private val backupErrorMsg: String) : Callback<ApiResponse<Bag>> {
        override fun onFailure(call: Call<ApiResponse<Bag>>, t: Throwable) {
            // Only an IOException gets a message built from the request URL; any other throwable
            // falls back to backupErrorMsg.
            val errorMessage = if (t is IOException) {
                ErrorMessages.getErrorMessage(repo.context, call.request().url().toString(), t,
                        backupErrorMsg)
            } else {
                backupErrorMsg
            }
            listener.onError(errorMessage)
        }

        override fun onResponse(call: Call<ApiResponse<Bag>>, response: Response<ApiResponse<Bag>>) {
            val bag = response.body()

            // Needs an HTTP 2xx, a parsed body and a bag inside it. A 2xx with no bag goes to the
            // error branch, where Retrofit's errorBody is null for successful responses, so the
            // backup message is normally used.
            if (response.isSuccessful && bag != null && bag.get() != null) {
                val data = bag.get()!!
                // The listener is told before tracking and before the token is saved, so code in
                // onResponse that reads SessionPrefs still sees the previous token.
                listener.onResponse(bag)
                repo.trackVariantAddedToBag(data, variantId, trackingPage, trackingSection)
                if (storeToken) SessionPrefs.setCartToken(data.token)
            } else {
                val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                val finalMessage = if (errorMessage.isNullOrEmpty())
                    backupErrorMsg
                else
                    errorMessage
                listener.onError(finalMessage)
            }
        }
    }

    private fun trackVariantAddedToBag(bag: Bag, variantId: Int, trackingPage: String?,
                                       trackingSection: String?) {
        // A bag can hold several lines for the same variant, and each matching line with a product
        // is tracked.
        val items = bag.bagItems.filter { it.variantId == variantId && it.product != null }

        for (item in items) {
            val product = item.product
            // Falls back to the product's featured variant when no variant has this id; the line
            // is skipped when neither exists.
            val activeVariant: ProductVariant? = product.variants.firstOrNull {
                it.intId == variantId
            } ?: product.featuredVariant

            if (activeVariant != null) {
                // The quantity reported is always 1, whatever quantity was requested.
                AnalyticsTracker.trackAddToCart(context, product, activeVariant, 1, null,
                        trackingPage, bag, trackingSection)
            }
        }
    }

    private class BagListenerAdapter internal constructor(private val listener: BagListener) : BagResponseListener {
        override fun onResponse(body: ApiResponse<Bag>) {
            // A body without a bag skips onBagLoaded, but its meta message is still stored.
            if (body.get() != null) {
                listener.onBagLoaded(body.get()!!)
            }

            // A non-empty meta message is kept under SP_PENDING_CART_MESSAGE for later display.
            val pendingMessage = ApiErrorParser.extractMapMessage(body.getMeta())
            if (!pendingMessage.isNullOrEmpty()) {
                SessionPrefs.putString("SP_PENDING_CART_MESSAGE", pendingMessage)
            }
        }

        override fun onStart() {
            listener.onStart()
        }

        override fun onError(error: String) {
            listener.onError(error)
        }
    }

    /**
     * Handle AddToBag callback
     */
    interface BagResponseListener {
        fun onStart()
        fun onError(error: String)
        fun onResponse(body: ApiResponse<Bag>)
    }

    interface ResponseCallback<T> {
        fun onStart()
        fun onError(errorMsg: String)
        fun onSuccess(body: ApiResponse<T>)
        fun onFailure(errorMsg: String, t: Throwable)
    }

    /**
     * Inner class so it can read the repository's context when delivering meta messages.
     */
    inner class BagListenerCallback(val listener: BagListener) : ResponseCallback<Bag> {

        override fun onError(errorMsg: String) {
            listener.onError(errorMsg)
        }

        override fun onFailure(errorMsg: String, t: Throwable) {
            listener.onError(errorMsg)
        }

        override fun onSuccess(body: ApiResponse<Bag>) {
            val errorMessageSeen = ApiErrorParser.extractMapMessage(body.getMeta())

            if (!errorMessageSeen.isNullOrEmpty()) {
                // A context that implements StringListener receives the message at once; otherwise
                // it is saved as pending.
                if (context is StringListener) {
                    context.onValue(errorMessageSeen!!)
                } else {
                    SessionPrefs.putString("SP_PENDING_CART_MESSAGE", errorMessageSeen)
                }
            }

            val bag = body.get()
            // With no bag in the body, the listener gets neither onBagLoaded nor onError.
            bag?.let { listener.onBagLoaded(bag) }
        }

        override fun onStart() {
            listener.onStart()
        }
    }

    /**
     * Only builds the merge call; the caller must enqueue or execute it.
     */
    fun buildBagCall(cartToken: String): Call<ApiResponse<Bag>> {
        return bagService.mergeCart(cartToken, true)
    }

    private class ResponseCallbackAdapter internal constructor(private val listener: BagListener) : ResponseCallback<Bag> {
        override fun onError(errorMsg: String) {
            listener.onError(errorMsg)
        }

        override fun onFailure(errorMsg: String, t: Throwable) {
            listener.onError(errorMsg)
        }

        override fun onSuccess(body: ApiResponse<Bag>) {
            body.get()?.let { bag -> listener.onBagLoaded(bag) }
        }

        /**
         * Empty, so callers of applyPromoCode get no onStart even though enqueueCartRequest calls
         * it.
         */
        override fun onStart() {
        }
    }

    /**
     * Handles cart-level responses for fetches and promo codes, and reports network failures
     * through onFailure rather than onError.
     */
    private class ResponseRequestCallback internal constructor(private val listener: ResponseCallback<Bag>,
                                                               private val storeToken: Boolean,
                                                               private val backupErrorMsg: String,
                                                               private val repo: BagRepository) : Callback<ApiResponse<Bag>> {
        override fun onFailure(call: Call<ApiResponse<Bag>>, t: Throwable) {
            val errorMessage = if (t is IOException) {
                ErrorMessages.getErrorMessage(repo.context, call.request().url().toString(), t,
                        backupErrorMsg)
            } else {
                backupErrorMsg
            }
            listener.onFailure(errorMessage, t)
        }

        override fun onResponse(call: Call<ApiResponse<Bag>>, response: Response<ApiResponse<Bag>>) {
            if (response.isSuccessful && response.body() != null) {
                // onSuccess runs before the token is saved, as in BagRequestCallback.
                listener.onSuccess(response.body()!!)
                val body = response.body()
                body?.let {
                    val bag = body.get()
                    bag?.let {
                        // For example, with storeToken false, a saved token "A" and a returned
                        // token "B", "A" is kept; if nothing was saved, "B" is stored.
                        if (storeToken || SessionPrefs.getCartToken().isNullOrEmpty()) {
                            SessionPrefs.setCartToken(bag!!.token)
                        }
                    }
                }
            } else {
                // For a non-2xx response, the server's message is used when present, and an empty
                // or missing one falls back to backupErrorMsg.
                val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                val finalMessage = if (errorMessage.isNullOrEmpty())
                    backupErrorMsg
                else
                    errorMessage
                listener.onError(finalMessage)
            }
        }
    }
}
