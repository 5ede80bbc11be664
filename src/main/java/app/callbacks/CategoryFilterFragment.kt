/*
 * Shows a category picker for a product or variant filter and passes the edited category tree back
 * to other filter pages. onCreate reads the filter, the preselected ids and an optional current
 * category id from the arguments. onViewCreated asks CategoryLoader for the full tree, and its
 * callback calls setupAdapter, which shows either the subtree under the current category or the
 * tree pruned to the categories the filter offers. A copy of the owning category, flagged
 * isParent, is put at the head of child lists. The list-based onCategoriesLoaded merges lists sent
 * back from other pages, rebuilds selectedIds and recomputes filterApplied and pendingApply, which
 * drive the options menu.
 */
package app.callbacks

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bag.CategoryListener
import app.bag.CategoryLoader
import app.valnoren.binding.FilterListBinding
import app.common.ActivityUtils
import app.common.DimenUtils
import com.valnodor.digital.network.models.BaseFilter
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.VariantFilterJasminb
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity
import java.util.HashMap

class CategoryFilterFragment : BaseFilterFragment(), CategoryListener, CategoryRefreshListener {

    /**
     * Only checked for null in setupAdapter; it stays null until the loader callback supplies the
     * sparse array.
     */
    private var categoryArray: SparseArray<Category>? = null

    private var selectedIds: ArrayList<String>? = null
    /**
     * Set to the same list object as selectedIds in onCreate; the two diverge once
     * onCategoriesLoaded assigns a new selectedIds list.
     */
    private var initialSelectedIds: ArrayList<String>? = null
    /**
     * Only product and variant filters fill this; any other filter type leaves it null, so
     * setupAdapter shows nothing unless a current category is found.
     */
    private var filterCategories: ArrayList<Category>? = null
    /**
     * Resolved from the loader's map by currentCategoryId; while it is non-null, setupAdapter
     * shows its subtree instead of the pruned full tree.
     */
    private var currentCategory: Category? = null
    private var currentCategoryId: String? = null
    /**
     * The list handed to the adapter and passed on to other pages; null after onDestroy.
     */
    private var displayCategories: ArrayList<Category>? = null
    /**
     * Flattened ids of filterCategories; must be set before filterVisibleCategories runs.
     */
    private var visibleIds: ArrayList<String>? = null
    private var categoryList: List<Category>? = null
    private var categoryUpdated = false
    private var allowSelection = false
    private var filter: BaseFilter? = null
    private var latestCategories: ArrayList<Category>? = null

    // Repeats a non top-level category as the first entry of its own children, marked as parent
    private fun addParentCategory(category: Category) {
        // This mutates the category's own child list. Calling it again on the same category
        // adds no second parent row. Top-level categories are skipped here, unlike in
        // addParentCategories.
        if (category.nestedCategories != null && category.nestedCategories.size > 0 && !category.isTopLevel
            && !category.nestedCategories[0].isParent) {
            val parent = Category().apply {
                label = category.label
                id = category.id
                slugUrl = category.slugUrl
                isTopLevel = category.isTopLevel
                isSelected = category.isSelected
                isParent = true
            }
            val nestedCategories = category.nestedCategories
            nestedCategories.add(0, parent)
            category.nestedCategories = nestedCategories
        }
    }

    /**
     * Unlike addParentCategory, this also handles top-level entries and does not check for an
     * existing parent row, so calling it twice on the same list adds a second copy.
     */
    private fun addParentCategories(categoryArray: ArrayList<Category>) {
        for (category in categoryArray) {
            if (category.nestedCategories != null && category.nestedCategories.size > 0) {
                val parent = Category().apply {
                    label = category.label
                    id = category.id
                    slugUrl = category.slugUrl
                    isTopLevel = category.isTopLevel
                    isSelected = category.isSelected
                    isParent = true
                }
                category.nestedCategories.add(0, parent)
            }
        }
    }

    /**
     * pendingApply uses ArrayList equality, which is order-sensitive: initial [a, b] and current
     * [b, a] count as a pending change. Nothing is recomputed when either list is null.
     */
    private fun refreshOptionsMenu() {
        initialSelectedIds?.let {
            selectedIds?.let {
                pendingApply = initialSelectedIds != selectedIds
            }
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Ids in selectedIds decide first; only when that list is empty or null does the tree scan in
     * hasAnySelected decide, so a selection held only in isSelected flags still counts.
     */
    private fun updateSelectionFlags() {
        filterApplied = false
        if (selectedIds != null && selectedIds!!.size > 0) {
            filterApplied = true
        } else if (displayCategories != null && displayCategories!!.size > 0) {
            hasAnySelected(displayCategories!!)
        } else
            filterApplied = false
        activity?.invalidateOptionsMenu()
    }

    /**
     * Example: a non-top-level C with children [A, B], where A has child A1, returns [C', A, B]
     * with C' as C's parent row, and A's children become [A', A1]. The length is read after the
     * parent row is inserted, so the parent row also gets its isSelected set from selectedIds; C
     * itself is not re-marked.
     */
    private fun buildNestedCategories(category: Category): ArrayList<Category> {
        addParentCategory(category)

        val resCats = category.nestedCategories
        val sortedCat = ArrayList<Category>()

        var i = 0
        val len = resCats.size
        while (i < len) {
            if (resCats[i].nestedCategories != null && resCats[i].nestedCategories.size > 0) {
                resCats[i].nestedCategories = buildNestedCategories(resCats[i])
            }
            // Requires selectedIds to be non-null; flags are only ever set to true here, never
            // cleared.
            if (selectedIds!!.contains(resCats[i].id)) {
                resCats[i].isSelected = true
            }

            sortedCat.add(resCats[i])
            i++
        }

        return sortedCat
    }

    /**
     * Pre-order walk: a parent's id comes before its descendants' ids, and duplicate ids are kept.
     */
    private fun collectCategoryIds(categoryArray: ArrayList<Category>): ArrayList<String> {

        val categoryIds = ArrayList<String>()
        for (category in categoryArray) {
            categoryIds.add(category.id)
            if (category.nestedCategories != null && category.nestedCategories.size > 0)
                categoryIds.addAll(collectCategoryIds(category.nestedCategories))
        }

        return categoryIds
    }

    /**
     * A category missing from visibleIds is dropped with its whole subtree, even if some
     * descendants are listed. Parent rows are added to each kept level after its children have
     * been pruned.
     */
    private fun filterVisibleCategories(categories: List<Category>): ArrayList<Category>{
        val cats = ArrayList<Category>()

        for (category in categories) {
            if (visibleIds?.contains(category.id)!!) {

                if (category.nestedCategories != null && category.nestedCategories.size > 0) {
                    category.nestedCategories = filterVisibleCategories(category.nestedCategories)
                }
                if (selectedIds!!.contains(category.id)) {
                    category.isSelected = true
                }
                cats.add(category)
            }
        }

        addParentCategories(cats)
        return cats
    }

    /**
     * Example: with no current category, filter categories [X] and tree [X, Y], only X and those
     * of its children listed in the filter stay. If neither branch applies, the adapter receives
     * an empty list.
     */
    private fun setupAdapter() {

        displayCategories = ArrayList()

        if (currentCategory != null)
            displayCategories!!.addAll(buildNestedCategories(currentCategory!!))
        else if (filterCategories != null && filterCategories!!.size > 0 && categoryArray != null) {
            visibleIds = collectCategoryIds(filterCategories!!)
            displayCategories!!.addAll(filterVisibleCategories(categoryList!!))
        }

        // Falls back to a fresh empty list when selectedIds is null.
        presenter = CategoryAdapter(requireContext(), selectedIds
            ?: ArrayList(), displayCategories, requireActivity() as FilterActivity,this)
        getBinding().recyclerViewFilter.adapter = presenter
        updateProgress(false)
    }

    /**
     * Runs from onCreateView, before any categories load, so filterApplied at this point reflects
     * only the ids from the arguments.
     */
    override fun setupViews() {
        getBinding().recyclerViewFilter.contentDescription = CategoryFilterFragment::class.java.simpleName
        getBinding().recyclerViewFilter.layoutManager = LinearLayoutManager(activity)
        updateSelectionFlags()
        refreshOptionsMenu()
    }

    /**
     * Called by other filter pages with an edited list. Each entry whose id matches, ignoring
     * case, gets the list as its children; if none match, the list replaces displayCategories
     * outright.
     */
    override fun onCategoriesLoaded(id: String?, categories: ArrayList<Category>) {

        selectedIds = ArrayList()
        latestCategories = categories
        categoryUpdated = false

        var i = 0
        val len = displayCategories!!.size
        while (i < len) {
            if (displayCategories!![i].id.equals(id, true)) {
                displayCategories!![i].nestedCategories = categories
                categoryUpdated = true

                // When the loaded list starts with an unselected parent row, the matched entry,
                // the adapter's select-all state and the first displayed entry (index 0, not
                // necessarily the match) are cleared.
                if (categories[0].isParent && !categories[0].isSelected) {
                    displayCategories!![i].isSelected = false
                    allowSelection = false
                    presenter!!.setSelectAllChecked(allowSelection)
                    displayCategories!![0].isSelected = false
                }
            }
            ++i
        }

        // If no entry matched the id, the loaded list replaces displayCategories.
        if (!categoryUpdated) {
            displayCategories = categories
        }
        presenter!!.notifyDataSetChanged()

        // recreate selectedIds
        var j = 0
        // Only the top level of the loaded list is read, so selected nested entries add no ids
        // here; updateSelectionFlags then finds them through hasAnySelected.
        val sz = latestCategories!!.size
        while (j < sz) {
            if(latestCategories!![j].isSelected)
                selectedIds!!.add(latestCategories!![j].id)
            ++j
        }

        updateSelectionFlags()
        refreshOptionsMenu()
    }

    override fun refreshAdapter() {
        presenter!!.notifyDataSetChanged()
    }

    companion object {
        /**
         * The argument keys must match the ones onCreate reads back; ids is wrapped in an
         * ArrayList because putStringArrayList takes that type.
         */
        fun newInstance(filter: BaseFilter, ids: List<String>, currentCategoryId: String?): CategoryFilterFragment {
            val args = Bundle()
            args.putParcelable("filter", filter)
            args.putStringArrayList("ids", ArrayList(ids))
            args.putString("ARG_CURRENT_CATEGORY", currentCategoryId)
            val fragment = CategoryFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun supportsClearAll(): Boolean {
        return true
    }

    /**
     * The adapter clears flags across displayCategories while selectedIds is left as it is.
     * pendingApply is set even when nothing was selected, so the apply action becomes available.
     */
    override fun clearSelection() {
        (presenter as CategoryAdapter?)?.also{
            it.deselectAll(displayCategories)
            refreshAdapter()
        }
        filterApplied = false
        pendingApply = true
    }

    /**
     * Hands the current list to the page fragment now showing, keyed by currentCategoryId, and
     * then leaves; if that fragment or displayCategories is null, nothing happens and the screen
     * stays open.
     */
    override fun applyFilterAndClose() {
        val activity = activity as FilterActivity
        (activity.getCurrentPageFragment() as app.callbacks.CategoryListener?)?.also { target ->
            displayCategories?.also {
                target.onCategoriesLoaded(currentCategoryId, it)
                activity.popBackOrFinish()
            }
        }
    }

    /**
     * Same hand-off as applyFilterAndClose, but it refreshes the first filter page instead of
     * leaving.
     */
    override fun applyFilterAndStay() {
        val activity = activity as FilterActivity
        (activity.getCurrentPageFragment() as app.callbacks.CategoryListener?)?.also { target ->
            displayCategories?.also {
                target.onCategoriesLoaded(currentCategoryId, it)
                activity.refreshFirstFilter()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filter = requireArguments().getParcelable("filter")
        selectedIds = requireArguments().getStringArrayList("ids")
        when (filter) {
            is ProductFilterJasminb -> filterCategories = (filter as ProductFilterJasminb).getCategories() as ArrayList<Category>
            is VariantFilterJasminb -> filterCategories = (filter as VariantFilterJasminb).getCategories() as ArrayList<Category>
        }
        currentCategoryId = requireArguments().getString("ARG_CURRENT_CATEGORY")
        categoryList = ArrayList()
        displayCategories = ArrayList()
        // Keeps the incoming ids for the later comparison in refreshOptionsMenu.
        initialSelectedIds = selectedIds
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setBinding(FilterListBinding.inflate(inflater, container, false))
        setupViews()
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, applyFilterAndClose, applyFilterAndStay and the forwarding in
        // onCategoriesRefreshed skip their hand-off, since displayCategories is null.
        displayCategories = null
    }

    override fun onResume() {
        screenName = "Filter - Category"
        setTrackingNames("categories", "Filter - Category")
        super.onResume()
    }

    /**
     * currentCategory is set only by the loader callback, so a first view always loads; a
     * recreated view on the same instance reuses the stored category and builds the adapter
     * directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateProgress(true)
        if (currentCategory == null) {
            CategoryLoader(requireActivity()).loadCategories(requireActivity(), ActivityUtils.getLoaderKey(requireContext()), true, this)
        } else setupAdapter()
        getBinding().recyclerViewFilter.addItemDecoration(SpacingItemDecoration(DimenUtils.dpToPx(80)))
    }

    /**
     * Recomputes the menu state from whatever is already held and hides the progress indicator.
     */
    override fun onFailure() {
        updateSelectionFlags()
        refreshOptionsMenu()
        presenter?.notifyDataSetChanged()
        updateProgress(false)
    }

    override fun onCategoriesError(errorCode: String?, message: String?) {
        updateProgress(false)
    }

    /**
     * A null or unknown currentCategoryId leaves currentCategory null, so setupAdapter falls back
     * to pruning the full top-level list.
     */
    override fun onCategoriesLoaded(
        topCategoryList: List<Category>,
        categoryMap: HashMap<String, Category>,
        categories: SparseArray<Category>?
    ) {
        categoryArray = null
        currentCategory = null
        categoryList = null

        categoryArray = categories
        currentCategory = categoryMap[currentCategoryId]
        categoryList = topCategoryList

        setupAdapter()
    }

    /**
     * Applies the list to this page first, then sends the merged displayCategories to the previous
     * filter page and refreshes the first filter.
     */
    override fun onCategoriesRefreshed(id: String?, categories: ArrayList<Category>) {
        onCategoriesLoaded(id, categories)
        val activity = activity as FilterActivity
        (activity.getPreviousFilterFragment(this) as app.callbacks.CategoryListener?)?.also { previous ->
            displayCategories?.also {
                previous.onCategoriesLoaded(currentCategoryId, it)
                activity.refreshFirstFilter()
            }
        }
    }

    /**
     * Sets filterApplied to true if any category at any depth is selected and never sets it to
     * false; the break stops only the current level, not an enclosing call.
     */
    fun hasAnySelected(displayCats: ArrayList<Category>) {
        for (category in displayCats) {
            if (category.isSelected) {
                filterApplied = true
                break
            } else {
                if (category.nestedCategories != null && category.nestedCategories.size > 0) {
                    hasAnySelected(category.nestedCategories)
                }
            }
        }
    }
}
