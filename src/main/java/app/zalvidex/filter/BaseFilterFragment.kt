package app.zalvidex.filter

import android.content.Context
import android.os.Bundle
import android.view.View
import app.catalog.model.Sku
import app.zalvidex.fragment.VABaseFragment

/**
 * Base of the virtual artist's filter pages. The host [FilterFragment] keeps the whole selection
 * and runs the query on the category's SKUs; the pages it stacks in its child back stack (options,
 * category/colour/finish/formulation, brand, product, variant) report to it through [callback].
 * A SKU matches when, for each selection that is not empty, one of its values is selected:
 * category against the SKU's sizes, colour against its ingredients, finish against its benefits,
 * formulation against its features and variants against its skuId.
 */
abstract class BaseFilterFragment : VABaseFragment() {

    /** The pages of the filter; each page edits one selection list. */
    enum class FilterType {
        Brand, Product, Variant, Category, Colour, Finish, Formulation
    }

    /** Implemented by the host [FilterFragment]; the pages call it as their selection changes. */
    interface FilterCallback {
        fun onResultCountChanged(count: Int)
        fun onUpdateCount(filterType: FilterType?, selectedIds: ArrayList<String>)
        fun onApply(filterType: FilterType?, selectedIds: ArrayList<String>)
        fun onSelectionConfirmed(filterType: FilterType?, selectedIds: ArrayList<String>)
        fun applySelectedFilters(selectedFilterType: ArrayList<String>,
                                 selectedVariantIds: ArrayList<String>,
                                 selectedColourIds: ArrayList<String>,
                                 selectedFinishIds: ArrayList<String>,
                                 selectedFormulationIds: ArrayList<String>,
                                 showFavourites: Boolean)
        fun setShowFavourites(favourites: Boolean)
        fun showPage(pageType: FilterType, selectedIds: ArrayList<String>)
        fun onBrandSelected(brand: String, selectedIds: ArrayList<String>)
        fun onVariantSelected(brand: String?, product: String?, selectedIds: ArrayList<String>)
        fun setClearAllVisible(visible: Boolean)
        fun setApplyEnabled(enabled: Boolean)
        fun markApplied()
    }

    protected var callback: FilterCallback? = null
    protected var category: String = ""
    /** The ids picked on this page. */
    @set:JvmName("setSelectedIdList") @get:JvmName("getSelectedIdList")
    protected var selectedIds = ArrayList<String>()
    /** The SKUs of the category being filtered. */
    protected var skus = ArrayList<Sku>()
    protected var results = ArrayList<Sku>()
    protected var selectedFilterTypes = ArrayList<String>()
    protected var selectedVariantIds = ArrayList<String>()
    protected var selectedColourIds = ArrayList<String>()
    protected var selectedFinishIds = ArrayList<String>()
    protected var selectedFormulationIds = ArrayList<String>()
    protected var favouritesEnabled = false

    // The same lists under the names the pages use.
    protected var allSkus: ArrayList<Sku>
        get() = skus
        set(value) { skus = value }
    protected var filterTypes: ArrayList<String>
        get() = selectedFilterTypes
        set(value) { selectedFilterTypes = value }
    protected var selectedCategories: ArrayList<String>
        get() = selectedFilterTypes
        set(value) { selectedFilterTypes = value }
    protected var variantIds: ArrayList<String>
        get() = selectedVariantIds
        set(value) { selectedVariantIds = value }
    protected var selectedSkus: ArrayList<String>
        get() = selectedVariantIds
        set(value) { selectedVariantIds = value }
    protected var colourIds: ArrayList<String>
        get() = selectedColourIds
        set(value) { selectedColourIds = value }
    protected var selectedColours: ArrayList<String>
        get() = selectedColourIds
        set(value) { selectedColourIds = value }
    protected var finishIds: ArrayList<String>
        get() = selectedFinishIds
        set(value) { selectedFinishIds = value }
    protected var selectedFinishes: ArrayList<String>
        get() = selectedFinishIds
        set(value) { selectedFinishIds = value }
    protected var formulationIds: ArrayList<String>
        get() = selectedFormulationIds
        set(value) { selectedFormulationIds = value }
    protected var selectedFormulations: ArrayList<String>
        get() = selectedFormulationIds
        set(value) { selectedFormulationIds = value }
    @set:JvmName("setShowFavouritesFlag")
    protected var showFavourites: Boolean
        get() = favouritesEnabled
        set(value) { favouritesEnabled = value }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The pages live in the child back stack of the FilterFragment, which is their callback.
        callback = parentFragment as? FilterCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    open fun setupRecyclerView() {}

    /** Hands the page's selection on; called when the user leaves the page with back. */
    open fun persistSelection() {}

    override fun goBack() {
        persistSelection()
    }

    /** The SKUs matching every non-empty selection. */
    protected fun collectSkus(): ArrayList<Sku> {
        val found = ArrayList<Sku>()
        for (sku in skus) {
            if (matches(selectedFilterTypes, sku.sizes) && matches(selectedColourIds, sku.ingredients) &&
                matches(selectedFinishIds, sku.benefits) && matches(selectedFormulationIds, sku.features) &&
                (selectedVariantIds.isEmpty() || selectedVariantIds.contains(sku.skuId))) {
                found.add(sku)
            }
        }
        return found
    }

    protected fun collectSelected(): ArrayList<Sku> = collectSkus()

    /** The matching SKUs that are also among the favourite SKU ids. */
    protected fun filterSkus(favourites: List<String>?): ArrayList<Sku> {
        val found = ArrayList<Sku>()
        for (sku in collectSkus()) {
            if (favourites != null && favourites.contains(sku.skuId)) {
                found.add(sku)
            }
        }
        return found
    }

    private fun matches(selected: List<String>, values: List<String>?): Boolean =
        selected.isEmpty() || values?.any { selected.contains(it) } == true
}
