/*
 * Wraps the cart HTTP API in callback-style methods that read the cart token from SessionPrefs
 * when called, build JSON request bodies where needed, and enqueue Retrofit calls asynchronously.
 * Most cart changes go through RequestHelper.sendBagRequest with a BagCallback listener. Insider
 * gifts, GWP gifts and validation use their own callbacks with lambda success and error handlers.
 * Adding a line item takes a private path that reports the bag, fires add-to-cart analytics for
 * matching items and then stores the returned bag's token. Error text comes from the parsed error
 * body, from ErrorMessages for IOExceptions, or from a fallback resource string.
 */
package app.bag

import analytics.AnalyticsTracker
import android.content.Context
import api.CartApi
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.common.SessionPrefs
import app.model2.ApiResponse
import app.network.JsonRequestBodies
import app.res2.StringResources
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.LineItemGsonWrapper
import com.valnodor.digital.network.models.MultipleGifts
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.gson.BagInsiderGiftsGson
import com.valnodor.digital.network.models.gson.BagPromoCodeGson
import com.valnodor.digital.network.models.gson.InsiderGiftsLineItemGson
import com.valnodor.digital.network.models.gson.LineItemsGson
import com.valnodor.digital.network.models.gson.PromoCodeLineItemGson
import java.io.IOException
import javax.inject.Inject
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state besides the injected CartApi, so every result depends on whatever cart token
 * SessionPrefs holds at the moment each method runs.
 */
class BagRepository2 @Inject constructor(val bagService: CartApi) {

    fun fetchInsiderGifts(
        context: Context,
        backupErrorMsg: String = context.getString(StringResources.error_general_occurs),
        beforeCallback: () -> Unit,
        successCallback: (ArrayList<InsiderGift>) -> Unit,
        errorCallback: (errorMessage: String?, exception: Throwable?) -> Unit
    ) {
        // Runs synchronously before enqueueing, so if getInsiderGifts returns null no call is made
        // and neither the success nor the error callback ever follows this one.
        beforeCallback.invoke()
        bagService.getInsiderGifts(SessionPrefs.getCartToken())?.enqueue(object : Callback<ApiResponse<ArrayList<InsiderGift>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<InsiderGift>>>, t: Throwable) {
                // IOExceptions get a message built by ErrorMessages from the request URL, with
                // backupErrorMsg as its fallback; any other throwable goes straight to
                // backupErrorMsg.
                if (t is IOException) {
                    errorCallback.invoke(ErrorMessages.getErrorMessage(
                            context,
                            call.request().url().toString(),
                            t,
                            backupErrorMsg), t)
                } else {
                    errorCallback.invoke(backupErrorMsg, t)
                }
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<InsiderGift>>>,
                                    response: Response<ApiResponse<ArrayList<InsiderGift>>>
            ) {
                val apiResponse = response.body()
                // A 2xx response with a null body is treated as an error too; HTTP errors pass a
                // null exception, which lets callers tell them apart from transport failures.
                if (response.isSuccessful && apiResponse != null) {
                    successCallback.invoke(apiResponse.get())
                } else {
                    errorCallback.invoke(ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: backupErrorMsg, null)
                }
            }
        })
    }

    fun clearInsiderGifts(
            context: Context,
            backupErrorMsg: String = context.getString(StringResources.error_clear_insider_gifts),
            listener: RequestHelper.BagCallback
    ) {
        // With no stored cart token no request is sent and the listener receives no callback at
        // all.
        SessionPrefs.getCartToken()?.let {
            RequestHelper.sendBagRequest(context, bagService.removeInsiderGifts(it), backupErrorMsg = backupErrorMsg, listener = listener)
        }
    }


    fun fetchBag(context: Context, listener: RequestHelper.BagCallback) {
        // The token is passed even when null, unlike the remove and clear methods, which skip the
        // request in that case.
        RequestHelper.sendBagRequest(context, bagService.getCartWithCoupons(SessionPrefs.getCartToken()), listener = listener)
    }


    fun fetchGwpGifts(
            gwpId: String,
            successCallback: (giftIds: ArrayList<Int>) -> Unit
    ) {
        bagService.getMultipleGifts(SessionPrefs.getCartToken(), gwpId)?.enqueue(
                object : Callback<ApiResponse<MultipleGifts>> {
                    // Failures are only printed; the caller gets no error callback.
                    override fun onFailure(call: Call<ApiResponse<MultipleGifts>>, t: Throwable) {
                        t.printStackTrace()
                    }

                    override fun onResponse(call: Call<ApiResponse<MultipleGifts>>, response: Response<ApiResponse<MultipleGifts>>) {
                        val apiResponse = response.body()
                        if (response.isSuccessful && apiResponse != null) {
                            val multipleGifts = apiResponse.get()

                            // successCallback fires only when both the payload and its
                            // selectedGwps are non-null, so otherwise the caller hears nothing.
                            if (multipleGifts != null && multipleGifts.selectedGwps != null) {
                                successCallback.invoke(multipleGifts.selectedGwps)
                            }
                        }
                    }
                })
    }

    fun clearBag(context: Context, listener: RequestHelper.BagCallback) {
        // A missing token means no request and no listener callback.
        SessionPrefs.getCartToken()?.let {
            RequestHelper.sendBagRequest(context, bagService.removeDiscountCoupon(it), listener = listener)
        }
    }


    fun applyPromoCode(context: Context, promoCode: String,
                       productId: List<Int>? = null,
                       isTracked: Boolean = false,
                       listener: RequestHelper.BagCallback) {
        var cartToken = SessionPrefs.getCartToken()

        // A null or empty productId list yields a code-only line item; for example, listOf(5, 7)
        // attaches both ids to the promo code.
        val promoLineItem: BagPromoCodeGson =
                if (productId.isNullOrEmpty()) {
                    BagPromoCodeGson(PromoCodeLineItemGson(promoCode))
                } else {
                    BagPromoCodeGson(PromoCodeLineItemGson(promoCode, productId))
                }
        val requestBody = JsonRequestBodies.toRequestBody(promoLineItem)


        cartToken = cartToken ?: SessionPrefs.getCartToken()
        // The request is sent only for a non-null, non-empty token; an empty token silently sends
        // nothing.
        if (cartToken?.isNotEmpty() == true) {
            RequestHelper.sendBagRequest(context, bagService.addDiscountCoupon(cartToken, requestBody), listener = listener)
        }
        // Tracking runs immediately, whether or not a request was sent and before any response
        // arrives.
        if (isTracked) {
            AnalyticsTracker.trackPromoCodeEntered(context, promoCode)
        }
    }

    fun addInsiderGifts(
            context: Context,
            insiderGifts: List<InsiderGift>,
            backupErrorMsg: String = context.getString(StringResources.error_add_insider_gifts),
            listener: RequestHelper.BagCallback
    ) {
        // Gift ids keep list order; an empty list produces an empty id array rather than skipping
        // the request.
        val lineItem = InsiderGiftsLineItemGson(insiderGifts.map { it.intId }.toIntArray())
        val giftLineItem = BagInsiderGiftsGson(lineItem)
        val requestBody = JsonRequestBodies.toRequestBody(giftLineItem)

        SessionPrefs.getCartToken()?.let {
            RequestHelper.sendBagRequest(context, bagService.addInsiderGift(it, requestBody), backupErrorMsg = backupErrorMsg, listener = listener)
        }
    }

    fun validateBag(
            context: Context,
            backupErrorMsg: String = context.getString(StringResources.error_general_occurs),
            successCallback: (cartWithinLimit: JsonObject) -> Unit,
            errorCallback: (errorMessage: String?, exception: Throwable?) -> Unit
    ) {
        // Unlike fetchInsiderGifts, transport failures pass t.message, which may be null, and are
        // not mapped through ErrorMessages or the backup message.
        bagService.validateCart(SessionPrefs.getCartToken())?.enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                errorCallback.invoke(t.message, t)
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    successCallback.invoke(body)
                } else {
                    errorCallback.invoke(ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: backupErrorMsg, null)
                }
            }
        })
    }

    fun addLineItems(context: Context, productId: Int, quantity: Int, pageSource: String?,
                     searchTerm: String?, listener: RequestHelper.BagCallback) {
        // The token is sent as read, even if null.
        val cartToken = SessionPrefs.getCartToken()
        val lineItems = LineItemsGson(Integer.valueOf(productId), Integer.valueOf(quantity))
        val wrapper = LineItemGsonWrapper(lineItems)
        val requestBody = JsonRequestBodies.toRequestBody(wrapper)

        sendAddToBagRequest(context, bagService.addLineItem(cartToken, requestBody),
                productId, pageSource, searchTerm, listener = listener)
    }


    /**
     * Works in two passes: it first collects bag items whose variantId equals productId and that
     * carry a product, then looks up that variant by intId, falling back to featuredVariant. Each
     * match is tracked with quantity 1. For example, two bag items with variantId 42 produce two
     * trackAddToCart calls.
     */
    private fun addMatchingVariants(context: Context, bag: Bag, productId: Int,
                                    pageSource: String?,
                                    searchTerm: String?) {
        val bagItems = bag.bagItems
        val iterator = bagItems.iterator()
        var entry: com.valnodor.digital.network.models.BagItem
        val bagItemList = ArrayList<BagItem>()
        while (iterator.hasNext()) {
            entry = iterator.next()
            if (entry.variantId == productId) {
                if (entry.product != null) {
                    bagItemList.add(entry)
                }
            }
        }
        for (bagItem in bagItemList) {
            var productVariant: ProductVariant? = bagItem.product.variants.find { it.intId == productId }
            if (productVariant == null) productVariant = bagItem.product.featuredVariant
            productVariant?.let {
                AnalyticsTracker.trackAddToCart(context,
                        bagItem.product,
                        it, 1, null,
                        pageSource,
                        bag, searchTerm)
            }
        }
    }

    fun updateBagItem(context: Context, requestBody: RequestBody, bagItemId: String, listener: RequestHelper.BagCallback) {
        SessionPrefs.getCartToken()?.let {
            RequestHelper.sendBagRequest(context, bagService.updateLineItem(it, requestBody, bagItemId), listener = listener)
        }
    }


    fun removeBagItem(context: Context, bagItem: BagItem,
                      focusedProductId: String?,
                      listener: RequestHelper.BagCallback) {
        SessionPrefs.getCartToken()?.let {
            val bagItemToken = bagItem.id
            RequestHelper.sendBagRequest(context, bagService.deleteLineItem(it, bagItemToken), listener = listener)
        }
        // Removal is tracked even when no token exists and no request is sent.
        AnalyticsTracker.trackRemoveFromCart(context, bagItem, focusedProductId)
    }


    private fun sendAddToBagRequest(context: Context,
                                     call: Call<ApiResponse<Bag>>?,
                                     productId: Int,
                                     pageSource: String?,
                                     searchTerm: String?,
                                     errorMessage: String = context.getString(StringResources.error_general_occurs),
                                     updateShopperBasketId: Boolean = true,
                                     listener: RequestHelper.BagCallback) {
        // onRequestStart fires before the null check on call, so a null call leaves the listener
        // started with no later callback.
        listener.onRequestStart()
        call?.enqueue(object : Callback<ApiResponse<Bag>> {
            override fun onFailure(call: Call<ApiResponse<Bag>>, t: Throwable) {
                if (t is IOException) {
                    listener.onBagError(ErrorMessages.getErrorMessage(context,
                            call.request().url().toString(), t, errorMessage), t)
                } else {
                    listener.onBagError(errorMessage, t)
                }
            }

            override fun onResponse(call: Call<ApiResponse<Bag>>, response: Response<ApiResponse<Bag>>) {
                // A non-2xx response is nulled here, so it joins the null-body and null-bag cases
                // in the error branch below.
                val apiResponse = if (response.isSuccessful) response.body() else null
                val bag = apiResponse?.get()

                if (bag != null) {
                    // The listener sees the bag before the analytics calls and before the new
                    // token is saved to SessionPrefs.
                    listener.onBagReceived(apiResponse)
                    addMatchingVariants(context, bag, productId, pageSource, searchTerm)
                    if (updateShopperBasketId) {
                        // From here on, later repository calls use the token the server returned
                        // for this bag.
                        SessionPrefs.saveCartToken(bag.token)
                    }
                } else {
                    var errorMsg = ApiErrorParser.parseErrorMessage(response.errorBody())
                    // An empty parsed message is also replaced by the fallback, whereas the other
                    // methods replace only a null one.
                    errorMsg = if (errorMsg.isNullOrEmpty()) errorMessage else errorMsg
                    listener.onBagError(errorMsg, null)
                }
            }
        })
    }
}
