/*
 * Shows a category tree in a RecyclerView and tracks which categories are selected. newInstance
 * packs the list, selected ids, filter key and select-all flag into arguments, onCreate unpacks
 * them, and onCreateView builds a CategoryAdapter over the list. When nested categories arrive
 * through onCategoriesLoaded, the matching entry receives them, separate selections may fold into
 * the top "All" entry, and the filterApplied and pendingApply menu flags are recomputed. The apply
 * actions hand the categories to the host FilterActivity's current page fragment, and refreshes
 * are also passed back to the previous filter fragment.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.valnoren.binding.FilterListBinding
import app.common.DimenUtils
import logging.Logger
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity

class CategoryFilterFragment2 internal constructor() : BaseFilterFragment(), CategoryRefreshListener {

    companion object {

        /**
         * The argument keys must match the ones read in onCreate; the selected ids are copied into
         * a new ArrayList for the bundle.
         */
        fun newInstance(
            list: ArrayList<Category>?,
            selectedIds: List<String>,
            filterKey: String?,
            isCheckedAll: Boolean
        ): CategoryFilterFragment2 {
            val fragment = CategoryFilterFragment2()
            val args = Bundle()
            args.putParcelableArrayList("list", list)
            args.putStringArrayList("ids", ArrayList(selectedIds))
            args.putString("key", filterKey)
            args.putBoolean("checked", isCheckedAll)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Whether the options are all selected one by one while the "All" option at the top is not.
     */
    private val isAllOptionOnly : Boolean
    get() {
        // Index 0 is treated as the parent "All" entry, so this throws on a null or empty list.
        // With [All off, A on, B on] it returns true; if B is off it returns false. An entry with
        // children counts only when its first child is a selected parent, meaning that subtree's
        // own "All" is checked.
        if (categories!![0].isParent && !categories!![0].isSelected) {
            var anySelected = false
            for (category in categories!!) {
                if (category.nestedCategories != null && category.nestedCategories!!.size > 0 && category.nestedCategories!![0] != null) {
                    if (category.nestedCategories!![0].isParent && category.nestedCategories!![0].isSelected) {
                        anySelected = true
                        continue
                    }
                    return false
                } else if (!category.isParent) {
                    if (!category.isSelected) {
                        return false
                    }
                    anySelected = true
                }
            }
            return anySelected
        }
        return false
    }

    private var origSelectedIds: ArrayList<String>? = null // Used to dynamically enable/disable apply menu item.
    private var selectedIds: ArrayList<String>? = null
    private var categories: ArrayList<Category>? = null
    private var filterKey: String? = null
    private var isCheckedAll: Boolean = false
    private var isRefreshNeeded: Boolean = false

    private fun updateOptionsMenu() {
        if (origSelectedIds != null && selectedIds != null) {
            // Lists compare by content, so this turns true once selectedIds holds different ids,
            // for example after onCategoriesLoaded swaps in a fresh empty list while the original
            // held ids.
            pendingApply = origSelectedIds != selectedIds
        }
        getHostActivity()?.invalidateOptionsMenu()
    }

    private fun refreshMenuState() {
        // filterApplied is reset first, then set true if any entry at any depth is selected or the
        // select-all flag is on.
        filterApplied = false
        if (categories != null) {
            if (categories!!.size > 0) {
                updateAnySelected(categories!!)
            } else {
                filterApplied = false
            }

        } else {
            filterApplied = false
        }

        if (isCheckedAll) {
            filterApplied = true
        }

        //invalidate menu
        getHostActivity()?.invalidateOptionsMenu()
    }

    private fun setupAdapter() {
        Logger.debug("renderList")
        // The non-null assertions throw if the "ids" argument was absent or the host is not a
        // FilterActivity.
        presenter = CategoryAdapter(
            requireContext(),
            selectedIds!!, categories, (getHostActivity() as FilterActivity?)!!, this
        )
        presenter!!.setSelectAllChecked(isCheckedAll)
        getBinding().recyclerViewFilter.adapter = presenter
    }

    /**
     * Clears the selection depth-first across every level of the tree.
     */
    private fun deselectRecursively(category:  ArrayList<Category>){
        for (i in 0 until category.size) {
            category[i].isSelected = false
            if(category[i].nestedCategories != null && category[i].nestedCategories!!.size > 0){
                deselectRecursively(category[i].nestedCategories!!)
            }
        }
    }

    /**
     * selectedIds is reset on every call. If no top-level id matches, the incoming list replaces
     * the whole tree further down.
     */
    override fun onCategoriesLoaded(id: String?, categoryList: ArrayList<Category>) {
        selectedIds = ArrayList()
        isRefreshNeeded = false

        for (i in 0 until categories!!.size) {
            if (categories!![i].id.equals(id, ignoreCase = true)) {
                categories!![i].nestedCategories = categoryList
                // An entry matched, so this call keeps the existing tree.
                isRefreshNeeded = true
                // Example: with All on and entries A, B, C, if B's children arrive with their own
                // "All" off, then A and C become selected while All and B are cleared, so the rest
                // of the tree stays selected.
                if (categoryList[0].isParent && !categoryList[0].isSelected) {
                    if (categories!![0].isParent && categories!![0].isSelected) {
                        val category = categories!![i]
                        selectSiblings(categories!!, category)
                        categories!![0].isSelected = false
                    }
                    categories!![i].isSelected = false
                    isCheckedAll = false
                    presenter!!.setSelectAllChecked(isCheckedAll)
                }
            }
        }

        // Runs after the merge, so the check sees the newly attached children.
        if(isAllOptionOnly){
            // Replace the individual selections with the "All" option.
            deselectRecursively(categories!!)
            categories!![0].isSelected = true
        }
        if(!isRefreshNeeded){
            categories = categoryList
        }

        // The menu flags are recomputed only after the tree has changed, so they reflect the final
        // selection.
        presenter!!.notifyDataSetChanged()
        refreshMenuState()
        updateOptionsMenu()
    }

    override fun refreshAdapter() {
        presenter!!.notifyDataSetChanged()
    }

    /**
     * pendingApply is set even if nothing was selected before, which keeps the apply action
     * available.
     */
    override fun clearSelection() {
        if (presenter != null) {
            presenter!!.setSelectAllChecked(false)
            presenter!!.deselectAll(categories)
            refreshAdapter()
        }
        setFilterApplied(false)
        setPendingApply(true)
    }

    /**
     * With pending changes the categories go to the current page fragment under filterKey;
     * otherwise that fragment's onFailure is called. The screen closes only when a listener
     * exists.
     */
    override fun applyFilterAndClose() {
        val filterActivity = getHostActivity() as FilterActivity?
        val listener = filterActivity!!.getCurrentPageFragment()
        if (listener != null) {
            if (pendingApply) {
                listener.onCategoriesLoaded(filterKey, this.categories!!)
            } else {
                listener.onFailure()
            }
            filterActivity.popBackOrFinish()
        }
    }

    override fun applyFilterAndStay() {
        val filterActivity = getHostActivity() as FilterActivity?
        val listener = filterActivity!!.getCurrentPageFragment()
        // Nothing happens unless the current page fragment implements CategoryRefreshListener.
        if (listener != null && listener is CategoryRefreshListener) {
            listener.onCategoriesRefreshed(filterKey, this.categories!!)
        }
    }

    /**
     * After updating itself, this passes the result to whatever getPreviousFilterFragment returns.
     * If that is another CategoryRefreshListener, it repeats the same step with its own filterKey.
     */
    override fun onCategoriesRefreshed(id: String?, categoryList: ArrayList<Category>) {
        onCategoriesLoaded(id, categoryList)
        val filterActivity = getHostActivity() as FilterActivity?
        val listener = filterActivity!!.getPreviousFilterFragment(this)
        if (listener != null && listener is CategoryRefreshListener) {
            listener.onCategoriesRefreshed(filterKey, this.categories!!)
        }
    }

    /**
     * The loop stops at the first selected entry on this level. A recursive call does not stop the
     * outer loop, but it can only set the flag to true, so the result is the same.
     */
    fun updateAnySelected(categories: ArrayList<Category>) {
        for (i in categories.indices) {
            if (categories[i].isSelected == true) {
                filterApplied = true
                break
            }
            else {
                if(categories[i].nestedCategories != null && categories[i].nestedCategories!!.size > 0) {
                    updateAnySelected(categories[i].nestedCategories!!)
                }
            }
        }
    }

    fun selectSiblings(categories: ArrayList<Category>, category: Category) {
        for (i in categories.indices) {
            // The !== check compares references. The passed category comes from this same list, so
            // its own id matches and its state is left alone.
            if (category.id !== categories[i].id) {
                categories[i].isSelected = true
            }
        }
    }

    override public fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        selectedIds = requireArguments().getStringArrayList("ids")
        categories = requireArguments().getParcelableArrayList("list")
        filterKey = requireArguments().getString("key")
        isCheckedAll = requireArguments().getBoolean("checked")
        // Both fields point to the same list, so they differ only after selectedIds is reassigned.
        origSelectedIds = selectedIds
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setBinding(FilterListBinding.inflate(layoutInflater, container, false))
        getBinding().recyclerViewFilter.contentDescription = CategoryFilterFragment2::class.java.simpleName
        val linearLayoutManager = LinearLayoutManager(
            getHostActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )
        getBinding().recyclerViewFilter.layoutManager = linearLayoutManager

        setupAdapter()
        return getBinding().root
    }
    override public fun onResume() {
        super.onResume()
        setTrackingNames("categories", "Filter - Category")
    }
    override fun supportsClearAll(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTrackingNames("categories", "Filter - Category")
        // Menu state is computed once the view and adapter exist.
        refreshMenuState()
        updateOptionsMenu()

        getBinding().recyclerViewFilter.addItemDecoration(
            EdgeItemDecoration(
                DimenUtils.dpToPx(16), DimenUtils.dpToPx(80)
            )
        )
    }

    /**
     * Recomputes the menu flags and redraws the list without changing any selection.
     */
    override fun onFailure() {
        refreshMenuState()
        updateOptionsMenu()
        presenter!!.notifyDataSetChanged()
    }

}
