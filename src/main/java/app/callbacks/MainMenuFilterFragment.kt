/*
 * Shows the product filter menu inside FilterActivity and sends back the chosen brands,
 * categories, availability, price range, dynamic filter values and other options as Intent extras.
 * The selection arrives as fragment arguments from one of the two factory methods, and onCreate
 * copies it into lists and snapshots the starting state. onResume then either builds rows from a
 * ProductFilterJasminb that was passed in, or first fetches one with brands and reloads the
 * category tree before buildFilterItems runs. The callbacks onSearchResults, onCategoriesLoaded
 * and onFiltersLoaded rewrite the selection lists and row badges, and a category selection starts
 * a second fetch whose filter types replace the dynamic rows through rebuildFilterItems. After
 * changes, refreshResetState and refreshApplyState recompute the base class flags filterApplied
 * and pendingApply, and applyFilterAndClose packs the lists into the result.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import app.ui.FilterItems.FilterItem
import app.ui.FilterItems.FilterMenuItem
import app.ui.FilterItems.PriceRangeFilter
import app.ui.FilterItems.StockFilterItem
import app.bag.CategoryLoader
import app.bag.CategoryListener as CategoryLoaderListener
import app.data.ProductFilterLoader
import app.data.ProductFilterLoader.ProductFilterCallback
import app.common.ActivityUtils
import app.common.DimenUtils
import app.common.FormatUtils
import app.common.PriceFormatter2
import analytics.AnalyticsTracker
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.FilterType
import com.valnodor.digital.network.models.FilterValue
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.function.Predicate
import java.util.stream.Collectors
import kotlin.math.max
import kotlin.math.min

/**
 * The callbacks from the base class and the listener interfaces all feed the same selection lists.
 * Ids, names and slugs of one kind are filled side by side, and several methods treat a difference
 * in their sizes as the sign that names, slugs or ids still have to be looked up from the filter
 * data.
 */
class MainMenuFilterFragment : BaseFilterFragment(), SearchResultListener, CategoryListener, FilterListener {

    /**
     * Assigned in onCreate from the arguments, so reading any of these lateinit lists before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedBrandIds: ArrayList<String>
    private lateinit var selectedBrandNames: ArrayList<String>
    private lateinit var selectedBrandSlugs: ArrayList<String>
    private lateinit var selectedCategoryIds: ArrayList<String>
    private lateinit var selectedCategoryNames: ArrayList<String>
    private lateinit var selectedCategorySlugs: ArrayList<String>
    private lateinit var availabilitySlugs: ArrayList<String>
    private lateinit var availabilityNames: ArrayList<String>
    private lateinit var skinTypeIds: ArrayList<String>
    private lateinit var skinTypeNames: ArrayList<String>
    private lateinit var otherIds: ArrayList<String>
    private lateinit var otherNames: ArrayList<String>
    private lateinit var otherSlugs: ArrayList<String>
    /**
     * Holds the display values of the one filter type being processed. It is reset for each type
     * so that its size becomes that row's badge count.
     */
    private lateinit var selectedFilterValues: ArrayList<String>
    /**
     * Ids of the selected dynamic filter values across all types. refreshApplyState compares this
     * list with initialFilterValueIds, and refreshResetState counts it as an active filter.
     */
    private lateinit var selectedFilterValueIds: ArrayList<String>
    /**
     * Maps a filter type id to its selected value ids, as passed in. It is merged into
     * selectedFilterValueIds when rows are built, and applyFilterAndClose rewrites it from the
     * isSelected flags.
     */
    private lateinit var selectedFilterTypesMap: HashMap<String, ArrayList<String>>
    /**
     * Kept so that callbacks can change the badge on these rows. They stay null until
     * buildFilterItems creates the row, which happens only when the filter has data for it.
     */
    private var brandsItem: FilterMenuItem? = null
    private var categoriesItem: FilterMenuItem? = null
    private var otherItem: FilterMenuItem? = null
    private var availabilityItem: FilterMenuItem? = null
    /**
     * Holds just the dynamic filter-type rows, in the same order as filter.filterTypes.
     * onFiltersLoaded finds a type's row by that shared index.
     */
    private var filterItems: ArrayList<FilterMenuItem?>? = null
    /**
     * Created only when the filter has a usable price span. While it is null, applyFilterAndClose
     * sends -1 for both bounds.
     */
    private var priceFilter: PriceRangeFilter? = null
    /**
     * Comes from the arguments or from loadBrandFilters. Most methods dereference it with !!, so
     * they must run only after it is set.
     */
    private var filter: ProductFilterJasminb? = null
    /**
     * -1 on a bound means no price was chosen for it. Both factories store -1 when the price
     * argument is null.
     */
    private var selectedPriceLow: Int = -1
    private var selectedPriceHigh: Int = -1
    /**
     * Snapshots of the starting selection. refreshApplyState compares the live lists with these to
     * tell whether Apply has anything new to send.
     */
    private val initialBrandIds: ArrayList<String> = ArrayList()
    private val initialCategoryIds: ArrayList<String> = ArrayList()
    private val initialOtherSlugs: ArrayList<String> = ArrayList()
    private val initialAvailabilitySlugs: ArrayList<String> = ArrayList()
    /**
     * Filter value ids become known only after the filter is loaded, so this baseline is filled
     * during the first build that has filter types. The flag below keeps later builds from moving
     * it.
     */
    private val initialFilterValueIds: ArrayList<String> = ArrayList()
    private var initialFilterValueIdsSet: Boolean = false
    private var initialPriceLow: Int = -1
    private var initialPriceHigh: Int = -1
    /**
     * Last range the slider reported through onRangeChanged. buildFilterItems prefers it over the
     * selected bounds, so a rebuild keeps the range the user dragged to.
     */
    private var pendingPriceLow: Int = -1
    private var pendingPriceHigh: Int = -1
    /**
     * The tree last delivered to onCategoriesLoaded. clearSelection walks it to remove the
     * isSelected flags.
     */
    private var categoryTree: ArrayList<Category> = ArrayList()
    private var selectedCategories: ArrayList<Category> = ArrayList()
    /**
     * Keys of the dynamic rows added so far, so that rebuildFilterItems can remove those rows by
     * id before adding new ones.
     */
    private val filterTypeIds: ArrayList<String> = ArrayList()
    /**
     * The in-stock row is shown only when this text equals "true", ignoring case.
     */
    private var shouldShowInStockFilter: String? = null
    private var inStockFilter: StockFilterItem? = null
    /**
     * Set to true in onResume before the brand filter request starts. reloadItems returns early
     * while it is true, so nothing is built from a filter that is still null.
     */
    private var loadingFilters: Boolean = false

    /**
     * Each row opens its page through notifyFilterActivity together with that kind's current
     * selection. The rows carrying these listeners are created only inside the filter != null
     * branch of buildFilterItems.
     */
    private val brandsClickListener = View.OnClickListener {
        notifyFilterActivity("PAGE_BRANDS", filter!!, selectedBrandIds)
    }
    private val categoriesClickListener = View.OnClickListener {
        notifyFilterActivity("PAGE_CATEGORY", filter!!, selectedCategoryIds)
    }
    private val otherClickListener = View.OnClickListener {
        notifyFilterActivity("PAGE_OTHER", filter!!, otherSlugs)
    }
    /**
     * onSearchResults has no case for the skin type page, so skinTypeIds and skinTypeNames reach
     * the result as they were passed.
     */
    private val skinTypeClickListener = View.OnClickListener {
        notifyFilterActivity("PAGE_SKINTYPE", filter!!, skinTypeIds)
    }
    private val availabilityClickListener =
            View.OnClickListener {
                notifyFilterActivity("PAGE_AVAILABILITY", filter!!, availabilitySlugs)
            }
    /**
     * Sent as a single query parameter, filterKey mapped to filterName, with each filter request.
     * filterName also picks the category entry in showNestedCategoryDialog.
     */
    private var filterName: String? = null
    private var filterKey: String? = null

    /**
     * Reads every argument into a field and records the baseline. A missing list becomes an empty
     * one. The initial lists receive copies of the elements, so later edits to the live lists do
     * not change them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedBrandIds = requireArguments().getStringArrayList("brandIds") ?: ArrayList()
        selectedBrandNames =
                requireArguments().getStringArrayList("brandNames") ?: ArrayList()
        selectedBrandSlugs =
                requireArguments().getStringArrayList("brandSlugs") ?: ArrayList()

        selectedCategoryIds =
                requireArguments().getStringArrayList("categoryIds") ?: ArrayList()
        selectedCategoryNames =
                requireArguments().getStringArrayList("categoryNames") ?: ArrayList()
        selectedCategorySlugs =
                requireArguments().getStringArrayList("categorySlugs") ?: ArrayList()

        skinTypeIds =
                requireArguments().getStringArrayList("skintypeIds") ?: ArrayList()
        skinTypeNames =
                requireArguments().getStringArrayList("skintypeNames") ?: ArrayList()

        otherIds =
                requireArguments().getStringArrayList("otherIds") ?: ArrayList()
        otherNames =
                requireArguments().getStringArrayList("otherNames") ?: ArrayList()
        otherSlugs =
                requireArguments().getStringArrayList("otherSlugs") ?: ArrayList()

        availabilitySlugs =
                requireArguments().getStringArrayList("availabilitySlugs") ?: ArrayList()
        availabilityNames =
                requireArguments().getStringArrayList("availabilityNames") ?: ArrayList()

        // An absent entry yields an empty map, so later code can iterate it without a null check.
        selectedFilterTypesMap =
                (requireArguments().getSerializable("filterTypes") as HashMap<String, ArrayList<String>>?) ?: HashMap()

        // Both factories always store these keys, with -1 standing for no bound.
        selectedPriceLow = requireArguments().getInt("priceLow")
        selectedPriceHigh = requireArguments().getInt("priceHigh")

        filterKey = requireArguments().getString("filterKey")
        filterName = requireArguments().getString("filterName")

        // Only newInstance stores this key, and the value it stores may itself be null. A null
        // filter makes onResume fetch one.
        if (requireArguments().containsKey("ARG_PRODUCT_FILTERS")) {
            filter = requireArguments()
                    .getParcelable<ProductFilterJasminb>("ARG_PRODUCT_FILTERS")
        }

        shouldShowInStockFilter = requireArguments().getString("shouldShowInStockFilter")

        // Starts empty and later holds the dynamic filter-type rows.
        filterItems = ArrayList()

        // The baseline is taken before any lookup runs. Names and slugs resolved later by
        // buildFilterItems do not change it, because ids, slugs and prices are what
        // refreshApplyState compares.
        initialPriceHigh = selectedPriceHigh
        initialPriceLow = selectedPriceLow
        initialBrandIds.addAll(selectedBrandIds)
        initialCategoryIds.addAll(selectedCategoryIds)
        initialOtherSlugs.addAll(otherSlugs)
        initialAvailabilitySlugs.addAll(availabilitySlugs)
        // These start empty and are filled from the filter's values when rows are built.
        selectedFilterValues = ArrayList()
        selectedFilterValueIds = ArrayList()
    }

    /**
     * Each resume either starts the fetch or rebuilds every row from the current selection. The
     * progress indicator shown here stays until reloadItems hides it.
     */
    override fun onResume() {
        screenName = "Filter"
        super.onResume()
        updateProgress(true)
        // Without a filter, the flag blocks reloadItems until a loader callback clears it. The
        // category callbacks then call reloadItems to build the rows.
        if (filter == null) {
            loadingFilters = true
            loadBrandFilters()
        } else {
            loadingFilters = false
            reloadItems()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacing is given as 80dp and converted to pixels for the current screen density.
        val spaceInPixels: Int = DimenUtils.dpToPx(80)
        getBinding().recyclerViewFilter.addItemDecoration(SpacingItemDecoration(spaceInPixels))
    }

    /**
     * Recomputes both flags, so the menu state matches the selection that is still held after a
     * failed call.
     */
    public override fun onFailure() {
        refreshResetState()
        refreshApplyState()
    }

    /**
     * Tells the base class not to offer Clear All from this screen.
     */
    public override fun supportsClearAll(): Boolean = false

    /**
     * Both getters return flags kept up to date by refreshResetState, refreshApplyState and
     * clearSelection.
     */
    public override fun isFilterApplied(): Boolean = this.filterApplied

    public override fun isPendingApply(): Boolean = this.pendingApply

    /**
     * Example: with a starting range of 20 to 80 and both selected bounds set, a report of 20 to
     * 80 is dropped while nothing is pending. A report of 30 to 80 is then saved, and after that a
     * return to 20 to 80 is saved too, because a pending range exists.
     */
    override fun onRangeChanged(low: Int, high: Int) {
        // Once both bounds are set, a range equal to the initial one is ignored unless an earlier
        // range was saved.
        if ((selectedPriceLow == -1 || selectedPriceHigh == -1)
                || (initialPriceLow != low || initialPriceHigh != high) || pendingPriceLow != -1) {
            // The saved pair is kept across rebuilds, since buildFilterItems copies it into
            // selectedPriceLow and selectedPriceHigh.
            pendingPriceLow = low
            pendingPriceHigh = high
            super.onRangeChanged(low, high)
        }
    }

    /**
     * Behaves the same as Done: the result is built and, inside FilterActivity, the screen
     * finishes.
     */
    override fun applyFilterAndStay() {
        applyFilterAndClose()
    }

    /**
     * Receives fresh values for one filter type. The type whose id matches the key, ignoring case,
     * takes the values and a new badge count. selectedFilterValueIds is then rebuilt from the
     * isSelected flags of all types, so values picked on the sub-page count toward Apply.
     */
    override fun onFiltersLoaded(key: String, filterValues: ArrayList<FilterValue>) {
        selectedFilterValues = ArrayList()
        selectedFilterValueIds = ArrayList()
        // Requires both the filter and its filterTypes to be non-null.
        val filterTypes: List<FilterType>? = filter!!.filterTypes
        for (i: Int in filterTypes!!.indices) {
            if ((filterTypes[i].id).equals(key, true)) {
                filterTypes[i].setFilterValues(filterValues)

                for (value: FilterValue? in filterValues) {
                    if (value!!.isSelected) {
                        selectedFilterValues.add(value.value)
                    }
                }

                // Assumes that row i of filterItems belongs to filter type i, which is the order
                // both build methods add the rows in.
                val item: FilterMenuItem = filterItems!![i]!!
                // url carries the badge text, so two selected values show as "2".
                item.url = selectedFilterValues.size.toString()
            }
            // This loop runs for every type, not just the matching one, because the id list was
            // emptied at the top and has to cover all types.
            for (value: FilterValue? in filterTypes[i].filterValues!!) {
                if (value!!.isSelected) {
                    selectedFilterValueIds.add(value.id)
                }
            }
        }
        // Writes the modified list back, so later builds and applyFilterAndClose see the new
        // values and flags.
        filter!!.filterTypes = filterTypes
        refreshAdapter()
        refreshResetState()
        refreshApplyState()
    }

    /**
     * Replaces the category tree and rebuilds the category ids, names and slugs from its
     * isSelected flags, in tree order. It then updates the badge and asks for the filter types
     * that belong to the chosen categories.
     */
    override fun onCategoriesLoaded(key: String?, categoryList: ArrayList<Category>) {
        categoryTree = categoryList
        selectedCategoryIds = ArrayList()
        selectedCategoryNames = ArrayList()
        selectedCategorySlugs = ArrayList()
        // A selected category stands for its whole subtree, so collectSelectedCategories does not
        // descend into it. Selected children below a selected parent add no ids of their own.
        selectedCategories = collectSelectedCategories(ArrayList(), categoryTree)
        for (category: Category in selectedCategories) {
            selectedCategoryIds.add(category.id)
            selectedCategoryNames.add(category.label)
            selectedCategorySlugs.add(category.slugUrl)
        }

        // The badge counts leaf categories instead. For example, a parent whose first child is a
        // selected parent entry, followed by three leaves, counts 3.
        val selectableCats: ArrayList<Category> = collectSelectableCategories(categoryList)
        categoriesItem!!.url = selectableCats.size.toString()
        refreshAdapter()

        // The ids are joined with ", ", for example "12, 15", and become the where[category]
        // parameter in loadCategoryFilters.
        val ids: String = TextUtils.join(", ", selectedCategoryIds)
        loadCategoryFilters(ids)
        refreshResetState()
        refreshApplyState()
    }

    /**
     * Applies a result from a list page. Each item's subtitle holds the id or slug and its title
     * holds the display name, so both lists are filled in step. A null or unknown key changes no
     * list but still refreshes the rows and flags.
     */
    override fun onSearchResults(pageKey: String?, filterItem: List<FilterItem>) {
        if (pageKey != null) {
            when (pageKey) {
                "PAGE_BRANDS" -> {
                    selectedBrandIds = ArrayList()
                    selectedBrandNames = ArrayList()
                    // Brand slugs are emptied here and not filled again.
                    selectedBrandSlugs = ArrayList()
                    for (item: FilterItem in filterItem) {
                        selectedBrandIds.add(item.subtitle)
                        selectedBrandNames.add(item.title)
                    }
                    brandsItem!!.url = selectedBrandNames.size.toString()
                }

                "PAGE_OTHER" -> {
                    otherSlugs = ArrayList()
                    otherNames = ArrayList()
                    for (item: FilterItem in filterItem) {
                        otherSlugs.add(item.subtitle)
                        otherNames.add(item.title)
                    }
                    otherItem!!.url = otherNames.size.toString()
                }

                "PAGE_AVAILABILITY" -> {
                    availabilitySlugs = ArrayList()
                    availabilityNames = ArrayList()
                    for (item: FilterItem in filterItem) {
                        availabilitySlugs.add(item.subtitle)
                        availabilityNames.add(item.title)
                    }
                    availabilityItem!!.url = availabilityNames.size.toString()
                }
            }
        }

        // Refreshing runs for every key, so badges and flags always match the lists that were just
        // rewritten.
        refreshAdapter()
        refreshResetState()
        refreshApplyState()
    }

    /**
     * Empties every selection, unselects the category tree and the filter values, blanks the
     * badges and resets the slider. pendingApply is then set to true directly, not through
     * refreshApplyState.
     */
    override fun clearSelection() {
        AnalyticsTracker.trackFilterClick(context, "", "Clear All", true, screenName)
        // The lists are cleared in place. The initial snapshots are separate lists, so they keep
        // the starting selection.
        selectedBrandIds.clear()
        selectedBrandNames.clear()
        selectedBrandSlugs.clear()
        availabilitySlugs.clear()
        availabilityNames.clear()

        selectedCategoryIds.clear()
        selectedCategoryNames.clear()
        selectedCategorySlugs.clear()
        // The isSelected flags live on the shared Category objects, and onCategoriesLoaded reads
        // them back later, so they have to be cleared as well as the id lists.
        deselectCategories(categoryTree)
        selectedCategories.clear()

        skinTypeIds.clear()
        skinTypeNames.clear()
        otherIds.clear()
        otherNames.clear()
        otherSlugs.clear()

        // Clear all selected filter values (sets isSelected=false on the filter objects)
        clearSelections()

        // The pending bounds are cleared as well; otherwise buildFilterItems would restore the old
        // range on the next rebuild.
        selectedPriceLow = -1
        selectedPriceHigh = -1
        pendingPriceLow = -1
        pendingPriceHigh = -1

        // Reset badge values on all filter items
        if (brandsItem != null) brandsItem!!.url = ""
        if (categoriesItem != null) categoriesItem!!.url = ""
        if (otherItem != null) otherItem!!.url = ""
        if (availabilityItem != null) availabilityItem!!.url = ""

        // Reset the price range slider
        if (priceFilter != null) priceFilter!!.reset()

        // Reset dynamic filter badges
        for (filterItem: FilterMenuItem? in filterItems!!) {
            if (filterItem != null) {
                filterItem.url = ""
            }
        }

        refreshAdapter()
        // Both flags are set directly here; their values do not come from comparing against the
        // baseline.
        setFilterApplied(false)
        setPendingApply(true)
    }

    /**
     * Builds the result Intent only when the host is a FilterActivity. The analytics calls at the
     * end run in either case.
     */
    override fun applyFilterAndClose() {
        if (activity != null && activity is FilterActivity) {
            // The live lists are put into the Intent under fixed keys. The price bounds and the
            // dynamic filter map are worked out below.
            val intent = Intent()
            intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_IDS", selectedBrandIds)
            intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_NAMES", selectedBrandNames)
            intent.putStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_SLUGS", availabilitySlugs)
            intent.putStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_NAMES", availabilityNames)
            intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_SLUGS", selectedBrandSlugs)
            intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_IDS", selectedCategoryIds)
            intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_NAMES", selectedCategoryNames)
            intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_SLUGS", selectedCategorySlugs)
            // A price range still at its defaults is sent as -1 (no price filter).
            if (priceFilter != null) {
                val noFilterApplied =
                        priceFilter!!.selectedMin == priceFilter!!.minValue
                                && priceFilter!!.selectedMax == priceFilter!!.maxValue
                // Example: for a slider spanning 19 to 500, a selection of 19 to 500 sends -1 and
                // -1, while 19 to 250 sends 19 and 250.
                if (noFilterApplied) {
                    intent.putExtra("BUNDLE_KEY_PRICE_LOW", -1)
                    intent.putExtra("BUNDLE_KEY_PRICE_HIGH", -1)
                } else {
                    intent.putExtra("BUNDLE_KEY_PRICE_LOW", priceFilter!!.selectedMin)
                    intent.putExtra("BUNDLE_KEY_PRICE_HIGH", priceFilter!!.selectedMax)
                }
            } else {
                intent.putExtra("BUNDLE_KEY_PRICE_LOW", -1)
                intent.putExtra("BUNDLE_KEY_PRICE_HIGH", -1)
            }
            intent.putStringArrayListExtra("BUNDLE_KEY_SKINTYPE_IDS", skinTypeIds)
            intent.putStringArrayListExtra("BUNDLE_KEY_SKINTYPE_NAMES", skinTypeNames)
            intent.putStringArrayListExtra("BUNDLE_KEY_OTHER_IDS", otherIds)
            intent.putStringArrayListExtra("BUNDLE_KEY_OTHER_NAMES", otherNames)
            intent.putStringArrayListExtra("BUNDLE_KEY_OTHER_SLUGS", otherSlugs)
            intent.putStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_SLUGS", availabilitySlugs)
            intent.putStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_NAMES", availabilityNames)
            // Rebuilt from the isSelected flags, so values picked on sub-pages are included. A
            // type with no selected value gets no entry, so an empty selection sends an empty map.
            selectedFilterTypesMap.clear()
            if (filter != null && filter!!.filterTypes != null) {
                val filterTypes = filter!!.filterTypes
                for (filterType in filterTypes) {
                    val valueIds = ArrayList<String>()
                    for (filterValue in filterType.filterValues) {
                        if (filterValue.isSelected) {
                            valueIds.add(filterValue.id)
                        }
                    }
                    if (valueIds.size > 0) {
                        selectedFilterTypesMap[filterType.id] = valueIds
                    }
                }
            }
            // HashMap implements Serializable, so putExtra stores the map as a Serializable extra.
            intent.putExtra("BUNDLE_KEY_FILTER_TYPES", selectedFilterTypesMap)
            // The extra is added only when the row is ticked; with the row unticked, the key is
            // absent.
            if (inStockFilter != null && inStockFilter!!.selected) {
                intent.putExtra("BUNDLE_KEY_IN_STOCK_ONLY", "in_stock")
            }
            (activity as FilterActivity?)!!.finishWithResult(intent)
        }

        // Tracks the Done press. Price analytics send only the upper bound, and only when it is
        // above zero.
        AnalyticsTracker.trackFilterClick(context, "", "Done", true, screenName)
        if (priceFilter != null && priceFilter!!.selectedMax > 0) {
            AnalyticsTracker.trackPriceFilter(priceFilter!!.selectedMax.toString())
        }
        // Compared against the display name exactly, including case.
        if (otherNames.contains("On Sale")) {
            AnalyticsTracker.trackOthersFilter("On Sale")
        }
    }

    /**
     * Compares the current selection with the initial one and updates pendingApply.
     */
    private fun refreshApplyState() {
        // ArrayList equality compares elements in order, so the same ids in a different order,
        // such as [1, 2] against [2, 1], count as a change.
        val changed: Boolean =
                !(initialBrandIds == selectedBrandIds
                        && initialCategoryIds == selectedCategoryIds
                        && initialOtherSlugs == otherSlugs
                        && initialAvailabilitySlugs == availabilitySlugs
                        && initialFilterValueIds == selectedFilterValueIds
                        && initialPriceLow == selectedPriceLow
                        && initialPriceHigh == selectedPriceHigh)

        pendingApply = changed
        // Invalidating the options menu makes the activity prepare it again, so the menu is drawn
        // with the new flag.
        if (activity != null) activity!!.invalidateOptionsMenu()
    }

    /**
     * filterApplied is true when anything is selected at all, whatever the starting state was.
     * Opening with one brand preselected makes it true at once, while pendingApply stays false
     * until something changes.
     */
    private fun refreshResetState() {
        filterApplied =
                (!selectedCategoryIds.isEmpty()
                        || !selectedBrandIds.isEmpty()
                        || !selectedFilterValueIds.isEmpty()
                        || !otherSlugs.isEmpty()
                        || !availabilitySlugs.isEmpty()
                        || selectedPriceLow != -1
                        || selectedPriceHigh != -1)

        if (activity != null) activity!!.invalidateOptionsMenu()
    }

    /**
     * Drops the dynamic filter selections both from the id lists and from the FilterValue objects,
     * whose flags later builds read back. Requires the filter and its types to be loaded.
     */
    private fun clearSelections() {
        selectedFilterTypesMap.clear()
        selectedFilterValues.clear()
        selectedFilterValueIds.clear()
        for (filterType in filter!!.filterTypes) {
            for (filterValue in filterType.filterValues) {
                filterValue.isSelected = false
            }
        }
    }

    /**
     * Records the ids of the filter's current categories and loads the full category tree for the
     * default country. filter.categories is then replaced with that tree pruned to those ids. Both
     * outcomes end in reloadItems, which builds the menu.
     */
    private fun showCategoryDialog(categories: List<Category>) {
        val selectedIds = ArrayList<String>()
        for (category in categories) {
            selectedIds.add(category.id)
        }
        // The loader and its callback are created on each call. The callback reaches fragment
        // members, so it acts on whatever the fragment holds when the answer arrives.
        val categoryLoader = CategoryLoader(requireActivity())
        categoryLoader.loadCategories(
                requireActivity(), ActivityUtils.getDefaultCountry(
                requireContext()
        ), true,
                object : CategoryLoaderListener {
                    override fun onCategoriesError(errorCode: String?, message: String?) {
                        reloadItems()
                    }

                    override fun onCategoriesLoaded(
                            categoryList: List<Category>,
                            categoryMap: HashMap<String?, Category?>,
                            idCategoryMap: SparseArray<Category?>?
                    ) {
                        // retainCategoriesById also replaces nestedCategories on the categories it
                        // keeps, so the loaded tree objects are changed in place.
                        filter!!.categories =
                                retainCategoriesById(selectedIds, categoryList)
                        reloadItems()
                    }
                })
    }

    /**
     * Used when the filter carries no categories. It takes the children of the map entry for
     * filterName; if there is no such entry, the filter keeps its empty categories.
     */
    private fun showNestedCategoryDialog() {
        val categoryLoader = CategoryLoader(requireActivity())
        categoryLoader.loadCategories(
                requireActivity(), ActivityUtils.getDefaultCountry(
                requireContext()
        ), true,
                object : CategoryLoaderListener {
                    override fun onCategoriesError(errorCode: String?, message: String?) {
                        reloadItems()
                    }

                    override fun onCategoriesLoaded(
                            categoryList: List<Category>,
                            categoryMap: HashMap<String?, Category?>,
                            idCategoryMap: SparseArray<Category?>?
                    ) {
                        // The lookup uses filterName as given; a null filterName looks up the null
                        // key.
                        val flatCat: Category? = categoryMap[filterName]
                        if (flatCat != null) {
                            filter!!.categories = flatCat.nestedCategories
                        }
                        reloadItems()
                    }
                })
    }

    /**
     * Requests the filter types for the given category ids, together with the filterKey parameter,
     * and hands them to rebuildFilterItems. Only filterTypes of the current filter are replaced;
     * its brands, categories and prices stay as they were.
     */
    private fun loadCategoryFilters(categoryIds: String) {
        val filter = ProductFilterLoader(activity)
        val params: MutableMap<String?, String?> = HashMap()
        // If filterKey is null, this puts a null key into the map.
        params.put(filterKey, filterName)
        params.put("where[category]", categoryIds)

        filter.loadProductFilters(
                params,
                object : ProductFilterCallback {
                    override fun onStart() {}

                    override fun onError() {
                        loadingFilters = false
                    }

                    override fun onLoaded(filter: ProductFilterJasminb) {
                        if (activity != null && isAdded) {
                            loadingFilters = false
                            // The callback parameter named filter shadows the field, so the field
                            // needs the qualified this. The field must already be non-null, since
                            // it is dereferenced with !!.
                            this@MainMenuFilterFragment.filter!!.filterTypes = filter.filterTypes
                            rebuildFilterItems()
                        }
                    }
                })
    }

    /**
     * Fetches the filter with brands for filterKey mapped to filterName and stores it. Brands
     * passed by name or slug are resolved into ids and names. Categories are then reloaded by one
     * of two routes, and those callbacks, not this one, end in reloadItems.
     */
    private fun loadBrandFilters() {
        val filter = ProductFilterLoader(activity)
        val params: MutableMap<String?, String?> = HashMap()
        params.put(filterKey, filterName)
        filter.loadProductFiltersWithBrands(
                params,
                object : ProductFilterCallback {
                    override fun onStart() {}

                    override fun onError() {
                        // The flag is cleared first so that reloadItems can run. With the filter
                        // still null, buildFilterItems sets an empty menu and recomputes the
                        // flags.
                        loadingFilters = false
                        reloadItems()
                    }

                    override fun onLoaded(filter: ProductFilterJasminb) {
                        // Results that arrive after the fragment has left its activity are
                        // ignored, and the flag then stays set.
                        if (activity != null && isAdded) {
                            loadingFilters = false
                            this@MainMenuFilterFragment.filter = filter

                            if (this@MainMenuFilterFragment.filter != null
                                    && this@MainMenuFilterFragment.filter!!.brands != null) {
                                // selectedBrandNames may hold brand names or slugs, so each brand
                                // is tested against both.
                                if (selectedBrandNames.size > 0) {
                                    val brands: ArrayList<Brand> = ArrayList()
                                    // Streams need API level 24 (N), so older devices take the
                                    // loop. Both branches keep the brands whose name or slug is
                                    // listed, in the brand list's order.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        brands.addAll(
                                                this@MainMenuFilterFragment.filter!!.brands.stream()
                                                        .filter(Predicate { brand: Brand ->
                                                            selectedBrandNames.contains(brand.slugUrl)
                                                                    || selectedBrandNames.contains(brand.name)
                                                        })
                                                        .collect(Collectors.toList())
                                        )
                                    } else {
                                        for (brand: Brand? in this@MainMenuFilterFragment.filter!!.brands) {
                                            if (selectedBrandNames.contains(brand!!.name)
                                                    || selectedBrandNames.contains(brand.slugUrl)
                                            ) {
                                                brands.add(brand)
                                            }
                                        }
                                    }

                                    if (brands.size > 0) {
                                        // Names are replaced by the matched brands' names, and ids
                                        // gain the matched ids that are not already present. For
                                        // example, names ["brand-a"] and a brand with id "7", name
                                        // "Brand A" and slug "brand-a" leave ids containing "7"
                                        // and names ["Brand A"]. When nothing matches, the passed
                                        // names stay unchanged.
                                        selectedBrandNames.clear()
                                        for (brand: Brand in brands) {
                                            if (!selectedBrandIds.contains(brand.id)) {
                                                selectedBrandIds.add(brand.id)
                                            }
                                            if (!selectedBrandNames.contains(brand.name)) {
                                                selectedBrandNames.add(brand.name)
                                            }
                                        }
                                    }
                                }
                            }

                            // A filter that carries categories keeps just those categories.
                            // Otherwise the children of filterName's category are used.
                            if (this@MainMenuFilterFragment.filter!!.categories != null
                                    && this@MainMenuFilterFragment.filter!!.categories
                                            .size > 0
                            ) {
                                val categories: MutableList<Category> =
                                        this@MainMenuFilterFragment.filter!!.categories
                                showCategoryDialog(categories)
                            } else {
                                showNestedCategoryDialog()
                            }
                        }
                    }
                })
    }

    /**
     * Runs only when slugs and names differ in size. Unlike collectCategoryNamesById, it descends
     * into a category only when the wanted slug contains that
     * category's slug; a match adds both name and id.
     */
    private fun collectCategoryNamesBySlug(categories: List<Category>) {
        // The guard is checked again on each recursive call. Matching ignores case.
        if (selectedCategorySlugs.size > 0
                && selectedCategorySlugs.size != selectedCategoryNames.size) {
            for (i: Int in selectedCategorySlugs.indices) {
                for (j: Int in categories.indices) {
                    // Example of descent: for a wanted slug "face-care/serums", a category with
                    // slug "face-care" and children is searched, because the wanted slug contains
                    // its slug.
                    if ((categories[j].slugUrl).equals(selectedCategorySlugs[i], true)
                    ) {
                        selectedCategoryNames.add(categories[j].label)
                        selectedCategoryIds.add(categories[j].id)
                        break
                    } else if ((selectedCategorySlugs[i]).contains(categories[j].slugUrl)
                            && categories[j].nestedCategories != null
                            && categories[j].nestedCategories.size > 0
                    ) {
                        collectCategoryNamesBySlug(categories[j].nestedCategories)
                    }
                }
            }
        }
    }

    /**
     * Fills in names and slugs for ids that arrived without them, searching the tree depth first.
     * A match adds the label and slug and moves to the next id, and any non-matching category that
     * has children is searched. Each recursive call checks the size guard again first, and does
     * nothing once names and ids have equal counts.
     */
    private fun collectCategoryNamesById(categories: List<Category>) {
        if (selectedCategoryIds.size > 0
                && selectedCategoryIds.size != selectedCategoryNames.size) {
            for (i: Int in selectedCategoryIds.indices) {
                for (j: Int in categories.indices) {
                    // Ids are compared ignoring case.
                    if ((categories[j].id).equals(selectedCategoryIds[i], true)
                    ) {
                        selectedCategoryNames.add(categories[j].label)
                        selectedCategorySlugs.add(categories[j].slugUrl)
                        break
                    } else if (categories[j].nestedCategories != null
                            && categories[j].nestedCategories.size > 0
                    ) {
                        collectCategoryNamesById(categories[j].nestedCategories)
                    }
                }
            }
        }
    }

    /**
     * Recursively collects the leaf categories (no children) of [category]'s subtree,
     * skipping leaves marked as parent.
     */
    fun flattenLeafCategories(category: Category): ArrayList<Category> {
        // The category itself is never part of the result, and a null or empty child list gives an
        // empty list. For example, A with children B (a leaf) and C (with children D and E) gives
        // [B, D, E]; a leaf marked as parent would be left out.
        val results = ArrayList<Category>()
        if (category.nestedCategories != null && category.nestedCategories.size > 0) {
            for (child in category.nestedCategories) {
                if (child!!.nestedCategories != null && child.nestedCategories.size > 0) {
                    results.addAll(flattenLeafCategories(child))
                } else if (!child.isParent) {
                    results.add(child)
                }
            }
        }
        return results
    }

    /**
     * At each level, keeps only the categories whose id is listed, and prunes their children the
     * same way. A listed child under an unlisted parent is dropped together with the parent.
     * Example: ids [1, 3] on the chain 1 → 2 → 3 keep only 1, with no children, because 2 is not
     * listed.
     */
    private fun retainCategoriesById(
            ids: ArrayList<String>,
            categories: List<Category>
    ): ArrayList<Category> {
        val result: ArrayList<Category> = ArrayList<Category>()
        for (category: Category in categories) {
            if (ids.contains(category.id)) {
                result.add(category)
                // The kept category's nestedCategories is overwritten, so the input tree changes
                // in place.
                if (category.nestedCategories != null) {
                    category.nestedCategories = retainCategoriesById(ids, category.nestedCategories)
                }
            }
        }
        return result
    }

    /**
     * Collects the selected leaf categories under [category]:
     * - If the first child is a selected parent, or repeats the selected category itself,
     * the remaining children are returned, their subtrees flattened.
     * - Otherwise only selected leaves are collected, recursing into children with children.
     * - A category without children is returned itself when selected and not a parent.
     */
    private fun leafCategoriesOf(category: Category): ArrayList<Category> {
        // Example for the first branch: a selected parent P whose first child carries P's id,
        // followed by leaves L1 and L2, gives [L1, L2] even when those leaves are not selected
        // themselves.
        val leaves: ArrayList<Category> = ArrayList<Category>()
        if (category.nestedCategories != null && category.nestedCategories.size > 0) {
            val children: MutableList<Category?> = category.nestedCategories
            val first: Category? = children[0]
            // The first child is read without an isEmpty check; this is reached only after the
            // size check above has passed.
            if ((first != null && first.isParent && first.isSelected)
                    || (first != null && category.isSelected
                            && (category.id).equals(first.id, true))) {
                // The first child stands for the selected parent: take the remaining children,
                // flattening those with children of their own.
                for (i: Int in 1..<children.size) {
                    val child: Category? = children[i]
                    if (child!!.nestedCategories != null && child.nestedCategories.size > 0) {
                        leaves.addAll(flattenLeafCategories(child))
                    } else {
                        leaves.add(child)
                    }
                }
            } else {
                // Recurse into children and only collect selected leaves.
                for (child: Category? in children) {
                    if (child!!.nestedCategories != null && child.nestedCategories.size > 0) {
                        leaves.addAll(leafCategoriesOf(child))
                    } else if (child.isSelected) {
                        leaves.add(child)
                    }
                }
            }
        } else if (category.isSelected && !category.isParent) {
            leaves.add(category)
        }
        return leaves
    }

    /**
     * Collects the selected categories from [categories] into [acc],
     * descending only into categories that are not selected.
     */
    private fun collectSelectedCategories(
            acc: ArrayList<Category>,
            categories: List<Category>
    ): ArrayList<Category> {
        // Example: an unselected root R that holds a selected A, where A has a selected child B,
        // gives [A]. B is never visited.
        for (category: Category in categories) {
            if (category.isSelected) {
                acc.add(category)
            } else if (category.nestedCategories != null && category.nestedCategories.size > 0) {
                collectSelectedCategories(acc, category.nestedCategories)
            }
        }
        return acc
    }

    /**
     * Collects the categories counted on the category badge, using [leafCategoriesOf] on each root.
     */
    private fun collectSelectableCategories(categories: List<Category>): ArrayList<Category> {
        // Each root contributes the leaves found by leafCategoriesOf, so a parent that is selected
        // without any selected leaf contributes nothing on its own.
        val list = ArrayList<Category>()
        for (category: Category in categories) {
            list.addAll(leafCategoriesOf(category))
        }
        // When the first root is a selected parent, the other roots are counted as well.
        if (!categories.isEmpty() && categories[0].isParent && categories[0].isSelected) {
            // For example, roots [P, X, Y], where P is a selected parent, add X and Y themselves
            // on top of the leaves already found under each root, so they can be counted twice.
            for (i: Int in 1..<categories.size) list.add(categories[i])
        }
        return list
    }

    /**
     * Builds the whole menu from the filter in this order: categories, brands, skin types,
     * availability, price, dynamic filter types, other, and in-stock. Each row appears only when
     * there is something to show. Missing names, slugs or ids for passed selections are looked up
     * first, so the badges count resolved entries. With no filter, an empty menu is set, and both
     * flags are recomputed at the end.
     */
    private fun buildFilterItems() {
        val filterItems: MutableList<FilterItem?> = kotlin.collections.ArrayList()

        if (filter != null) {
            // filter.categories must be non-null here. The lookups run by id first and then by
            // slug, each only while the counts still differ.
            if (filter!!.categories.size > 0) {
                collectCategoryNamesById(filter!!.categories)
                collectCategoryNamesBySlug(filter!!.categories)

                // The badge counts the leaf categories covered by the selection, not the number of
                // selected ids.
                val filteredCategories: ArrayList<Category> = filterSelectedCategories(
                        filter!!.categories,
                        selectedCategoryIds
                )

                categoriesItem =
                        FilterMenuItem(
                                resources.getString(R.string.category).uppercase(Locale.US),
                                "categories",
                                filteredCategories.size.toString(),
                                categoriesClickListener
                        )
                filterItems.add(categoriesItem!!)
            }
            if (filter!!.brands.size > 0) {
                // Looks up names and slugs for ids when the counts differ, comparing ids ignoring
                // case. For example, ids ["7", "9"] with names ["Brand A"] (brand 7) add only
                // brand 9's name and slug, because brand 7's name is already listed.
                if (selectedBrandIds.size > 0 && selectedBrandIds.size != selectedBrandNames.size
                ) {
                    for (i: Int in selectedBrandIds.indices) {
                        for (j: Int in filter!!.brands!!.indices) {
                            if ((filter!!.brands[j].id).equals(selectedBrandIds[i], true)
                            ) {
                                if (!selectedBrandNames.contains(filter!!.brands[j].name)) {
                                    selectedBrandNames.add(filter!!.brands[j].name)
                                    selectedBrandSlugs.add(filter!!.brands[j].slugUrl)
                                    break
                                }
                            }
                        }
                    }
                }

                // This second pass covers selections passed by slug: it adds the id and name for
                // each slug whose brand name is not listed yet.
                if (selectedBrandSlugs.size > 0
                        && selectedBrandSlugs.size != selectedBrandNames.size) {
                    for (i: Int in selectedBrandSlugs.indices) {
                        for (j: Int in filter!!.brands!!.indices) {
                            if ((filter!!.brands[j].slugUrl).equals(selectedBrandSlugs[i], true)
                            ) {
                                if (!selectedBrandNames.contains(filter!!.brands[j].name)) {
                                    selectedBrandIds.add(filter!!.brands[j].id)
                                    selectedBrandNames.add(filter!!.brands[j].name)
                                    break
                                }
                            }
                        }
                    }
                }

                brandsItem =
                        FilterMenuItem(
                                resources.getString(R.string.brands).uppercase(Locale.US),
                                "brands",
                                selectedBrandNames.size.toString(),
                                brandsClickListener
                        )
                filterItems.add(brandsItem!!)
            }
            // Skin types have no data in the filter; the row appears whenever skin type ids were
            // passed.
            if (skinTypeIds.size > 0) {
                filterItems.add(
                        FilterMenuItem(
                                "Skin Types",
                                "skintypes",
                                skinTypeNames.size.toString(),
                                skinTypeClickListener
                        )
                )
            }

            // The badge counts the names passed in or returned by the availability page, not the
            // entries in availabilityList.
            if (filter!!.availabilityList != null && filter!!.availabilityList.size > 0) {
                availabilityItem =
                        FilterMenuItem(
                                resources.getString(R.string.filter_availability).uppercase(Locale.US),
                                "availability",
                                availabilityNames.size.toString(),
                                availabilityClickListener
                        )
                filterItems.add(availabilityItem!!)
            }

            // The threshold comes from PriceFormatter2 and is passed to the slider as a Double.
            val threshold: Int = PriceFormatter2.getThreshold()
            // A usable span is required. For example, a minimum and maximum of 0, or equal bounds,
            // give no price row.
            if (filter!!.minPrice >= 0
                    && filter!!.maxPrice > 0
                    && filter!!.maxPrice > filter!!.minPrice) {
                // Integer division by 100 drops any remainder, so 1999 and 50000 become 19 and
                // 500.
                val maxPrice: Int = filter!!.maxPrice / 100
                val minPrice: Int = filter!!.minPrice / 100
                priceFilter =
                        PriceRangeFilter(
                                resources.getString(R.string.price).uppercase(Locale.US),
                                "price",
                                minPrice,
                                maxPrice,
                                threshold.toDouble()
                        )

                // The passed bounds are clamped inside the slider's starting selection. For
                // example, a passed low of 10 with selectedMin 19 becomes 19.
                if (selectedPriceLow != -1) {
                    selectedPriceLow = max(priceFilter!!.selectedMin, selectedPriceLow)
                }

                if (selectedPriceHigh != -1) {
                    selectedPriceHigh = min(priceFilter!!.selectedMax, selectedPriceHigh)
                }

                // A range set on the slider takes precedence over the passed or clamped one.
                if (pendingPriceLow != -1) {
                    selectedPriceLow = pendingPriceLow
                }
                if (pendingPriceHigh != -1) {
                    selectedPriceHigh = pendingPriceHigh
                }

                // The slider is positioned only when both bounds are known; otherwise it keeps its
                // own default selection.
                if (selectedPriceLow != -1 && selectedPriceHigh != -1) {
                    priceFilter!!.setSelectedRange(selectedPriceLow, selectedPriceHigh)
                }

                filterItems.add(priceFilter!!)
            }

            // With categories selected, the filter types are loaded for those categories.
            if (!selectedCategoryIds.isEmpty()) {
                val ids: String = TextUtils.join(", ", selectedCategoryIds)
                loadCategoryFilters(ids)
            } else if (filter!!.filterTypes != null && filter!!.filterTypes.size > 0) {
                // The dynamic rows are rebuilt from nothing on each build, so the list does not
                // collect duplicates across resumes.
                this.filterItems!!.clear()

                // Ids from the passed map are added to selectedFilterValueIds once each, and the
                // first build's result becomes the baseline that refreshApplyState compares against.
                for (key: String in selectedFilterTypesMap.keys) {
                    for (id: String in selectedFilterTypesMap[key]!!) {
                        if (!selectedFilterValueIds.contains(id)) selectedFilterValueIds.add(id)
                    }
                }
                if (!initialFilterValueIdsSet) {
                    initialFilterValueIds.addAll(selectedFilterValueIds)
                    initialFilterValueIdsSet = true
                }

                // Values whose ids are selected are marked isSelected, and applyFilterAndClose and
                // onFiltersLoaded read those flags later. This loop only sets marks; it never
                // removes them.
                for (i: Int in filter!!.filterTypes.indices) {
                    selectedFilterValues = ArrayList()
                    val filterType: FilterType? = filter!!.filterTypes[i]
                    if (filterType != null) {
                        val filterValues: ArrayList<FilterValue>? = filterType.filterValues
                        if (filterValues != null) {
                            for (j: Int in filterValues.indices) {
                                if (selectedFilterValueIds.contains(filterValues[j].id)) {
                                    filterValues[j].isSelected = true
                                    selectedFilterValues.add(filterValues[j].value)
                                }
                            }
                        }

                        val filterTypeName: String = filterType.name
                        val filterTypeKey: String = filterType.id
                        // The click handler opens this type's page by its name. It passes the
                        // field's value as it is at click time, so a later rebuild of filterTypes
                        // is already included.
                        val filterItem =
                                FilterMenuItem(
                                        filterTypeName.uppercase(Locale.US),
                                        filterTypeKey,
                                        selectedFilterValues.size.toString(),
                                        View.OnClickListener {
                                            if (activity != null && activity is FilterActivity) {
                                                (activity as FilterActivity?)!!.showFilterPage(filter, filterTypeName)
                                            }
                                        }
                                )
                        // The key is recorded so that rebuildFilterItems can remove this row by
                        // id.
                        this.filterTypeIds.add(filterTypeKey)
                        this.filterItems!!.add(filterItem)
                    }
                }

                filterItems.addAll(this.filterItems!!)
            }

            if (filter!!.filters != null && filter!!.filters.size > 0) {
                // When the counts differ, names for passed other slugs are made from the slug text
                // by FormatUtils.toSpacedWords, but only for slugs found in filter.filters,
                // compared ignoring case.
                if (otherSlugs.size > 0 && otherSlugs.size != otherNames.size) {
                    for (i: Int in otherSlugs.indices) {
                        for (j: Int in filter!!.filters!!.indices) {
                            if (filter!!.filters[j].equals(otherSlugs[i], true)
                            ) {
                                otherNames.add(FormatUtils.toSpacedWords(otherSlugs[i]))
                                break
                            }
                        }
                    }
                }
                otherItem =
                        FilterMenuItem(
                                resources.getString(R.string.filter_others).uppercase(Locale.US),
                                "other",
                                otherNames.size.toString(),
                                otherClickListener
                        )
                filterItems.add(otherItem!!)
            }

            // The item is created unselected on each build, so a rebuild clears any earlier tick.
            if (!TextUtils.isEmpty(shouldShowInStockFilter) && (shouldShowInStockFilter).equals("true", true)
            ) {
                inStockFilter = StockFilterItem("In Stock Only", "-1", 0, false)
                filterItems.add(inStockFilter!!)
            }
        }

        // Hands the complete row list to the base class, which owns the adapter.
        setFilterItems(filterItems)

        refreshResetState()
        refreshApplyState()
    }

    /**
     * Runs after loadCategoryFilters has replaced filter.filterTypes. It removes the dynamic rows
     * recorded in filterTypeIds and the other row, then adds new ones built as in
     * buildFilterItems. It does not recompute the flags.
     */
    private fun rebuildFilterItems() {
        val filterItems: MutableList<FilterItem?> = ArrayList()
        if (this.filterItems != null) {
            this.filterItems!!.clear()
        } else {
            this.filterItems = ArrayList()
        }
        // The removal has to happen before filterTypeIds is cleared below, because that list names
        // the rows to remove.
        removeItemsById(this.filterTypeIds)
        removeItem(otherItem)

        if (filter!!.filterTypes != null && filter!!.filterTypes.size > 0) {
            // As in buildFilterItems, the ids from the passed map are added to
            // selectedFilterValueIds once each.
            for (key: String in selectedFilterTypesMap.keys) {
                for (id: String in selectedFilterTypesMap[key]!!) {
                    if (!selectedFilterValueIds.contains(id)) selectedFilterValueIds.add(id)
                }
            }
            if (!initialFilterValueIdsSet) {
                initialFilterValueIds.addAll(selectedFilterValueIds)
                initialFilterValueIdsSet = true
            }

            // Cleared here so that filterTypeIds lists only the keys of the rows added by this
            // call.
            this.filterTypeIds.clear()
            for (i: Int in filter!!.filterTypes.indices) {
                selectedFilterValues = ArrayList()
                val filterType: FilterType = filter!!.filterTypes[i]
                val filterValues: MutableList<FilterValue> = filterType.filterValues
                for (j: Int in filterValues.indices) {
                    if (selectedFilterValueIds.contains(filterValues[j].id)) {
                        filterValues[j].isSelected = true
                        selectedFilterValues.add(filterValues[j].value)
                    }
                }

                val filterTypeName: String = filterType.name
                val filterTypeKey: String = filterType.id
                val filterItem =
                        FilterMenuItem(
                                filterTypeName.uppercase(Locale.US),
                                filterTypeKey,
                                selectedFilterValues.size.toString(),
                                View.OnClickListener {
                                    if (activity != null && activity is FilterActivity) {
                                        (activity as FilterActivity?)!!.showFilterPage(filter, filterTypeName)
                                    }
                                }
                        )
                this.filterItems!!.add(filterItem)
                this.filterTypeIds.add(filterTypeKey)
            }
            // The dynamic rows go before the other row. setFilterItems receives only these rows,
            // not the full menu.
            filterItems.addAll(this.filterItems!!)
        }

        if (filter!!.filters != null && filter!!.filters.size > 0) {
            otherItem =
                    FilterMenuItem(
                            resources.getString(R.string.filter_others).uppercase(Locale.US),
                            "other",
                            otherNames.size.toString(),
                            otherClickListener
                    )
            filterItems.add(otherItem!!)
        }

        setFilterItems(filterItems)
    }

    /**
     * Clears isSelected across the whole tree, depth first, including categories below other
     * categories.
     */
    private fun deselectCategories(categories: ArrayList<Category>) {
        for (category: Category in categories) {
            category.isSelected = false
            if (category.nestedCategories != null && category.nestedCategories.size > 0) {
                deselectCategories(category.nestedCategories)
            }
        }
    }

    /**
     * Returns the leaf categories covered by selectedIds. Example: P (id 1) has leaves 2 and 3,
     * and Q (id 4) has leaves 5 and 6, each with parentId 4. The ids ["1", "5"] give [2, 3, 5].
     * Leaf 6 is left out because neither its id nor its parentId 4 is selected. A null selectedIds
     * throws at the first use.
     */
    fun filterSelectedCategories(
            categories: List<Category>,
            selectedIds: ArrayList<String>?
    ): ArrayList<Category> {
        val category: ArrayList<Category> = ArrayList<Category>()
        for (c: Category in categories) {
            if (c.nestedCategories != null && c.nestedCategories.size > 0) {
                if (selectedIds!!.contains(c.id)) {
                    // Parent is selected: include its leaf descendants.
                    category.addAll(flattenLeafCategories(c))
                } else {
                    // Parent is not selected: recurse into its children.
                    category.addAll(filterSelectedCategories(c.nestedCategories, selectedIds))
                }
            } else {
                // Leaf node: include it if it or its direct parent is selected.
                if (selectedIds!!.contains(c.id)
                        || selectedIds.contains(c.parentId.toString())) {
                    // parentId is compared through toString, so it must print as the same text as
                    // the selected id.
                    category.add(c)
                }
            }
        }
        return category
    }

    /**
     * The single entry into buildFilterItems from the lifecycle and the loaders. It waits while
     * the brand filter request is running or after the fragment has left its activity, and hides
     * the progress indicator only when it goes on to build.
     */
    private fun reloadItems() {
        if (loadingFilters || !isAdded) {
            return
        }
        updateProgress(false)
        buildFilterItems()
    }

    companion object {
        /**
         * Creates the fragment with a ready ProductFilterJasminb, so onResume builds the rows
         * without fetching. No filterKey is stored. Null lists become empty lists, and null prices
         * become -1, the value for no bound.
         */
        fun newInstance(
                brandIds: ArrayList<String>?,
                brandNames: ArrayList<String>?,
                brandSlugs: ArrayList<String>?,
                categoryIds: ArrayList<String>?,
                categoryNames: ArrayList<String>?,
                categorySlugs: ArrayList<String>?,
                skintypeIds: ArrayList<String>?,
                skintypeNames: ArrayList<String>?,
                otherIds: ArrayList<String>?,
                otherNames: ArrayList<String>?,
                otherSlugs: ArrayList<String>?,
                availabilitySlugs: ArrayList<String>?,
                availabilityNames: ArrayList<String>?,
                filterTypes: HashMap<String, ArrayList<String>>?,
                priceLow: Int?,
                priceHigh: Int?,
                filterProducts: ProductFilterJasminb?,
                filterName: String?,
                shouldShowInStockFilter: String?
        ): BaseFilterFragment {
            val bundle: Bundle = Bundle()
            val fragment: MainMenuFilterFragment = MainMenuFilterFragment()
            // The caller's list is stored in the bundle and becomes the starting selection read in
            // onCreate.
            bundle.putStringArrayList("brandIds", if ((brandIds != null)) brandIds else ArrayList())
            bundle.putStringArrayList(
                    "brandNames",
                    if ((brandNames != null)) brandNames else ArrayList()
            )
            bundle.putStringArrayList(
                    "brandSlugs",
                    if ((brandSlugs != null)) brandSlugs else ArrayList()
            )

            bundle.putStringArrayList(
                    "categoryIds",
                    if ((categoryIds != null)) categoryIds else ArrayList()
            )
            bundle.putStringArrayList(
                    "categoryNames",
                    if ((categoryNames != null)) categoryNames else ArrayList()
            )
            bundle.putStringArrayList(
                    "categorySlugs",
                    if ((categorySlugs != null)) categorySlugs else ArrayList()
            )

            bundle.putStringArrayList(
                    "skintypeIds",
                    if ((skintypeIds != null)) skintypeIds else ArrayList()
            )
            bundle.putStringArrayList(
                    "skintypeNames",
                    if ((skintypeNames != null)) skintypeNames else ArrayList()
            )

            bundle.putStringArrayList("otherIds", if ((otherIds != null)) otherIds else ArrayList())
            bundle.putStringArrayList(
                    "otherNames",
                    if ((otherNames != null)) otherNames else ArrayList()
            )
            bundle.putStringArrayList(
                    "otherSlugs",
                    if ((otherSlugs != null)) otherSlugs else ArrayList()
            )

            bundle.putStringArrayList(
                    "availabilitySlugs",
                    if ((availabilitySlugs != null)) availabilitySlugs else ArrayList()
            )
            bundle.putStringArrayList(
                    "availabilityNames",
                    if ((availabilityNames != null)) availabilityNames else ArrayList()
            )

            // Stored as a Serializable and read back with getSerializable in onCreate.
            bundle.putSerializable(
                    "filterTypes",
                    if ((filterTypes != null)) filterTypes else HashMap<String, java.util.ArrayList<String>>()
            )

            // -1 is the value that onRangeChanged, refreshResetState and applyFilterAndClose treat
            // as no price bound.
            bundle.putInt("priceLow", if ((priceLow != null)) priceLow else -1)
            bundle.putInt("priceHigh", if ((priceHigh != null)) priceHigh else -1)
            bundle.putParcelable("ARG_PRODUCT_FILTERS", filterProducts)
            bundle.putString("filterName", filterName)
            bundle.putString("shouldShowInStockFilter", shouldShowInStockFilter)

            // Fragment arguments are kept when the system re-creates the fragment, so the whole
            // starting state travels in this bundle.
            fragment.setArguments(bundle)

            return fragment
        }

        /**
         * Creates the fragment without a filter but with filterKey. onResume therefore fetches the
         * filter through loadBrandFilters, sending filterKey mapped to filterName.
         */
        fun newInstanceForKey(
                brandIds: ArrayList<String>?,
                brandNames: ArrayList<String>?,
                brandSlugs: ArrayList<String>?,
                categoryIds: ArrayList<String>?,
                categoryNames: ArrayList<String>?,
                categorySlugs: ArrayList<String>?,
                skintypeIds: ArrayList<String>?,
                skintypeNames: ArrayList<String>?,
                otherIds: ArrayList<String>?,
                otherNames: ArrayList<String>?,
                otherSlugs: ArrayList<String>?,
                availabilitySlugs: ArrayList<String>?,
                availabilityNames: ArrayList<String>?,
                filterTypes: HashMap<String, ArrayList<String>>?,
                priceLow: Int?,
                priceHigh: Int?,
                filterKey: String?,
                filterName: String?,
                shouldShowInStockFilter: String?
        ): BaseFilterFragment {
            val bundle: Bundle = Bundle()
            val fragment: MainMenuFilterFragment = MainMenuFilterFragment()
            bundle.putStringArrayList("brandIds", if ((brandIds != null)) brandIds else ArrayList())
            bundle.putStringArrayList(
                    "brandNames",
                    if ((brandNames != null)) brandNames else ArrayList()
            )
            bundle.putStringArrayList(
                    "brandSlugs",
                    if ((brandSlugs != null)) brandSlugs else ArrayList()
            )

            bundle.putStringArrayList(
                    "categoryIds",
                    if ((categoryIds != null)) categoryIds else ArrayList()
            )
            bundle.putStringArrayList(
                    "categoryNames",
                    if ((categoryNames != null)) categoryNames else ArrayList()
            )
            bundle.putStringArrayList(
                    "categorySlugs",
                    if ((categorySlugs != null)) categorySlugs else ArrayList()
            )

            bundle.putStringArrayList(
                    "skintypeIds",
                    if ((skintypeIds != null)) skintypeIds else ArrayList()
            )
            bundle.putStringArrayList(
                    "skintypeNames",
                    if ((skintypeNames != null)) skintypeNames else ArrayList()
            )

            bundle.putStringArrayList("otherIds", if ((otherIds != null)) otherIds else ArrayList())
            bundle.putStringArrayList(
                    "otherNames",
                    if ((otherNames != null)) otherNames else ArrayList()
            )
            bundle.putStringArrayList(
                    "otherSlugs",
                    if ((otherSlugs != null)) otherSlugs else ArrayList()
            )

            bundle.putStringArrayList(
                    "availabilitySlugs",
                    if ((availabilitySlugs != null)) availabilitySlugs else ArrayList()
            )
            bundle.putStringArrayList(
                    "availabilityNames",
                    if ((availabilityNames != null)) availabilityNames else ArrayList()
            )

            bundle.putSerializable(
                    "filterTypes",
                    if ((filterTypes != null)) filterTypes else HashMap<String, java.util.ArrayList<String>>()
            )

            bundle.putInt("priceLow", if ((priceLow != null)) priceLow else -1)
            bundle.putInt("priceHigh", if ((priceHigh != null)) priceHigh else -1)
            // filterKey becomes the parameter name in both filter requests, with filterName as its
            // value.
            bundle.putString("filterKey", filterKey)
            bundle.putString("filterName", filterName)
            bundle.putString("shouldShowInStockFilter", shouldShowInStockFilter)

            fragment.setArguments(bundle)

            return fragment
        }
    }
}
