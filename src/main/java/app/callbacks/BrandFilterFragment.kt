/*
 * Lists the brands that a product or variant filter allows, taking names from a brand catalogue
 * loaded through BrandRepository. onCreate reads the filter and the preselected ids from the
 * arguments. onViewCreated starts the load, and when it returns, onBrandsProcessed rebuilds the
 * checkable items on the UI thread. Applying sends the selected items to the activity's root
 * search result listener, either closing the page or staying on it.
 */
package app.callbacks

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import app.bag.BrandRepository
import app.brands.BrandFilterUtils
import app.common.ActivityUtils
import app.common.DimenUtils
import app.ui.FilterItems.CheckableFilterItem
import app.ui.FilterItems.FilterItem
import app.ui.FilterOptionsAdapter
import api.BrandApi
import com.valnodor.digital.MyApp
import com.valnodor.digital.network.models.BaseFilter
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.VariantFilterJasminb
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity
import javax.inject.Inject

class BrandFilterFragment : BaseFilterFragment(), BrandRepository.BrandListener {

    /**
     * Injected in onCreate, before onViewCreated passes it to BrandRepository.
     */
    @Inject
    lateinit var brandService: BrandApi
    /** All loaded brands, keyed by their int id  */
    private var brandsById: SparseArray<Brand>? = null
    /** Available filters, containing the brand ids that can be displayed  */
    private val filterBrands = ArrayList<Brand>()
    /**
     * Ids passed in as "ids". They decide which items start checked and whether a filter counts as
     * applied at first.
     */
    private val selectedIds = ArrayList<String>()
    /** Items built from the loaded brands  */
    private var items: MutableList<FilterItem> = ArrayList()

    /**
     * Every checkable item is unchecked, but pendingApply is set to true, so the cleared state
     * still has to be applied.
     */
    override fun clearSelection() {
        getItems()?.let { list ->
            list.forEach {
                if (it is CheckableFilterItem) {
                    it.selected = false
                }
            }
            refreshAdapter()
        }
        setFilterApplied(false)
        setPendingApply(true)
    }

    /**
     * Only items that are checkable and selected are sent, keyed by this fragment's tag, before
     * the page is popped.
     */
    override fun applyFilterAndClose() {
        val activity = getHostActivity()
        if (activity is FilterActivity) {
            val items = ArrayList<FilterItem>()
            getCheckedItems()?.forEach {
                if (it is CheckableFilterItem && it.selected) {
                    items.add(it)
                }
            }
            activity.getRootSearchResultListener()!!.onSearchResults(tag, items)
            activity.popBackOrFinish()
            hideKeyboard()
        }
    }

    /**
     * Sends the same selection as applyFilterAndClose, but refreshes the first filter and keeps
     * this page open.
     */
    override fun applyFilterAndStay() {
        val activity = getHostActivity()
        if (activity is FilterActivity) {
            val items = ArrayList<FilterItem>()
            getCheckedItems()?.forEach {
                if (it is CheckableFilterItem && it.selected) {
                    items.add(it)
                }
            }
            activity.getRootSearchResultListener()!!.onSearchResults(tag, items)
            activity.refreshFirstFilter()
            hideKeyboard()
        }
    }


    override fun supportsClearAll(): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onViewCreated reads brandService.
        MyApp.getInstance().getAppComponent(requireActivity())!!.injectEventTarget(this)
        // Only the two filter types shown contribute brands; any other filter leaves filterBrands
        // empty, so the list stays empty.
        val filter = requireArguments().getParcelable<BaseFilter>("filter")
        if (filter is ProductFilterJasminb) {
            filterBrands.addAll(filter.brands)
        } else if (filter is VariantFilterJasminb) {
            filterBrands.addAll(filter.brands)
        }
        requireArguments().getStringArrayList("ids")?.let { selectedIds.addAll(it) }
        items = ArrayList()
    }

    /**
     * peekBinding is used because onDestroyView has already cleared the binding, and getBinding
     * would throw.
     */
    override fun onDetach() {
        peekBinding()?.searchBar?.visibility = View.GONE
        super.onDetach()
    }

    override fun onResume() {
        // The tracking names must be set before any tap, or analytics events are skipped.
        screenName = "Filter - Brand"
        setTrackingNames("brands", "Filter - Brand")
        super.onResume()
    }

    /**
     * Progress stays visible until onBrandsProcessed or onBrandsError hides it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateProgress(true)
        BrandRepository(brandService).loadBrands(ActivityUtils.isActivityValid(requireActivity()), this)
        getBinding().searchBar.visibility = View.VISIBLE
        updateFilterState()
        // 80dp is converted to pixels for the spacing decoration.
        val PADDING_ITEM = DimenUtils.dpToPx(80)
        getBinding().recyclerViewFilter.contentDescription = BrandFilterFragment::class.java.simpleName
        getBinding().recyclerViewFilter.addItemDecoration(SpacingItemDecoration(PADDING_ITEM))

    }

    /**
     * The field is set directly, with no pending-apply change, and the menu is invalidated to show
     * or hide clear-all.
     */
    private fun updateFilterState() {
        filterApplied = selectedIds.size > 0
        getHostActivity()?.invalidateOptionsMenu()
    }

    /**
     * The callback may arrive off the main thread, so the state change and the list rebuild are
     * posted to the UI thread.
     */
    override fun onBrandsProcessed(brands: ArrayList<Brand>?, allBrands: SparseArray<Brand>?) {
        activity?.runOnUiThread {
            brandsById = allBrands
            rebuildItems()
        }
    }

    /** Builds a new item set from previous data.
     */
    private fun rebuildItems() {
        // A filter brand is kept only if its intId exists in the loaded catalogue, and the
        // catalogue's Brand object is used. For example, filter ids 3 and 9 against a catalogue
        // holding only 3 give one item.
        updateProgress(false)
        val selectedItems = ArrayList<Brand>()
        for (i in filterBrands.indices) {
            val brand = filterBrands[i]
            val selectedBrand = brandsById!![brand.intId]
            if (selectedBrand != null) {
                selectedItems.add(selectedBrand)
            }
        }
        val list = BrandFilterUtils.buildLetterIndex(selectedItems)
        items = ArrayList()
        for (i in list.indices) {
            val brand = list[i]
            // Null entries from buildLetterIndex become options with an empty title and id. An
            // item starts checked when its id is in selectedIds.
            items.add(FilterOptionsAdapter.createOption(brand?.name ?: "", brand?.id ?: "", 0, selectedIds.contains(brand?.id)))
        }
        replaceItems(items)
    }

    /**
     * Only the progress indicator is hidden, so the list stays empty.
     */
    override fun onBrandsError(endpoint: String?, message: String?) {
        updateProgress(false)
    }

    companion object {
        /**
         * The argument keys must match the ones onCreate reads: "filter" and "ids".
         */
        fun newInstance(filter: BaseFilter?, selectedFilters: List<String>): BrandFilterFragment {
            val bundle = Bundle()
            bundle.putParcelable("filter", filter)
            bundle.putStringArrayList("ids", ArrayList(selectedFilters))
            val filterFragment = BrandFilterFragment()
            filterFragment.arguments = bundle
            return filterFragment
        }
    }

}
