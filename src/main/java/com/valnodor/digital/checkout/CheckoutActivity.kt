/*
 * Runs the checkout screen: it reads the launch extras into the CheckoutViewModel, mounts the
 * section fragments, and observes the view model's LiveData to show errors, toasts and progress
 * and to enable the place-order button. The activity works in one of two modes, and isSaveNewCard
 * chooses between them. In the normal mode it starts from a cart, through the saved cart token or
 * the express token. In the other mode it loads an existing order by the id and token it was
 * given. Payment results arrive through handlePaymentResult, the payment web view launcher or the
 * PaymentCallback methods, and they come together in onOrderComplete. onOrderComplete reloads an
 * order whose payment failed, then calls openOrderSummary. openOrderSummary records analytics,
 * starts OrderSummaryActivity and finishes this screen with RESULT_OK. When the user leaves
 * express checkout, the exit dialog returns RETURN_ABORT or RETURN_CLEAR instead.
 */
package com.valnodor.digital.checkout

import com.valnodor.digital.R
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import app.res2.AddressRepository
import analytics.AnalyticsTracker
import com.valnodor.digital.checkout.fragments.OrderSummaryFragment
import com.valnodor.digital.checkout.summary.OrderSummaryActivity
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.PayMethod
import app.common.CrashLog
import app.common.SessionPrefs
import app.binding2.ActivityCheckoutNewBinding
import app.binding2.BuyNowWarningDialogBinding
import html.HtmlUtils
import app.checkout.payment.PaymentBase
import app.presenter.OrderPresenter
import app.res.CheckoutViewModel
import app.res.CheckoutViewModelFactory
import app.res.StringResourceIds
import checkout.AccountInfoFragment
import checkout.CheckoutAddressFragment
import checkout.CheckoutPaymentFragment
import checkout.PackagingFragment
import checkout.CouponFragment
import checkout.ShowViewHandler
import checkout.ShippingMethodFragment
import app.checkout.payment2.PaymentSelector
import app.tracking.ContextEventTracker
import app.order.PaymentUrlHandler
import app.order.PaymentWebViewContract

/**
 * Implements PaymentBase.PaymentCallback so that payment handlers can report back here when a
 * payment starts, is cancelled or completes.
 */
class CheckoutActivity : ContextEventTracker(), PaymentBase.PaymentCallback {

    /**
     * Assigned in onCreate before any listener or observer is registered. The button-state helpers
     * write to it, so they must not run before setContentView.
     */
    private lateinit var binding: ActivityCheckoutNewBinding

    /**
     * Created lazily by the factory on first access and kept across configuration changes by the
     * activity's ViewModelStore, so the flags that onCreate sets there stay readable by later
     * callbacks.
     */
    val viewModel: CheckoutViewModel by viewModels {
        CheckoutViewModelFactory(application)
    }

    /**
     * Registered when the activity is constructed, as the Activity Result API requires this before
     * the activity starts. It receives the payment web view's result Intent and passes it to the
     * payment handler, to an error dialog or to order completion.
     */
    private val resultLauncher =
        registerForActivityResult(PaymentWebViewContract()) { data: Intent ->

            screenName = if (viewModel.isExpressCheckout) "Express Checkout" else "Checkout"

            // Retrieve the order, if any.
            val order: Order? = if (data.hasExtra("order"))
                // Stays null when the web view returned no order. onOrderComplete then logs the
                // missing order and closes the screen after an error dialog.
                data.getParcelableExtra("order")
            else null

            // Determine if the payment was interrupted.
            if (data.hasExtra("is_interrupted")) {
                // Written only when the extra is present, so otherwise the earlier value survives.
                // openOrderSummary reads this flag to decide whether to skip payment-failure
                // tracking.
                viewModel.isAwaitingRedirect =
                    data.getBooleanExtra("is_interrupted", false)
            }

            // Get actual result code.
            val paymentResultCode =
                if (data.hasExtra("code")) {
                    // A missing code extra becomes -100, which is distinct from the -1 that
                    // getIntExtra returns as its default. Only an explicit 0 reaches the cancel
                    // tracking below.
                    data.getIntExtra("code", -1)
                } else {
                    -100
                }

            // Delegate to the payment handler, if any; or,
            // Process the error, if any;
            // Then process the result accordingly.
            if (viewModel.paymentHandler != null) {
                // When a handler exists, it alone processes the result, and the dialog and
                // completion branches are skipped. The code-0 tracking after this chain still runs
                // in either case.
                viewModel.paymentHandler!!.onActivityResult(paymentResultCode, data)
            } else if (data.hasExtra("reason")
                && !TextUtils.isEmpty(data.getStringExtra("reason"))
            ) {

                // Extract error message.
                val errorMessage = data.getStringExtra("reason")

                // Hide the progress bar.
                showProgressDialog(false)

                // Alert user of error.
                showOkDialog(
                    getString(StringResourceIds.payment_error_title),
                    if (errorMessage != null) HtmlUtils.stripHtml(errorMessage)
                    else getString(StringResourceIds.error_general_occurs)
                ) { _, _ ->
                    onOrderComplete(
                        order = order,
                        failMessage = null
                    )
                }
            } else {
                // Complete the order.
                onOrderComplete(
                    order = order,
                    failMessage = null
                )
            }

            // A result code of 0 is reported as a payment cancel, no matter which branch above
            // handled the result.
            if (paymentResultCode == 0) {

                // The live cart is checked first. The returned order's flag is consulted only when
                // the cart is null or is not a partial payment.
                val cart = viewModel.cart.value
                var gcBrandName: String? = null

                if (cart?.isPartialPayment == true) {
                    // Get gift card brand name when the cart is a partial payment.
                    val paymentMethodGiftCard =
                        PaymentSelector.findPayMethodByBrand(
                            cart.paymentMethods, "GIFT_CARD"
                        )
                    if (paymentMethodGiftCard != null) {
                        // gcBrandName stays null unless a GIFT_CARD method is found. For example,
                        // a partial-payment cart that pays with a card plus a gift card reports
                        // the gift card method's brandCode here.
                        gcBrandName = paymentMethodGiftCard.brandCode
                    }
                } else if (order?.isPartialPayment == true) {
                    // Get gift card brand name when the order is a partial payment.
                    val paymentMethodGiftCard: PayMethod? =
                        PaymentSelector.findPayMethodByBrand(
                            order.paymentMethods, "GIFT_CARD"
                        )
                    if (paymentMethodGiftCard != null) {
                        gcBrandName = paymentMethodGiftCard.brandCode
                    }
                }

                // Track payment cancel event.
                val payMethod = viewModel.paymentMethod
                // With no payment method or no brand code, the literal "-1" is sent as the brand
                // so that the event is still recorded.
                if (payMethod != null && payMethod.brandCode != null)
                    AnalyticsTracker.trackPaymentCancel(
                        this,
                        payMethod.brandCode,
                        gcBrandName,
                        screenName,
                        viewModel.cartType
                    ) else AnalyticsTracker.trackPaymentCancel(
                    this,
                    "-1",
                    gcBrandName,
                    screenName,
                    viewModel.cartType
                )
            }
        }

    /**
     * Records the purchase or the failure, clears the stored cart in normal checkout, then
     * replaces this screen with OrderSummaryActivity carrying the order, its shipping address and
     * failMessage.
     */
    private fun openOrderSummary(order: Order, failMessage: String?) {

        // Filled only for partial payments. Here the gift card method's name goes to analytics,
        // whereas the cancel tracking in resultLauncher uses its brandCode.
        var giftCardMethod: PayMethod? = null

        // Track the order result.
        if (order.state != null && order.state.code != null &&
            !order.state.code.equals("payment_failed", true)
        ) {

            val gcBrandName: String? =
                if (order.isPartialPayment) {
                    giftCardMethod = PaymentSelector.findPayMethodByBrand(
                        order.paymentMethods, "GIFT_CARD"
                    )
                    giftCardMethod?.name
                } else {
                    null
                }

            AnalyticsTracker.trackPurchase(
                this,
                order,
                gcBrandName,
                viewModel.cartTotal,
                viewModel.retryToken,
                screenName
            )

            // The purchase summary is tracked only when the stored count is 0. The count is then
            // incremented, so 0 becomes 1 and later purchases skip the summary event.
            val purchaseCount = SessionPrefs.getPurchaseCount()
            when (purchaseCount) {
                0 -> AnalyticsTracker.trackPurchaseSummary(
                    this@CheckoutActivity,
                    order,
                    viewModel.cartTotal,
                    viewModel.retryToken
                )
            }

            SessionPrefs.setPurchaseCount(purchaseCount + 1)

        } else {

            // Reached when the state or code is null or equals payment_failed, compared
            // case-insensitively. Failure is not tracked while isAwaitingRedirect is true, the
            // value set from the web view's is_interrupted extra.
            if (!viewModel.isAwaitingRedirect) {

                val gcBrandName: String? =
                    if (order.isPartialPayment) {
                        giftCardMethod = PaymentSelector.findPayMethodByBrand(
                            order.paymentMethods, "GIFT_CARD"
                        )
                        giftCardMethod?.name
                    } else {
                        null
                    }

                AnalyticsTracker.trackPaymentFail(
                    this,
                    order,
                    gcBrandName,
                    viewModel.cartTotal,
                    viewModel.cartType,
                    viewModel.plusFlag
                )
            }
        }

        // Express checkout leaves the stored session cart untouched, because its cart is addressed
        // through pageName (see cartToken).
        if (!viewModel.isExpressCheckout) {
            SessionPrefs.clearCart()
        }

        // failMessage may be null, and in that case the summary receives a null extra.
        val intent = Intent(this, OrderSummaryActivity::class.java)
        intent.putExtra(ARG_ORDER, order)
        intent.putExtra(ARG_SHIPPING_ADDRESS, order.shippingAddress)
        intent.putExtra(ARG_FAIL_MESSAGE, failMessage)
        startActivity(intent)

        // Finishing here keeps this screen off the back stack behind the summary, and the caller
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Enables ordering only when all of these hold: an address is selected or isAlraRa is set, a
     * shipping tier exists, a payment method id is set or cartTotal is exactly 0f, and
     * canPlaceOrder passes. A null cart always disables the button. For example, a fully
     * discounted cart with cartTotal 0f and no paymentMethodId can still be placed.
     */
    private fun updateCartButtonState(newCart: Cart?) {

        var newState = false

        if (newCart != null) {
            // Toggle whether the cart has all the requirements for checking out.
            newState =
                (viewModel.selectedAddress != null || viewModel.isAlraRa) &&
                        viewModel.shippingTier != null &&
                        // Either payment method set or payment total is zero.
                        (newCart.paymentMethodId != null || viewModel.cartTotal == 0f) &&
                        viewModel.canPlaceOrder()
        }

        binding.placeOrderButton.isEnabled = newState
    }

    /**
     * Used in retry mode, where the loaded order drives the button. Only a non-null order and
     * canPlaceOrder are checked.
     */
    private fun updateOrderButtonState(newOrder: Order?) {
        val newState = if (newOrder != null) viewModel.canPlaceOrder() else false
        binding.placeOrderButton.isEnabled = newState
    }

    /**
     * Reloads the full order using the token from CheckoutViewModel.paymentToken. Both listener
     * paths clear loading first; success continues into onOrderComplete and an error shows a
     * dialog that leaves the screen open.
     */
    private fun fetchOrderDetails(order: Order) {

        viewModel.loadOrder(this, order.id,
            CheckoutViewModel.paymentToken(order), object : OrderPresenter.OrderListener {
                override fun onSuccess(order: Order) {
                    viewModel.loading.postValue(false)
                    onOrderComplete(order, null)
                }

                override fun onError(error: String) {
                    viewModel.loading.postValue(false)
                    showErrorMessage(null, error)
                }
            })
    }

    private fun showGeneralError() {
        showErrorMessage(null, getString(StringResourceIds.error_general_occurs))
    }

    /**
     * When openExpressCart is set, tapping OK shows progress and reloads state: refreshCart by
     * cartToken in normal mode, or reloadOrderWithPayMethod in retry mode. The error is tracked
     * only on that tap. Otherwise it falls back to showErrorMessage, which tracks immediately.
     */
    private fun showPaymentError(
        title: String?,
        message: String?,
        openExpressCart: Boolean
    ) {

        // A null message is replaced by the general error text, so the dialog is never empty.
        val errorMessage = message ?: getString(StringResourceIds.error_general_occurs)

        if (openExpressCart) {

            // Hide the progress bar.
            showProgressDialog(false)

            val okButtonListener =
                DialogInterface.OnClickListener { _, _ ->
                    showProgressDialog(true)
                    if (!viewModel.isSaveNewCard) {
                        viewModel.refreshCart(this, cartToken)
                    } else {
                        viewModel.reloadOrderWithPayMethod(this, viewModel.paymentMethod?.id)
                    }
                    AnalyticsTracker.trackErrorMessage(this, errorMessage, screenName)
                }
            showOkDialog(title, errorMessage, okButtonListener)

        } else {
            showErrorMessage(null, errorMessage)
        }
    }

    /**
     * In express checkout this is the token passed in ARG_EXPRESS_CART_TOKEN, which onCreate
     * stores in pageName. Otherwise it is the session's saved cart token.
     */
    val cartToken: String?
        get() = if (viewModel.isExpressCheckout) pageName else SessionPrefs.getCartToken()

    /**
     * Must run after isSaveNewCard is set. Normal checkout fills all eight section frames; retry
     * mode fills only the payment, summary and computation frames, because it works on an existing
     * order.
     */
    private fun setupFragments() {

        if (!viewModel.isSaveNewCard) {

            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_account, AccountInfoFragment())
                .replace(R.id.frame_shipping_details, CheckoutAddressFragment())
                .replace(R.id.frame_shipping_method, ShippingMethodFragment())
                .replace(R.id.frame_packaging_option, PackagingFragment())
                .replace(R.id.frame_payment_method, CheckoutPaymentFragment())
                .replace(R.id.frame_order_summary, OrderSummaryFragment())
                .replace(R.id.frame_code, CouponFragment())
                .replace(R.id.frame_computation, ShowViewHandler())
                .commit()

        } else {

            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_payment_method, CheckoutPaymentFragment())
                .replace(R.id.frame_order_summary, OrderSummaryFragment())
                .replace(R.id.frame_computation, ShowViewHandler())
                .commit()
        }
    }

    /**
     * The loading observer turns this value into the progress dialog, so true shows it and false
     * hides it.
     */
    override fun onPaymentStarted(inBackground: Boolean) {
        viewModel.loading.postValue(inBackground)
    }

    override fun onCancelled() {
        viewModel.loading.postValue(false)
    }

    /**
     * Clears loading, then branches on the order. An order whose state code is payment_failed is
     * reloaded before the summary opens. Any other order opens the summary directly. A null order
     * is logged and the screen closes after an error dialog.
     */
    override fun onOrderComplete(order: Order?, failMessage: String?) {

        viewModel.loading.postValue(false)

        if (order != null) {
            // Check if the order payment failed.
            if (order.state != null && order.state.code != null &&
                order.state.code.equals("payment_failed", true)
            ) {

                viewModel.loading.postValue(true)

                // paymentToken(order) is asserted non-null here. If the reload fails, the screen
                // closes after OK.
                OrderPresenter(this).loadOrder(
                    order.id,
                    CheckoutViewModel.paymentToken(order)!!,
                    object : OrderPresenter.OrderListener {
                        override fun onSuccess(order: Order) {
                            viewModel.loading.postValue(false)
                            openOrderSummary(order, failMessage)
                        }

                        override fun onError(error: String) {
                            showError(getString(StringResourceIds.error_general_occurs), true)
                        }
                    })

            } else {
                openOrderSummary(order, failMessage)
            }

        } else {
            CrashLog.logException(Throwable("Order is null at onPaymentComplete."))
            showError(getString(StringResourceIds.error_general_occurs), true)
        }
    }

    /**
     * Only express checkout asks before leaving. Otherwise the default back behaviour applies.
     */
    override fun onBackPressed() {

        if (viewModel.isExpressCheckout) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Setup view binding and layout.
        binding = ActivityCheckoutNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(StringResourceIds.checkout)

        // Get incoming arguments.
        val args = intent.extras

        // An email passed in ARG_EMAIL takes priority over the stored user email.
        viewModel.guestEmail.value =
            args?.getString(ARG_EMAIL) ?: SessionPrefs.getUserEmail()
        // ARG_IS_RETRY is stored as isSaveNewCard. That flag selects the fragments, the observers
        // and the data loaded below.
        viewModel.isSaveNewCard = intent.getBooleanExtra(ARG_IS_RETRY, false)
        viewModel.isExpressCheckout = intent.getBooleanExtra(ARG_IS_BUY_NOW, false)
        // retryToken is taken from ARG_DISCOUNT_CODE and is later passed to trackPurchase.
        viewModel.retryToken = args?.getString(ARG_DISCOUNT_CODE)
        // The express cart token is also mirrored into selectedCardId.
        pageName = args?.getString(ARG_EXPRESS_CART_TOKEN)
        viewModel.selectedCardId = pageName
        selectedVariant = intent.getParcelableExtra(ARG_EXPRESS_CART_VARIANT)
        // Falls back to -1 when the quantity extra is absent. The value is returned unchanged in
        // the exit dialog's abort result.
        pendingCount = intent.getIntExtra(ARG_EXPRESS_CART_QUANTITY, -1)
        val orderId: String? = args?.getString(ARG_ORDER_ID)
        val orderToken: String? = args?.getString(ARG_ORDER_TOKEN)

        // Subscribe to observables.
        viewModel.errorMessage.observe(this) { error ->
            showErrorMessage(error?.first, error?.second)
        }
        // The triple's third element chooses the reload-on-OK dialog. A null third element counts
        // as false.
        viewModel.detailMessage.observe(this) { error ->
            if (error != null) showPaymentError(error.first, error.second, error.third == true)
        }
        // A null value hides the progress dialog.
        viewModel.loading.observe(this) { loading ->
            showProgressDialog(loading == true)
        }
        viewModel.promoMessage.observe(this) { promoMessage ->
            showToast(promoMessage)
        }

        // Setup button actions.
        binding.placeOrderButton.setOnClickListener { viewModel.placeOrder(this) }

        // Runs after every flag above is set, because setupFragments reads isSaveNewCard.
        setupFragments()

        // In normal checkout the cart drives the button. Signed-in users fetch their addresses,
        // while guests look up addresses by email and create their cart through putInitialGuest.
        if (!viewModel.isSaveNewCard) {

            // Observe cart details.
            viewModel.cart.observe(this) { cart -> updateCartButtonState(cart) }

            // The true argument is passed through to fetchUserAddresses unchanged.
            if (SessionPrefs.hasAuthToken()) {

                // Get addresses of current user.
                viewModel.fetchUserAddresses(this, cartToken, true)

            } else {

                // Get addresses of guest user.
                viewModel.addresses = AddressRepository.findAddressesByEmail(
                    viewModel.guestEmail.value
                )

                // Get cart for guest user.
                viewModel.putInitialGuest(this, cartToken)
            }

        } else if (orderId == null || orderToken == null) {

            // Retry mode without both an order id and a token shows the general error and loads
            // nothing, and the screen stays open.
            showGeneralError()

        } else {

            // The observer is registered before loadOrder, so the loaded order updates the button.
            viewModel.order.observe(this) { order -> updateOrderButtonState(order) }

            // Get order for new card.
            viewModel.loadOrder(this, orderId, orderToken, null)
        }
    }

    /**
     * Up is routed through onBackPressed, so express checkout shows its exit dialog for the
     * toolbar button too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Respond to the action bar's Up/Home button.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Set before super.onResume, so the value is already in place when the superclass's
        // onResume runs.
        screenName = if (viewModel.isExpressCheckout) "Express Checkout" else "Checkout"
        super.onResume()
    }

    /**
     * A null message shows nothing and tracks nothing. The title may be null.
     */
    fun showErrorMessage(title: String?, message: String?) {
        if (message != null) {
            showDialog(title, message)
            // Track the error message.
            AnalyticsTracker.trackErrorMessage(this, message, screenName)
        }
    }

    /**
     * When isCreated is null or false, only the progress dialog is hidden. When the order was
     * created with a URL, an ATOME payment first tries PaymentUrlHandler.openExternalLink and
     * stores the outcome in isApplePayAvailable, and the web view launches only while that flag is
     * false. When it was created without a URL, the order details are fetched directly.
     */
    fun handlePaymentResult(isCreated: Boolean?, paymentUrl: String?, order: Order?) {

        if (isCreated == true) {

            if (!TextUtils.isEmpty(paymentUrl)) {
                // Hide the progress bar.
                showProgressDialog(false)

                // Determine if the payment method is atome. If it is, attempt to open payment
                // in the atome app and save the results.
                val isAtome: Boolean =
                    viewModel.paymentMethod?.brandCode?.equals("ATOME", true) == true
                // For other brands the flag is not reassigned here, so whether the web view
                // launches depends on its current value.
                if (isAtome) {
                    viewModel.isApplePayAvailable = PaymentUrlHandler.openExternalLink(
                        this, paymentUrl
                    )
                }

                // Continue with normal flow if the payment was not opened in an external app.
                if (!viewModel.isApplePayAvailable) {
                    // order and paymentUrl are asserted non-null here, so a created payment must
                    // supply both.
                    resultLauncher.launch(
                        PaymentWebViewContract.PaymentInput(
                            order!!,
                            paymentUrl!!,
                            viewModel.cartType,
                            viewModel.plusFlag
                        )
                    )
                }

            } else {
                // Load complete order details.
                fetchOrderDetails(order!!)
            }

        } else {

            // Hide the progress bar.
            showProgressDialog(false)
        }
    }

    /**
     * With an error message, the message is shown first, and the retry happens only on OK and only
     * when the id and token are both non-empty. Without a message, a complete id and token retry
     * at once. If neither applies, the screen closes after an error dialog.
     */
    fun handleRetryPayment(orderId: String?, orderToken: String?, errorMessage: String?) {

        if (!TextUtils.isEmpty(errorMessage)) {

            viewModel.loading.postValue(false)

            // Alert user of error.
            val ok =
                DialogInterface.OnClickListener { dialog, which ->
                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderToken)) {

                        showProgressDialog(true)

                        // Retry order payment.
                        val order = Order().apply {
                            // An Order carrying just the id and retryPaymentToken is passed to
                            // fetchOrderDetails, which reloads the full details.
                            id = orderId
                            retryPaymentToken = orderToken
                        }
                        fetchOrderDetails(order)
                    }
                }
            showOkDialog(null, errorMessage!!, ok)

        } else if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderToken)) {

            // Retry order payment.
            val order = Order().apply {
                id = orderId
                retryPaymentToken = orderToken
            }
            fetchOrderDetails(order)

        } else {
            showError(getString(StringResourceIds.error_general_occurs), true)
        }
    }

    /**
     * Clears loading first. message is dereferenced with !!, so callers must pass text. finish set
     * to true closes the activity only after OK is tapped.
     */
    override fun showError(message: String?, finish: Boolean) {

        viewModel.loading.postValue(false)

        if (finish) {
            val ok =
                DialogInterface.OnClickListener { dialog, which -> finish() }
            showOkDialog(getString(StringResourceIds.payment_error_title), message!!, ok)
        } else {
            showDialog(getString(StringResourceIds.payment_error_title), message!!)
        }
    }

    /**
     * A null message shows nothing.
     */
    private fun showToast(message: String?) {

        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Skipped while the activity is finishing. Each button records its choice before acting. Yes
     * returns RETURN_ABORT together with the variant and quantity received in onCreate. No returns
     * RETURN_CLEAR. Cancel only dismisses the dialog.
     */
    private fun showExitDialog() {

        if (!isFinishing) {

            val dialogBinding =
                BuyNowWarningDialogBinding.inflate(
                    layoutInflater, null, false
                )

            // Kept in a field so that the button listeners, which are attached before show, can
            // dismiss it.
            alertDialog = AlertDialog.Builder(this).setCancelable(true)
                .setView(dialogBinding.root)
                .create()

            dialogBinding.positiveButton.setOnClickListener {
                // Track checkout exit event, before continuing.
                AnalyticsTracker.trackExitCheckout(this, "Yes", screenName)
                alertDialog!!.dismiss()
                val resultIntent = Intent().apply {
                    putExtra(ARG_EXPRESS_CART_VARIANT, selectedVariant)
                    putExtra(ARG_EXPRESS_CART_QUANTITY, pendingCount)
                }
                setResult(RETURN_ABORT, resultIntent)
                finish()
            }

            dialogBinding.neutralButton.setOnClickListener {
                // Track checkout exit event, before continuing.
                AnalyticsTracker.trackExitCheckout(this, "No", screenName)
                alertDialog!!.dismiss()
                setResult(RETURN_CLEAR)
                finish()
            }

            dialogBinding.negativeButton.setOnClickListener {
                // Track checkout exit event, before continuing.
                AnalyticsTracker.trackExitCheckout(this, "Cancel", screenName)
                alertDialog!!.dismiss()
            }

            alertDialog!!.show()
        }
    }

    /**
     * Keys shared with the Intents that start this screen and with OrderSummaryActivity.
     */
    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_IS_RETRY = "ARG_IS_RETRY"
        const val ARG_IS_BUY_NOW = "ARG_IS_BUY_NOW"
        const val ARG_DISCOUNT_CODE = "ARG_DISCOUNT_CODE"
        const val ARG_EXPRESS_CART_TOKEN = "ARG_EXPRESS_CART_TOKEN"
        const val ARG_EXPRESS_CART_VARIANT = "ARG_EXPRESS_CART_VARIANT"
        const val ARG_EXPRESS_CART_QUANTITY = "ARG_EXPRESS_CART_QUANTITY"
        const val ARG_ORDER_ID = "ARG_ORDER_ID"
        const val ARG_ORDER_TOKEN = "ARG_ORDER_TOKEN"
        const val ARG_ORDER = "ARG_ORDER"
        const val ARG_SHIPPING_ADDRESS = "ARG_SHIPPING_ADDRESS"
        const val ARG_FAIL_MESSAGE = "ARG_FAIL_MESSAGE"

        // Result codes returned from the express checkout exit dialog.
        const val RETURN_ABORT = 4
        /**
         * These values differ from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
         * the exit choices apart from ordinary results.
         */
        const val RETURN_CLEAR = 5
    }
}
