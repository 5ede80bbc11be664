/*
 * Shows one order's details in a list, using either an Order passed in the launching intent or one
 * the presenter loads by id and token. A loaded order arrives in onOrderReceived, which merges its
 * address and delivery options into the fields without replacing ones already set, then rebuilds
 * the adapter. Tapping a line first checks that the product still exists, then adds one unit to
 * the bag through BagRepository and stores the cart token that comes back. Retry hands the order
 * id and token to CheckoutActivity and closes this screen. The swipe-refresh spinner serves as the
 * progress indicator throughout.
 */
package com.valnodor.digital.checkout.detail

import com.valnodor.digital.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.OrderCallbackDialog
import app.orders.OrderDetailsAdapter
import app.checkout.OrderDetailsContract
import app.checkout.OrderListener
import app.checkout.OrderRefundPresenter
import app.checkout2.RatingDialog
import app.binding2.SwipeRecyclerViewBinding
import app.res.ResourceIds2
import app.res.StringResourceIds
import app.presenter.ProductSearchPresenter
import app.common.CrashLog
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
import java.util.Locale
import bolts.Task
import app.bag.BagRepository
import app.common.SessionPrefs
import com.valnodor.digital.network.models.Bag

class OrderDetailsActivity : ContextEventTracker(), OrderDetailsAdapter.BagItemListener, OrderListener {
    
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: MySwipeRefreshLayout? = null
    private var orderId: String? = null
    private var order: Order? = null
    private var orderToken: String? = null
    private var shippingAddress: Address? = null
    private var deliveryOptions: DeliveryOptions? = null
    private var failMessage: String? = null
    private var countryOfOrder: String? = null

    private var presenter: OrderRefundPresenter? = null
    private lateinit var binding: SwipeRecyclerViewBinding

    /**
     * Does nothing until an id is known; the presenter (created in onCreate) answers through
     * onOrderReceived or onError.
     */
    private fun loadOrder() {
        if (orderId != null) {
            presenter!!.loadOrder(orderId!!, orderToken)
        }
    }

    /**
     * Continuation of the product-exists check: it always hides the spinner, but skips the outcome
     * if the screen is closing or the task was cancelled. Returning null ends the chain.
     */
    private fun handleAddToBagResult(item: BagItem, task: Task<*>): Task<*>? {
        showProgressDialog(false)
        if (!isFinishing && !task.isCancelled) {
            handleProductAdd(item, task.result as Boolean?)
        }
        return null
    }

    /**
     * A null result means the check gave no answer and shows the general error. False shows the
     * unavailable message, and true adds the item to the bag.
     */
    private fun handleProductAdd(item: BagItem, productAvailable: Boolean?) {
        if (productAvailable != null) {
            if (productAvailable) {
                // Failures to open it are logged and swallowed so they never interrupt the
                // add-to-bag flow.
                try {
                    AnalyticsTracker.getInstance().openProductWithName(
                        item.productId.toString(),
                        item.variantId.toString(), item.productName
                    )
                } catch (e: java.lang.Exception) {
                    CrashLog.logException(e)
                }
                // Buy again: one unit of the line's variant goes into the bag; the reloaded bag
                // then shows the added-to-bag message.
                BagRepository(this).addItemToBagWithCallback(item.variantId, 1, SessionPrefs.getCartToken(),
                    screenName, "Order Details", object : BagRepository.BagListener {
                        override fun onStart() = Unit
                        // Saving the returned token keeps later bag calls on the same cart before
                        // the bag is reloaded.
                        override fun onBagLoaded(bag: Bag) {
                            SessionPrefs.setCartToken(bag.token)
                            loadBag()
                        }
                        override fun onError(errorMessage: String?) =
                            showDialog(null, errorMessage ?: getString(StringResourceIds.error_general_occurs))
                    })
            } else {
                val messageResource = getString(StringResourceIds.error_format_product_unavailable)
                // The resource's format placeholder takes the product name, so a missing item
                // reads with its own name.
                val message = String.format(Locale.US, messageResource, item.productName)
                showDialog(null, message)
            }
        } else {
            val message = getString(StringResourceIds.error_general_occurs)
            showDialog(null, message)
        }
    }

    /**
     * Every view is looked up by id and null-checked, so a layout without one of them just skips
     * that setup.
     */
    private fun initViews() {
        swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh)
        if (swipeRefreshLayout != null)
            swipeRefreshLayout!!.setOnRefreshListener { onSwipeRefresh() }
        if (swipeRefreshLayout != null)
            // Pull-to-refresh is off for the user; the layout's spinner is still set from code by
            // showProgressDialog.
            swipeRefreshLayout!!.setEnabled(false)
        recyclerView = findViewById(R.id.recyclerViewBagItems)
        if (recyclerView != null)
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            recyclerView!!.setLayoutManager(LinearLayoutManager(this, 1, false))
        if (recyclerView != null)
            recyclerView!!.setHasFixedSize(false)
    }

    private fun onSwipeRefresh() {
        loadOrder()
    }

    /**
     * A fresh adapter is built from the current fields each time, so the list reflects whichever
     * order, address and country were last stored. The recycler view must already exist, since
     * initViews has to run first.
     */
    private fun populateAdapter() {
        recyclerView!!.setAdapter(
            OrderCallbackDialog(
                this,
                order,
                failMessage,
                countryOfOrder,
                this, shippingAddress
            )
        )
    }

    private fun setRefreshingState(refreshing: Boolean) {
        swipeRefreshLayout!!.setRefreshing(refreshing)
    }

    /**
     * Replaces the snackbar's own text with an inflated layout at the add-to-bag height, shown for
     * 2000 ms; without a content view a toast shows the same message.
     */
    override fun showAddToBagSuccess() {
        if (!isFinishing) {
            val contentView = window.decorView.findViewById<View>(android.R.id.content)
            if (contentView != null) {
                val snackbar = Snackbar.make(
                    contentView,
                    getString(StringResourceIds.success_add_to_bag),
                    2000
                )
                val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
                //use the add-to-bag height for the layout
                val params = snackbarLayout.layoutParams
                params.height = resources.getDimensionPixelSize(R.dimen.height_add_to_bag)
                snackbarLayout.layoutParams = params
                //hide the text
                val text = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
                text.setVisibility(View.INVISIBLE)
                val snackView = View.inflate(this, ResourceIds2.snackbar_added_to_bag, null)
                //no padding for the layout
                snackbarLayout.setPadding(0, 0, 0, 0)
                //add our custom view
                snackbarLayout.addView(snackView, 0)
                snackbar.show()
            } else {
                showErrorToast(
                    1,
                    getString(StringResourceIds.success_add_to_bag)
                )
            }
        }
    }

    /**
     * Steps run in this order because the presenter must exist before loadOrder, and initViews
     * must come before showProgressDialog, which does nothing while swipeRefreshLayout is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwipeRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(StringResourceIds.checkout_order_details)
        presenter = OrderRefundPresenter(this, this)
        setCloseIcon()
        order = intent.getParcelableExtra<Order>("ARG_ORDER")
        orderId = intent.getStringExtra("ARG_ORDER_ID")
        orderToken = intent.getStringExtra("ARG_ORDER_TOKEN")
        failMessage = intent.getStringExtra("ARG_FAIL_MESSAGE")
        shippingAddress =
            intent.getParcelableExtra<Address>("ARG_SHIPPING_ADDRESS")
        countryOfOrder = intent.getStringExtra("ARG_COUNTRY_OF_ORDER")
        initViews()
        // With neither an order nor an id, nothing is loaded and the list gets no adapter.
        if (order == null) {
            if (!TextUtils.isEmpty(orderId)) {
                showProgressDialog(true)
                loadOrder()
            }
        } else {
            orderId = order!!.id
            orderToken = order!!.orderToken
            // An empty order token falls back to the retry-payment token, the same rule
            // onRetryClick applies.
            if (TextUtils.isEmpty(orderToken))
                orderToken = order!!.retryPaymentToken
            populateAdapter()
        }
        if (intent.getBooleanExtra("ARG_SHOW_APP_RATING", false)) {
            // The rating dialog is requested after 3000 ms, with the remote config instance handed
            // over.
            RatingDialog.maybeShowRatingDelayed(
                this,
                FirebaseRemoteConfig.getInstance(),
                3000
            )
        }
    }

    override fun onResume() {
        screenName = "Order Details"
        if (!TextUtils.isEmpty(orderId)) {
            (pendingMessages as ArrayList<String>).add(orderId!!)
        }
        super.onResume()
    }

    /**
     * The order must be non-null here. An address or delivery options already held, for example
     * the intent's address, are kept over the loaded ones.
     */
    override fun onOrderReceived(order: Order?) {
        showProgressDialog(false)
        this.order = order
        orderId = order!!.id
        if (shippingAddress == null) {
            if (order.shippingAddress != null) {
                shippingAddress = order.shippingAddress
            }
        }
        if (deliveryOptions == null) {
            if (order.deliveryOptions != null)
                deliveryOptions = order.deliveryOptions
        }
        populateAdapter()
    }

    override fun onError(message: String?) {
        showDialog(null, message!!)
    }

    /**
     * View.post runs the change on the main thread, so callers such as the bag-check continuation
     * can use it; before initViews it is a no-op.
     */
    override fun showProgressDialog(show: Boolean) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.post { setRefreshingState(show) }
        }
    }

    /**
     * Null items are ignored; the spinner stays on until handleAddToBagResult turns it off.
     */
    override fun onBagItemClick(item: BagItem?) {
        if (item != null) {
            showProgressDialog(true)
            ProductSearchPresenter(this).checkProductExists(item.productId.toString())
                .continueWith { task -> handleAddToBagResult(item, task) }
        }
    }

    /**
     * The token falls back to the retry-payment token when empty. Calling finish removes this
     * screen, so leaving checkout does not return here.
     */
    override fun onRetryClick() {
        if (order != null) {
            var token = order!!.orderToken
            if (TextUtils.isEmpty(token))
                token = order!!.retryPaymentToken
            startActivity(Intent(this, CheckoutActivity::class.java).apply {
                putExtra("ARG_IS_RETRY", true)
                putExtra("ARG_ORDER_ID", order!!.id)
                putExtra("ARG_ORDER_TOKEN", token)

            })
            finish()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            input: OrderDetailsContract.OrderDetailsInput?
        ): Intent {
            // With a null input only the target class is set, so onCreate finds no order or id and
            // loads nothing.
            return Intent(context, OrderDetailsActivity::class.java).apply {
                if (input != null) {
                    putExtra("ARG_ORDER_ID", input.orderId)
                    putExtra("ARG_ORDER_TOKEN", input.email)
                    putExtra("ARG_COUNTRY_OF_ORDER", input.phone)
                }
            }
        }
    }
}
