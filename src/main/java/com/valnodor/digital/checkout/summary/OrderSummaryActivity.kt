/*
 * Shows a placed order's summary in a swipe-refresh list and reloads the order through
 * OrderPresenter, which answers through onOrderLoaded or showError. onCreate reads the Intent
 * extras, builds the views and calls fetchOrder when an order id is known. onOrderLoaded stores
 * the result and rebuilds the adapter from the current fields. Tapping a bag item checks the
 * product through ProductSearchPresenter, then either opens the product or shows a dialog. Retry
 * passes the order id and token to CheckoutActivity and closes this screen.
 */
package com.valnodor.digital.checkout.summary

import com.valnodor.digital.R
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout2.RatingDialog
import app.common.CrashLog
import app.orders.OrderCallbacks
import app.orders.OrderDetailsAdapter
import app.orders.OrderDetailsAdapter.BagItemListener
import app.orders.OrderPresenter
import app.presenter.ProductSearchPresenter
import app.res.StringResourceIds
import app.tracking.ContextEventTracker
import app.ui.support.AnalyticsTracker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.common.customviews.MySwipeRefreshLayout
import com.valnodor.digital.network.models.Address
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.DeliveryOptions
import com.valnodor.digital.network.models.Order
import java.util.ArrayList
import java.util.Locale
import app.binding2.SwipeRecyclerViewBinding

class OrderSummaryActivity : ContextEventTracker(), BagItemListener, OrderCallbacks {

    private var orderId: String? = null
    private var order: Order? = null
    /**
     * Sent to loadOrder with the id; when an order arrives in the extras, onCreate takes it from
     * orderToken and falls back to retryPaymentToken.
     */
    private var orderToken: String? = null
    /**
     * Once set, this is kept: onOrderLoaded fills it from the loaded order only while it is still
     * null, so an address passed in the extras takes priority.
     */
    private var shippingAddress: Address? = null
    private var deliveryOptions: DeliveryOptions? = null
    private var presenter: OrderPresenter? = null
    private lateinit var binding : SwipeRecyclerViewBinding
    private var failMessage: String? = null
    private var countryOfOrder: String? = null

    /**
     * Does nothing while orderId is null or empty; presenter is created in onCreate before the
     * first call, otherwise the !! would throw.
     */
    private fun fetchOrder() {
        if (!TextUtils.isEmpty(orderId)) {
            presenter!!.loadOrder(orderId!!, orderToken)
        }
    }

    private fun handleAddToBagResult(item: BagItem, result: Boolean?) {
        // null means the check failed (general error), false means the product is unavailable,
        // true opens the product screen.
        if (result != null) {
            if (result) {
                try {
                    AnalyticsTracker.getInstance().openProductWithName(
                        item.productId.toString(),
                        item.variantId.toString(),
                        item.productName
                    )
                } catch (e: Exception) {
                    // A failure to open it is logged and never reaches the user.
                    CrashLog.logException(e)
                }
            } else {
                // Locale.US fixes how the template is formatted regardless of the device locale,
                // and the product name fills its placeholder.
                val errorMsg = String.format(
                    Locale.US,
                    getString(StringResourceIds.error_format_product_unavailable),
                    item.productName
                )
                showDialog(null, errorMsg)
            }
        } else {
            val generalErrorMsg = getString(StringResourceIds.error_general_occurs)
            showDialog(null, generalErrorMsg)
        }
    }

    private fun initViews() {
        // Refreshing is disabled right after the listener is set, so the spinner appears only
        // through showProgressDialog; if the gesture were enabled, a pull would run fetchOrder
        // again.
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested(this) }
        binding.swipeRefresh.setEnabled(false)
        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        binding.recyclerView.setHasFixedSize(false)
    }

    private fun onRefreshRequested(activity: OrderSummaryActivity) {
        activity.fetchOrder()
    }

    /**
     * A new adapter is built on every load from the fields as they are at that moment, so order,
     * failMessage, countryOfOrder and shippingAddress must be updated before this call; this
     * activity is passed as the first and the fifth argument.
     */
    private fun setupAdapter() {
        binding.recyclerView.setAdapter(
            OrderDetailsAdapter(
                this,
                order,
                failMessage,
                countryOfOrder,
                this,
                shippingAddress
            )
        )
    }

    private fun applyRefreshing(refreshLayout: MySwipeRefreshLayout, isRefreshing: Boolean) {
        refreshLayout.setRefreshing(isRefreshing)
    }

    /**
     * Worked cases: checkoutType "Regular" with state code "PAID" gives "Checkout - Order
     * Complete"; "regular" with an unlisted or empty code stays "Checkout"; any other or null
     * checkoutType gives "Express Checkout"; no order at all stays "Checkout".
     */
    private fun updateScreenName() {
        screenName = "Checkout"
        if (order != null) {
            if (order!!.checkoutType != null) {
                if (order!!.checkoutType.equals("regular", true)) {
                    val status =
                        if (order!!.state != null && order!!.state.code != null) order!!.state.code else ""
                    if (!TextUtils.isEmpty(status)) {
                        when (status.lowercase(Locale.US)) {
                            "success", "paid", "order_placed" -> screenName =
                                "Checkout - Order Complete"
                            "payment_pending", "fraud_check_pending" -> screenName =
                                "Checkout - Payment Processing"
                            "payment_failed" -> screenName = "Checkout - Payment Failed"
                        }
                    }
                    // Returning here keeps regular orders from falling through to the "Express
                    // Checkout" name below.
                    return
                }
            }
            screenName = "Express Checkout"
        }
    }

    override fun showAddToBagSuccess() {
        // Skips the snackbar once the activity is closing, because the async product check can
        // finish after the screen has started to close.
        if (isFinishing) {
            return
        }
        val view = window.decorView.findViewById<View>(android.R.id.content)
        if (view != null) {
            val snackbar = Snackbar.make(
                view,
                getString(StringResourceIds.success_add_to_bag),
                2000
            )
            // Hide the default snackbar text and show the added-to-bag layout instead
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            val layoutParams = snackbarLayout.getLayoutParams()
            // The height comes from a dimension resource so that the inflated added-to-bag layout
            // fits inside the snackbar.
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.height_add_to_bag)
            snackbarLayout.setLayoutParams(layoutParams)
            val snackbarText: TextView =
                snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text)
            // INVISIBLE hides the default text but keeps its place in the layout.
            snackbarText.visibility = View.INVISIBLE
            val snackbarBindingTitleView: View =
                View.inflate(this, R.layout.snackbar_added_to_bag, null)
            snackbarLayout.setPadding(0, 0, 0, 0)
            // Index 0 puts the custom layout ahead of the snackbar's existing children.
            snackbarLayout.addView(snackbarBindingTitleView, 0)
            snackbar.show()
        } else {
            showErrorToast(1, getString(StringResourceIds.success_add_to_bag))
        }
    }

    /**
     * The loaded order must be non-null, because the !! calls below throw otherwise. Its id
     * replaces orderId, so later refreshes and onResume use the server's id.
     */
    override fun onOrderLoaded(order: Order?) {
        showProgressDialog(false)
        this.order = order
        orderId = this.order!!.id
        if (shippingAddress == null) {
            if (this.order!!.shippingAddress != null) {
                shippingAddress = this.order!!.shippingAddress
            }
        }
        if (deliveryOptions == null) {
            if (this.order!!.deliveryOptions != null) {
                deliveryOptions = this.order!!.deliveryOptions
            }
        }
        setupAdapter()
    }

    override fun showError(errorMsg: String?) {
        // A null message throws here.
        showDialog(null, errorMsg!!)
    }

    override fun onBagItemClick(item: BagItem?) {
        if (item == null) {
            return
        }
        showProgressDialog(true)
        // The spinner is cleared as soon as the task completes. The result is used only if the
        // screen is still open and the task did not fault, so a faulted check shows nothing else.
        ProductSearchPresenter(this)
            .checkProductExists(item.productId.toString())
            .continueWith { task ->
                showProgressDialog(false)
                if (!isFinishing && !task.isFaulted) {
                    handleAddToBagResult(item, task.result)
                }
                null
            }
    }

    /**
     * Prefers the order token and falls back to retryPaymentToken when it is empty. finish()
     * removes this summary, so going back from checkout does not return to it.
     */
    override fun onRetryClick() {
        if (order != null) {
            var token: String?
            token = order!!.orderToken
            if (TextUtils.isEmpty(token)) {
                token = order!!.retryPaymentToken
            }
            startActivity(
                Intent(
                    this@OrderSummaryActivity,
                    CheckoutActivity::class.java
                )
                    .putExtra("ARG_IS_RETRY", true)
                    .putExtra("ARG_ORDER_ID", order!!.id)
                    .putExtra("ARG_ORDER_TOKEN", token)
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwipeRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(StringResourceIds.order_summary)

        presenter = OrderPresenter(this, this)
        setCloseIcon()
        val arguments = intent
        order = arguments.getParcelableExtra<Order>("ARG_ORDER")
        orderId = arguments.getStringExtra("ARG_ORDER_ID")
        orderToken = arguments.getStringExtra("ARG_ORDER_TOKEN")
        failMessage = arguments.getStringExtra("ARG_FAIL_MESSAGE")
        shippingAddress = arguments.getParcelableExtra("ARG_SHIPPING_ADDRESS")
        countryOfOrder = arguments.getStringExtra("ARG_COUNTRY_OF_ORDER")
        initViews()
        // Without a parcelled order, a load starts only if an id was passed; with neither, the
        // list stays without an adapter.
        if (order == null) {
            if (!TextUtils.isEmpty(orderId)) {
                showProgressDialog(true)
                fetchOrder()
            }
        } else {
            orderId = order!!.id
            orderToken = order!!.orderToken
            if (TextUtils.isEmpty(orderToken)) {
                orderToken = order!!.retryPaymentToken
            }
            showProgressDialog(true)
            // Even when the order came in the extras, a fresh copy is requested, and onOrderLoaded
            // then replaces the parcelled one.
            fetchOrder()
            // onResume later runs updateScreenName, which assigns screenName again from the
            // order's checkout type and state.
            val status = order?.state?.code
            if (!TextUtils.isEmpty(status)) {
                when (status!!.lowercase(Locale.US)) {
                    "success" -> screenName = "Order Complete"
                    "payment_pending" -> screenName = "Payment Processing"
                }
            }
        }
        if (arguments.getBooleanExtra("ARG_SHOW_APP_RATING", false)) {
            // The rating dialog is requested with a 3000 ms delay and receives the Remote Config
            // instance.
            RatingDialog.maybeShowRatingDelayed(
                this,
                FirebaseRemoteConfig.getInstance(),
                3000L
            )
        }
    }

    override fun onResume() {
        // The screen name is updated before super.onResume is called.
        updateScreenName()
        if (!TextUtils.isEmpty(orderId)) {
            (pendingMessages as ArrayList<String>).add(orderId.toString())
        }
        super.onResume()
    }

    override fun showProgressDialog(show: Boolean) {
        val refreshLayout = binding.swipeRefresh
        // View.post queues the change on the UI thread's message queue, so callers on any thread
        // can use it, including during onCreate before layout.
        refreshLayout.post { applyRefreshing(refreshLayout, show) }
    }
}
