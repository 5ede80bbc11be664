/*
 * Builds the filter screen's list of rows from the selections passed in its arguments and from
 * variant filter data fetched over the network, and returns the final selection to the hosting
 * FilterActivity as an Intent. The rows cover categories, brands, skin types, availability, price,
 * per-group filter types, others and in-stock. onCreate reads the arguments and snapshots the
 * initial selections, and onResume either fetches variant filters (and then categories, if none
 * came with them) or builds rows straight from the cached data. Sub-pages report back through
 * onSearchResults, onCategoriesLoaded, onFiltersLoaded and onRangeChanged, which replace selection
 * lists and row counts. After each change, updateActiveFilters and updateHasChanges compare the
 * live state with the snapshots to set filterApplied and pendingApply.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import app.bag.CategoryListener as CategoryLoadCallback
import app.bag.CategoryLoader
import app.common.DimenUtils
import app.common.FormatUtils
import app.common.PriceFormatter2
import app.data.ProductFilterLoader
import app.data.VariantFilterLoader
import app.ui.FilterItems.FilterItem
import app.ui.FilterItems.FilterMenuItem
import app.ui.FilterItems.PriceRangeFilter
import app.ui.FilterItems.StockFilterItem
import analytics.AnalyticsTracker
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.FilterValue
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.VariantFilterJasminb
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity
import java.util.Locale

class FilterFragment : BaseFilterFragment(), SearchResultListener, CategoryListener, FilterListener {

    /**
     * Kept parallel to categoryIds and categoryNames by index when filled from loaded data.
     * newInstance stores an empty list for any null argument, so the selection lists here are
     * non-null after onCreate when the fragment was made through it; the many !! uses rely on
     * that.
     */
    private var categorySlugs: ArrayList<String>? = null
    private var availabilitySlugs: ArrayList<String>? = null

    private var availabilityNames: ArrayList<String>? = null

    private var skinTypeIds: ArrayList<String>? = null

    private var skinTypeNames: ArrayList<String>? = null
    private var otherIds: ArrayList<String>? = null
    private var otherNames: ArrayList<String>? = null
    private var otherSlugs: ArrayList<String>? = null
    /**
     * Maps a filter type id to the ids of its selected values. It is read from the arguments,
     * merged into selectedFilterIds while building rows, and rebuilt from the model's selected
     * values in applyFilterAndClose.
     */
    private var filterTypes: HashMap<String, ArrayList<String>>? = null
    private var brandsRow: FilterMenuItem? = null
    /**
     * Filter value ids that were already selected when the screen opened, filled from filterTypes
     * during row building; updateHasChanges compares them with selectedFilterIds.
     */
    private val initialFilterIds = ArrayList<String>()
    private var categoriesRow: FilterMenuItem? = null
    private var otherRow: FilterMenuItem? = null
    private var skinTypesRow: FilterMenuItem? = null
    private var availabilityRow: FilterMenuItem? = null
    /**
     * Rows for the per-group filter types, in the same order as variantFilters.filterTypes;
     * onFiltersLoaded looks a row up by that same index.
     */
    private var filterRows: ArrayList<FilterMenuItem>? = null
    private var filterKey: String? = null
    private var priceRow: PriceRangeFilter? = null
    /**
     * Loaded filter model shared by all row builders and passed to every sub-page. The selected
     * flags on its filter values are what applyFilterAndClose reads for filter type selections.
     */
    private var variantFilters: VariantFilterJasminb? = null
    /**
     * Category tree last delivered by onCategoriesLoaded; clearSelection unselects every node in
     * it.
     */
    private var categoryTree = ArrayList<Category>()
    private var brandIds: ArrayList<String>? = null
    private var leafCategories = ArrayList<Category>()
    private var brandNames: ArrayList<String>? = null
    /** keep track of filter type IDs we add so we can refresh cleanly */
    private val filterTypeIds = ArrayList<String>()
    private var brandSlugs: ArrayList<String>? = null
    private var inStockRow: StockFilterItem? = null
    private var categoryIds: ArrayList<String>? = null
    private var categoryNames: ArrayList<String>? = null
    /**
     * True while the variant filter request is in flight; updateFilters does nothing until it is
     * cleared.
     */
    private var loading = false
    private val initialBrandIds = ArrayList<String>()
    private val initialCategoryIds = ArrayList<String>()
    private val initialOtherSlugs = ArrayList<String>()
    private val initialAvailabilitySlugs = ArrayList<String>()
    /**
     * Reassigned per filter group while building rows, so at any time it holds only the names of
     * the group processed last.
     */
    private var selectedFilterNames: ArrayList<String>? = null
    private var selectedFilterIds: ArrayList<String>? = null
    private var filterName: String? = null
    /**
     * Only checked for emptiness; any non-empty value adds the in-stock row.
     */
    private var inStockFilterKey: String? = null
    /** Price state */
    private var priceLow = -1
    /**
     * -1 means the bound is not set; buildFilterRows and onRangeChanged treat each bound
     * separately.
     */
    private var priceHigh = -1
    /**
     * Copies of the price bounds taken in onCreate, used by updateHasChanges and onRangeChanged to
     * tell whether the range moved.
     */
    private var initialPriceLow = -1
    private var initialPriceHigh = -1
    /** Pending price from callback — applied in buildFilterRows */
    private var pendingPriceLow = -1
    /**
     * Set together with pendingPriceLow by onRangeChanged and reset to -1 only by clearSelection,
     * so a moved slider survives later rebuilds.
     */
    private var pendingPriceHigh = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brandIds = requireArguments().getStringArrayList("brandIds")
        brandNames = requireArguments().getStringArrayList("brandNames")
        brandSlugs = requireArguments().getStringArrayList("brandSlugs")
        categoryIds = requireArguments().getStringArrayList("categoryIds")
        categoryNames = requireArguments().getStringArrayList("categoryNames")
        categorySlugs = requireArguments().getStringArrayList("categorySlugs")
        skinTypeIds = requireArguments().getStringArrayList("skintypeIds")
        skinTypeNames = requireArguments().getStringArrayList("skintypeNames")
        otherIds = requireArguments().getStringArrayList("otherIds")
        otherNames = requireArguments().getStringArrayList("otherNames")
        otherSlugs = requireArguments().getStringArrayList("otherSlugs")
        availabilitySlugs = requireArguments().getStringArrayList("availabilitySlugs")
        availabilityNames = requireArguments().getStringArrayList("availabilityNames")
        @Suppress("UNCHECKED_CAST")
        filterTypes = requireArguments().getSerializable("filterTypes") as HashMap<String, ArrayList<String>>?
        priceLow = requireArguments().getInt("priceLow")
        priceHigh = requireArguments().getInt("priceHigh")
        filterKey = requireArguments().getString("filterKey")
        filterName = requireArguments().getString("filterName")
        // The newInstance shown here never sets this key, so a fragment made by it starts with
        // variantFilters null and fetches them in onResume.
        if (requireArguments().containsKey("ARG_VARIANT_FILTERS")) {
            variantFilters = requireArguments().getParcelable("ARG_VARIANT_FILTERS")
        }
        inStockFilterKey = requireArguments().getString("shouldShowInStockFilter")
        filterRows = ArrayList()
        // The snapshots are element copies, not shared references, so later changes to the live
        // lists show up as differences in updateHasChanges.
        initialPriceHigh = priceHigh
        initialPriceLow = priceLow
        // The !! throws if the argument is absent; newInstance guarantees it is present.
        initialBrandIds.addAll(brandIds!!)
        initialCategoryIds.addAll(categoryIds!!)
        initialOtherSlugs.addAll(otherSlugs!!)
        initialAvailabilitySlugs.addAll(availabilitySlugs!!)
        selectedFilterNames = ArrayList()
        selectedFilterIds = ArrayList()
    }

    override fun onResume() {
        screenName = "Filter"
        super.onResume()
        // Progress is turned on here and turned off only by updateFilters, once loading is false.
        updateProgress(true)
        // variantFilters is kept across resumes, so coming back from a sub-page rebuilds the rows
        // from cached data without another request.
        if (variantFilters == null) {
            loading = true
            loadVariantFilters()
        } else {
            loading = false
            updateFilters()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // 80 dp of spacing is converted to pixels for the list's item decoration.
        val d = DimenUtils.dpToPx(80)
        getBinding().recyclerViewFilter.addItemDecoration(SpacingItemDecoration(d))
    }

    override fun onFailure() {
        // Recomputes both flags so the options menu matches the current selection.
        updateActiveFilters()
        updateHasChanges()
    }

    override fun supportsClearAll(): Boolean {
        return false
    }

    /**
     * The only path into buildFilterRows. It runs on both success and error paths of the loaders,
     * so the progress indicator is cleared either way once loading is false.
     */
    private fun updateFilters() {
        if (!loading)
        {
            updateProgress(false)
            buildFilterRows()
        }
    }

    private fun loadVariantFilters() {
        // The query has a single entry, filterKey mapped to filterName; the map type allows either
        // to be null.
        val queryMap = HashMap<String?, String?>()
        queryMap[filterKey] = filterName

        VariantFilterLoader(getHostActivity()).loadVariantFilters(
            queryMap,
            object : VariantFilterLoader.VariantFilterCallback {
                override fun onError() {
                    // On error the rows are still built; with variantFilters null, buildFilterRows
                    // adds no rows and hands an empty list to replaceItems.
                    loading = false
                    updateFilters()
                }

                override fun onLoaded(filter: VariantFilterJasminb) {
                    // Drops the result when the fragment is no longer attached, so requireActivity
                    // and getResources are not reached after detach.
                    if (getHostActivity() != null && isAdded()) {
                        loading = false
                        variantFilters = filter
                        // Categories may come with the variant filters; otherwise load them separately
                        if (variantFilters!!.categories != null && variantFilters!!.categories.size > 0) {
                            updateFilters()
                            return
                        }
                        // With no categories in the response, the rows are built only after the
                        // separate category load finishes, either way.
                        loadCategories(requireActivity())
                    }
                }

                override fun onStart() {
                }
            }
        )
    }

    private fun loadCategories(activity: Activity) {
        CategoryLoader(activity).loadCategoriesOnUi(activity, object : CategoryLoadCallback {
            // Builds the rows anyway, with whatever categories variantFilters already holds.
            override fun onCategoriesError(errorCode: String?, message: String?) {
                updateFilters()
            }

            override fun onCategoriesLoaded(
                categoryList: List<Category>,
                categoryMap: HashMap<String, Category>,
                array: SparseArray<Category>?
            ) {
                // Looks up the category whose map key equals filterName and uses its nested
                // categories as the category list. If no key matches, the categories are left as
                // they were.
                val category = categoryMap[filterName]
                if (category != null) {
                    variantFilters!!.setCategories(category.nestedCategories)
                }
                updateFilters()
            }
        })
    }

    /**
     * Rebuilds every row from variantFilters, filling in names, slugs or ids that the arguments
     * lacked by matching against the loaded data. Each section adds a row only when the model has
     * data for it. When categories are selected, the filter type rows are left to an async reload
     * instead of being added here. The finished list replaces the adapter items, and then the
     * flags are recomputed.
     */
    private fun buildFilterRows() {
        val items = ArrayList<FilterItem>()
        val vf = variantFilters
        if (vf != null) {
            // Categories
            if (vf.categories.size > 0) {
                // When ids were passed without matching names, each id is looked up
                // case-insensitively among the top-level categories and the label and slug are
                // appended. For example, ids [a, b] with no names, where only a matches, gives
                // names [label of a] and one slug.
                if (categoryIds!!.size > 0) {
                    if (categoryIds!!.size != categoryNames!!.size) {
                        for (j in categoryIds!!.indices) {
                            for (k in vf.categories.indices) {
                                if (vf.categories[k].id.equals(categoryIds!![j], true)) {
                                    categoryNames!!.add(vf.categories[k].label)
                                    categorySlugs!!.add(vf.categories[k].slugUrl)
                                    break
                                }
                            }
                        }
                    }
                }
                // The same repair runs from slugs, appending the ids and labels of matching
                // categories.
                if (categorySlugs!!.size > 0) {
                    if (categorySlugs!!.size != categoryNames!!.size) {
                        for (j in categorySlugs!!.indices) {
                            for (k in vf.categories.indices) {
                                if (vf.categories[k].slugUrl.equals(categorySlugs!![j], true)) {
                                    categoryNames!!.add(vf.categories[k].label)
                                    categoryIds!!.add(vf.categories[k].id)
                                    break
                                }
                            }
                        }
                    }
                }
                // The row count is the number of leaf categories derived from the selected ids,
                // not the number of ids. A selected parent with three leaf children shows "3".
                val selectedCats = filterCategoriesByIds(vf.categories, categoryIds)
                categoriesRow = FilterMenuItem(
                    getResources().getString(R.string.categories).uppercase(Locale.US),
                    "categories",
                    selectedCats.size.toString(),
                    categoriesClickListener
                )
                items.add(categoriesRow!!)
            }

            //Brands
            if (vf.brands.size > 0) {
                // Brands get the same id-to-name and slug-to-id repair as categories, matched
                // against vf.brands.
                if (brandIds!!.size > 0) {
                    if (brandIds!!.size != brandNames!!.size) {
                        for (j in brandIds!!.indices) {
                            for (k in vf.brands.indices) {
                                if (vf.brands[k].id.equals(brandIds!![j], true)) {
                                    brandNames!!.add(vf.brands[k].name)
                                    brandSlugs!!.add(vf.brands[k].slugUrl)
                                    break
                                }
                            }
                        }
                    }
                }
                if (brandSlugs!!.size > 0) {
                    if (brandSlugs!!.size != brandNames!!.size) {
                        for (j in brandSlugs!!.indices) {
                            for (k in vf.brands.indices) {
                                if (vf.brands[k].slugUrl.equals(brandSlugs!![j], true)) {
                                    brandIds!!.add(vf.brands[k].id)
                                    brandNames!!.add(vf.brands[k].name)
                                    break
                                }
                            }
                        }
                    }
                }
                // The brand count is the size of brandNames after the repair.
                brandsRow = FilterMenuItem(
                    getResources().getString(R.string.brands).uppercase(Locale.US),
                    "brands",
                    brandNames!!.size.toString(),
                    brandsClickListener
                )
                items.add(brandsRow!!)
            }

            //Skintypes
            if (skinTypeIds != null && skinTypeIds!!.size > 0) {
                skinTypesRow = FilterMenuItem("Skin Types", "skintypes", skinTypeNames!!.size.toString(), skinTypeClickListener)
                items.add(skinTypesRow!!)
            }

            // Availability
            if (vf.availabilityList != null && vf.availabilityList.size > 0) {
                availabilityRow = FilterMenuItem(
                    getResources().getString(R.string.filter_availability).uppercase(Locale.US),
                    "availability",
                    availabilityNames!!.size.toString(),
                    availabilityClickListener
                )
                items.add(availabilityRow!!)
            }

            // Price
            val threshold = PriceFormatter2.getThreshold()
            // The price row appears only for a valid model range with maxPrice above minPrice and
            // above zero.
            if (vf.minPrice >= 0 && vf.maxPrice > 0 && vf.maxPrice > vf.minPrice) {
                // Model prices are divided by 100 to get the slider's units; for example, minPrice
                // 1000 and maxPrice 5000 give a 10..50 slider.
                val apiHigh = vf.maxPrice / 100
                val apiLow = vf.minPrice / 100
                priceRow = PriceRangeFilter(
                    getResources().getString(R.string.price),
                    "price", apiLow, apiHigh, threshold.toDouble()
                )
                // If only one bound was restored, fill the other from the API range
                if (priceLow != -1 || priceHigh != -1) {
                    // Example: a restored priceLow of 20 with priceHigh -1 on a 10..50 range
                    // becomes 20..50.
                    if (priceLow == -1) priceLow = apiLow
                    if (priceHigh == -1) priceHigh = apiHigh
                }
                // Apply pending values from onRefresh
                if (pendingPriceLow != -1) priceLow = pendingPriceLow
                // Pending values from onRangeChanged win over restored ones, so a moved slider
                // keeps its position across rebuilds.
                if (pendingPriceHigh != -1) priceHigh = pendingPriceHigh
                // The selection is set only when both bounds are known; otherwise the slider keeps
                // its full range.
                if (priceLow != -1 && priceHigh != -1) {
                    priceRow!!.setSelectedRange(priceLow, priceHigh)
                }
                items.add(priceRow!!)
            }

            // Filter types: reload for the selected categories, or build from the current filters
            if (categoryIds!!.size > 0) {
                loadCategoryFilters(TextUtils.join(", ", categoryIds as ArrayList<String>))
            } else {
                if (vf.filterTypes != null && vf.filterTypes.size > 0) {
                    // Cleared first because this method runs on every resume; otherwise rows and
                    // ids would pile up.
                    filterRows!!.clear()
                    filterTypeIds.clear()
                    // Restored selections are merged without duplicates into both the live and the
                    // initial id lists, so they count as selected but not as a change.
                    val keySetCats: Set<String> = filterTypes!!.keys
                    for (key in keySetCats) {
                        for (id in (filterTypes!!.get(key))!!) {
                            if (!selectedFilterIds!!.contains(id)) selectedFilterIds!!.add(id)
                            if (!initialFilterIds.contains(id)) initialFilterIds.add(id)
                        }
                    }
                    val filters = vf.filterTypes
                    for (i in filters.indices) {
                        // A fresh list per group makes each row's count cover only that group's
                        // selected values.
                        selectedFilterNames = ArrayList()
                        if (filters[i] == null) continue
                        val fvs = filters[i].filterValues
                        if (fvs != null && fvs.isNotEmpty()) {
                            for (j in fvs.indices) {
                                if (selectedFilterIds!!.contains(fvs[j].id)) {
                                    // The selected flag is set on the shared model, which
                                    // sub-pages receive and applyFilterAndClose reads.
                                    fvs[j].setSelected(true)
                                    selectedFilterNames!!.add(fvs[j].value)
                                }
                            }
                        }
                        val groupName = filters[i].name
                        val key = filters[i].id
                        val row = FilterMenuItem(
                            groupName.uppercase(Locale.US),
                            key,
                            selectedFilterNames!!.size.toString(),
                            View.OnClickListener { v -> onFilterTypeClick(groupName, v) })
                        filterTypeIds.add(key)
                        filterRows!!.add(row)
                    }
                    items.addAll(filterRows!!)
                }
            }

            // Others
            if (vf.filters != null && vf.filters.size > 0) {
                if (otherSlugs!!.size > 0) {
                    if (otherSlugs!!.size != otherNames!!.size) {
                        for (j in otherSlugs!!.indices) {
                            for (k in vf.filters.indices) {
                                // Model filters are plain strings compared case-insensitively with
                                // the slugs. The displayed name is derived from the slug through
                                // FormatUtils.toSpacedWords, not taken from the model.
                                if (vf.filters[k].equals(otherSlugs!![j], true)) {
                                    otherNames!!.add(FormatUtils.toSpacedWords(otherSlugs!![j]))
                                    break
                                }
                            }
                        }
                    }
                }
                otherRow = FilterMenuItem(
                    getResources().getString(R.string.filter_others).uppercase(Locale.US),
                    "other",
                    otherNames!!.size.toString(),
                    otherClickListener
                )
                items.add(otherRow!!)
            }

            // In-stock filter
            if (!TextUtils.isEmpty(inStockFilterKey)) {
                // The row always starts unselected; applyFilterAndClose reads its selected flag.
                inStockRow = StockFilterItem("In Stock Only", "-1", 0, false)
                items.add(inStockRow!!)
            }
        }

        // The flags are recomputed after the list is replaced, so the menu reflects the counts
        // that were just built.
        replaceItems(items)
        updateActiveFilters()
        updateHasChanges()
    }

    private fun onFilterTypeClick(s: String, v: View) {
        val activity = getHostActivity()
        if (activity is FilterActivity) {
            // Opens the filter page for this group, passing the whole model so the page can find
            // the group by name.
            activity.showFilterPage(variantFilters, s);
        }
    }

    private fun loadCategoryFilters(category: String) {
        val queryMap = HashMap<String?, String?>()
        queryMap[filterKey] = filterName
        // Adds the selected category ids, joined with ", ", to the same key and name pair used for
        // the variant filter query.
        queryMap["where[category]"] = category

        ProductFilterLoader(getHostActivity()).loadProductFilters(
            queryMap,
            object : ProductFilterLoader.ProductFilterCallback {
                override fun onStart() {
                }

                override fun onLoaded(filters: ProductFilterJasminb) {
                    // Drops the result after detach, since rebuilding needs resources and the
                    // adapter.
                    if (getHostActivity() == null || !isAdded()) {
                        return
                    }
                    loading = false
                    // Only the filter types in the model are replaced; categories, brands and
                    // price stay as they were.
                    variantFilters!!.setFilterTypes(filters.filterTypes)
                    rebuildFilterRows()
                }

                override fun onError() {
                    // On error the existing rows stay unchanged.
                    loading = false
                }
            }
        )
    }

    /**
     * Rebuild only the dynamic parts of the list without resetting user selections.
     * Removes old dynamic rows (filterTypeIds + otherRow) and re-inserts updated ones.
     */
    private fun rebuildFilterRows() {
        // Reuses the list when it exists so that filterRows and the row objects in the adapter are
        // built from the same source.
        if (filterRows != null)
            filterRows!!.clear()
        else
            filterRows = ArrayList()
        val items = ArrayList<FilterItem>()
        // The old dynamic rows are removed by the keys recorded in filterTypeIds and by the others
        // row reference, before the new ones are added.
        removeItemsById(filterTypeIds)
        removeItem(otherRow)
        val vf = variantFilters!!
        if (vf.filterTypes != null && vf.filterTypes.size > 0) {
            // Restored ids from filterTypes are merged again, so selections survive even though
            // the model's filter types were just replaced by fresh data.
            val keySetCats: Set<String> = filterTypes!!.keys
            for (key in keySetCats) {
                for (id in (filterTypes!!.get(key))!!) {
                    if (!selectedFilterIds!!.contains(id)) selectedFilterIds!!.add(id)
                    if (!initialFilterIds.contains(id)) initialFilterIds.add(id)
                }
            }
            // Cleared only after removal, so from here on it records just the keys of the new
            // rows.
            filterTypeIds.clear()
            val filters = vf.filterTypes
            for (i in filters.indices) {
                selectedFilterNames = ArrayList()
                val fvs = filters[i].filterValues
                // Selected flags on the fresh values come only from selectedFilterIds, so a choice
                // made on an earlier model is kept when its id reappears.
                for (j in fvs.indices) {
                    if (selectedFilterIds!!.contains(fvs[j].id)) {
                        fvs[j].setSelected(true)
                        selectedFilterNames!!.add(fvs[j].value)
                    }
                }
                val groupName = filters[i].name
                val key = filters[i].id
                val row = FilterMenuItem(
                    groupName.uppercase(Locale.US),
                    key,
                    selectedFilterNames!!.size.toString(),
                    View.OnClickListener { v -> onFilterTypeRowClick(groupName, v) })
                filterRows!!.add(row)
                filterTypeIds.add(key)
            }
            items.addAll(filterRows!!)
        }
        // The others row is recreated with the current otherNames count, because it was removed
        // above.
        if (vf.filters != null && vf.filters.size > 0) {
            otherRow = FilterMenuItem(
                getResources().getString(R.string.filter_others).uppercase(Locale.US),
                "other",
                otherNames!!.size.toString(),
                otherClickListener
            )
            items.add(otherRow!!)
        }
        // Passes only the rebuilt dynamic rows to setFilterItems; the other rows were never
        // removed.
        setFilterItems(items)
    }
    private fun onFilterTypeRowClick(s: String, v: View) {
        val activity = getHostActivity()
        // Opens the same filter page as onFilterTypeClick, for rows created by rebuildFilterRows.
        if (activity is FilterActivity) {
            activity.showFilterPage(variantFilters, s);
        }
    }

    /**
     * Created once, during construction, and reused by each rebuild of the static rows.
     */
    private val brandsClickListener = View.OnClickListener { v -> onBrandsClick(v) }
    private val categoriesClickListener = View.OnClickListener { v -> onCategoriesClick(v) }
    private val otherClickListener = View.OnClickListener { v -> onOtherClick(v) }
    private val skinTypeClickListener = View.OnClickListener { v -> onSkinTypeClick(v) }
    private val availabilityClickListener = View.OnClickListener { v -> onAvailabilityClick(v) }

    private fun onSkinTypeClick(v: View) {
        // Each click handler opens a sub-page with a page key, the loaded model and the live
        // selection list. onSearchResults handles the keys PAGE_AVAILABILITY, PAGE_BRANDS and
        // PAGE_OTHER.
        notifyFilterActivity("PAGE_SKINTYPE", variantFilters!!, skinTypeIds!!)
    }

    private fun onAvailabilityClick(v: View) {
        notifyFilterActivity("PAGE_AVAILABILITY", variantFilters!!, availabilitySlugs!!)
    }

    private fun onBrandsClick(v: View) {
        notifyFilterActivity("PAGE_BRANDS", variantFilters!!, brandIds!!)
    }

    private fun onCategoriesClick(v: View) {
        notifyFilterActivity("PAGE_CATEGORY", variantFilters!!, categoryIds!!)
    }

    private fun onOtherClick(v: View) {
        notifyFilterActivity("PAGE_OTHER", variantFilters!!, otherSlugs!!)
    }

    /**
     * Handles the category sub-page result. It derives the selection from the tree's selected
     * flags rather than from a list of ids, then refetches filter types for the new categories.
     * categoriesRow must already exist, because the !! below throws otherwise.
     */
    override fun onCategoriesLoaded(
        key: String?,
        value: ArrayList<Category>
    ) {
        categoryTree = value
        categoryIds = ArrayList()
        categoryNames = ArrayList()
        categorySlugs = ArrayList()
        // Collects the topmost selected nodes, so a selected parent contributes its own id rather
        // than its children's.
        val selected = collectSelectedCategories(ArrayList(), categoryTree)
        leafCategories = selected
        for (cat in selected) {
            categoryIds!!.add(cat.id)
            categoryNames!!.add(cat.label)
            categorySlugs!!.add(cat.slugUrl)
        }
        // Update the categories row count
        val totalLeaves = collectAllLeafCategories(value)
        // The row count is the number of leaf categories in the tree, which can differ from the
        // number of ids collected above.
        categoriesRow!!.url = totalLeaves.size.toString()
        refreshAdapter()
        // The filter type rows are refetched so they match the new category set; rebuildFilterRows
        // adds them when the request returns.
        loadCategoryFilters(TextUtils.join(", ", categoryIds as ArrayList<String>))
        updateActiveFilters()
        updateHasChanges()
    }

    /**
     * Depth-first walk that adds a selected node and does not descend below it; an unselected node
     * is searched through its children. For example, A (selected, with children) and B
     * (unselected) with selected child B1 gives [A, B1].
     */
    private fun collectSelectedCategories(
        result: ArrayList<Category>,
        categories: List<Category?>
    ): ArrayList<Category> {
        for (category in categories) {
            if (category!!.isSelected) {
                result.add(category)
            } else {
                val nestedCategories = category.nestedCategories
                if (nestedCategories != null && nestedCategories.size > 0) {
                    collectSelectedCategories(result, nestedCategories)
                }
            }
        }
        return result
    }

    /**
     * Finds the leaves a category contributes. If its first child is a selected parent, or has the
     * same id as this selected category, that child is treated as an all entry. In that case the
     * other children are taken whole, whatever their own flags. Otherwise only selected leaves are
     * kept, found by recursion. Example: selected C with children [C, X, Y(Y1, Y2)] gives [X, Y1,
     * Y2].
     */
    private fun collectLeafCategories(category: Category): ArrayList<Category> {
        val leaves = ArrayList<Category>()
        val children = category.nestedCategories
        if (children != null && children.size > 0) {
            val first = children[0]
            if ((first != null && first.isParent && first.isSelected) || (first != null && category.isSelected && category.id.equals(first.id, true))) {
                for (k in 1 until children.size) {
                    val child = children[k]
                    val grandChildren = child.nestedCategories
                    if (grandChildren != null && grandChildren.size > 0) {
                        leaves.addAll(collectChildCategories(child))
                    } else {
                        leaves.add(child)
                    }
                }
            } else {
                for (child in children) {
                    val grandChildren = child.nestedCategories
                    if (grandChildren != null && grandChildren.size > 0) {
                        leaves.addAll(collectLeafCategories(child))
                    } else if (child.isSelected) {
                        leaves.add(child)
                    }
                }
            }
        } else {
            // A category without children counts only when it is selected and not marked as a
            // parent.
            if (category.isSelected && !category.isParent) {
                leaves.add(category)
            }
        }
        return leaves
    }

    /**
     * Adds up the leaves of each top-level category. If the first top-level entry is a selected
     * parent, every other top-level entry is added as well, whole.
     */
    private fun collectAllLeafCategories(categories: List<Category>): ArrayList<Category> {
        val leaves = ArrayList<Category>()
        for (top in categories) {
            leaves.addAll(collectLeafCategories(top))
        }
        if (categories.isNotEmpty() && categories[0].isParent && categories[0].isSelected) {
            for (k in 1 until categories.size) {
                leaves.add(categories[k])
            }
        }
        return leaves
    }

    /**
     * Recursively clears the selected flag on every node, so the tree no longer holds any category
     * selection.
     */
    private fun clearCategorySelection(categories: ArrayList<Category>) {
        for (category in categories) {
            category.setSelected(false)
            val nestedCategories = category.nestedCategories
            if (nestedCategories != null && nestedCategories.size > 0) {
                clearCategorySelection(nestedCategories)
            }
        }
    }

    /**
     * Gathers every descendant without children of its own that is not marked as a parent,
     * ignoring the selected flags.
     */
    fun collectChildCategories(category: Category): ArrayList<Category> {
        val allCategories = ArrayList<Category>()
        val nestedCategories = category.nestedCategories
        if (nestedCategories != null && nestedCategories.size > 0) {
            for (cat in nestedCategories) {
                val subNested = cat.nestedCategories
                if (subNested != null && subNested.size > 0) {
                    allCategories.addAll(collectChildCategories(cat))
                } else if (!cat.isParent) {
                    allCategories.add(cat)
                }
            }
        }
        return allCategories
    }

    /**
     * For a node with children, all leaf descendants are taken if its id is in ids; otherwise the
     * search goes into its children. A leaf counts if its own id or its parent id is listed.
     * Example: ids ["5"], with node 5 having leaves 6 and 7, gives [6, 7].
     */
    fun filterCategoriesByIds(categories: List<Category>, ids: ArrayList<String>?): ArrayList<Category> {
        val result = ArrayList<Category>()

        for (category in categories) {
            val nestedCategories = category.nestedCategories
            if (nestedCategories != null && nestedCategories.size > 0) {
                if (ids!!.contains(category.id)) {
                    // Add all children recursively
                    val children = collectChildCategories(category)
                    result.addAll(children)
                } else {
                    // Recursively process nested ones
                    val filteredNested = filterCategoriesByIds(nestedCategories, ids)
                    result.addAll(filteredNested)
                }
            } else {
                // Leaf node
                if (ids!!.contains(category.id) ||  ids.contains(category.parentId.toString())) {
                    result.add(category)
                }
            }
        }

        return result
    }

    override fun onFiltersLoaded(key: String, value: ArrayList<FilterValue>) {
        // Both lists are rebuilt from scratch, so the ids end up reflecting every group's current
        // selected flags.
        selectedFilterNames = ArrayList()
        selectedFilterIds = ArrayList()
        val filters = variantFilters!!.filterTypes
        for (i in filters.indices) {
            // Only the group whose id matches the key, compared case-insensitively, gets the new
            // values and a new row count.
            if(filters[i].id.equals(key, true)) {
                filters[i].setFilterValues(value)
                for (fv in value) {
                    if (fv.isSelected) {
                        selectedFilterNames!!.add(fv.value)
                    }
                }
                // Relies on filterRows having the same order and length as the model's filter
                // types, as both build methods produce.
                val row = filterRows!![i]
                row.url = selectedFilterNames!!.size.toString()
            }
            // Runs for every group, after the replacement for the matching one, so
            // selectedFilterIds gathers selections across all groups.
            for (fv in filters[i].filterValues) {
                if (fv.isSelected) {
                    selectedFilterIds!!.add(fv.id)
                }
            }
        }
        variantFilters!!.setFilterTypes(filters)
        refreshAdapter()
        updateActiveFilters()
        updateHasChanges()
    }

    override fun onSearchResults(key: String?, results: List<FilterItem>) {
        // Results carry the id or slug in subtitle and the display name in title. Keys other than
        // the three below change nothing but still refresh the flags.
        when (key) {
            "PAGE_AVAILABILITY" -> {
                availabilitySlugs = ArrayList()
                availabilityNames = ArrayList()
                for (item in results) {
                    availabilitySlugs!!.add(item.subtitle)
                    availabilityNames!!.add(item.title)
                }
                availabilityRow!!.url = availabilityNames!!.size.toString()
            }

            "PAGE_BRANDS" -> {
                brandIds = ArrayList()
                brandNames = ArrayList()
                brandSlugs = ArrayList()
                for (item in results) {
                    brandIds!!.add(item.subtitle)
                    brandNames!!.add(item.title)
                    // Each brand's slug is looked up by id in the model; a brand with no match
                    // adds no slug, so the slug list can be shorter than the id list.
                    variantFilters?.brands?.firstOrNull { it.id.equals(item.subtitle, true) }?.let { brandSlugs!!.add(it.slugUrl) }
                }
                brandsRow!!.url = brandNames!!.size.toString()
            }

            "PAGE_OTHER" -> {
                otherSlugs = ArrayList()
                otherNames = ArrayList()
                for (item in results) {
                    otherSlugs!!.add(item.subtitle)
                    otherNames!!.add(item.title)
                }
                // otherRow must exist for this key, because the !! throws otherwise.
                otherRow!!.url = otherNames!!.size.toString()
            }
        }
        refreshAdapter()
        updateActiveFilters()
        updateHasChanges()
    }

    /**
     * Clears the lists in place, so they keep the same objects. Because the initial snapshots are
     * separate copies, updateHasChanges will still see this as a change.
     */
    override fun clearSelection() {
        AnalyticsTracker.trackFilterClick(context, "", "Clear All", true, screenName)

        // Clear all accumulated selection state
        brandIds!!.clear()
        brandNames!!.clear()
        brandSlugs!!.clear()
        categoryIds!!.clear()
        categoryNames!!.clear()
        availabilitySlugs!!.clear()
        availabilityNames!!.clear()
        categorySlugs!!.clear()
        clearCategorySelection(categoryTree)
        leafCategories.clear()
        skinTypeIds!!.clear()
        skinTypeNames!!.clear()
        otherIds!!.clear()
        otherNames!!.clear()
        otherSlugs!!.clear()
        selectedFilterIds!!.clear()
        selectedFilterNames!!.clear()
        filterTypes!!.clear()
        // Unselects every value in the model so that applyFilterAndClose collects no filter types.
        variantFilters?.filterTypes?.forEach { ft -> ft?.filterValues?.forEach { it.setSelected(false) } }

        // Reset price
        priceLow = -1
        priceHigh = -1
        pendingPriceLow = -1
        pendingPriceHigh = -1

        // Reset visible counts
        brandsRow?.url = ""
        // Counts are blanked rather than set to "0".
        categoriesRow?.url = ""
        otherRow?.url = ""
        availabilityRow?.url = ""
        priceRow?.reset()
        for (row in filterRows!!) {
            row?.url = ""
        }

        refreshAdapter()

        // Reset flags
        setFilterApplied(false)
        setPendingApply(true)
    }


    /**
     * Packs every selection into an Intent and finishes the FilterActivity with it. Only a
     * FilterActivity host gets the result; the analytics calls run in either case.
     */
    override fun applyFilterAndClose() {
        val activity = getHostActivity()
        if (activity is FilterActivity) {
            val intent = Intent()
            intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_IDS", brandIds)
            intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_NAMES", brandNames)
            intent.putStringArrayListExtra(
                "BUNDLE_KEY_AVAILABILITY_SLUGS",
                availabilitySlugs
            )
            intent.putStringArrayListExtra(
                "BUNDLE_KEY_AVAILABILITY_NAMES",
                availabilityNames
            )
            intent.putStringArrayListExtra("BUNDLE_KEY_BRAND_SLUGS", brandSlugs)
            intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_IDS", categoryIds)
            intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_NAMES", categoryNames)
            intent.putStringArrayListExtra("BUNDLE_KEY_CATEGORY_SLUGS", categorySlugs)
            if (priceRow != null) {
                // A slider left at its full range is sent as -1 for both bounds. For example, a
                // 10..50 row with 10..50 selected sends -1/-1, while 15..50 sends 15 and 50.
                if (priceRow!!.selectedMin == priceRow!!.minValue && priceRow!!.selectedMax == priceRow!!.maxValue) {
                    intent.putExtra("BUNDLE_KEY_PRICE_LOW", -1)
                    intent.putExtra("BUNDLE_KEY_PRICE_HIGH", -1)
                } else {
                    intent.putExtra("BUNDLE_KEY_PRICE_LOW", priceRow!!.selectedMin)
                    intent.putExtra("BUNDLE_KEY_PRICE_HIGH", priceRow!!.selectedMax)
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
            intent.putStringArrayListExtra(
                "BUNDLE_KEY_AVAILABILITY_SLUGS",
                availabilitySlugs
            )
            intent.putStringArrayListExtra(
                "BUNDLE_KEY_AVAILABILITY_NAMES",
                availabilityNames
            )
            // The map is rebuilt from the model's selected flags, and groups with nothing selected
            // are left out. For example, group g1 with a selected and b not gives {g1: [a]}.
            filterTypes!!.clear()
            if (variantFilters!!.filterTypes != null) {
                for (i in 0 until variantFilters!!.filterTypes.size) {
                    val valuesIds = ArrayList<String>()
                    for (fv in variantFilters!!.filterTypes.get(i).filterValues) {
                        if (fv.isSelected) {
                            valuesIds.add(fv.id)
                        }
                    }
                    if (valuesIds.size > 0) {
                        filterTypes!![variantFilters!!.filterTypes.get(i).id] = valuesIds
                    }
                }
            }
            intent.putExtra("BUNDLE_KEY_FILTER_TYPES", filterTypes)
            // The in-stock extra is added only when its row is selected.
            if (inStockRow != null && inStockRow!!.selected) {
                intent.putExtra("BUNDLE_KEY_IN_STOCK_ONLY", "in_stock")
            }
            val filterActivity = activity as FilterActivity
            filterActivity.finishWithResult(intent)
        }
        AnalyticsTracker.trackFilterClick(context, "", "Done", true, screenName)
        // The upper price bound is tracked only when it is above zero.
        if (priceRow != null && priceRow!!.selectedMax > 0) {
            AnalyticsTracker.trackPriceFilter(priceRow!!.selectedMax.toString())
        }
        // The others filter is tracked by matching its display name.
        if (otherNames!!.contains("On Sale")) {
            AnalyticsTracker.trackOthersFilter("On Sale")
        }
    }

    override fun applyFilterAndStay() {
        // Staying is handled the same way as closing.
        applyFilterAndClose()
    }

    /**
     * Checks whether any selection differs from its initial state and updates the pending-apply flag.
     */
    private fun updateHasChanges() {
        // Lists are compared with equals, so order matters: initial brands [a, b] against current
        // [b, a] counts as a change.
        var changed = false
        // Skips the comparison until the lists exist, leaving changed false.
        if (categoryIds != null && brandIds != null && selectedFilterIds != null) {
            changed = initialBrandIds != brandIds
                    || initialCategoryIds != categoryIds
                    || initialOtherSlugs != otherSlugs
                    || initialAvailabilitySlugs != availabilitySlugs
                    || initialFilterIds != selectedFilterIds
                    || initialPriceLow != priceLow
                    || initialPriceHigh != priceHigh
        }
        val changedFinal = changed
        pendingApply = changedFinal
        // Refreshes the options menu so it reflects the new pendingApply value.
        getHostActivity()?.invalidateOptionsMenu()
    }

    /**
     * Determine whether any filter is active and update state + menu.
     */
    private fun updateActiveFilters() {
        // A filter counts as applied when any of these lists is non-empty or either price bound is
        // set. Availability, skin type and in-stock selections are not part of this check.
        val any = (categoryIds != null && categoryIds!!.isNotEmpty())
                || (brandIds != null && brandIds!!.isNotEmpty())
                || (selectedFilterIds != null && selectedFilterIds!!.isNotEmpty())
                || (otherSlugs != null && otherSlugs!!.isNotEmpty())
                || priceLow != -1
                || priceHigh != -1
        val anyFilterApplied = any
        filterApplied = anyFilterApplied
        getHostActivity()?.invalidateOptionsMenu()
    }

    companion object {
        /**
         * Stores empty lists and maps for null arguments and -1 for missing prices, which is what
         * makes the !! in onCreate hold. The keys must match those read in onCreate, including the
         * lower-case skintypeIds and skintypeNames.
         */
        fun newInstance(
            brandIds: ArrayList<String>?,
            brandNames: ArrayList<String>?,
            brandSlugs: ArrayList<String>?,
            categoryIds: ArrayList<String>?,
            categoryNames: ArrayList<String>?,
            categorySlugs: ArrayList<String>?,
            skinTypeIds: ArrayList<String>?,
            skinTypeNames: ArrayList<String>?,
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
            shouldShowInStockFilter: String?,
        ): BaseFilterFragment {
            val args = Bundle()
            val fragment = FilterFragment()
            args.putStringArrayList("brandIds", brandIds ?: ArrayList())
            args.putStringArrayList("brandNames", brandNames?: ArrayList())
            args.putStringArrayList("brandSlugs", brandSlugs?: ArrayList())
            args.putStringArrayList("categoryIds", categoryIds?: ArrayList())
            args.putStringArrayList("categoryNames", categoryNames?:ArrayList())
            args.putStringArrayList("categorySlugs", categorySlugs?:ArrayList())
            args.putStringArrayList("skintypeIds", skinTypeIds?:ArrayList())
            args.putStringArrayList("skintypeNames", skinTypeNames?: ArrayList())
            args.putStringArrayList("otherIds", otherIds?:ArrayList())
            args.putStringArrayList("otherNames", otherNames?:ArrayList())
            args.putStringArrayList("otherSlugs", otherSlugs?:ArrayList())
            args.putStringArrayList("availabilitySlugs", availabilitySlugs?:ArrayList())
            args.putStringArrayList("availabilityNames", availabilityNames?: ArrayList())
            args.putSerializable("filterTypes", filterTypes?: HashMap<String, ArrayList<String>>())
            args.putInt("priceLow", priceLow ?: -1)
            args.putInt("priceHigh", priceHigh ?: -1)
            args.putString("filterKey", filterKey)
            args.putString("filterName", filterName)
            args.putString("shouldShowInStockFilter", shouldShowInStockFilter)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The refresh is forwarded only when no restored price exists yet, the range differs from
     * the initial one, or an earlier refresh was saved. With both bounds set and an initial range
     * of 10..50, a first refresh of (10, 50) is dropped and leaves the pending values untouched.
     */
    override fun onRangeChanged(low: Int, high: Int) {
        // A forwarded range is kept as pending so the next buildFilterRows reapplies it instead of
        // the restored bounds.
        if (priceLow == -1 || priceHigh == -1 || initialPriceLow != low || initialPriceHigh != high || pendingPriceLow != -1) {
            // Save pending so buildFilterRows can apply it
            pendingPriceLow = low
            pendingPriceHigh = high
            // The base class receives only the forwarded ranges.
            super.onRangeChanged(low, high)
        }
    }

    override fun isFilterApplied(): Boolean {
        // Returns the flag last set by updateActiveFilters or clearSelection.
        return filterApplied
    }
}
