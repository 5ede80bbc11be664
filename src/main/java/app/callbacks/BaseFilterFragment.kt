/*
 * Shows a searchable list of filter options and keeps two flags, filterApplied and pendingApply,
 * in step with the user's selections. Subclasses fill the list through replaceItems or
 * setFilterItems and implement the apply and clear actions. Taps come back from
 * FilterOptionsAdapter or CategoryAdapter as listener calls. Each tap may record an analytics
 * event, then recomputes filterApplied from hasFilters and marks an apply as pending. Changes to
 * either flag reach the host: filterApplied invalidates the options menu, which sets the clear-all
 * item's visibility, and pendingApply restyles the FilterActivity apply button.
 */
package app.callbacks

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.valnoren.binding.FilterListBinding
import app.common.SessionPrefs
import app.res2.DeepLinkActivity
import app.res2.WeldeVexFragment
import app.ui.FilterItems.CheckableFilterItem
import app.ui.FilterItems.FilterItem
import app.ui.FilterItems.FilterItemListener
import androidx.fragment.app.FragmentActivity
import app.ui.FilterOptionsAdapter
import analytics.AnalyticsTracker
import com.valnodor.digital.R
import com.valnodor.digital.network.models.BaseFilter
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity
import java.util.Locale

/** Can be used as either a list of checkable items or radio items by using a [FilterOptionsAdapter]
 */
abstract class BaseFilterFragment : WeldeVexFragment(), FilterItemListener, CategoryAdapter.OnCategoryClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FilterListBinding? = null
    /**
     * Created in setupViews; it stays null until onCreateView runs, so most callers use safe
     * calls.
     */
    private var adapter: FilterOptionsAdapter? = null
    @JvmField
    protected var presenter: CategoryAdapter? = null
    /**
     * Read from SessionPrefs in onCreate, which runs before onCreateView, so setupViews receives
     * it. An empty string is passed if it is null.
     */
    private var sessionId: String? = null
    /** The name used in tracking. E.g. brands  */
    private var trackingScreen: String? = null
    /** True if any filter is selected  */
    @JvmField
    var filterApplied = false
    /** Drives the apply button style of the [FilterActivity]  */
    @JvmField
    var pendingApply = false

    protected fun replaceItems(filterItems: List<FilterItem>) {
        adapter?.setItems(filterItems)
    }

    abstract fun applyFilterAndClose()

    abstract fun clearSelection()

    open fun isFilterApplied(): Boolean = filterApplied

    open fun isPendingApply(): Boolean = pendingApply

    /**
     * Only an actual change of value reaches FilterActivity.updateButtonStyle, so repeating a call
     * with the same value costs nothing.
     */
    fun setPendingApply(pendingApply: Boolean) {
        if (this.pendingApply != pendingApply) {
            this.pendingApply = pendingApply
            val activity = getHostActivity()
            if (activity is FilterActivity) {
                activity.updateButtonStyle(isPendingApply())
            }
        }
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again, and that call shows or hides the
     * clear-all item from this flag.
     */
    fun setFilterApplied(filterApplied: Boolean) {
        if (this.filterApplied != filterApplied) {
            this.filterApplied = filterApplied
            getHostActivity()?.invalidateOptionsMenu()
        }
    }

    /**
     * Both names must be non-empty before the click handlers send analytics events.
     */
    protected fun setTrackingNames(screen: String?, typeLabel: String?) {
        trackingScreen = screen
        screenName = typeLabel
    }

    /** True if the target filter is selected  */
    fun hasFilters() = adapter?.hasSelectedItems() ?: presenter?.hasSelectedCategory() ?: false

    private fun setRecyclerAdapter(recyclerAdapter: RecyclerView.Adapter<*>) {
        getBinding().recyclerViewFilter.adapter = recyclerAdapter
    }

    open fun supportsClearAll(): Boolean {
        return false
    }

    /**
     * Subclasses that override this must still set adapter, or the search watcher and the option
     * handlers will throw on their !! calls.
     */
    open protected fun setupViews() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = FilterOptionsAdapter(requireContext(), this, sessionId ?: "")
        getBinding().recyclerViewFilter.layoutManager = layoutManager
        setRecyclerAdapter(adapter!!)
        getBinding().searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty query filters with "", and other text is lower-cased with Locale.US, so
                // matching does not depend on the device locale.
                if (TextUtils.isEmpty(s)) {
                    getAdapter()!!.getFilter().filter("")
                } else {
                    getAdapter()!!.getFilter().filter(s.toString().lowercase(Locale.US))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterListBinding.inflate(inflater, container, false)
        setupViews()
        return getBinding().root
    }


    abstract fun applyFilterAndStay()

    protected fun notifyFilterActivity(type: String?, filter: BaseFilter, selectedIds: List<String>) {
        val activity = getHostActivity()
        if (activity is FilterActivity) {
            activity.openFilterPage(type, filter, selectedIds)
        }
    }

    /** Redraws the list after its items have changed  */
    protected open fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    protected fun getCheckedItems(): List<FilterItem>? {
        return adapter?.selectedItems
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = SessionPrefs.getCountryCode()
        setHasOptionsMenu(true)
    }

    /**
     * Selection state is read from the category itself, so only tracking and the two flags are
     * updated here.
     */
    override fun onCategoryClick(category: Category) {
        run {
            if (!TextUtils.isEmpty(trackingScreen) && !TextUtils.isEmpty(screenName)) {
                AnalyticsTracker.trackFilterClick(context, trackingScreen, category.label,
                        category.isSelected, screenName)
            }
            setFilterApplied(hasFilters())
            setPendingApply(true)
        }
    }

    /**
     * Multi-select path: only the tapped item is toggled, and the others keep their state.
     */
    override fun onOptionSelected(filterCheckedItem: CheckableFilterItem) {
        filterCheckedItem.toggleSelected()
        adapter!!.selectItem(filterCheckedItem)
        if (!TextUtils.isEmpty(trackingScreen) && !TextUtils.isEmpty(screenName)) {
            AnalyticsTracker.trackFilterClick(context, trackingScreen, filterCheckedItem.title,
                    filterCheckedItem.selected, screenName)
        }
        setFilterApplied(hasFilters())
        setPendingApply(true)
    }

    /**
     * Radio path: every checkable item is cleared and redrawn first, then the tapped item is
     * toggled and selected.
     */
    override fun onOptionClicked(filterCheckedItem: CheckableFilterItem) {
        for (item in adapter!!.items) {
            if (item is CheckableFilterItem) {
                item.selected = false
            }
        }
        adapter!!.notifyDataSetChanged()
        filterCheckedItem.toggleSelected()
        adapter!!.selectItem(filterCheckedItem)
        setFilterApplied(hasFilters())
        setPendingApply(true)
    }

    /**
     * The no-result text is shown only for BrandFilterFragment; onNonEmpty hides it for every
     * subclass.
     */
    override fun onEmpty() {
        if (this is BrandFilterFragment){
            getBinding().tvNoResult.visibility = View.VISIBLE
        }
    }

    override fun onNonEmpty() {
        getBinding().tvNoResult.visibility = View.GONE
    }

    /**
     * Dropping the binding stops the fragment, which can outlive its view, from holding on to
     * destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * pendingApply is reset first so that setPendingApply(true) always sees a change and restyles
     * the apply button, even if it was already true.
     */
    override fun onRangeChanged(selectedCount: Int, totalCount: Int) {
        setFilterApplied(true)
        pendingApply = false
        setPendingApply(true)
    }

    /**
     * The clear-all item is visible only while filterApplied is true. Its title is "clear" when
     * the subclass supports clear-all, and "clear all" otherwise.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (supportsClearAll()) {
            menu.findItem(R.id.action_clear_all).title = getString(R.string.clear)
            val activity = getHostActivity()
            if (activity is DeepLinkActivity) {
                activity.setBackArrow()
            }
        } else {
            menu.findItem(R.id.action_clear_all).title = getString(R.string.clear_all)
        }
        menu.findItem(R.id.action_clear_all).isVisible = isFilterApplied()
        //ensure button state is up to date
        setPendingApply(pendingApply)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns null instead of throwing when there is no view.
     */
    protected fun peekBinding() = binding

    /**
     * Throws before onCreateView or after onDestroyView.
     */
    protected fun getBinding() = binding!!

    protected fun setBinding(binding: FilterListBinding?) {
        this.binding = binding
    }

    protected fun getItems() = adapter?.items

    protected fun setFilterItems(filterItems: List<FilterItem?>) {
        adapter?.setItems(filterItems)
    }

    /**
     * Ids are matched against each item's subtitle. The adapter gets a new list with the surviving
     * items, and then the list is redrawn.
     */
    protected fun removeItemsById(ids: List<String>) {
        if (adapter != null) {
            val remainingItems = ArrayList<FilterItem>()
            for (item in adapter!!.items) {
                if (!ids.contains(item.subtitle)) {
                    remainingItems.add(item)
                }
            }
            adapter!!.items = remainingItems
            refreshAdapter()
        }
    }

    protected fun removeItem(itemToRemove: FilterItem?) {
        adapter?.items?.remove(itemToRemove)
    }

    protected fun getAdapter() = adapter

    /**
     * Null while the fragment is detached, so callers check for null or check the type first.
     */
    protected fun getHostActivity(): FragmentActivity? = activity

}
