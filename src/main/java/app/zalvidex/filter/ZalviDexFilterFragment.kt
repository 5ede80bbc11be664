/*
 * Shows one page of a filter screen: from SKUs passed in as arguments it collects the distinct
 * values for the page's FilterType and renders them as rows in a grid RecyclerView, while tracking
 * the user's picks in the inherited selectedIds list. newInstance packs the arguments, onCreate
 * unpacks them, and onViewCreated calls refreshItems, which dispatches on pageType to a collect
 * function that fills a name list and then a show function that builds FilterItem rows. Each row's
 * listener toggles an entry in selectedIds and reports the new state to the callback through
 * publishSelection. Product and Variant pages put a select-all row at position 0, which shifts
 * their list indexes by one.
 */
package app.zalvidex.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.model.Sku
import app.filter.FilterAdapter
import app.filter.FilterAdapter.CheckedItem
import app.filter.FilterAdapter.ChevronItem
import app.filter.FilterAdapter.ColorItem
import app.filter.FilterAdapter.FilterItem
import app.filter.FilterAdapter.SwatchItem
import app.filter.FilterAdapter.VariantItem
import app.resources7.StringResourceIds
import app.viewbinding.VafListBinding
import app.zalvidex.filter.BaseFilterFragment.FilterType
import app.listener.FilterClickListener
import com.valnodor.digital.zalvidex.ZalviDexActivity

class ZalviDexFilterFragment : BaseFilterFragment() {

    companion object {
        private val selectedIdsKey = "selected_ids"
        private val brandNameKey = "brand_name"
        private val productNameKey = "product_name"
        private val pageTypeKey = "page_type"
        private val columnSizeKey = "column_size"

        /**
         * Builds the fragment with everything it needs in its arguments Bundle, so onCreate can
         * restore the same state when the system recreates the fragment; the keys here must match
         * the ones read in onCreate.
         */
        fun newInstance(
            skus: ArrayList<Sku>,
            pageType: FilterType,
            columnSize: Int,
            category: String?,
            brandName: String?,
            productName: String?,
            selectedIds: ArrayList<String>,
            showFavourites: Boolean
        ): ZalviDexFilterFragment {
            val fragment = ZalviDexFilterFragment()

            val args = Bundle().apply {
                putParcelableArrayList("skus", skus)
                putString("category", category)
                putSerializable(brandNameKey, brandName)
                putSerializable(productNameKey, productName)
                putSerializable(pageTypeKey, pageType)
                putInt(columnSizeKey, columnSize)
                putStringArrayList(selectedIdsKey, selectedIds)
                putBoolean("show_favourites", showFavourites)
            }

            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: VafListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: VafListBinding get() = _binding!!

    private var pageType: FilterType? = null
    private var brandName: String? = null
    private var productName: String? = null

    private var adapter: FilterAdapter? = null
    private var columnSize = 1
    /**
     * Holds the rows last handed to the adapter; every show function replaces it with a fresh
     * list, and the listeners read items[0] as the select-all row on Product and Variant pages.
     */
    private var items = ArrayList<FilterItem>()

    private val categoryNames = ArrayList<String>()
    private val colourNames = ArrayList<String>()
    private val formulationNames = ArrayList<String>()
    private val finishNames = ArrayList<String>()
    private val productNames = ArrayList<String>()
    private val variantSkus = ArrayList<Sku>()
    /**
     * Maps a product name to the selected SKU ids of the current brand under that product;
     * showProductItems turns each list's size into the count shown on that product's row.
     */
    private val selectedByCategory = HashMap<String, ArrayList<String>>()

    /**
     * Category, colour, finish and formulation rows have no header row, so the click position
     * indexes the name list directly.
     */
    private val categoryListener = FilterClickListener {
        if (selectedIds.contains(categoryNames[it])) selectedIds.remove(categoryNames[it])
        else selectedIds.add(categoryNames[it])
        publishSelection()
    }

    private val skuListener = FilterClickListener {
        // Position 0 is the "select all" row; variant rows start at 1, so position n maps to
        // variantSkus[n - 1].
        if (it == 0) applySkuSelection()
        else {
            val skuId = variantSkus[it - 1].skuId

            if (selectedIds.contains(skuId)) selectedIds.remove(skuId)
            else selectedIds.add(skuId)

            // Item 0 is the "select all" entry; untick it once a single variant changes
            if (items.isNotEmpty() && items[0].isSelected) {
                items[0].isSelected = false
                adapter?.notifyItemChanged(0)
            }
        }
        publishSelection()
    }

    /**
     * Position 0 is select-all; any other row opens that product's variants, with position n
     * naming productNames[n - 1].
     */
    private val productListener = FilterClickListener {
        if (it == 0) {
            applyProductSelection()
            publishSelection()
        } else navigateToProducts(brandName, productNames[it - 1], selectedIds)
    }

    private val colourListener = FilterClickListener {
        val colourName = colourNames[it]
        if (selectedIds.contains(colourName)) selectedIds.remove(colourName)
        else selectedIds.add(colourName)
        publishSelection()
    }

    private val finishListener = FilterClickListener {
        if (selectedIds.contains(finishNames[it])) selectedIds.remove(finishNames[it])
        else selectedIds.add(finishNames[it])
        publishSelection()
    }

    private val formulationListener = FilterClickListener {
        if (selectedIds.contains(formulationNames[it])) selectedIds.remove(formulationNames[it])
        else selectedIds.add(formulationNames[it])
        publishSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            category = it.getString("category") ?: ""
            // The page type must be present in the arguments; the cast to the non-null FilterType
            // fails otherwise.
            pageType = it.getSerializable(pageTypeKey) as FilterType
            columnSize = it.getInt(columnSizeKey)
            brandName = it.getString(brandNameKey)
            productName = it.getString(productNameKey)
            allSkus = it.getParcelableArrayList<Sku>("skus") ?: ArrayList()
            selectedIds = it.getStringArrayList(selectedIdsKey) ?: ArrayList()
            showFavourites = it.getBoolean("show_favourites")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VafListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Confirms the selection for this page type to the callback after the base class has done its
     * own saving.
     */
    override fun persistSelection() {
        super.persistSelection()
        callback?.onSelectionConfirmed(pageType, selectedIds)
    }

    override fun setupRecyclerView() {
        // Skips setup until the fragment is attached, visible and has a view, since binding would
        // throw without a view.
        if (!isAdded || !isVisible || !userVisibleHint || view == null) return

        binding.recyclerViewVaFilters.layoutManager =
            GridLayoutManager(requireActivity(), columnSize).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        // A new adapter starts empty; rows arrive only when a show function calls setItems on it.
        adapter = FilterAdapter(requireActivity())
        binding.recyclerViewVaFilters.adapter = adapter
        callback?.setClearAllVisible(selectedIds.isNotEmpty())
    }

    private fun refreshItems() {
        // Without this guard, rows for a hidden page would be built too; the lists are filled only
        // while the page is showing.
        if (!isAdded || !isVisible || !userVisibleHint) return
        when (pageType) {
            FilterType.Category -> collectCategories()
            FilterType.Colour -> collectColours()
            FilterType.Finish -> collectFinishes()
            FilterType.Formulation -> collectFormulations()
            FilterType.Product -> {
                // Product rows belong to one brand, so nothing is collected without a brand name;
                // Variant rows also need the product name.
                if (!brandName.isNullOrEmpty()) collectProducts(brandName!!)
            }
            FilterType.Variant -> {
                if (!brandName.isNullOrEmpty() && !productName.isNullOrEmpty()) collectSkus(
                    brandName!!,
                    productName!!
                )
            }
            else -> {}
        }
    }

    /**
     * Category names come from each SKU's sizes. Names are added in first-seen order without
     * duplicates, for example sizes [S, M] and [M, L] give [S, M, L]; the list is never cleared,
     * so later calls only append new names.
     */
    private fun collectCategories() {

        allSkus.forEach { sku ->
            sku.sizes?.forEach {
                if (!categoryNames.contains(it)) categoryNames.add(it)
            }
        }

        showCategoryItems()
    }

    /**
     * Brand match ignores case. For brand SKUs a and b under P1 and c under P2 with selectedIds
     * [a, c], this gives productNames [P1, P2] and selectedByCategory {P1: [a], P2: [c]}.
     */
    private fun collectProducts(brand: String) {

        selectedByCategory.clear()

        allSkus.forEach { sku ->
            if (sku.brand.equals(brand, true)) {
                if (!productNames.contains(sku.productName)) productNames.add(sku.productName)
                if (selectedIds.contains(sku.skuId)) {
                    if (selectedByCategory.containsKey(sku.productName)) {
                        val list = selectedByCategory[sku.productName] ?: ArrayList()
                        if (!list.contains(sku.skuId)) list.add(sku.skuId)
                        selectedByCategory[sku.productName] = list
                    } else {
                        val list = ArrayList<String>().apply { add(sku.skuId) }
                        selectedByCategory[sku.productName] = list
                    }
                }
            }
            showProductItems()
        }
    }

    /**
     * Keeps the SKUs whose brand and product name both match, ignoring case, in the order they
     * appear in allSkus; these become the variant rows.
     */
    private fun collectSkus(brand: String, product: String) {
        allSkus.forEach { sku ->
            if (sku.brand.equals(brand, true) && sku.productName.equals(product, true) && !variantSkus.contains(
                    sku
                )
            ) variantSkus.add(sku)
        }
        showSkuItems()
    }

    /**
     * Colour names come from each SKU's ingredients list, deduplicated in first-seen order.
     */
    private fun collectColours() {

        allSkus.forEach { sku ->
            sku.ingredients?.forEach {
                if (!colourNames.contains(it)) colourNames.add(it)
            }
        }

        showColourItems()
    }

    /**
     * Finish names come from each SKU's benefits, deduplicated, with Blonde and Taupe left out
     * whatever their case.
     */
    private fun collectFinishes() {

        allSkus.forEach { sku ->
            sku.benefits?.forEach {
                if (!finishNames.contains(it) && !it.equals(
                        "Blonde",
                        true
                    ) && !it.equals("Taupe", true)
                ) finishNames.add(it)
            }
        }
        showFinishItems()
    }

    /**
     * Formulation names come from each SKU's features list, deduplicated in first-seen order.
     */
    private fun collectFormulations() {

        allSkus.forEach { sku ->
            sku.features?.forEach {
                if (!formulationNames.contains(it)) formulationNames.add(it)
            }
        }
        showFormulationItems()
    }

    /**
     * Decides by the select-all row's current isSelected state, not by toggling it. When ticked,
     * every SKU of the brand is added to selectedIds and grouped by product, so each product count
     * equals its SKU count; when unticked, the brand's SKUs are removed and the map stays empty,
     * so every count shows 0.
     */
    private fun applyProductSelection() {

        selectedByCategory.clear()

        if (items.isNotEmpty() && items[0].isSelected) {
            allSkus.forEach { sku ->

                if (brandName.equals(sku.brand, true)) {

                    if (!selectedIds.contains(sku.skuId)) selectedIds.add(sku.skuId)

                    if (selectedByCategory.containsKey(sku.productName)) {
                        val list = selectedByCategory[sku.productName] ?: ArrayList<String>()
                        if (!list.contains(sku.skuId)) list.add(sku.skuId)
                        selectedByCategory[sku.productName] = list
                    } else {
                        val list = ArrayList<String>().apply {
                            add(sku.skuId)
                        }
                        selectedByCategory[sku.productName] = list
                    }
                }
            }
        } else {
            allSkus.forEach { sku ->
                if (brandName.equals(sku.brand, true) && selectedIds.contains(sku.skuId)) selectedIds.remove(
                    sku.skuId
                )
            }
        }

        showProductItems()
    }

    /**
     * Like applyProductSelection but limited to the SKUs of the current brand and product; it
     * updates the adapter with selectAll or deselectAll instead of rebuilding the rows.
     */
    private fun applySkuSelection() {

        if (items.isNotEmpty() && items[0].isSelected) {

            adapter?.selectAll()

            allSkus.forEach { sku ->
                if (sku.brand.equals(brandName, true) && productName.equals(sku.productName, true) && !selectedIds.contains(
                        sku.skuId
                    )
                ) selectedIds.add(sku.skuId)
            }
        } else {

            adapter?.deselectAll()

            allSkus.forEach { sku ->
                if (sku.brand.equals(brandName, true) && productName.equals(
                        sku.productName,
                        true
                    ) && selectedIds.contains(sku.skuId)
                ) selectedIds.remove(sku.skuId)
            }
        }
    }

    /**
     * The rows are built in categoryNames order, which keeps position n in step with
     * categoryNames[n] in categoryListener.
     */
    private fun showCategoryItems() {

        items = ArrayList()
        selectedCategories = selectedIds

        categoryNames.forEach { name ->
            items.add(
                CheckedItem(
                    name,
                    true,
                    selectedIds.contains(name),
                    categoryListener
                )
            )
        }

        adapter?.setItems(items)
    }

    private fun showProductItems() {

        items = ArrayList()

        productNames.forEach { name ->
            val count = if (selectedByCategory.containsKey(name)) {
                selectedByCategory[name]?.size ?: 0
            } else 0

            items.add(
                ChevronItem(
                    name,
                    true,
                    count.toString(),
                    productListener
                )
            )
        }

        // True when no SKU of this brand is missing from selectedIds, which is also true when the
        // brand has no SKUs at all.
        val containsAll =
            !allSkus.any { brandName.equals(it.brand, true) && !selectedIds.contains(it.skuId) }
        // Inserted at index 0 after the product rows are built, so product rows start at position
        // 1, matching productNames[it - 1] in productListener.
        items.add(
            0,
            CheckedItem(
                getString(StringResourceIds.select_all),
                true,
                containsAll,
                productListener
            )
        )

        adapter?.setItems(items)
    }

    private fun showSkuItems() {

        items = ArrayList()
        selectedSkus = selectedIds

        variantSkus.forEach { sku ->

            val isSelected = selectedIds.contains(sku.skuId)
            // A missing, empty or literal "null" variant label falls back to the product name, so
            // every row has a label.
            var variant = sku.variant

            if (variant.isNullOrEmpty() || variant.equals(
                    "null",
                    true
                )
            ) variant = sku.productName

            items.add(VariantItem(variant, true, isSelected, sku.categories?.firstOrNull(), skuListener))
        }

        // Computed before the select-all row is added, so it looks only at variant rows; an empty
        // variant list yields true.
        val containsAll = items.all { it.isSelected }
        items.add(
            0,
            CheckedItem(getString(StringResourceIds.select_all), true, containsAll, skuListener)
        )

        adapter?.setItems(items)
    }

    private fun showColourItems() {

        items = ArrayList()
        selectedColours = selectedIds
        colourNames.forEach { name ->

            val isSelected = selectedIds.contains(name)
            // Pages whose category matches the activity's swatch category show swatch rows; all
            // other pages show colour rows.
            if (category.equals(ZalviDexActivity.colourSwatchCategory, true)) items.add(
                SwatchItem(
                    name,
                    true,
                    isSelected,
                    colourListener
                )
            )
            else items.add(ColorItem(name, true, isSelected, listener = colourListener))
        }

        adapter?.setItems(items)
    }

    private fun showFinishItems() {

        items = ArrayList()
        selectedFinishes = selectedIds

        finishNames.forEach { name ->

            val isSelected = selectedIds.contains(name)
            // Here the match works the other way: the checkbox category gets plain checked rows
            // and every other category gets swatches.
            if (category.equals(ZalviDexActivity.finishCheckboxCategory, true)) items.add(
                CheckedItem(
                    name,
                    true,
                    isSelected,
                    finishListener
                )
            )
            else items.add(SwatchItem(name, true, isSelected, finishListener))
        }

        adapter?.setItems(items)
    }

    private fun showFormulationItems() {

        items = ArrayList()
        selectedFormulations = selectedIds

        formulationNames.forEach { name ->
            items.add(
                CheckedItem(
                    name,
                    true,
                    selectedIds.contains(name),
                    formulationListener
                )
            )
        }

        adapter?.setItems(items)
    }

    private fun navigateToProducts(
        brand: String?,
        category: String?,
        selectedSkuIds: ArrayList<String>
    ) {
        callback?.onVariantSelected(brand, category, selectedSkuIds)
    }

    /**
     * Runs after every change to selectedIds so the callback's count and clear-all visibility stay
     * in step with the list.
     */
    private fun publishSelection() {
        callback?.let {
            it.markApplied()
            it.onUpdateCount(pageType, selectedIds)
            it.setClearAllVisible(selectedIds.isNotEmpty())
        }
    }

    fun saveSelection() = callback?.onApply(pageType, selectedIds)

    /**
     * Clears only this page's share of selectedIds: on a Product page the current brand's SKUs, on
     * a Variant page the listed variants, and on every other page the whole list. It then rebuilds
     * the rows and reports the emptier selection.
     */
    fun clearSelection() {
        adapter?.deselectAll()

        when (pageType) {
            FilterType.Product -> {
                allSkus.forEach { sku ->
                    if (sku.brand.equals(brandName, true) && selectedIds.contains(sku.skuId)) {
                        selectedIds.remove(sku.skuId)
                    }
                }
            }
            FilterType.Variant -> {
                variantSkus.forEach { sku ->
                    if (selectedIds.contains(sku.skuId)) selectedIds.remove(sku.skuId)
                }
            }
            else -> selectedIds.clear()
        }

        refreshItems()
        publishSelection()
    }

    /**
     * Replaces the selection list and rebuilds the rows so their ticks match the new ids.
     */
    fun setSelectedIds(selectedIds: ArrayList<String>) {
        this.selectedIds = selectedIds
        refreshItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If setupRecyclerView has not yet created the adapter, the rows built here are kept in
        // items but setItems on the null adapter does nothing.
        refreshItems()
    }
}
