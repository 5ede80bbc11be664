/*
 * Shows a paged list of wishlist product variants on top of a base list fragment, loading pages
 * through WishlistViewModel and drawing whatever its events deliver. Each resume empties the list,
 * asks for the next page and fetches filters. The observers set up in onCreateView route page
 * results, page errors and filter data back into the fragment. Removing an item needs a
 * confirmation dialog and then a server call; on success the row is dropped, the count is lowered
 * and the id is taken out of the shared ProductCache list.
 */
package app.wishlist

import com.valnodor.digital.R
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import cache.ProductCache
import app.resources6.WishlistFragment as ProductListFragment
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.WishlistFilterJasminb
import logging.Logger
import app.presenter.ProductPresenter2

class WishlistFragment : ProductListFragment() {
    private val viewModel: WishlistViewModel by viewModels()

    override fun getIconResId(): Int = R.drawable.ic_wishlist
    override fun getTitleResId(): Int = R.string.empty_wishlist
    override fun shouldShowCount(): Boolean = true

    override fun loadContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasNextPage(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Observers are attached only after the base view exists and are tied to
        // viewLifecycleOwner, so each recreated view registers its own set.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        return view
    }

    override fun onResume() {
        // Assigned before super.onResume so the value is already in place when the base resume
        // logic runs.
        screenName = "Wish List"
        super.onResume()
        // Every resume reloads from scratch: onRefresh empties the adapter and selection and
        // requests a page, and filters are fetched after that request has started.
        onRefresh()
        fetchFilters()
    }

    private fun fetchFilters() {
        requireActivity().let {
            viewModel.loadFilters(it)
        }
    }

    override fun onTrackClicked(productVariantItem: ListItem) {
        // Removal needs confirmation: only the Yes button starts it, and No just closes the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.wish_list)
            .setMessage(R.string.txt_remove_item)
            .setPositiveButton(R.string.yes) { _, _ ->
                removeFromWishlist(productVariantItem)
            }
            .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    protected fun removeFromWishlist(productVariantItem: ListItem) {
        updateProgress(true)
        ProductPresenter2(requireActivity()).removeFavorite(
            productVariantItem.variant.id,
            object : ProductPresenter2.FavoriteRemoveListener {
                override fun onStart() {
                    updateProgress(false)
                }

                override fun onSuccess() {
                    updateProgress(false)
                    // The row is first redrawn in its removing state and then taken out of the
                    // adapter; if that leaves the adapter empty, the empty state is shown.
                    adapter?.run {
                        productVariantItem.isRemoving = true
                        refreshItem(productVariantItem)
                    }
                    adapter?.run {
                        remove(productVariantItem)
                        decrementItemCount()
                        if (isEmpty) {
                            setEmptyState(true)
                        }
                    }
                    // The row is removed and the count decremented once the server confirms.
                    if (isAdded) showMessage(
                        getString(R.string.remove_wishlist_success),
                        true
                    )

                    // Drop the removed product's id from the shared id list
                    for (i in ProductCache.sRemovedItemIds.indices) {
                        // Only the first matching id is removed. The break is required because
                        // removeAt shifts later elements, so going on over the old indices could
                        // skip entries or run past the end.
                        if (ProductCache.sRemovedItemIds[i] == productVariantItem.variant.intId) {
                            ProductCache.sRemovedItemIds.removeAt(i)
                            break
                        }
                    }
                }

                override fun onError(message: String) {
                    updateProgress(false)
                    // On failure the item leaves its removing state and is redrawn, so it stays in
                    // the list unchanged.
                    adapter?.run {
                        productVariantItem.isRemoving = false
                        refreshItem(productVariantItem)
                    }
                    showMessage(message, false)
                }
            })
    }

    private fun observeViewModel() {
        viewModel.run {
            loading.observe(viewLifecycleOwner) {
                checkEmptyState()
            }
            params.observe(viewLifecycleOwner) {
                onPageLoaded(it.variants, it.page, it.totalPage, it.totalCount)
            }
            error.observe(viewLifecycleOwner) {
                onPageError(it.first, it.second, it.third)
            }
            filters.observe(viewLifecycleOwner, ::onFiltersChanged)
        }
    }

    override fun onVariantRemoved(item: ProductVariant) {
    }

    fun setupExtras() {
    }

    fun checkEmptyState() {
        // With no items yet, the loading state is shown instead of an empty list; a non-empty
        // adapter is left as it is.
        if (adapter.isEmpty) {
            showLoadingState(true)
        }
    }

    fun onPageError(message: String, page: Int, count: Int) {
        // The failed page is passed to removePosition before the message is shown.
        removePosition(page)
        showError2(message)
    }

    fun onPageLoaded(variants: List<ProductVariant>, page: Int, totalPage: Int, totalCount: Int) {
        // The page is marked selected with its totals before its variants are appended.
        markSelected(page, totalPage, totalCount)
        appendVariants(variants, totalCount)
    }

    override fun loadMore() {
        val nextPage = nextPage()
        // A negative nextPage means there is nothing left to load. The page is deselected before
        // the request is sent.
        if (nextPage > -1 && canSelect(nextPage)) {
            Logger.debug("Loading page $nextPage")
            updateProgress(true)
            markDeselected(nextPage)

            val params = HashMap<String, String>()
            // Example: page 2 with brandIds [3, 7] and no availability slugs gives page[number]=2,
            // page[size]=10 and filter[brand]=3,7; a null or empty filter list adds no key.
            params["page[number]"] = nextPage.toString()
            params["page[size]"] = "10"
            brandIds?.let {
                if (it.isNotEmpty()) {
                    params["filter[brand]"] = it.joinToString(",")
                }
            }
            availabilitySlugs?.let {
                if (it.isNotEmpty()) {
                    params["filter[availability]"] = it.joinToString(",")
                }
            }
            requireActivity().let {
                viewModel.loadPage(it, nextPage, params)
            }
        }
    }

    companion object WishlistFragmentFactory {
        fun newInstance() = WishlistFragment()
    }

    fun onFiltersChanged(filters: WishlistFilterJasminb) {
        val brands = filters.brands
        val availabilities = filters.availabilities
        // productFilters is replaced only when at least one list has entries; if both are null or
        // empty, the previous filters are kept.
        if (!brands.isNullOrEmpty() || !availabilities.isNullOrEmpty()) {
            productFilters = ProductFilterJasminb()
            productFilters?.brands = brands
            productFilters?.availabilityList = availabilities
        }
    }

    override fun onRefresh() {
        // Clearing happens only when an adapter exists, but loadMore is called either way.
        adapter?.let {
            it.clear()
            clearSelection()
        }
        loadMore()
    }
}
