/*
 * Serves as the shared base of the filter screens: it holds the selected id lists for each filter
 * kind, the full skus list and the last filtered result, all protected so subclasses read and
 * replace them directly. onAttach links listener to a parent fragment that implements Listener,
 * and onViewCreated calls the subclass's setupRecyclerView, so each subclass sets up its list once
 * the view exists. getSelectedItemsSetting narrows skus by the brand, category, colour, finish and
 * product selections in that order, then by favourites when favouritesOnly is set.
 */
package app.zalvidex.filter

import android.content.Context
import android.os.Bundle
import android.view.View
import app.catalog.model.Sku
import app.zalvidex.fragment.VABaseFragment

abstract class VAFAbstractBaseFragment : VABaseFragment() {
    protected var selectedVariantIds = ArrayList<String>()
    protected var selectedBrandIds = ArrayList<String>()
    protected var selectedProductIds = ArrayList<String>()
    protected var selectedCategoryIds = ArrayList<String>()
    protected var selectedColourIds = ArrayList<String>()
    protected var selectedFinishIds = ArrayList<String>()
    /**
     * Full unfiltered list; getSelectedItemsSetting reads it but never adds to or removes from it.
     */
    protected var skus = ArrayList<Sku>()
    /**
     * After getSelectedItemsSetting this may be the same list object as skus, when no filter
     * narrowed it.
     */
    protected var filteredSkus = ArrayList<Sku>()
    protected var categoryName: String = ""
    /**
     * When true, getSelectedItemsSetting keeps only SKUs whose skuId is in the favourites list
     * passed to it.
     */
    protected var favouritesOnly = false

    interface Listener {
        fun onFiltersApplied(
            variantIds: ArrayList<String>,
            brandIds: ArrayList<String>,
            productIds: ArrayList<String>,
            categoryIds: ArrayList<String>,
            finishIds: ArrayList<String>,
            favoriteOnly: Boolean
        )
        fun onSelectionCleared(type: FilterType2, ids: ArrayList<String>)
        fun onSelectionRestored(type: FilterType2, ids: ArrayList<String>)
        fun onSelectionChanged(type: FilterType2, ids: ArrayList<String>)
        fun onSelectionApplied(type: FilterType2, ids: ArrayList<String>)
        fun onSelectionAvailabilityChanged(available: Boolean)
        fun onChipRemoved(value: String, remainingSelectedIds: ArrayList<String>)
        fun onFilterClosed()
        fun onCategoryFiltered(category: String?, brand: String?, selectedIds: ArrayList<String>)
        fun onTabSelected(position: Int)
        fun onLoadingChanged(loading: Boolean)
    }

    protected var listener: Listener? = null
    enum class FilterType2 {
        Brand, Product, Variant, Category, Colour, Finish, Formulation
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the parent is a Listener. In any other parent it stays null, and
        // calls through it do nothing.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so subclasses may use their view binding inside
        // setupRecyclerView.
        setupRecyclerView()
    }

    abstract fun setupRecyclerView()

    companion object {

    }

    /**
     * Applies the selected filters in turn. Apart from the product filter, a filter
     * that matches nothing leaves the list unchanged.
     */
    fun getSelectedItemsSetting(favouriteList: ArrayList<String> = ArrayList()): ArrayList<Sku> {
        // A fresh list on each call, so results of an earlier call are not mixed in.
        filteredSkus = ArrayList()
        if (selectedBrandIds.isNotEmpty()) {
            for (sku in skus) {
                // Brand ids are matched against each SKU's sizes values; the contains check adds a
                // SKU once even when several of its values match.
                sku.sizes?.forEach {
                    if (selectedBrandIds.contains(it) && !filteredSkus.contains(sku)) {
                        filteredSkus.add(sku)
                    }
                }
            }
        }
        if (filteredSkus.isEmpty()) {
            // Assigns skus itself, not a copy. Example: 3 SKUs with brand ids matching none of
            // them keep all 3 SKUs.
            filteredSkus = skus
        }
        var filter = ArrayList<Sku>()
        if (selectedCategoryIds.isNotEmpty()) {
            for (sku in filteredSkus) {
                // Category ids are matched against ingredients, then colour ids against benefits
                // and finish ids against features, each step working on the previous result.
                sku.ingredients?.forEach {
                    if (selectedCategoryIds.contains(it) && !filter.contains(sku)) {
                        filter.add(sku)
                    }
                }
            }
        }
        if (filter.isNotEmpty()) {
            filteredSkus = filter
        }
        filter = ArrayList()
        if (selectedColourIds.isNotEmpty()) {
            for (sku in filteredSkus) {
                sku.benefits?.forEach {
                    if (selectedColourIds.contains(it) && !filter.contains(sku)) {
                        filter.add(sku)
                    }
                }
            }
        }
        if (filter.isNotEmpty()) {
            filteredSkus = filter
        }
        filter = ArrayList()
        if (selectedFinishIds.isNotEmpty()) {
            for (sku in filteredSkus) {
                sku.features?.forEach {
                    if (selectedFinishIds.contains(it) && !filter.contains(sku)) {
                        filter.add(sku)
                    }
                }
            }
        }
        if (filter.isNotEmpty()) {
            filteredSkus = filter
        }
        filter = ArrayList()
        if (selectedProductIds.isNotEmpty()) {
            for (sku in filteredSkus) {
                if (selectedProductIds.contains(sku.skuId) && !filter.contains(sku)) {
                    filter.add(sku)
                }
            }
            // Replaced even when empty: product ids [x] matching no skuId give an empty result.
            filteredSkus = filter
        }
        if (favouritesOnly) {
            filter = ArrayList()
            for (sku in filteredSkus) {
                // This result is returned without being stored in filteredSkus; with the default
                // empty favouriteList it is always empty.
                if (favouriteList.contains(sku.skuId) && !filter.contains(sku)) {
                    filter.add(sku)
                }
            }
            return filter
        }
        // Returned without a copy, so the caller shares this list with filteredSkus and possibly
        // with skus.
        return filteredSkus
    }

}
