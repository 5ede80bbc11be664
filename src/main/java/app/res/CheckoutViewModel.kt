/*
 * Drives a checkout screen. It holds the current cart or order, plus the payment, card and address
 * choices, as LiveData and plain fields, and runs cart updates and order calls through Retrofit on
 * a four-thread executor. Each successful cart update posts cartMessage and feeds the returned
 * cart into handleCartUpdate. That method reconciles payment method, saved cards, shipping tier,
 * delivery window and address, and may send further cart updates whose replies re-enter it.
 * placeOrder picks a flow by the selected brand code: new orders go through putOrderAsync and
 * payment on an existing order through patchOrderAsync, both after the Firebase installation id is
 * read. Most derived getters read the cart first and fall back to the order, so a loaded cart
 * hides any order value.
 */
package app.res

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.CartApi
import api.OrderApi
import api.UserAddressApi
import analytics.AnalyticsTracker
import app.checkout.payment.CartPayment
import app.checkout.payment.PayPalFlow
import app.checkout.payment.PaymentBase
import app.checkout.payment.SavedCardPayment
import app.checkout.payment2.PaymentSelector
import app.checkout2.ApiErrorParser
import app.checkout2.CartResponseHelper
import app.common.CrashLog
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.provider.CheckoutComponentProvider
import app.data.SavedCardsLoader
import app.network.JsonRequestBodies
import app.presenter.OrderPresenter
import app.res2.AddressRepository
import app.shared.PhoneCodes
import com.valnodor.digital.R
import app.model2.ApiResponse
import com.github.jasminb.jsonapi.ResourceConverter
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.CostSummary
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.DelWindow
import com.valnodor.digital.network.models.FreeShippingInfo
import com.valnodor.digital.network.models.GiftCardDetail
import com.valnodor.digital.network.models.Issuer
import com.valnodor.digital.network.models.LivstickInfo
import com.valnodor.digital.network.models.MultipleGifts
import com.valnodor.digital.network.models.MyCreditCard
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.PayMethod
import com.valnodor.digital.network.models.AlraRaDetails
import com.valnodor.digital.network.models.AlraRaStation
import com.valnodor.digital.network.models.ShipTier
import com.valnodor.digital.network.models.State
import com.valnodor.digital.network.models.UserAddress
import com.valnodor.digital.network.webservices.CartService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.stream.Collectors
import javax.inject.Inject

/**
 * Needs an Application that implements CheckoutComponentProvider. The constructor only uses it to
 * inject the four services and keeps no reference to it. Every method that reaches the screen
 * instead takes the Activity or Context as an argument.
 */
class CheckoutViewModel(application: Application) : ViewModel() {
    /**
     * Every request method posts its work here, and the Retrofit calls inside are enqueued, so a
     * pool thread only builds and queues the request. onCleared shuts the pool down, after which
     * execute throws RejectedExecutionException, so no request method may be called on a cleared
     * instance.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(4)

    /**
     * putInitialGuest reads this to build the guest payload when there is no auth token.
     * handleCartUpdate reads it to look up stored addresses for a guest.
     */
    val guestEmail: MutableLiveData<String?> = MutableLiveData()
    /**
     * Null until fetchUserAddresses or the guest branch of handleCartUpdate fills it.
     * fetchUserAddresses keeps at most the two most recently used addresses and writes an empty
     * list when loading fails. selectedAddress and handleCartUpdate match the cart's shipping
     * address id against this list.
     */
    var addresses: List<UserAddress>? = null
    val freeShippingInfo: MutableLiveData<FreeShippingInfo?> = MutableLiveData()
    /**
     * Guards trackInitialPaymentType. The first handleCartUpdate that finds it false sends one
     * payment-type event and sets it true, so later cart updates send nothing.
     */
    private var initialPaymentTracked = false
    var checkoutId: String = ""
    /**
     * Filled from the reference that SavedCardsLoader returns. startAdyenPayment asserts it
     * non-null, so saved cards must have loaded successfully before an ADYEN payment starts.
     */
    private var email: String? = null
    /**
     * Save option reported by SavedCardsLoader, alongside the card list.
     */
    var isSaveCard: Boolean = false

    /**
     * Card entered in this session. startAdyenPayment prefers it over card. While either one is
     * set, handleCartUpdate does not pick a saved card on its own.
     */
    var newCreditCard: MyCreditCard? = null

    /**
     * Null means saved cards were never loaded, and then handleCartUpdate starts runAdyenFlow. A
     * load error stores an empty list rather than null, so the re-entered handleCartUpdate sees a
     * non-null value and does not start the loader a second time.
     */
    var savedCards: ArrayList<CreditCardJasminb>? = null

    /**
     * Saved card to pay with. handleCartUpdate sets it to the first saved card when an ADYEN
     * method is selected and no card was chosen yet.
     */
    var card: CreditCardJasminb? = null
    /**
     * Sent as the save flag by placeOrderWithNewCard and payOrderWithNewCard.
     */
    private var rememberCard: Boolean = false
    /**
     * Replaced by the flow-specific start method that placeOrder calls. handleOrderResponse hands
     * it the order from a payment-request response, or the order built from meta, so the running
     * flow works on that order.
     */
    var paymentHandler: PaymentBase? = null
        private set
    var retryToken: String? = null
    /**
     * Posted by getMultipleGiftsAsync with the gifts object from the response, which may be null.
     */
    val multipleGifts: MutableLiveData<MultipleGifts?> = MutableLiveData()
    /**
     * Sent in every order creation request built here. Callers read it as 0 or 1 through
     * storedPaymentFlag.
     */
    var isUseStoredPayment: Boolean = false
    /**
     * Holds a message, a redirect-to-cart flag and a third flag. The third flag is false for
     * messages read from a successful cart response and true for an auto_apply_coupon error on
     * order create or update.
     */
    val cartMessage: MutableLiveData<Triple<String?, Boolean?, Boolean?>?> = MutableLiveData<Triple<String?, Boolean?, Boolean?>?>()
    /**
     * Current cart. When it is non-null, the getters below read it before order, so payment, gift
     * card and total come from the cart even if an order is loaded.
     */
    val cart: MutableLiveData<Cart?> = MutableLiveData<Cart?>()
    /**
     * Pair of title and text. The title is null everywhere except promo code failures, which use
     * the validation title string.
     */
    val errorMessage: MutableLiveData<Pair<String?, String?>?> = MutableLiveData<Pair<String?, String?>?>()
    /**
     * Posted only when order creation fails with a first error whose attribute is "base". Its
     * middle value is that error's detail and its first value is null.
     */
    val detailMessage: MutableLiveData<Triple<String?, String?, Boolean?>?> = MutableLiveData<Triple<String?, String?, Boolean?>?>()
    var selectedCardId: String? = null
    /**
     * Picks the label returned by paymentLabel, which is passed to analytics.
     */
    var isExpressCheckout: Boolean = false
    var isAwaitingRedirect: Boolean = false
    /**
     * Exposed as plusFlag for analytics and the PayPal flow. reloadOrderWithPayMethod sets it
     * true.
     */
    private var loyaltyApplied: Boolean = false
    var isApplePayAvailable: Boolean = false
    var isSaveNewCard: Boolean = false
    /**
     * Set true when a request is queued and false when its result or error is handled. Some paths
     * use setValue, which LiveData allows only on the main thread. Pool threads therefore use
     * postValue.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Existing order being paid again. loadOrder, removeGiftCardAsync and reloadOrderWithPayMethod
     * post it, each after clearing or replacing its payment method id.
     */
    val order: MutableLiveData<Order?> = MutableLiveData()
    /**
     * Number of selected gwps from the last multiple-gifts response. removePromoCode resets it to
     * 0 through handleCartUpdate.
     */
    var selectedGwpCount: Int = 0
    /**
     * Success text posted after applyPromoCode gets a cart back.
     */
    val promoMessage: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * injectSettingsTarget sets all four lateinit services in init. Reading one before then throws
     * UninitializedPropertyAccessException. bagService is used only for the multiple-gifts
     * request, and cartService for every cart update.
     */
    @Inject
    lateinit var userAddressService: UserAddressApi

    @Inject
    lateinit var orderService: OrderApi

    @Inject
    lateinit var cartService: CartService

    @Inject
    lateinit var bagService: CartApi

    init {
        // The cast throws ClassCastException when the Application does not implement
        // CheckoutComponentProvider. The !! below throws when no component is returned, so
        // construction fails rather than leaving the services unset.
        val component = (application as CheckoutComponentProvider).getCheckoutComponent()
        component!!.injectSettingsTarget(this)
    }

    /**
     * Setting false lets the next handleCartUpdate send the initial payment-type event again.
     */
    fun setInitialPaymentTracked(tracked: Boolean) {
        initialPaymentTracked = tracked
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    /**
     * Read only by the two new-card methods, which pass it on as the save flag.
     */
    fun setRememberCard(rememberCard: Boolean) {
        this.rememberCard = rememberCard
    }

    fun setLoyaltyApplied(loyaltyApplied: Boolean) {
        this.loyaltyApplied = loyaltyApplied
    }

    /**
     * paymentMethod falls back to this when no method is selected. PaymentSelector returns a map
     * keyed by pay method for the cart, or for the order when there is no cart, and only its first
     * key is returned. With neither cart nor order the map stays null and so does the result. An
     * empty map makes next() throw NoSuchElementException.
     */
    private fun resolvePayMethod(): PayMethod? {
        val currentCart = cart.value
        val currentOrder = order.value
        var map: Map<*, *>? = null
        if (currentCart != null) {
            map = PaymentSelector.findPayMethodIssuerForCart(currentCart)
        } else if (currentOrder != null) {
            map = PaymentSelector.findPayMethodIssuerForOrder(currentOrder)
        }
        return if (map == null) null else map.keys.iterator().next() as PayMethod?
    }

    /**
     * Pays an existing order with a pay method id only. Like every submit and put helper here, it
     * first waits for the Firebase installation id and only then queues the request.
     */
    private fun submitOrderWithInstallId(
        activity: CheckoutActivity,
        payMethodId: String,
        orderId: String?,
        retryToken: String?
    ): Task<Unit> {
        // continueWith runs this block on the main thread once the id task ends. If that task
        // failed, reading result throws, the returned Task fails and no request is sent. A null id
        // is sent as an empty string.
        return FirebaseInstallations.getInstance().id.continueWith { task ->
            val installId = if (task.result == null) "" else task.result
            patchOrderAsync(
                activity,
                orderId,
                retryToken,
                OrderApi.PaymentMethodRequest(payMethodId, installId)
            )
            // The block returns as soon as patchOrderAsync has queued its work, so the returned
            // Task completes before any server reply.
            Unit
        }
    }

    /**
     * Works like submitOrderWithInstallId but also carries the entered card fields. payMethodId
     * must be non-null, or the assertion fails inside the continuation and the returned Task
     * fails.
     */
    private fun submitOrderDetails(
        activity: CheckoutActivity,
        payMethodId: String?,
        orderId: String?,
        retryToken: String?,
        cardNumber: String?,
        expiry: String?,
        save: Boolean,
        countryCode: String?,
        holderName: String?
    ): Task<Unit> {
        return FirebaseInstallations.getInstance().id.continueWith { task ->
            val installId = if (task.result == null) "" else task.result
            patchOrderAsync(
                activity,
                orderId,
                retryToken,
                OrderApi.PaymentMethodRequest(
                    payMethodId!!,
                    installId,
                    cardNumber,
                    expiry,
                    save,
                    countryCode,
                    holderName
                )
            )
            Unit
        }
    }

    /**
     * Creates an order from a checkout request. On failure it reads the JSON error body itself so
     * it can choose between a coupon message, a base detail, a retry hand-off and a plain error
     * before falling back to handleResponseError. A decoded success goes to handleOrderResponse.
     */
    private fun putOrderAsync(activity: CheckoutActivity, putOrder: OrderApi.CheckoutRequest) {
        executor.execute(Runnable {
            // This runs on a pool thread, which is why postValue is used.
            loading.postValue(true)
            orderService.createOrder(JsonRequestBodies.build(putOrder))
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // A successful status with an empty body is treated as a failure as well.
                        if (!response.isSuccessful || response.body() == null) {
                            if (response.errorBody() != null) {
                                try {
                                    val errorJson = JSONObject(response.errorBody()!!.string())
                                    var errorOrder: Order? = null
                                    // meta.order becomes an Order only when it has both id and
                                    // retry_payment_token. For example,
                                    // {"meta":{"order":{"id":"42"}}} yields no order, so that
                                    // response cannot take the retry branch.
                                    if (errorJson.has("meta")) {
                                        val meta = errorJson.getJSONObject("meta")
                                        if (meta.has("order")) {
                                            val orderMeta = meta.getJSONObject("order")
                                            if (orderMeta.has("id") && orderMeta.has("retry_payment_token")) {
                                                errorOrder = Order()
                                                errorOrder.id = orderMeta.getString("id")
                                                errorOrder.setRetryPaymentToken(
                                                    orderMeta.getString(
                                                        "retry_payment_token"
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    // Only the first entry of errors is examined. An empty or
                                    // missing array leaves firstError null; no branch then
                                    // matches, and the response ends in handleResponseError.
                                    var firstError: JSONObject? = null
                                    if (errorJson.has("errors") && errorJson.getJSONArray("errors")
                                            .length() > 0
                                    ) {
                                        firstError =
                                            errorJson.getJSONArray("errors").getJSONObject(0)
                                    }

                                    // auto_apply_coupon special case
                                    if (firstError != null && firstError.has("meta")
                                        && firstError.has("attribute") &&
                                        firstError.getString("attribute")
                                            .equals("auto_apply_coupon", ignoreCase = true)
                                    ) {
                                        // The coupon case posts cartMessage and stops only when
                                        // meta has both message and redirect-to-cart. Otherwise
                                        // this branch ends without returning, and the generic
                                        // error path below runs.
                                        val meta = firstError.getJSONObject("meta")
                                        if (meta.has("message") && meta.has("redirect-to-cart")) {
                                            try {
                                                // parseBoolean yields true only for "true" in any
                                                // letter case, so any other value means no redirect.
                                                // getString also turns a JSON boolean into its text,
                                                // so both forms are read.
                                                val redirectToCart =
                                                    java.lang.Boolean.parseBoolean(meta.getString("redirect-to-cart"))
                                                val messageStr = meta.getString("message")
                                                cartMessage.postValue(
                                                    Triple<String?, Boolean?, Boolean?>(
                                                        messageStr,
                                                        redirectToCart,
                                                        true
                                                    )
                                                )
                                                // Returning skips handleResponseError, so the coupon
                                                // message is the only feedback for this error.
                                                return
                                            } catch (mparse: Exception) {
                                                // Ignored, the generic error is shown below
                                            }
                                        }
                                    } else if (firstError != null &&
                                        firstError.has("attribute") &&
                                        firstError.getString("attribute")
                                            .equals("base", ignoreCase = true)
                                    ) {
                                        // The detail is read with getString, so a base error
                                        // without detail throws. The catch below logs it and the
                                        // response ends in handleResponseError.
                                        loading.postValue(false)
                                        detailMessage.postValue(
                                            Triple<String?, String?, Boolean?>(
                                                null,
                                                firstError.getString("detail"),
                                                true
                                            )
                                        )
                                        return
                                    } else if (errorOrder != null && firstError != null) {
                                        // Reached only when meta carried an order id and retry
                                        // token. The activity takes over with that order and shows
                                        // the error detail, or the generic text when there is
                                        // none.
                                        activity.handleRetryPayment(
                                            errorOrder.getId(),
                                            errorOrder.getRetryPaymentToken(),
                                            if (firstError.has("detail"))
                                                firstError.getString("detail")
                                            else
                                                activity.getString(R.string.error_general_occurs)
                                        )
                                        return
                                    } else if (firstError != null) {
                                        // Any other first error shows its detail, or the generic
                                        // text when it has none, with no title.
                                        loading.postValue(false)
                                        errorMessage.postValue(
                                            Pair<String?, String?>(
                                                null,
                                                if (firstError.has("detail"))
                                                    firstError.getString("detail")
                                                else
                                                    activity.getString(R.string.error_general_occurs)
                                            )
                                        )
                                        return
                                    }
                                } catch (e: Exception) {
                                    // Unparseable error JSON is only logged, and control continues
                                    // to handleResponseError.
                                    CrashLog.logException(Throwable(e.message))
                                }
                            }
                            handleResponseError(activity, response)
                            return
                        }
                        try {
                            // The body is decoded with the jsonapi ResourceConverter for Order and
                            // rewrapped as ApiResponse, so handleOrderResponse gets data, meta,
                            // links and errors in one object.
                            val mapper = ResourceConverter(Order::class.java)
                            val orderResponse = mapper.readDocument(
                                response.body()!!.bytes(),
                                Order::class.java
                            )
                            handleOrderResponse(activity, ApiResponse(orderResponse.get(), orderResponse.meta, orderResponse.links, orderResponse.errors))
                        } catch (e: Exception) {
                            // A body that fails to decode is logged and then reported through
                            // handleResponseError.
                            CrashLog.logException(Throwable(e.message))
                            handleResponseError(activity, response)
                        }
                    }

                    // On a network failure only the throwable's message is logged, and the generic
                    // error is shown.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        val message = String.format(
                            "Confirm order failed with error: %s",
                            t.message
                        )
                        CrashLog.logException(Throwable(message))
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Turns an order response into one of three results, checked in this order. A payment-request
     * in meta goes to the activity's handlePaymentResult. A meta.order with id and retry token is
     * passed on as a failed payment. Anything else posts an error. A null response skips the first
     * two checks and shows the generic text.
     */
    fun handleOrderResponse(activity: CheckoutActivity, response: ApiResponse<Order>?) {
        val meta = if (response == null) null else response.meta
        if (response != null && meta != null && meta.containsKey("payment-request")) {
            try {
                // A meta value of the wrong type throws ClassCastException here. The catch only
                // prints it, and the later checks still run.
                val pr = meta["payment-request"] as Map<*, *>?
                if (pr != null) {
                    val success = pr["success"] as Boolean?
                    val authorizeUrl = pr["authorize-url"] as String?

                    val responseOrder = response.get()
                    if (responseOrder != null) {
                        paymentHandler?.setOrder(responseOrder)
                    }

                    // success and authorizeUrl are passed on as read, so either may be null.
                    activity.handlePaymentResult(success, authorizeUrl, response.get())

                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Filled only from meta.order below. It reaches the activity with state payment_failed.
        val mockOrder = Order()

        if (meta != null && meta.containsKey("order")) {
            var metaOrderId: Int? = null
            var retryToken: String? = null
            try {
                val order = meta["order"] as Map<*, *>?
                if (order != null) {
                    // The id must have been read as an Int. A string id such as "42" throws
                    // ClassCastException; the catch then clears retryToken and this case is
                    // skipped.
                    if (order.containsKey("id")) metaOrderId = order["id"] as Int?
                    if (order.containsKey("retry_payment_token")) retryToken =
                        order["retry_payment_token"] as String?
                }
            } catch (ex: Exception) {
                retryToken = null
            }
            // Both id and token are required. The activity then receives success true, no URL and
            // an order whose state is payment_failed.
            if (metaOrderId != null && retryToken != null) {
                mockOrder.id = metaOrderId.toString()
                mockOrder.setRetryPaymentToken(retryToken)
                mockOrder.setState(State("payment_failed"))
                paymentHandler?.setOrder(mockOrder)
                activity.handlePaymentResult(true, null, mockOrder)
                return
            }
        }

        // Text used when the response carries no errors list.
        var errorMessage: String? = activity.getString(R.string.error_general_occurs)

        if (response != null && response.errors != null && response.errors!!
                .iterator().hasNext()
        ) {
            val firstError = response.errors!!.iterator().next()
            // The first error's detail replaces the default even when it is null. In that case the
            // check below skips both the log and the post.
            if (firstError != null) errorMessage = firstError.detail
        }
        if (errorMessage != null) {
            CrashLog.logException(Throwable(errorMessage))
            loading.postValue(false)
            this.errorMessage.postValue(Pair<String?, String?>(null, errorMessage))
        }
    }

    /**
     * Public variant that sends a payment reference along with the pay method id for an existing
     * order. payMethodId must be non-null, or the returned Task fails.
     */
    fun patchOrderWithPayMethod(
        activity: CheckoutActivity,
        payMethodId: String?,
        orderId: String?,
        retryToken: String?,
        paymentReference: String?
    ): Task<Unit> {
        return FirebaseInstallations.getInstance().id.continueWith { task ->
            val id = if (task.result == null) "" else task.result
            patchOrderAsync(
                activity,
                orderId,
                retryToken,
                OrderApi.PaymentMethodRequest(payMethodId!!, id, paymentReference)
            )
            Unit
        }
    }

    /**
     * Creates an order from the cart token plus the entered card data. cartToken must be non-null,
     * or the returned Task fails without a request.
     */
    private fun submitOrderWithNewCard(
        activity: CheckoutActivity,
        cartToken: String?,
        cardNumber: String?,
        expiry: String?,
        save: Boolean,
        countryCode: String?,
        holderName: String?,
        isUseStoredPayment: Boolean
    ): Task<Unit> {
        return FirebaseInstallations.getInstance().id.continueWith { task ->
            val id = if (task.result == null) "" else task.result
            putOrderAsync(
                activity,
                OrderApi.CheckoutRequest(
                    id,
                    cartToken!!,
                    cardNumber,
                    expiry,
                    save,
                    countryCode,
                    holderName,
                    isUseStoredPayment
                )
            )
            Unit
        }
    }

    /**
     * Creates an order from the cart token and payPalNonce. cartToken must be non-null.
     */
    private fun submitOrderWithPayPal(
        activity: CheckoutActivity,
        cartToken: String?,
        payPalNonce: String?,
        isUseStoredPayment: Boolean
    ): Task<Unit> {
        return FirebaseInstallations.getInstance().id.continueWith { task ->
            val id = if (task.result == null) "" else task.result
            putOrderAsync(
                activity,
                OrderApi.CheckoutRequest(id, cartToken!!, payPalNonce, isUseStoredPayment)
            )
            Unit
        }
    }

    /**
     * Creates an order from the cart token alone. startDefaultPayment and placeOrderWithToken use
     * it.
     */
    private fun putOrderWithToken(
        activity: CheckoutActivity,
        cartToken: String?,
        isUseStoredPayment: Boolean
    ): Task<Unit> {
        return FirebaseInstallations.getInstance().id.continueWith { task ->
            val id = if (task.result == null) "" else task.result
            putOrderAsync(
                activity,
                OrderApi.CheckoutRequest(id, cartToken!!, isUseStoredPayment)
            )
            Unit
        }
    }

    /**
     * Starts the card flow for the ADYEN brand. The phone comes from the selected address, then
     * the AlraRa contact details, then the order's shipping address, and is empty otherwise. A new
     * card is tried before a saved one, and the chosen card's type must appear in the selected
     * method's availableCardTypes.
     */
    private fun startAdyenPayment(activity: CheckoutActivity) {
        val phone = if (this.selectedAddress != null)
            this.selectedAddress!!.mobilePhone
        else if (cart.value?.alraRaDetails != null)
            cart.value!!.alraRaDetails.mobilePhone
        else if (order.value?.shippingAddress != null)
            order.value!!.shippingAddress.mobileNo
        else
            ""

        if (newCreditCard != null) {
            // A card with no type key gives null here and is rejected like an unsupported type.
            // paymentMethod must be non-null at this point.
            val success =
                if (newCreditCard!!.cardTypeKey != null) PaymentSelector.containsCardType(
                    paymentMethod!!.availableCardTypes,
                    newCreditCard!!.cardTypeKey
                ) else null
            if (success != null && success) {
                paymentHandler =
                    SavedCardPayment(
                        activity,
                        this,
                        order.value,
                        newCreditCard,
                        phone,
                        isSaveNewCard,
                        email!!,
                        activity
                    )
                paymentHandler!!.startPayment(
                    WeakReference(activity),
                    activity.getString(R.string.payment_error_message)
                )
            } else {
                // placeOrder has already posted loading true, so it is cleared before the card
                // type toast.
                loading.postValue(false)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.alert_card_type),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (card != null) {
            val success =
                if (card!!.cardType != null) PaymentSelector.containsCardType(
                    paymentMethod!!.availableCardTypes,
                    card!!.cardType
                ) else null
            if (success != null && success) {
                paymentHandler = SavedCardPayment(
                    activity,
                    this,
                    order.value,
                    card,
                    phone,
                    isSaveNewCard,
                    email!!,
                    activity
                )
                paymentHandler!!.startPayment(
                    WeakReference(activity),
                    activity.getString(R.string.payment_error_message)
                )
            } else {
                loading.postValue(false)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.alert_card_type),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // With neither card set, the case is logged and the generic error is shown.
            CrashLog.logException(Throwable("Cannot do Adyen: either new card, saved card is missing"))
            showError(activity)
        }
    }

    /**
     * Starts the flow for the AFTERPAY brand code. The fourth argument is true whenever an order
     * is loaded.
     */
    private fun startAfterPayPayment(activity: CheckoutActivity) {
        paymentHandler = CartPayment(
            activity,
            cart.value,
            order.value,
            order.value != null,
            activity
        )
        paymentHandler!!.startPayment(
            WeakReference(activity),
            activity.getString(R.string.payment_error_message)
        )
    }

    // simple PayPal
    private fun startPayPalPayment(activity: CheckoutActivity) {
        // Starts the PAYPAL flow. It passes the cart, the order, whether an order exists, cartType
        // and plusFlag.
        paymentHandler = PayPalFlow(
            activity,
            cart.value,
            order.value,
            order.value != null,
            this.cartType,
            this.plusFlag,
            activity
        )
        paymentHandler!!.startPayment(
            WeakReference(activity),
            activity.getString(R.string.payment_error_message)
        )
    }

    /**
     * With a cart, creates an order from its token. Otherwise it pays the loaded order with the
     * selected method id and paymentToken, which needs paymentMethod non-null. With neither a cart
     * nor an order, nothing is sent.
     */
    private fun startDefaultPayment(activity: CheckoutActivity) {
        if (cart.value != null) {
            putOrderWithToken(activity, cart.value!!.token, isUseStoredPayment)
        } else if (order.value != null) {
            submitOrderWithInstallId(
                activity,
                paymentMethod!!.id,
                order.value!!.id,
                paymentToken(order.value!!)
            )
        }
    }

    /**
     * Loads a signed-in user's addresses. With no auth token nothing runs, and addresses keeps its
     * old value.
     */
    fun fetchUserAddresses(
        activity: Activity,
        removeAddressId: String? = null,
        removeAddress: Boolean = false
    ) {
        executor.execute(Runnable {
            if (SessionPrefs.hasAuthToken()) {
                userAddressService.getUserAddresses(SessionPrefs.getCountryName())
                    .enqueue(object : Callback<ApiResponse<List<UserAddress>>> {
                        override fun onResponse(
                            call: Call<ApiResponse<List<UserAddress>>>,
                            response: Response<ApiResponse<List<UserAddress>>>
                        ) {
                            // Any failure on this path, whether a non-success status, an empty
                            // body or an exception while sorting, ends at the empty list below.
                            // Only the sorted path returns early.
                            if (response.isSuccessful) {
                                val wrapper = response.body()
                                if (wrapper?.get() != null) {
                                    try {
                                        // Streams need API 24
                                        var newAddrs: MutableList<UserAddress> = ArrayList()
                                        // Both branches sort by lastUsedAt, newest first, and keep
                                        // two. For last-used values 5, 9 and 2 the result holds 9,
                                        // then 5.
                                        if (Build.VERSION.SDK_INT < 24) {
                                            val data = wrapper.get()?.toMutableList()
                                            data?.sortWith(Comparator { o1, o2 ->
                                                o2.lastUsedAt.compareTo(o1.lastUsedAt)
                                            })

                                            // Keep the two most recently used
                                            val it = data!!.iterator()
                                            while (it.hasNext()) {
                                                newAddrs.add(it.next())
                                                if (newAddrs.size == 2) break
                                            }
                                        } else {
                                            newAddrs = wrapper.get()!!.stream().sorted { o1, o2 ->
                                                o2.lastUsedAt.compareTo(o1.lastUsedAt)
                                            }.limit(2L).collect(Collectors.toList())
                                        }

                                        addresses = newAddrs.toMutableList()

                                        // removeAddressId is handed to putInitialGuest as its
                                        // token argument.
                                        if (removeAddress) {
                                            putInitialGuest(activity, removeAddressId)
                                        }
                                        return
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                            // Non-success responses also clear addresses but, unlike onFailure,
                            // never call putInitialGuest.
                            addresses = ArrayList()
                        }

                        override fun onFailure(
                            call: Call<ApiResponse<List<UserAddress>>>,
                            t: Throwable
                        ) {
                            addresses = ArrayList()
                            if (removeAddress) {
                                putInitialGuest(activity, removeAddressId)
                            }
                        }
                    })
            }
        })
    }

    /**
     * Reloads the cart. On success it posts the response's message and re-runs handleCartUpdate
     * with default flags, so multiple gifts are not fetched and the gwp count is kept.
     */
    fun refreshCart(activity: Activity, cartToken: String?) {
        executor.execute(Runnable {
            loading.postValue(true)
            val call = cartService.getCart(cartToken)
            call?.enqueue(object : Callback<ApiResponse<Cart>> {
                override fun onResponse(
                    call: Call<ApiResponse<Cart>>,
                    response: Response<ApiResponse<Cart>>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val cartData = response.body()!!
                        cartMessage.postValue(
                            Triple<String?, Boolean?, Boolean?>(
                                CartResponseHelper.extractMessage(cartData.meta),
                                CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                false
                            )
                        )

                        // The response data is asserted non-null.
                        handleCartUpdate(activity, cartData.get()!!)
                    } else {
                        handleResponseError(activity, response)
                    }
                }

                override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                    showError(activity)
                }
            })
        })
    }

    /**
     * Central reconciliation run after every cart response. It stores the cart, then settles
     * payment method, saved card, shipping tier, delivery window and address, in that order.
     * Several steps send another cart update whose reply re-enters this method, and each early
     * return skips the later steps. It uses setValue, so callers must be on the main thread.
     */
    private fun handleCartUpdate(
        activity: Activity,
        cart: Cart,
        loadPayments: Boolean = false,
        removeAddress: Boolean = false
    ) {
        // The cart is stored first because the getters read below, such as paymentMethod,
        // selectedAddress and cartTotal, compute from this new value.
        loading.setValue(false)
        this.cart.value = cart
        if (loadPayments) {
            // loadPayments is true only when applyPromoCode calls this, or when runAdyenFlow
            // re-enters with that flag.
            loadMultipleGifts(activity, cart)
        }

        var wasAddressValid = false
        if (removeAddress) {
            // removeAddress is true only when removePromoCode calls this, and then the gwp count
            // is cleared.
            selectedGwpCount = 0
        }

        trackInitialPaymentType(activity)

        // These snapshots are taken after the new cart is stored. Later steps use them even after
        // card or cart fields change.
        val userPayMethods = paymentMethods
        val userSelectedPayMethod = paymentMethod
        val selectedUserAddress = selectedAddress
        shippingTier

        // An APPLEPAY selection is cleared with putPaymentMethod, and the remaining steps wait for
        // that reply.
        if (userSelectedPayMethod != null &&
            userSelectedPayMethod.brandCode.equals("APPLEPAY", ignoreCase = true)
        ) {
            putPaymentMethod(activity, cart.token)
            return
        }
        // Saved cards are loaded once when the cart offers an ADYEN method. runAdyenFlow calls
        // back here with savedCards non-null, so this branch does not repeat.
        if (savedCards == null && PaymentSelector.findPayMethodByBrand(
                userPayMethods,
                "ADYEN"
            ) != null
        ) {
            runAdyenFlow(activity, cart, loadPayments, removeAddress)
            return
        }
        // Covers a selected method with a brand code while neither a new card nor a saved card is
        // chosen.
        if (userSelectedPayMethod != null && userSelectedPayMethod.brandCode != null &&
            newCreditCard == null && card == null
        ) {
            if ("ADYEN" == userSelectedPayMethod.brandCode.uppercase(Locale.US)) {
                if (savedCards == null) {
                    runAdyenFlow(activity, cart, loadPayments, removeAddress)
                    return
                }
                // An ADYEN selection with no saved cards is cleared.
                if (savedCards!!.size <= 0) {
                    putPaymentMethod(activity, cart.token)
                    return
                }
                // The first saved card is chosen, and the cart is set again so observers see the
                // choice.
                card = savedCards!![0]
                if (card != null) {
                    this.cart.setValue(cart)
                }
            }
        } else {
            // Reached when nothing is selected, the brand code is null, or a card is already
            // chosen. A zero-total cart with exactly one method gets it selected: for total 0.0
            // and methods [m], PutPayment(m.id) is sent, or PutPaymentGc(m.id) when a gift card is
            // present and the payment is not partial.
            if (cartTotal == 0.0f && userSelectedPayMethod == null && cart.paymentMethods != null
                && cart.paymentMethods.size == 1
            ) {
                val payMethod0 = cart.paymentMethods[0] as PayMethod
                val gcExist = cart.giftCardDetail != null && !cart.isPartialPayment()
                val partialBrand =
                    if (cart.isPartialPayment()) PaymentSelector.findPayMethodByBrand(
                        cart.paymentMethods,
                        "GIFT_CARD"
                    )
                    else null
                putPaymentMethodWithGc(activity, cart.token, payMethod0.id, gcExist)
                // The payment-type event includes the GIFT_CARD brand only for partial payments.
                AnalyticsTracker.trackPaymentType(
                    activity,
                    payMethod0.brandCode,
                    if (partialBrand != null) partialBrand.brandCode else null,
                    paymentLabel,
                    plusFlag
                )
                return
            }
            // A method id stored on the cart that did not resolve to a selection here is cleared.
            if (!TextUtils.isEmpty(cart.paymentMethodId) && userSelectedPayMethod == null) {
                putPaymentMethod(activity, cart.token)
                return
            }
        }

        // Reached after the payment branches without returning. An ADYEN selection without a card
        // takes the first saved card. When none are saved, the method is cleared, using the gift
        // card form when a gift card covers the cart.
        if (userSelectedPayMethod != null) {
            if ("ADYEN" == userSelectedPayMethod.brandCode.uppercase(Locale.US) &&
                newCreditCard == null && card == null
            ) {
                if (savedCards != null && !savedCards!!.isEmpty()) {
                    card = savedCards!![0]
                } else {
                    putPaymentMethodWithGc(
                        activity,
                        cart.token,
                        null,
                        cart.giftCardDetail != null && !cart.isPartialPayment()
                    )
                }
            }
        }

        // Re-checks the cart's shipping tier, but only when one is set and tiers exist.
        if (cart.shippingTierId > 0 && cart.shippingTiers != null && cart.shippingTiers.size > 0) {
            var shipTierIntId: Int
            var wasInvalidated: Boolean
            var shipTier: ShipTier? = null
            val iterator = cart.shippingTiers.iterator()
            // The loop stops at the first tier whose intId matches and that has no error. When
            // none does, shipTier ends as the first tier, the tier id becomes 1 and wasInvalidated
            // is true. For example, with tier id 3 and tiers whose intIds are 1 and 2, the first
            // tier is sent back with putShipping.
            while (true) {
                if (!iterator.hasNext()) {
                    shipTierIntId = 1
                    wasInvalidated = true
                    break
                }
                shipTier = iterator.next()
                if (cart.shippingTierId == shipTier.intId && shipTier.error == null) {
                    shipTierIntId = shipTier.intId
                    wasInvalidated = false
                    break
                }
                // Fall back to the first tier when the selected one is missing or invalid
                shipTier = cart.shippingTiers[0] as ShipTier
            }

            var shipTierDelWindowId: String? = null
            var shipTierDelWindow: DelWindow? = null
            // Load window related to the shipTier
            if (!TextUtils.isEmpty(cart.deliveryWindowId) && shipTier != null && shipTier.deliveryWindows != null) {
                for (window in shipTier.deliveryWindows) {
                    shipTierDelWindow = window
                    if (window.id.equals(cart.deliveryWindowId, ignoreCase = true)) {
                        shipTierDelWindowId = window.id
                        wasInvalidated = false
                        break
                    }

                    shipTierDelWindow = shipTier.deliveryWindows[0]
                    shipTierDelWindowId = shipTier.deliveryWindows[0].id
                }
            }

            // The settled tier and window ids are written back and the cart republished.
            cart.shippingTierId = shipTierIntId
            cart.deliveryWindowId = shipTierDelWindowId
            this.cart.setValue(cart)

            // updateCart false makes the reply only clear loading, so it does not re-enter this
            // method.
            if (wasInvalidated) {
                putShipping(activity, cart.token, shipTier, shipTierDelWindow, false)
            }
        }

        // Shipping details and method are tracked on every pass that gets this far.
        trackShippingInfo(activity)

        // Signed-in path: addresses come from fetchUserAddresses. A cart with an AlraRa station
        // skips address handling entirely.
        val canApplyAddresses = addresses != null && !addresses!!.isEmpty()
        if (canApplyAddresses && cart.alraRaStationId == null) {
            if (selectedUserAddress == null) {
                // With no address selected, the most recently used address is sent. The tracking
                // call receives the snapshot, which is null on this path.
                putAddress(activity, cart.token, addresses!![0])

                viewModelScope.launch(Dispatchers.IO) {
                    AnalyticsTracker.trackShippingAddress(activity, this@CheckoutViewModel, selectedUserAddress)
                }
            } else {
                for (userAddress in addresses!!) {
                    if (TextUtils.equals(userAddress.id, selectedUserAddress.id)) {
                        wasAddressValid = true
                    }
                }

                // A selected id that is absent from addresses is cleared from the cart.
                if (!wasAddressValid) {
                    putAddress(activity, cart.token, null)
                }
            }
        } else if (!SessionPrefs.hasAuthToken() && guestEmail.getValue() != null) {
            // Guest path: addresses are replaced by the ones AddressRepository holds for the guest
            // email.
            addresses = AddressRepository.findAddressesByEmail(guestEmail.getValue())

            if (cart.shippingAddressId != null) {
                // The cart's address is cleared only when that lookup returned an empty list. A
                // null result leaves it in place.
                if ((addresses != null && addresses!!.isEmpty()) || wasAddressValid) {
                    putAddress(activity, cart.token, null)
                }
            }
        }
    }

    /**
     * Sends the payment-type event once per reset of initialPaymentTracked.
     */
    private fun trackInitialPaymentType(context: Context) {
        if (initialPaymentTracked) {
            return
        }
        initialPaymentTracked = true

        // The brand code is read before launching, so it reflects the cart at this call. The gift
        // card check inside the coroutine reads cart.value whenever the coroutine runs.
        val payMethod = paymentMethod
        val brandCode = if (payMethod == null) null else payMethod.brandCode

        viewModelScope.launch(Dispatchers.IO) {
            // Append partial payment for tracking with giftcard
            var giftCardBrandCode: String? = null
            val cartVal = cart.value
            if (cartVal != null && cartVal.isPartialPayment()) {
                val giftCardPayMethod = PaymentSelector.findPayMethodByBrand(
                    cart.value!!.paymentMethods,
                    "GIFT_CARD"
                )
                if (giftCardPayMethod != null) {
                    giftCardBrandCode = giftCardPayMethod.brandCode
                }
            }

            AnalyticsTracker.trackPaymentType(
                context,
                brandCode,
                giftCardBrandCode,
                paymentLabel,
                plusFlag
            )
        }
    }

    /**
     * Tracks the payment type for an order paid with the selected method. It returns Unit when a
     * method is selected; otherwise it sends nothing and returns null.
     */
    private fun payWithMethod(context: Context, order: Order): Unit? {
        val payMethod: PayMethod? = paymentMethod
        if (payMethod != null) {
            // Append partial payment for tracking with giftcard
            var giftCardBrandCode: String? = null
            if (order.isPartialPayment()) {
                val giftCardPayMethod = PaymentSelector.findPayMethodByBrand(
                    order.getPaymentMethods(),
                    "GIFT_CARD"
                )

                if (giftCardPayMethod != null) {
                    giftCardBrandCode = giftCardPayMethod.brandCode
                }
            }

            AnalyticsTracker.trackPaymentType(
                context,
                payMethod.brandCode,
                giftCardBrandCode,
                this.paymentLabel,
                this.plusFlag
            )
            return Unit
        }
        return null
    }

    /**
     * The two events are launched as separate coroutines on the IO dispatcher, so their order is
     * not fixed.
     */
    private fun trackShippingInfo(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsTracker.trackShippingDetails(activity, this@CheckoutViewModel)
        }
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsTracker.trackShippingMethod(activity, this@CheckoutViewModel)
        }
    }

    /**
     * Loads saved cards on the pool, then re-runs handleCartUpdate with the same flags. Both
     * listener methods leave savedCards non-null, which stops handleCartUpdate from calling this
     * again.
     */
    private fun runAdyenFlow(
        activity: Activity,
        cart: Cart,
        resetPage: Boolean,
        removeAddress: Boolean
    ) {
        executor.execute(Runnable {
            SavedCardsLoader(activity).load(activity, object : SavedCardsLoader.SavedCardsListener {
                override fun onSuccess(
                    reference: String?,
                    saveEnabled: Boolean,
                    cards: ArrayList<CreditCardJasminb>?
                ) {
                    setEmail(reference)
                    isSaveCard = saveEnabled
                    savedCards = cards
                    // handleCartUpdate uses setValue, so the loader must deliver this callback on
                    // the main thread.
                    handleCartUpdate(activity, cart, resetPage, removeAddress)
                }

                override fun onError(message: String?) {
                    savedCards = ArrayList()
                    handleCartUpdate(activity, cart, resetPage, removeAddress)
                }
            })
        })
    }

    /**
     * Loads cards the same way but does not re-run handleCartUpdate. loadOrder calls it for orders
     * that offer ADYEN.
     */
    fun loadSavedCards(activity: Activity) {
        executor.execute(Runnable {
            SavedCardsLoader(activity).load(activity, object : SavedCardsLoader.SavedCardsListener {
                override fun onSuccess(
                    reference: String?,
                    saveEnabled: Boolean,
                    cards: ArrayList<CreditCardJasminb>?
                ) {
                    setEmail(reference)
                    isSaveCard = saveEnabled
                    savedCards = cards
                }

                override fun onError(message: String?) {
                    savedCards = ArrayList()
                }
            })
        })
    }

    /**
     * Shows the server's parsed error text when there is one and the generic string otherwise. A
     * parse exception counts as no text. The title is always null.
     */
    private fun handleResponseError(context: Context, response: Response<*>) {
        var message: String?

        try {
            message = if (response.errorBody() == null)
                null
            else
                ApiErrorParser.parseErrorMessage(response.errorBody())
        } catch (ex: Exception) {
            ex.printStackTrace()
            message = null
        }
        loading.postValue(false)
        errorMessage.postValue(
            Pair<String?, String?>(
                null,
                if (TextUtils.isEmpty(message)) context.getString(R.string.error_general_occurs)
                else message
            )
        )
    }

    /**
     * Posts the generic error text with no title and clears loading.
     */
    fun showError(context: Context) {
        loading.postValue(false)
        errorMessage.postValue(
            Pair<String?, String?>(null, context.getString(R.string.error_general_occurs))
        )
    }

    /**
     * Sends the promo code. On success it re-runs handleCartUpdate with loadPayments, so multiple
     * gifts are fetched, and then posts the success text. On failure it shows the first error
     * detail under the validation title.
     */
    fun applyPromoCode(activity: Activity, cartToken: String?, promoCode: String?) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(cartToken, JsonRequestBodies.build(CartService.PutPromo(promoCode)))
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()!!
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!, true, false)
                            promoMessage.postValue(activity.getString(R.string.success_promo_code))
                            return
                        }
                        // parseErrorDetail returns null for unreadable bodies, and the generic
                        // text is used instead.
                        val error = parseErrorDetail(response.errorBody())
                        loading.postValue(false)
                        errorMessage.postValue(
                            Pair<String?, String?>(
                                activity.getString(R.string.error_title_validation),
                                if (TextUtils.isEmpty(error)) activity.getString(R.string.error_general_occurs)
                                else error
                            )
                        )
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Removes the promo by sending PutPromo(null). On success it re-runs handleCartUpdate with
     * removeAddress true, which resets selectedGwpCount.
     */
    fun removePromoCode(activity: Activity, cartToken: String?) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(
                    cartToken,
                    JsonRequestBodies.buildWithNulls(CartService.PutPromo(null), true)
                )
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()!!
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!, false, true)
                            return
                        }
                        val error = parseErrorDetail(response.errorBody())
                        loading.postValue(false)
                        errorMessage.postValue(
                            Pair<String?, String?>(
                                activity.getString(R.string.error_title_validation),
                                if (TextUtils.isEmpty(error)) activity.getString(R.string.error_general_occurs)
                                else error
                            )
                        )
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Sets the cart's shipping address, or clears it when userAddress is null. A non-success
     * status shows only the generic error, without reading the body.
     */
    fun putAddress(
        activity: Activity,
        cartToken: String?,
        userAddress: UserAddress?
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(
                    cartToken, JsonRequestBodies.buildWithNulls(
                        CartService.PutAddress(
                            if (userAddress == null) null else userAddress.id
                        ), true
                    )
                )
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()!!
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!)
                        } else {
                            showError(activity)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Sends the initial checkout payload: PutInitialGuest with guestEmail when there is no auth
     * token, and PutInitial otherwise.
     */
    fun putInitialGuest(activity: Activity, cartToken: String?) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(
                    cartToken, JsonRequestBodies.buildWithNulls(
                        (if (!SessionPrefs.hasAuthToken())
                            CartService.PutInitialGuest(guestEmail.getValue())
                        else CartService.PutInitial()), true
                    )
                )
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData!!.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!)
                        } else {
                            handleResponseError(activity, response)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Always sends PutPayment(null), whatever method is selected. handleCartUpdate uses it to
     * clear a selection.
     */
    fun putPaymentMethod(activity: Activity, cartToken: String?) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(cartToken, JsonRequestBodies.buildWithNulls(CartService.PutPayment(null), true))
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData!!.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!)
                        } else {
                            handleResponseError(activity, response)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Selects payMethodId, wrapped as PutPaymentGc when giftCard is true. A null id clears the
     * method.
     */
    fun putPaymentMethodWithGc(
        activity: Activity,
        cartToken: String?,
        payMethodId: String?,
        giftCard: Boolean
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(
                    cartToken,
                    JsonRequestBodies.buildWithNulls(
                        (if (giftCard)
                            CartService.PutPaymentGc(payMethodId)
                        else CartService.PutPayment(payMethodId)), true
                    )
                )
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData!!.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!)
                        } else {
                            handleResponseError(activity, response)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Selects an AlraRa station. First name, last name and mobile phone come from details, and all
     * three are null when details is null.
     */
    fun putAlraRaStation(
        activity: Activity,
        cartToken: String?,
        stationId: String?,
        details: AlraRaDetails?
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService
                .updateCart(
                    cartToken,
                    JsonRequestBodies.buildWithNulls(
                        CartService.PutAlraRaStation(
                            stationId,
                            if (details == null) null else details.firstName,
                            if (details == null) null else details.lastName,
                            if (details != null) details.mobilePhone else null
                        ), true
                    )
                )
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData!!.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )

                            handleCartUpdate(activity, cartData.get()!!)
                        } else {
                            handleResponseError(activity, response)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Fetches multiple gifts only when CartResponseHelper reports gift products, using the id of
     * the first entry in the coupon's multipleGifts. Returns null for a null cart.
     */
    fun loadMultipleGifts(context: Context, cart: Cart?): Unit? {
        return cart?.let {
            if (CartResponseHelper.hasGiftProducts(it)) {
                getMultipleGiftsAsync(
                    context,
                    it.token,
                    (it.discountCoupon.multipleGifts[0] as MultipleGifts).id
                )
            }
            Unit
        }
    }

    /**
     * token and giftId must be non-null; the assertions run on the pool thread.
     */
    private fun getMultipleGiftsAsync(
        context: Context,
        token: String?,
        giftId: String?
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            val call = bagService.getMultipleGifts(token!!, giftId!!)
            call!!.enqueue(object : Callback<ApiResponse<MultipleGifts>> {
                override fun onResponse(
                    call: Call<ApiResponse<MultipleGifts>>,
                    response: Response<ApiResponse<MultipleGifts>>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val gifts = response.body()!!.get()
                        if (gifts != null) {
                            val selectedGwps = gifts.selectedGwps
                            // A null selectedGwps list counts as 0. A null gifts object leaves
                            // selectedGwpCount unchanged but is still posted.
                            selectedGwpCount = if (selectedGwps == null) 0 else selectedGwps.size
                        }
                        loading.postValue(false)
                        multipleGifts.postValue(gifts)
                    } else {
                        handleResponseError(context, response)
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<MultipleGifts>>,
                    t: Throwable
                ) {
                    showError(context)
                }
            })
        })
    }

    /**
     * Sends the tier id and window id, either of which may be null. handleCartUpdate passes
     * updateCart false so the reply only clears loading.
     */
    fun putShipping(
        activity: Activity,
        cartToken: String?,
        shipTier: ShipTier?,
        deliveryWindow: DelWindow?,
        updateCart: Boolean = true
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            cartService.updateCart(
                cartToken,
                JsonRequestBodies.build(
                    CartService.PutShipping(
                        if (shipTier == null) null else shipTier.id,
                        if (deliveryWindow != null) deliveryWindow.id else null
                    )
                )
            )
                .enqueue(object : Callback<ApiResponse<Cart>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Cart>>,
                        response: Response<ApiResponse<Cart>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            val cartData = response.body()
                            cartMessage.postValue(
                                Triple<String?, Boolean?, Boolean?>(
                                    CartResponseHelper.extractMessage(cartData!!.meta),
                                    CartResponseHelper.shouldRedirectToCart(cartData.meta),
                                    false
                                )
                            )
                            if (updateCart) {
                                handleCartUpdate(activity, cartData.get()!!)
                            } else {
                                // Retrofit on Android delivers enqueue callbacks on the main
                                // thread by default, which setValue requires.
                                loading.setValue(false)
                            }
                        } else {
                            handleResponseError(activity, response)
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<Cart>>, t: Throwable) {
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Pays an existing order identified by orderId and retryToken. Errors are read as in
     * putOrderAsync, except that any first error other than auto_apply_coupon hands the same order
     * id and token to handleRetryPayment.
     */
    private fun patchOrderAsync(
        activity: CheckoutActivity,
        orderId: String?,
        retryToken: String?,
        body: OrderApi.PaymentMethodRequest
    ) {
        executor.execute(Runnable {
            loading.postValue(true)

            orderService
                .updateOrder(orderId, retryToken, JsonRequestBodies.build(body))
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (!response.isSuccessful || response.body() == null) {
                            if (response.errorBody() != null) {
                                try {
                                    val errorJson: JSONObject =
                                        JSONObject(response.errorBody()!!.string())

                                    var firstError: JSONObject? = null
                                    if (errorJson.has("errors") && errorJson.getJSONArray("errors")
                                            .length() > 0
                                    ) {
                                        firstError =
                                            errorJson.getJSONArray("errors").getJSONObject(0)
                                    }

                                    // As in putOrderAsync, the coupon case needs both message and
                                    // redirect-to-cart in meta. Without them the generic path
                                    // below runs.
                                    if (firstError != null && firstError.has("meta") && firstError.has(
                                            "attribute"
                                        ) &&
                                        firstError.getString("attribute")
                                            .equals("auto_apply_coupon", ignoreCase = true)
                                    ) {
                                        val meta = firstError.getJSONObject("meta")
                                        if (meta.has("message") && meta.has("redirect-to-cart")) {
                                            try {
                                                val redirectToCart: Boolean =
                                                    java.lang.Boolean.parseBoolean(meta.getString("redirect-to-cart"))
                                                val messageString = meta.getString("message")
                                                cartMessage.postValue(
                                                    Triple<String?, Boolean?, Boolean?>(
                                                        messageString,
                                                        redirectToCart,
                                                        true
                                                    )
                                                )
                                                return
                                            } catch (mparse: Exception) {
                                                // Ignored, the generic error is shown below
                                            }
                                        }
                                    } else if (firstError != null) {
                                        // Retry payment
                                        activity.handleRetryPayment(
                                            orderId, retryToken, if (firstError.has("detail"))
                                                firstError.getString("detail")
                                            else
                                                activity.getString(R.string.error_general_occurs)
                                        )
                                        // Returning leaves the retry to the activity, and loading
                                        // is not changed here.
                                        return
                                    }
                                } catch (e: Exception) {
                                    CrashLog.logException(Throwable(e.message))
                                }
                            }
                            handleResponseError(activity, response)
                            return
                        }
                        try {
                            val mapper = ResourceConverter(Order::class.java)
                            val orderResponse = mapper.readDocument(
                                response.body()!!.bytes(),
                                Order::class.java
                            )
                            handleOrderResponse(activity, ApiResponse(orderResponse.get(), orderResponse.meta, orderResponse.links, orderResponse.errors))
                        } catch (e: Exception) {
                            CrashLog.logException(Throwable(e.message))
                            handleResponseError(activity, response)
                        }
                    }

                    // The logged message includes retryToken and the throwable's message.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        CrashLog.logException(
                            Throwable(
                                String.format(
                                    "Retry payment for order token %s failed with error: %s", retryToken,
                                    t.message
                                )
                            )
                        )
                        showError(activity)
                    }
                })
        })
    }

    /**
     * Removes the gift card from an order and posts the refreshed order with its payment method id
     * cleared. The response data is asserted non-null.
     */
    fun removeGiftCardAsync(
        context: Context,
        orderId: String?,
        retryToken: String?
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            orderService
                .removeGiftCardWithIncludes(orderId, retryToken)
                .enqueue(object : Callback<ApiResponse<Order>> {
                    override fun onResponse(
                        call: Call<ApiResponse<Order>>,
                        response: Response<ApiResponse<Order>>
                    ) {
                        if (response.isSuccessful && response.body() != null) {
                            loading.postValue(false)
                            val orderData: Order = response.body()!!.get()!!
                            // Drop the previous payment method from the refreshed order
                            orderData.setPaymentMethodId(null)
                            order.postValue(orderData)
                            return
                        }
                        handleResponseError(context, response)
                    }

                    override fun onFailure(call: Call<ApiResponse<Order>>, t: Throwable) {
                        showError(context)
                    }
                })
        })
    }

    /**
     * Loads an order through OrderPresenter. orderId and retryToken must be non-null. A listener
     * passed in replaces the default one entirely, so gift card removal and saved card loading
     * then do not happen.
     */
    fun loadOrder(
        activity: Activity,
        orderId: String?,
        retryToken: String?,
        listener: OrderPresenter.OrderListener?
    ) {
        executor.execute(Runnable {
            loading.postValue(true)
            val presenter = OrderPresenter(activity)
            presenter.loadOrder(orderId!!, retryToken!!, listener ?: object : OrderPresenter.OrderListener {
                override fun onError(message: String) {
                    loading.postValue(false)
                    errorMessage.postValue(Pair<String?, String?>(null, message))
                }

                override fun onSuccess(order: Order) {
                    // An order with a gift card is not posted here. removeGiftCardAsync posts the
                    // order it gets back.
                    if (order.giftCardDetail != null) {
                        removeGiftCardAsync(activity, order.id, paymentToken(order))
                    } else {
                        loading.postValue(false)
                        order.setPaymentMethodId(null)
                        this@CheckoutViewModel.order.postValue(order)
                    }
                    // Saved cards are loaded whenever the order offers ADYEN, without waiting for
                    // the gift card step.
                    if (PaymentSelector.findPayMethodByBrand(order.paymentMethods, "ADYEN") != null) {
                        loadSavedCards(activity)
                    }
                }
            })
        })
    }

    /**
     * Reloads the loaded order and applies payMethodId to the result. It returns null and sends
     * nothing when no order is loaded. Its listener sets loyaltyApplied, posts the order and then
     * tracks the payment type.
     */
    fun reloadOrderWithPayMethod(activity: Activity, payMethodId: String?): Unit? {
        val value = order.value ?: return null
        loadOrder(activity, value.id, paymentToken(value), object : OrderPresenter.OrderListener {
            override fun onError(message: String) {
                loading.postValue(false)
                errorMessage.postValue(Pair<String?, String?>(null, message))
            }

            override fun onSuccess(order: Order) {
                loading.postValue(false)
                setLoyaltyApplied(true)
                order.setPaymentMethodId(payMethodId)
                this@CheckoutViewModel.order.postValue(order)
                payWithMethod(activity, order)
            }
        })
        return Unit
    }

    /**
     * Routes payment. A zero total always takes startDefaultPayment, whatever method is selected.
     * Otherwise the brand code picks the flow, and an unknown code also takes the default path.
     * The place-order event is tracked on every call, including the error paths.
     */
    fun placeOrder(activity: CheckoutActivity) {
        if (cartTotal == 0.0f) {
            startDefaultPayment(activity)
        } else if (paymentMethod != null) {
            if (!TextUtils.isEmpty(paymentMethod!!.brandCode)) {
                loading.postValue(true)
                // The brand code is stored under SP_PAYMENT_CHANNEL before the flow starts.
                SessionPrefs.putString("SP_PAYMENT_CHANNEL", paymentMethod!!.brandCode)
                when (paymentMethod!!.brandCode.uppercase(Locale.US)) {
                    "AFTERPAY" -> startAfterPayPayment(activity)
                    "ADYEN" -> startAdyenPayment(activity)
                    "PAYPAL" -> startPayPalPayment(activity)
                    else -> startDefaultPayment(activity)
                }
            } else {
                showError(activity)
            }
        } else {
            showError(activity)
        }
        AnalyticsTracker.trackPlaceOrder(activity, plusFlag)
    }

    /**
     * Like the other public Task methods, the Task completes once the request is queued, not when
     * the order response arrives.
     */
    fun placeOrderWithToken(activity: CheckoutActivity, cartToken: String?): Task<Unit> {
        return putOrderWithToken(activity, cartToken, isUseStoredPayment)
    }

    fun placePayPalOrder(activity: CheckoutActivity, token: String?, payPalNonce: String?): Task<Unit> {
        return submitOrderWithPayPal(activity, token, payPalNonce, isUseStoredPayment)
    }

    /**
     * The cart token is null when no cart is loaded, which makes the returned Task fail. The phone
     * prefix for the session's country code is sent as the country field.
     */
    fun placeOrderWithNewCard(
        activity: CheckoutActivity,
        cardNumber: String?,
        expiry: String?,
        holderName: String?
    ): Task<Unit> {
        val value = cart.value
        return submitOrderWithNewCard(
            activity,
            if (value == null) null else value.token,
            cardNumber,
            expiry,
            rememberCard,
            PhoneCodes.getPhonePrefix(SessionPrefs.getCountryCode()),
            holderName,
            isUseStoredPayment
        )
    }

    /**
     * paymentMethod must be non-null. The token comes from paymentToken, so an order without an
     * order token uses its retry token.
     */
    fun payOrder(activity: CheckoutActivity, order: Order): Task<Unit> {
        return submitOrderWithInstallId(activity, paymentMethod!!.id, order.id, paymentToken(order))
    }

    fun payOrderWithReference(
        activity: CheckoutActivity,
        order: Order,
        paymentReference: String?
    ): Task<Unit> {
        return patchOrderWithPayMethod(
            activity,
            paymentMethod!!.id,
            order.id,
            paymentToken(order),
            paymentReference
        )
    }

    fun payOrderWithNewCard(
        activity: CheckoutActivity,
        order: Order,
        cardNumber: String?,
        expiry: String?,
        holderName: String?
    ): Task<Unit> {
        return submitOrderDetails(
            activity,
            paymentMethod!!.id,
            order.id,
            paymentToken(order),
            cardNumber,
            expiry,
            rememberCard,
            PhoneCodes.getPhonePrefix(SessionPrefs.getCountryCode()),
            holderName
        )
    }

    /**
     * Read from the cart first, then from the order, and null with neither.
     */
    val giftCardDetail: GiftCardDetail?
        get() {
            val orderObj = order.value
            val cartObj = cart.value
            if (cartObj != null) {
                return cartObj.giftCardDetail
            } else if (orderObj != null) {
                return orderObj.giftCardDetail
            }
            return null
        }

    val giftCardPayMethod: PayMethod?
        get() {
            val orderObj = order.value
            val cartObj = cart.value
            if (cartObj != null) {
                return PaymentSelector.findPayMethodByBrand(cartObj.paymentMethods, "GIFT_CARD")
            } else if (orderObj != null) {
                return PaymentSelector.findPayMethodByBrand(
                    orderObj.paymentMethods,
                    "GIFT_CARD"
                )
            }
            return null
        }

    /**
     * True only when a cart has a packaging option other than "regular", compared ignoring case.
     */
    fun hasNonRegularPackaging(): Boolean {
        val value = cart.value
        return !(value == null || value.packagingOption == null) &&
            !value.packagingOption.equals("regular", ignoreCase = true)
    }

    /**
     * Read from the cart first, then from the order, and null with neither.
     */
    val issuer: Issuer?
        get() {
            val cart = cart.value
            val order = order.value
            if (cart != null) {
                return PaymentSelector.findIssuerForCart(cart)
            } else if (order != null) {
                return PaymentSelector.findIssuerForOrder(order)
            }
            return null
        }

    /**
     * Read only from the cart, so it is null when only an order is loaded.
     */
    val livstickInfo: LivstickInfo?
        get() {
            val cartObj = cart.value
            if (cartObj != null) {
                return cartObj.getLivstickInfo()
            } else {
                return null
            }
        }

    /**
     * An existing LivstickInfo that is not disabled counts as incomplete.
     */
    fun hasIncompleteLivstick(): Boolean {
        val info = livstickInfo
        return info != null && !info.isDisabled()
    }

    /**
     * With a cart, returns the selected method or else the first key from resolvePayMethod. With
     * only an order, returns PaymentSelector's method for that order. With neither,
     * resolvePayMethod returns null.
     */
    val paymentMethod: PayMethod?
        get() {
            val cart = cart.value
            val order = order.value
            if (cart != null) {
                val selectedPayMethod = PaymentSelector.findSelectedPayMethod(cart)
                // Fall back to the default method when none is selected
                if (selectedPayMethod == null) {
                    return resolvePayMethod()
                }
                return selectedPayMethod
            } else if (order != null) {
                return PaymentSelector.findPayMethodForOrder(order)
            }

            return resolvePayMethod()
        }

    // Orders without an orderToken fall back to the retry payment token
    val orderToken: String?
        get() {
            // An empty orderToken is returned as it is here, while paymentToken falls back to the
            // retry token for it.
            return if (this.order.value?.orderToken != null)
                this.order.value?.orderToken
            else
                this.order.value?.getRetryPaymentToken()
        }

    /**
     * The order's list is copied into a new ArrayList, while the cart's list is returned as the
     * cart gives it. An empty list comes back only when there is neither cart nor order.
     */
    val paymentMethods: ArrayList<PayMethod>
        get() {
            val cartObj = cart.value
            val orderObj = order.value
            if (cartObj != null) {
                return cartObj.getPaymentMethods()
            } else if (orderObj != null) {
                return ArrayList<PayMethod>(orderObj.getPaymentMethods())
            } else {
                return ArrayList<PayMethod>()
            }
        }

    /**
     * The label is passed to every analytics payment-type event.
     */
    val paymentLabel: String
        get() = if (this.isExpressCheckout) "Express Checkout" else "Checkout"

    /**
     * Unlike handleCartUpdate, this ignores tier errors and returns the first tier with a matching
     * intId. A tier id of zero or below gives null.
     */
    val shippingTier: ShipTier?
        get() {
            val cart = cart.value
            val shipTier: ShipTier? = null
            if (cart != null && cart.shippingTierId > 0 && cart.shippingTiers != null && cart.shippingTiers.size > 0) {
                for (tier in cart.shippingTiers) {
                    if (tier.intId == cart.shippingTierId) {
                        return tier
                    }
                }
            }

            return shipTier
        }

    /**
     * Shipping address id, AlraRa details and station of the cart, all null without a cart.
     */
    val cartDetailsTuple: Triple<String?, AlraRaDetails?, AlraRaStation?>
        get() {
            return Triple<String?, AlraRaDetails?, AlraRaStation?>(
                if (cart.value == null) null
                else cart.value!!.shippingAddressId,
                if (cart.value == null) null
                else cart.value!!.alraRaDetails,
                if (cart.value == null) null
                else cart.value!!.alraRaStation
            )
        }

    /**
     * True only when both AlraRa details and station are set on the cart.
     */
    val isAlraRa: Boolean
        get() {
            val tuple = cartDetailsTuple
            return tuple.second != null && tuple.third != null
        }

    val amountPayable: String?
        get() {
            return if (cart.value != null) cart.value!!.amountPayable else if (order.value != null) order.value!!.amountPayable else null
        }

    val isPartialPayment: Boolean
        get() {
            return if (cart.value != null) cart.value!!.isPartialPayment() else if (order.value != null) order.value!!.isPartialPayment() else false
        }

    /**
     * An empty string when neither a cart type nor a checkout type exists.
     */
    val cartType: String
        get() {
            return if (cart.value?.cartType != null) cart.value!!.cartType else if (order.value?.checkoutType != null) order.value!!.getCheckoutType() else ""
        }

    fun getOrderId(): String? {
        return if (order.value != null) order.value!!.id else null
    }

    /**
     * Reads the cart's cost summary, else the order's. settlement.total is tried first; if that
     * throws, for example on a null settlement, total with non-numeric characters stripped is
     * tried. If that also throws, the result is 0. With no summary a crash log is written and 0 is
     * returned, which placeOrder and canPlaceOrder treat as a zero total.
     */
    val cartTotal: Float
        get() {
            val cartObj = cart.value
            val orderObj = order.value
            var costSummary: CostSummary? = null
            if (cartObj != null) {
                costSummary = cartObj.getCostSummary()
            } else if (orderObj != null) {
                costSummary = orderObj.costSummary
            }

            if (costSummary != null) {
                try {
                    return costSummary.settlement.total.toFloat()
                } catch (ex: Exception) {
                    try {
                        return PriceFormatter2.stripNonNumeric(costSummary.total).toFloat()
                    } catch (ex2: Exception) {
                        return 0f
                    }
                }
            } else {
                val throwable =
                    Throwable("Cannot obtain cart total: cart or cost summary is null")
                CrashLog.logException(throwable)
                return 0f
            }
        }

    /**
     * With a cart, a non-zero total also needs the cart's paymentMethodId, and a resolved
     * paymentMethod is always needed. For total 12.5 and no paymentMethodId the result is false.
     */
    fun canPlaceOrder(): Boolean {
        if (cart.value != null) {
            val hasPayment = if (cartTotal != 0.0f) cart.value!!.paymentMethodId != null else true
            if (hasPayment && paymentMethod != null) {
                return true
            }
        } else if (order.value != null) {
            // With only an order: when the selected method has the brand code of the order's ADYEN
            // method, a card or new card is needed; otherwise any selected method is enough.
            val method = paymentMethod
            val adyenMethod = PaymentSelector.findPayMethodByBrand(order.value!!.paymentMethods, "ADYEN")
            // Adyen needs a card, any other method only needs to be selected
            val ready = if (adyenMethod != null && adyenMethod.brandCode == (if (method == null) null else method.brandCode))
                card != null || newCreditCard != null
            else
                method != null
            if (ready) {
                return true
            }
        }
        return false
    }

    /**
     * The address whose id equals the cart's shipping address id. If several match, the last one
     * wins, and without a cart nothing matches.
     */
    val selectedAddress: UserAddress?
        get() {
            var selected: UserAddress? = null
            if (addresses != null) {
                for (address in addresses!!) {
                    if (address.id.equals(this.cartDetailsTuple.first)) {
                        selected = address
                    }
                }
            }
            return selected
        }

    /**
     * With a cart that names a window and a tier that has windows, returns the matching window.
     * Reading it has a side effect: an unmatched window id is removed from the cart and the cart
     * is set again with setValue, so read it only on the main thread.
     */
    val deliveryWindow: DelWindow?
        get() {
            val cart = cart.value
            if (cart != null && !TextUtils.isEmpty(cart.deliveryWindowId) && shippingTier != null) {
                val tier = shippingTier
                if (tier?.deliveryWindows != null) {
                    for (window in shippingTier!!.deliveryWindows) {
                        if (window.id.equals(cart.deliveryWindowId, ignoreCase = true)) {
                            return window
                        }
                    }

                    // Clear an unmatched window id but keep the tier
                    cart.deliveryWindowId = null
                    this.cart.setValue(cart)
                    return null
                }
            }
            return null
        }

    /**
     * Stored-payment choice as 0 or 1.
     */
    val storedPaymentFlag: Int
        get() = if (isUseStoredPayment) 1 else 0

    /**
     * Loyalty choice as 0 or 1, passed to analytics and the PayPal flow.
     */
    val plusFlag: Int
        get() = if (loyaltyApplied) 1 else 0

    /**
     * Resets the message, loading and gifts LiveData and leaves cart and order as they are.
     * shutdown lets already queued tasks run but rejects new ones.
     */
    override fun onCleared() {
        super.onCleared()
        errorMessage.setValue(null)
        detailMessage.setValue(null)
        loading.setValue(false)
        multipleGifts.setValue(null)
        promoMessage.setValue(null)
        executor.shutdown()
    }

    companion object {
        /**
         * Returns the first error's detail when errors is an array, or the text of errors when it
         * is some other non-null value. For {"errors":"Invalid code"} the result is "Invalid
         * code". An empty array, a missing detail, a null body or bad JSON all give null, because
         * every exception is swallowed.
         */
        fun parseErrorDetail(body: ResponseBody?): String? {
            try {
                val json = JSONObject(body!!.string())
                val errors = json.optJSONArray("errors")
                if (errors != null) {
                    return errors.getJSONObject(0).getString("detail")
                }
                if (json.has("errors") && !json.isNull("errors")) {
                    return json.getString("errors")
                }
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * Returns the order token when it is non-empty and the retry payment token otherwise. An
         * empty order token therefore yields the retry token.
         */
        fun paymentToken(order: Order): String? {
            val orderToken = order.orderToken
            return if (orderToken == null || orderToken.length == 0) order.getRetryPaymentToken() else orderToken
        }
    }
}
