/*
 * Shows the user's online orders as a paged list. It asks OrdersViewModel for the first page when
 * the view is created, on refresh and on return from order details, and for further pages as
 * scrolling nears the end. Every response comes back through onResponse, which records the page's
 * self link as requested, keeps the next link and turns the orders into OrderItem rows for the
 * adapter. The nextUrl and requestedUrls fields hold the paging state, and resetState clears them.
 * An empty list is replaced by a new-arrivals product carousel, and tapping a row opens order
 * details through orderDetailLauncher.
 */
package orders

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding3.OnlineOrderImageItemBinding
import app.binding3.OnlineOrderItemBinding
import app.checkout.OrderDetailsContract
import app.checkout2.ProductGroups
import app.common.DateFormatter
import app.common.FontCache
import app.common.ImageLoader
import app.orders.ui.FaqLinkMovementMethod
import app.orders2.OrderListAdapter
import app.resources6.BaseListFragment
import app.resources6.DrawableResources
import com.valnodor.digital.R
import app.resources6.StringIds2
import app.text.CustomTypefaceSpan
import com.valnodor.digital.network.models.Order
import app.model2.ApiResponse
import retrofit2.Response

class OnlineOrdersFragment : BaseListFragment() {

    /**
     * Next-page link from the latest response's links. While it is null, loadNextPage does
     * nothing.
     */
    private var nextUrl: String? = null

    /**
     * Page URLs already asked for. loadNextPage stores false when it sends a request and
     * onResponse stores true for the returned self link. Only the key's presence is checked, so
     * each URL is requested at most once until resetState.
     */
    private val requestedUrls = HashMap<String, Boolean>()

    /**
     * Registered as a field initializer, during construction, because the Activity Result API
     * needs registration before the fragment is started.
     */
    private val orderDetailLauncher =
        registerForActivityResult(OrderDetailsContract()) { result -> onOrderDetailResult(result) }

    private val viewModel: OrdersViewModel by viewModels()

    /**
     * Built on first use, so every later empty state puts this same instance into the container.
     */
    private val productsCarouselFragment by lazy {
        ProductGroups.newArrivals(activity, "My Orders")
    }

    override fun getIconResId() = DrawableResources.ic_bag

    override fun getTitleResId() = StringIds2.empty_online_orders

    private fun loadOrders() {
        // The loading state is shown only when there are no rows yet, so a refresh over existing
        // rows keeps them on screen.
        if (adapter.isEmpty) {
            showLoadingState(true)
        }
        viewModel.loadOrders(requireActivity())
    }

    private fun loadNextPage() {
        val nextUrl = nextUrl
        if (nextUrl != null) {
            // Skip pages that were already requested
            val url = if (!requestedUrls.containsKey(nextUrl)) nextUrl else null
            if (url != null) {
                requestedUrls[url] = false
                viewModel.loadNextPage(requireActivity(), url)
            }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they end with the view and are added again
        // for each new view.
        viewModel.responseLiveData.observe(viewLifecycleOwner, ::onResponse)
        viewModel.errorLiveData.observe(viewLifecycleOwner, ::showError)
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { updateProgress(it) }
        viewModel.resetEvents.observe(viewLifecycleOwner) { onResetRequested(it) }
    }

    private fun onResetRequested(it: Unit) {
        resetState()
    }

    /**
     * The result intent is not read. Returning from order details reloads the first page so that
     * changed order states appear.
     */
    private fun onOrderDetailResult(output: Intent?) {
        updateProgress(true)
        viewModel.loadOrders(requireActivity())
    }

    override fun onBindItem(
        holder: OrderListAdapter.BaseItemViewHolder,
        listItem: OrderListAdapter.ListItem,
    ) {
        if (listItem is OrderItem) {
            val orderHolder = holder as OrderViewHolder
            orderHolder.bind(listItem)
            // The row's tag carries the order so that OrderViewHolder's click listener can read it
            // back when the row is tapped.
            orderHolder.itemView.tag = listItem.order
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup): OrderListAdapter.BaseItemViewHolder {
        val orderBinding = OnlineOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(orderBinding, this)
    }

    override fun onRefresh() {
        loadOrders()
    }

    override fun onLoadingChanged(loading: Boolean) {

    }

    override fun loadData() {

    }

    override fun loadContent() {

    }

    /**
     * Ignored once the fragment is no longer attached. After the message is shown, the empty state
     * is worked out again from the adapter's current rows.
     */
    override fun showError(error: String) {
        if (activity != null && isAdded) {
            showMessage(error)
            setEmptyState(adapter.isEmpty)
        }
    }

    override fun setEmptyState(empty: Boolean) {
        super.setEmptyState(empty)
        // No fragment transaction is started while the activity is missing or finishing.
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (empty) {
            // Show the product carousel in place of the empty list
            try {
                childFragmentManager.beginTransaction().replace(containerId, productsCarouselFragment).commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Pull-to-refresh is turned off while the list is empty.
        binding.refreshLayout.isEnabled = !empty
    }

    override fun onBottomReached() {

    }

    override fun update() {

    }

    /**
     * Run on each resetEvents emission. Clearing both fields lets earlier page URLs be requested
     * again, and the next response sets nextUrl afresh.
     */
    fun resetState() {
        nextUrl = null
        requestedUrls.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(inflater, container, bundle)
        observeViewModel()
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The placeholder stays until the first response hides it in onResponse.
        adapter.setPlaceholderVisible(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()

                // Fires when the last visible row is within four rows of the end. For example,
                // with 20 items, first visible 10 and 6 visible, 16 >= 16, so the next page is
                // requested.
                if (visibleItemCount + firstVisibleItemPos >= totalItemCount - 4) {
                    // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no row is
                    // visible, and such scrolls are skipped.
                    if (firstVisibleItemPos >= 0) {
                        loadNextPage()
                        return
                    }
                }
            }
        })
        loadOrders()
    }

    fun onResponse(response: Response<ApiResponse<ArrayList<Order>>>) {
        if (activity != null && isAdded) {
            showLoadingState(false)
            adapter.setPlaceholderVisible(false)

            val items = ArrayList<OrderItem>()

            // A null body leaves items empty, so updateItems receives an empty list.
            val result = response.body()
            if (result != null) {
                val links = result.links
                if (links != null) {
                    val url = links.self?.href
                    if (url != null) {
                        // The returned page counts as loaded, so loadNextPage never asks for it
                        // again.
                        requestedUrls[url] = true
                    }
                    // Set only when links is present. A missing next link sets it to null, which
                    // ends paging.
                    nextUrl = links.next?.href
                }
                val orders = result.get()
                val loadMoreItem = OrderItem(loading = true)
                // The loading row is added only when this page has orders and adapter.indexOf does
                // not find one already.
                if (!orders.isNullOrEmpty() && adapter.indexOf(loadMoreItem) == -1) {
                    items.add(loadMoreItem)
                }
                if (orders != null) {
                    orders.forEach { order ->
                        items.add(OrderItem(order))
                    }
                }
            }

            adapter?.updateItems(items)
            setEmptyState(adapter?.isEmpty ?: true)
        }
    }

    /**
     * Row model that is either an order or the loading row (loading = true). The view holder draws
     * the loading row as help text.
     */
    class OrderItem(val order: Order? = null, val loading: Boolean = false) : OrderListAdapter.ListItem() {

        /**
         * The key is the creation time in milliseconds. The loading row takes Long.MAX_VALUE, and
         * an order with no date takes 0.
         */
        override fun getSortKey(): Long {
            if (loading) {
                return Long.MAX_VALUE
            }
            return order?.createdAt?.time ?: 0
        }

        /**
         * A loading row matches any item. Otherwise both must be OrderItem rows with equal order
         * ids, and two null ids also match.
         */
        override fun isSameItemAs(onlineOrder: OrderListAdapter.ListItem): Boolean {
            if (loading) {
                return true
            }
            return onlineOrder is OrderItem && order?.id == onlineOrder.order?.id
        }

        /**
         * Content counts as unchanged when the ids match and the state codes are equal ignoring
         * case. For example, "SHIPPED" and "shipped" are equal, and two null codes are equal too.
         */
        override fun hasSameContentAs(onlineOrder: OrderListAdapter.ListItem): Boolean {
            if (loading) {
                return true
            }
            val stateCode = order?.state?.code
            val newStateCode = (onlineOrder as? OrderItem)?.order?.state?.code
            return order?.id == (onlineOrder as? OrderItem)?.order?.id && stateCode.equals(
                newStateCode, ignoreCase = true
            )
        }
    }

    /**
     * Declared inner so it can use the fragment's layoutInflater and requireContext.
     */
    inner class OrderViewHolder(private val binding: OnlineOrderItemBinding, fragment: OnlineOrdersFragment) :
        OrderListAdapter.BaseItemViewHolder(binding.root) {

        /**
         * The order is read from the clicked view's tag at click time, so one listener per holder
         * serves whichever order is bound.
         */
        private val clickListener = View.OnClickListener { onItemClick(this@OnlineOrdersFragment, it) }

        private fun onItemClick(fragment: OnlineOrdersFragment, view: View) {
            val order = view.tag as? Order
            if (order != null) {
                // The result of the details screen arrives in onOrderDetailResult.
                fragment.orderDetailLauncher.launch(OrderDetailsContract.OrderDetailsInput(order.id, order.orderToken,order.countryCode))
            }
        }

        init {
            attachClickListener()
        }

        private fun bindTitle(order: Order) {
            // The title is rendered as HTML. A null or empty title clears the view and hides it.
            if (order.getOobaTitle().isNullOrEmpty()) {
                binding.oobaText.setText("")
                binding.oobaText.visibility = View.GONE
            } else {
                binding.oobaText.setHtml(order.getOobaTitle())
                binding.oobaText.visibility = View.VISIBLE

            }
        }

        /**
         * Old images are removed first because holders are reused. Each image takes weight 1 of a
         * sum of 4, so up to four share the row equally.
         */
        private fun bindBagItems(order: Order) {
            binding.orderItemLayout.removeAllViews()
            val bagItems = order.bagItems
            var index = 0
            binding.orderItemLayout.weightSum = 4f
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            // Show at most four item images, the rest as a count
            for (bagItem in bagItems) {
                val orderImageItemBinding = OnlineOrderImageItemBinding.inflate(layoutInflater)
                orderImageItemBinding.root.layoutParams = params
                ImageLoader.getInstance().loadUrl(bagItem.variantIcon, orderImageItemBinding.orderImage)
                binding.orderItemLayout.addView(orderImageItemBinding.root, params)
                // For 6 bag items the loop stops at index 4, leaving extraCount 2 and showing the
                // "more" text. For 3 items it ends at 3, so extraCount is 0 and the text is
                // hidden.
                if (++index >= 4) {
                    break
                }
            }
            val extraCount = bagItems.size - index
            binding.moreOrderText.visibility = if (extraCount > 0) View.VISIBLE else View.GONE
            val context = itemView.context
            // The text is set even when hidden, using the plural form for the count, including 0.
            binding.moreOrderText.text =
                String.format(context.resources.getQuantityString(R.plurals.more_items, extraCount), extraCount)
        }

        private fun bindOrderNumber(order: Order) {
            val orderNumber = order.orderNumber
            if (orderNumber.isNullOrEmpty()) {
                binding.orderText.setText("")
            } else {
                val context = itemView.context
                val ssb = SpannableStringBuilder(context.resources.getString(StringIds2.order_no_colon))
                ssb.append(' ')
                // start separates the label part, set in the medium typeface from 0 to start, from
                // the underlined number that runs from start to the end.
                val start = ssb.length
                ssb.setSpan(
                    CustomTypefaceSpan("", FontCache.loadTypeface("valnodor_sans_medium", context)),
                    0,
                    start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.append(orderNumber)
                ssb.setSpan(UnderlineSpan(), start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.orderText.text = ssb
            }
        }

        private fun bindState(order: Order) {
            val state = order.state
            // With no state, the icon is cleared to transparent and the text is hidden.
            if (state == null) {
                binding.statusImage.setImageResource(android.R.color.transparent)
                binding.statusText.visibility = View.GONE
            } else {
                val icon = state.icon
                if (icon.isNullOrEmpty()) {
                    binding.statusImage.setImageResource(android.R.color.transparent)
                } else {
                    // When an icon URL exists, the image is made visible before ImageLoader loads
                    // the icon into it.
                    binding.statusImage.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadUrl(state.icon, binding.statusImage)
                }
                val text = state.text
                binding.statusText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.statusText.text = state.text
            }
        }

        private fun bindDateAndTotal(order: Order) {
            // With no createdAt, the date text is set to null and shows nothing.
            binding.dateText.text = order.createdAt?.let { DateFormatter.formatMediumDate(it) }
            binding.priceText.text = order.total
        }

        private fun attachClickListener() {
            itemView.setOnClickListener(clickListener)
        }

        fun bind(onlineOrderItem: OrderItem) {
            // The loading row shows the help text, with links handled by FaqLinkMovementMethod,
            // and hides the order layout. Order rows swap these two views.
            if (onlineOrderItem.loading) {
                binding.helpText.visibility = View.VISIBLE
                binding.helpText.movementMethod = FaqLinkMovementMethod(requireContext())
                binding.orderLayout.visibility = View.GONE
            } else {
                binding.helpText.visibility = View.GONE
                binding.orderLayout.visibility = View.VISIBLE

                val order = onlineOrderItem.order
                if (order != null) {
                    bindOrderNumber(order)
                    bindState(order)
                    bindBagItems(order)
                    bindDateAndTotal(order)
                    bindTitle(order)
                }
            }
        }
    }

    companion object {

        /**
         * Factory that returns a new fragment with no arguments.
         */
        fun newInstance(): OnlineOrdersFragment {
            return OnlineOrdersFragment()
        }
    }
}
