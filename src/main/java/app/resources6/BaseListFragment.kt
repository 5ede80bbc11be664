/*
 * Base for list screens that share one layout: a swipe-refresh RecyclerView with dividers and
 * endless scrolling, an empty state, a loader and an optional sort/filter bar with a badge.
 * onCreate makes the OrderListAdapter, onCreateView inflates the binding and wires the list, and
 * onDestroyView drops the binding. Any view work outside that window must go through bindingOrNull
 * or the null checks in each helper. Subclasses supply the empty-state text and icon, the refresh
 * action and the item holders. They override only the adapter callbacks they use, since the
 * defaults here do nothing.
 */
package app.resources6

import com.valnodor.digital.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TrackedFragment
import app.binding3.MyAccountAbstractListBinding
import app.decoration.LineDividerDecoration
import app.orders2.OrderListAdapter
import app.ui.support.EndlessScrollListener
import com.valnodor.digital.network.models.ProductVariant

abstract class BaseListFragment : TrackedFragment(), EndlessScrollListener.ScrollBottomListener, OrderListAdapter.OrderActionListener {
    private var _binding: MyAccountAbstractListBinding? = null
    /**
     * Null-checked access for callbacks that may arrive after onDestroyView has cleared the
     * binding.
     */
    protected val bindingOrNull: MyAccountAbstractListBinding?
        get() = _binding
    /**
     * Throws when read outside the onCreateView to onDestroyView window, because onDestroyView
     * sets the backing field to null.
     */
    protected val binding: MyAccountAbstractListBinding
        get() = _binding!!
    protected val containerId: Int
        get() = ViewIds.frameLayoutNestedFragment
    protected val recyclerView: RecyclerView
        get() = binding.ordersList
    protected abstract fun getIconResId(): Int
    lateinit var layoutManager: LinearLayoutManager
    protected lateinit var adapter: OrderListAdapter
    protected abstract fun getTitleResId(): Int
    /**
     * Last count passed to updateItemCountText. It is kept even while no view exists, so
     * decrementItemCount always counts down from the latest value.
     */
    private var itemCount = 0

    protected abstract fun onRefresh()
    /**
     * Callers may run off the main thread, so the spinner change is posted to the UI thread. A
     * missing or finishing activity skips the update.
     */
    protected override fun updateProgress(isLoading: Boolean) {
        val activity: Activity? = getActivity()
        if (activity == null) {
            return
        } else if (activity.isFinishing()) {
            return
        }
        activity.runOnUiThread { updateRefreshState(isLoading) }
    }

    /**
     * Needs the adapter from onCreate and the binding from onCreateView, which calls this. The
     * scroll listener gets this fragment as its bottom callback. The sort/filter bar shows only
     * when shouldShowCount returns true.
     */
    protected fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(getContext())
        val endlessScrollListener: EndlessScrollListener = EndlessScrollListener(layoutManager, this)
        binding.ordersList.setLayoutManager(layoutManager)
        binding.ordersList.setAdapter(adapter)
        binding.ordersList.addItemDecoration(LineDividerDecoration(getContext()))
        binding.ordersList.addOnScrollListener(endlessScrollListener)
        binding.emptyMessage.setText(getTitleResId())
        binding.emptyImage.setImageResource(getIconResId())
        binding.sortFiltersLayout.setVisibility(if (shouldShowCount()) View.VISIBLE else View.GONE)
        binding.filterLayout.setOnClickListener(View.OnClickListener { this.onActionClick(it) })
    }

    protected open fun onActionClick(v: View) {}

    protected open fun shouldShowCount(): Boolean {
        return false
    }

    /**
     * Zero or negative counts hide the badge. For example, 3 shows "3" and 0 hides it.
     */
    protected fun updateBadgeCount(count: Int) {
        val binding: MyAccountAbstractListBinding? = bindingOrNull
        if (binding == null) {
            return
        }
        binding.filterCount.setVisibility(if (count > 0) View.VISIBLE else View.GONE)
        if (count > 0) {
            binding.filterCount.setText(count.toString())
        }
    }

    override fun onVariantClicked(variant: ProductVariant) {}
    override fun onItemClicked(item: Any) {}
    override fun onOrderClicked(item: WishlistFragment.ListItem) {}
    override fun onVariantRemoved(item: ProductVariant) {}
    override fun onReorderClicked(productVariantItem: WishlistFragment.ListItem) {}
    override fun onTrackClicked(productVariantItem: WishlistFragment.ListItem) {}
    protected fun decrementItemCount() {
        // Example: an itemCount of 5 becomes 4, and the label shows the plural form for 4.
        val updatedCount: Int = this.itemCount - 1
        updateItemCountText(updatedCount)
    }

    protected fun updateItemCountText(updatedCount: Int) {
        itemCount = updatedCount
        if (_binding == null || context == null) {
            return
        }
        // Picks the plural form of R.plurals.items for the count and formats the number into it.
        binding.itemCount.setText(String.format(requireContext().resources.getQuantityString(R.plurals.items, updatedCount), *arrayOf(updatedCount)))
    }

    abstract fun onBindItem(itemViewHolder: OrderListAdapter.BaseItemViewHolder, item: OrderListAdapter.ListItem)

    abstract fun onCreateItemViewHolder(parent: ViewGroup): OrderListAdapter.BaseItemViewHolder

    /**
     * Clears the refresh spinner, the loader and the adapter placeholder before the toast, so the
     * screen does not stay in a loading look.
     */
    protected open fun showError(errorMsg: String) {
        if (activity == null) {
            return
        }
        updateProgress(false)
        showLoadingState(false)
        adapter.setPlaceholderVisible(false)
        showToastSafely(2.toByte(), errorMsg)
    }

    protected open fun setEmptyState(show: Boolean) {
        if (_binding == null || activity == null) {
            return
        }
        binding.emptyState.setVisibility(if (show) View.VISIBLE else View.GONE)
        // Showing or hiding the empty state also always hides the loader.
        binding.loaderLayout.setVisibility(View.GONE)
    }

    /**
     * The loader and the empty state exclude each other, so the empty state is hidden whatever
     * isLoading is.
     */
    protected fun showLoadingState(isLoading: Boolean) {
        if (_binding == null || activity == null) {
            return
        }
        updateProgress(isLoading)
        binding.loaderLayout.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        binding.emptyState.setVisibility(View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made before any view exists so setupRecyclerView can attach it. It outlives view
        // recreation.
        adapter = OrderListAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MyAccountAbstractListBinding.inflate(inflater, container, false)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        setupRecyclerView()
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updateRefreshState(isRefreshing: Boolean) {
        val binding: MyAccountAbstractListBinding? = bindingOrNull
        if (binding != null) {
            binding.refreshLayout.setRefreshing(isRefreshing)
        }
    }
}
