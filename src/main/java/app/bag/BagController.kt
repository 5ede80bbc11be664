/*
 * Runs product, bag, waitlist, shipping-tier and express-cart requests asynchronously and reports
 * each outcome only through lambdas supplied by the caller, never through return values. Each
 * request is queued and its handlers run later, when the response or failure arrives. The
 * productCall field keeps the latest product request so that cancelProductRequest can stop it.
 * fetchBag may write the saved cart token in SessionPrefs, and fetchShippingTiers reads that same
 * token. The lateinit services must be assigned before a method that uses them runs, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.bag

import android.content.Context
import api.CartApi
import api.ProductApi
import app.checkout2.ApiErrorParser
import app.checkout2.CartResponseHelper
import app.checkout2.ErrorMessages
import app.common.CrashLog
import app.common.SessionPrefs
import app.model2.ApiResponse
import app.network.JsonRequestBodies
import app.presenter.ShippingTiersLoader
import app.presenter.WaitlistRepository
import app.res2.StringResources
import logging.Logger
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.ShippingTier
import com.valnodor.digital.network.webservices.CartService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

abstract class BagController(val context: Context) {

    @Inject
    lateinit var productService: ProductApi

    @Inject
    lateinit var bagService: CartApi

    @Inject
    lateinit var cartService: CartService

    /**
     * Holds only the most recent product request, so a second fetchProduct replaces it and
     * cancelProductRequest can then cancel only that later one.
     */
    private var productCall: Call<ApiResponse<Product?>?>? = null

    /**
     * Does nothing before the first fetchProduct; once a call is cancelled, its onFailure sees
     * isCanceled and does not call the error handler.
     */
    fun cancelProductRequest() {
        if (productCall != null) {
            productCall!!.cancel()
        }
    }

    fun fetchProduct(
        sku: String?,
        handleProductSuccess: (product: Product?) -> Unit,
        handleProductError: (errorResponse: Response<ApiResponse<Product?>?>?) -> Unit
    ) {
        CrashLog.logMessage(String.format(Locale.US, "Fetching product %s.", sku))
        // A missing sku is sent as the text "null".
        productCall = productService.getProduct(sku.toString())

        productCall?.enqueue(object : Callback<ApiResponse<Product?>?> {
            override fun onResponse(call: Call<ApiResponse<Product?>?>, response: Response<ApiResponse<Product?>?>) {
                if (response.isSuccessful) {
                    // A successful response with no body or no data still goes to the success
                    // handler, which then receives null.
                    val product = response.body()?.data
                    handleProductSuccess(product)
                } else {
                    handleProductError(response)
                }
            }

            // A failed request has no response, so the error callback gets null; a request
            // cancelled through cancelProductRequest reports nothing.
            override fun onFailure(call: Call<ApiResponse<Product?>?>, t: Throwable) {
                if (!call.isCanceled) handleProductError(null)
            }
        })
    }

    fun addToBag(
        productId: Int,
        quantity: Int,
        sku: String?,
        source: String?,
        extra: String?,
        inWaitlist: Boolean,
        handleBagResponse: (isAddedToBag: Boolean, bag: Bag?) -> Unit,
        handleBagError: (errorMessage: String?) -> Unit
    ) {
        // A new repository is made on every call, so nothing is kept between additions.
        val bagRepository = BagRepository(context)
        bagRepository.addItemToBagWithCallback(productId, quantity, sku, source, extra, object : BagRepository.BagListener {
            override fun onStart() {}
            override fun onError(errorMessage: String?) {
                handleBagError(errorMessage)
            }

            override fun onBagLoaded(bag: Bag) {
                // isAddedToBag is the inverse of inWaitlist: with inWaitlist true the handler gets
                // (false, bag) even though the bag loaded.
                handleBagResponse(!inWaitlist, bag)
            }
        })
    }

    fun addToWaitlist(
        sku: String?,
        handleWaitlistSuccess: () -> Unit,
        handleWaitlistError: (errorMessage: String?) -> Unit
    ) {
        CrashLog.logMessage(String.format(Locale.US, "Calling API to waitlist variant %s.", sku))
        val waitlistRepository = WaitlistRepository(context)
        // A null sku becomes the text "null" through toString.
        waitlistRepository.joinWaitlist(context, sku.toString(), object : WaitlistRepository.WaitlistJoinListener {
            override fun onError(errorMsg: String) {
                handleWaitlistError(errorMsg)
            }

            override fun onSuccess() {
                handleWaitlistSuccess()
            }

            override fun onStart() {}
        })
    }

    fun addToBag(
        variant: ProductVariant?,
        quantity: Int,
        sku: String?,
        source: String?,
        extra: String?,
        inWaitlist: Boolean,
        handleBagResponse: (isAddedToBag: Boolean, bag: Bag?) -> Unit,
        handleProductSuccess: (product: Product?) -> Unit,
        handleBagError: (errorMessage: String?) -> Unit
    ) {
        CrashLog.logMessage(String.format(Locale.US, "Calling API to add variant %s to bag %s.", variant?.id ?: "null", sku))
        val bagRepository = BagRepository(context)
        // A null variant is sent with id 0, and unlike the other addToBag a null sku is sent as
        // the text "null".
        bagRepository.addItemToBagWithCallback(variant?.intId ?: 0, quantity, sku.toString(), source, extra, object : BagRepository.BagListener {
            override fun onStart() {}
            override fun onError(errorMessage: String?) {
                handleBagError(errorMessage)
            }

            override fun onBagLoaded(bag: Bag) {
                handleBagResponse(!inWaitlist, bag)
                // The comparison ignores case, and a null source never matches, so only this
                // source also reports a Product whose only set field is featuredVariant, after
                // handleBagResponse.
                if (source.equals("Longtail Keyword", true)) {
                    val product = Product()
                    product.featuredVariant = variant
                    handleProductSuccess(product)
                }
            }
        })
    }

    fun fetchBag(
        bagToken: String,
        handleMessage: (message: String) -> Unit,
        handleBagResponse: (isAdded: Boolean, bag: Bag?) -> Unit,
        handleBagError: (errorMessage: String) -> Unit
    ) {
        // If the service returns no call, none of the three handlers ever runs.
        val getBagCall = bagService.getCartWithCoupons(bagToken)
        getBagCall?.enqueue(object : Callback<ApiResponse<Bag>?> {
            override fun onFailure(call: Call<ApiResponse<Bag>?>, t: Throwable) {
                // Only network I/O failures get a message built from the request URL, with the
                // general error as its fallback; all other throwables get the general error.
                val defaultErrorMessage: String = if (t is IOException) {
                    ErrorMessages.getErrorMessage(context, call.request().url().toString(), t, context.getString(StringResources.error_general_occurs))
                } else {
                    context.getString(StringResources.error_general_occurs)
                }
                handleBagError(defaultErrorMessage)
            }

            override fun onResponse(call: Call<ApiResponse<Bag>?>, response: Response<ApiResponse<Bag>?>) {
                // A successful response with no body falls into the else branch and is reported as
                // an error.
                if (response.isSuccessful && response.body() != null) {

                    response.body()?.let { bagResponse ->
                        if (bagResponse.meta != null) {
                            // handleMessage can run twice, once for the meta message, which may be
                            // an empty string, and once for the response message.
                            handleMessage(CartResponseHelper.extractMessage(bagResponse.meta) ?: "")
                        }
                        val message = ApiErrorParser.extractResponseMessage(bagResponse)
                        if (message.isNullOrEmpty().not()) {
                            handleMessage(message!!)
                        }

                        // Store the cart token if none is saved yet.
                        val cartToken = SessionPrefs.getCartToken()
                        val cart = bagResponse.data
                        // An already saved token is never overwritten, even when this cart's token
                        // differs.
                        if (cartToken.isNullOrEmpty() && cart != null) {
                            SessionPrefs.setCartToken(cart.token)
                        }
                        // fetchBag always reports isAdded as false.
                        handleBagResponse(false, bagResponse.data)
                    }
                } else {
                    val errorMessage = ApiErrorParser.parseErrorMessage(response.errorBody())
                    // A null or empty parsed message is replaced by the general error text.
                    handleBagError(if (errorMessage.isNullOrEmpty()) context.getString(StringResources.error_general_occurs) else errorMessage)
                }
            }
        })
    }

    fun fetchShippingTiers(handleShippingInformation: (ArrayList<ShippingTier>) -> Unit) {

        val shippingTiersLoader = ShippingTiersLoader(context)
        // Uses whatever cart token is saved at the time of the call, which fetchBag may have
        // stored.
        shippingTiersLoader.fetchShippingTiers(SessionPrefs.getCartToken(), object : ShippingTiersLoader.ShippingTiersListener {

            override fun onTiersLoaded(successMessage: ArrayList<ShippingTier>?) {
                handleShippingInformation(ArrayList(successMessage))

            }

            // Errors are only logged, so the caller's handler is not called at all when the tiers
            // fail to load.
            override fun onError(errorMessage: String?) {
                Logger.debug("handleErrorShippingTiers: $errorMessage")

            }
        })
    }

    /**
     * Use this method to create a Cart
     * @param productId product id
     * @param qty quantity
     */
    fun buyNowExpress(
        productId: Int, qty: Int,
        handleMessage: (message: String) -> Unit,
        handleBuyNow: (cart: Cart) -> Unit,
        handleBagError: (errorMessage: String) -> Unit
    ) {
        // The productId parameter is sent as the variantId field.
        val requestBody = JsonRequestBodies.toRequestBody(CartService.PostExpressCart(variantId = productId, quantity = qty))

        val call = cartService.createCart(requestBody)
        call?.enqueue(object : Callback<ApiResponse<Cart>?> {

            override fun onFailure(call: Call<ApiResponse<Cart>?>, t: Throwable) {
                handleBagError(context.getString(StringResources.error_general_occurs))
            }

            override fun onResponse(
                call: Call<ApiResponse<Cart>?>,
                response: Response<ApiResponse<Cart>?>
            ) {

                if (response.isSuccessful) {
                    // Success needs both a body and non-null data; the return then ends onResponse
                    // so the error handler below is not also called.
                    response.body()?.takeIf { it.data != null }?.let { bagResponse ->
                        handleMessage(CartResponseHelper.extractMessage(bagResponse.meta) ?: "")
                        handleBuyNow(bagResponse.data!!)
                        return
                    }
                }
                handleBagError(context.getString(StringResources.error_general_occurs))
            }
        })
    }
}
