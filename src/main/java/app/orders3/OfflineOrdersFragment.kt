/*
 * Shows the user's offline orders in a list whose data comes from OfflineOrdersViewModel, which it
 * observes for loading, orders and errors. A fetch starts when the page becomes visible, on resume
 * while visible, on pull-to-refresh, or at the list bottom. After orders arrive, the loaded flag
 * blocks further fetches, so later calls only restore the UI until onRefresh clears the flag. A
 * non-empty list gets a help-text placeholder item added before the orders. An empty list shows a
 * best-sellers carousel and turns off pull-to-refresh.
 */
package app.orders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding3.OfflineOrderItemBinding
import app.checkout2.ProductGroups
import app.common.DateFormatter
import app.common.PriceFormatter2
import app.orders.ui.FaqLinkMovementMethod
import app.orders2.OrderListAdapter
import app.orders2.OrderListAdapter.BaseItemViewHolder
import app.orders2.OrderListAdapter.ListItem
import app.resources6.BaseListFragment
import app.resources6.DrawableResources
import app.resources6.StringIds2
import app.ui.fragments.ProductCarouselFragment
import com.valnodor.digital.network.models.OrderOffline

class OfflineOrdersFragment : BaseListFragment() {

    /**
     * A placeholder item shows only the FAQ-linked help text; a real order shows its id and store,
     * confirmation date and total.
     */
    inner class OfflineOrderViewHolder(private val binding: OfflineOrderItemBinding) : BaseItemViewHolder(binding.root) {
        fun bind(offlineOrderItem: OfflineOrderItem) {
            if (offlineOrderItem.isPlaceholder) {
                binding.helpText.visibility = View.VISIBLE
                binding.helpText.movementMethod = FaqLinkMovementMethod(requireContext())
                binding.orderLayout.visibility = View.GONE
                return
            }

            binding.helpText.visibility = View.GONE
            binding.orderLayout.visibility = View.VISIBLE

            val offlineOrder = offlineOrderItem.order
            val store = offlineOrder?.store
            // A null store also counts as empty here, so the header text is blank.
            if (store?.name.isNullOrEmpty()) {
                binding.orderView.text = ""
            } else {
                binding.orderView.text = itemView.context.getString(StringIds2.offline_id_at_location).format(offlineOrder?.crmId, store?.name)
            }

            offlineOrderItem.order?.confirmedAt?.let {
                binding.dateView.text = DateFormatter.formatMediumDate(it)
            } ?: apply {
                binding.dateView.text = ""
            }
            val currency = offlineOrder?.currency
            // A missing total is formatted as 0 in the order's currency.
            val total = offlineOrder?.total ?: 0
            binding.priceView.text = PriceFormatter2.getInstance().formatWithCurrencyCode(currency, total)
        }
    }

    override fun getTitleResId() = StringIds2.empty_offline_orders

    override fun getIconResId() = DrawableResources.ic_bag

    /**
     * Created lazily once, so every empty-state call puts the same carousel instance into the
     * container.
     */
    private val titleController: ProductCarouselFragment by lazy {
        ProductGroups.bestSellers(activity, "My Orders")
    }
    private val ordersViewModel: OfflineOrdersViewModel by viewModels()

    /**
     * Set by onLoadingChanged; onResume uses it to decide whether to fetch again.
     */
    private var visibleToUser: Boolean = false

    private var loaded: Boolean = false

    override fun update() {
//        Nothing to update for now
    }

    /**
     * Runs only while the fragment is attached. Example: 3 orders give 4 items, with the
     * placeholder first; an empty or null list gives no items and the empty state.
     */
    fun showOrders(list: ArrayList<OrderOffline>?) {
        activity?.takeIf { isAdded }?.let {
            showLoadingState(false)
            adapter.setPlaceholderVisible(false)
            loaded = true
            val items = ArrayList<ListItem>()
            list?.let { orders ->
                val placeholder = OfflineOrderItem(isPlaceholder = true)
                if (orders.isNotEmpty() && adapter.indexOf(placeholder) == -1) {
                    items.add(placeholder)
                }
                orders.forEach { order -> items.add(OfflineOrderItem(order)) }
            }
            adapter?.updateItems(items)
            // With no adapter, the page is treated as empty.
            setEmptyState(adapter?.isEmpty ?: true)
        }
    }

    override fun loadData() {}

    override fun loadContent() {}

    /**
     * The empty state is shown before the message, so a failed first load still displays the
     * carousel.
     */
    override fun showError(error: String) {

        activity?.let {
            if (isAdded) {
                setEmptyState(adapter.isEmpty)
                super.showMessage(error)
            }
        }

    }

    /**
     * Returns early if the activity is finishing. An exception while replacing the child fragment
     * is only printed, so refresh state is still updated.
     */
    override fun setEmptyState(empty: Boolean) {
        super.setEmptyState(empty)
        activity?.let {
            if (it.isFinishing) return
            if (empty) {
                try {
                    childFragmentManager.beginTransaction().replace(containerId, titleController).commit()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            binding.refreshLayout.isEnabled = !empty

        }

    }

    override fun onBindItem(holder: BaseItemViewHolder, listItem: ListItem) {
        if (listItem is OfflineOrderItem) {
            (holder as OfflineOrderViewHolder).bind(listItem)
        }
    }

    /**
     * Observers are added after super creates the view, so they are tied to the view's lifecycle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        return view
    }

    override fun onCreateItemViewHolder(parent: ViewGroup): BaseItemViewHolder {
        val binding = OfflineOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfflineOrderViewHolder(binding)
    }

    override fun onResume() {
        super.onResume()
        reloadIfVisible()
    }

    private fun observeViewModel() {
        ordersViewModel.apply {
            this.loading.observe(viewLifecycleOwner) {
                updateProgress(it)
            }

            this.orders.observe(viewLifecycleOwner, ::showOrders)

            this.errorMessage.observe(viewLifecycleOwner, ::showError)


        }
    }

    /**
     * Until orders are loaded, this shows the placeholder and loading state and starts a fetch;
     * once loaded, it hides both.
     */
    override fun onBottomReached() {
        adapter.setPlaceholderVisible(!loaded)
        showLoadingState(!loaded)
        if (!loaded) loadOrders()
    }

    /**
     * Clearing loaded is the only way to make loadOrders fetch again.
     */
    override fun onRefresh() {
        loaded = false
        loadOrders()
    }

    override fun onLoadingChanged(visible: Boolean) {
        visibleToUser = visible
        if (visibleToUser) loadOrders()
    }

    private fun reloadIfVisible() {
        if (visibleToUser) loadOrders()
    }

    private fun loadOrders() {
        // The loading state is shown only when nothing is listed yet, so a refresh over existing
        // rows does not turn it on.
        if (adapter?.isEmpty == true) showLoadingState(true)

        // loaded is reset by onRefresh; while it is set, a call only restores the loading,
        // placeholder and empty-state UI without refetching.
        if (loaded) {
            if (adapter?.isEmpty == true) adapter?.setPlaceholderVisible(false)
            showLoadingState(false)
            setEmptyState(adapter?.isEmpty ?: true)
        } else {
            // Throws if the fragment is not attached to an activity.
            val activity = requireActivity()
            ordersViewModel.fetchOrders(activity)
        }
    }

    class OfflineOrderItem(val order: OrderOffline? = null, val isPlaceholder: Boolean = false) : ListItem() {
        override fun getId(): Long {
            // Example: a placeholder gets Long.MAX_VALUE, an order confirmed at 1000 ms gets 1000,
            // and an order with no confirmation time gets 0.
            return if (isPlaceholder) Long.MAX_VALUE else order?.confirmedAt?.let { it.time } ?: kotlin.run { 0 }
        }

        /**
         * Content equality is item identity, so an order with the same id is never treated as
         * changed.
         */
        override fun hasSameContentAs(offlineOrder: ListItem): Boolean {
            return isSameItemAs(offlineOrder)
        }

        // A placeholder counts as the same item as any other item
        override fun isSameItemAs(offlineOrder: ListItem): Boolean {
            // Otherwise items match by order id; two items with null orders also match.
            return isPlaceholder || (offlineOrder is OfflineOrderItem && order?.id == offlineOrder.order?.id)
        }
    }

    companion object {
        fun create(): OfflineOrdersFragment {
            return OfflineOrdersFragment()
        }
    }
}
