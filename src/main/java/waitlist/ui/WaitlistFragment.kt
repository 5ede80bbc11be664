/*
 * Shows the waitlist as a paged list on top of WishlistFragment, requesting pages and filters
 * through WaitlistViewModel and rendering whatever its observed streams deliver. Each resume
 * clears the list and calls onRefresh, which calls loadMore. That builds the page and filter query
 * and asks the view model for the page. Success leads to showProducts and failure to
 * showPageError. Removing an entry goes through a confirmation dialog and then WaitlistRepository,
 * which updates the row, the item count and the empty state.
 */
package waitlist.ui

import com.valnodor.digital.R
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import app.presenter.WaitlistRepository
import app.resources6.WishlistFragment
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.WaitlistFilterJasminb

class WaitlistFragment : WishlistFragment() {

    /**
     * Scoped to this fragment through the viewModels delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: WaitlistViewModel by viewModels()

    /**
     * Does nothing here; pages are requested by loadMore instead.
     */
    override fun loadContent() {
    }

    override fun onResume() {
        // Assigned before super.onResume() so that call and the tracking call below both see this
        // name.
        screenName = "Wait List"
        super.onResume()
        // Clearing first means every resume rebuilds the list from a fresh request and reloads the
        // filters.
        adapter?.clear()
        onRefresh()
        loadFilters()
        AnalyticsTracker.trackScreenView(requireActivity(), screenName)
    }

    private fun loadFilters() {
        viewModel.loadFilters(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val slugs = args.getStringArrayList("ARG_AVAILABILITY_SLUGS")
            if (!slugs.isNullOrEmpty()) {
                // Slugs already held are kept, and the argument slugs are appended rather than
                // replacing them.
                if (availabilitySlugs == null) {
                    availabilitySlugs = slugs
                } else {
                    availabilitySlugs?.addAll(slugs)
                }
            }
        }
        setHasNextPage(true)
    }


    override fun getIconResId(): Int {
        return R.drawable.ic_waitlist
    }

    override fun getTitleResId(): Int {
        return R.string.empty_waitlist
    }

    override fun shouldShowCount(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are registered again for each new view
        // and dropped when that view is destroyed.
        observeViewModel()
        return view
    }

    private fun observeViewModel() {
        viewModel.also {
            it.paramsData.observe(viewLifecycleOwner) { params -> showProducts(params.variants, params.page, params.totalPage, params.totalCount) }
            // The error triple holds the message, the failed page and a count; showPageError uses
            // only the first two.
            it.errorData.observe(viewLifecycleOwner) { update -> showPageError(update.first, update.second, update.third) }
            it.filtersData.observe(viewLifecycleOwner, this::onFiltersChanged)
        }
    }

    fun showProducts(variants: List<ProductVariant>, page: Int, totalPage: Int, totalCount: Int) {
        // Page and totals are recorded before the rows are added. dyContext is rebuilt from
        // scratch, so it holds only the current page's variant ids.
        markSelected(page, totalPage, totalCount)
        // Remember the ids of the variants on the current page.
        dyContext = ArrayList()
        variants.filterNotNull().forEach { v -> dyContext.add(v.id) }
        loadData()
        showVariants(variants)
    }

    fun showPageError(message: String, page: Int, totalCount: Int) {
        // The failed page is dropped through removePosition before the message is shown.
        removePosition(page)
        showError(message)
    }

    override fun loadMore() {
        val page = nextPage()
        // Requests only when nextPage() gives a non-negative page that canSelect accepts. For
        // example, page 2 with brandIds [3,7] and slug "in_stock" sends page[number]=2,
        // page[size]=10, filter[brand]=3,7, filter[availability]=in_stock. Null or empty lists add
        // no filter key.
        if (page > -1 && canSelect(page)) {
            updateProgress(true)
            markDeselected(page)
            val params = HashMap<String, String>()
            params["page[number]"] = page.toString()
            params["page[size]"] = "10"
            brandIds?.let { ids -> if (ids.isNotEmpty()) params["filter[brand]"] = ids.joinToString(",") }
            availabilitySlugs?.let { list -> if (list.isNotEmpty()) params["filter[availability]"] = list.joinToString(",") }
            viewModel.loadProducts(requireActivity(), page, params)
        }
    }

    override fun onRefresh() {
        // Adapter contents and selection are reset only when an adapter exists; loadMore runs
        // either way.
        adapter?.also { a ->
            a.clear()
            clearSelection()
        }
        loadMore()
    }

    protected open fun removeItem(productVariantItem: WishlistFragment.ListItem) {
        // Callback order: onStart hides the global progress and marks the row as loading.
        // onSuccess removes the row, lowers the count and shows the empty state once the last row
        // is gone. onError restores the row and shows the message, or an empty string when it is
        // null.
        updateProgress(true)
        WaitlistRepository(requireActivity()).removeFromWaitlist(requireActivity(), productVariantItem.variant.intId, object : WaitlistRepository.WaitlistRemoveListener {
            override fun onStart() {
                updateProgress(false)
                adapter?.also { a ->
                    productVariantItem.isLoading = true
                    a.refreshItem(productVariantItem)
                }
            }

            override fun onSuccess() {
                updateProgress(false)
                adapter?.also { a ->
                    a.remove(productVariantItem)
                    decrementItemCount()
                    if (a.isEmpty) {
                        setEmptyState(true)
                    }
                }
                // getString needs an attached fragment, and this callback can arrive after the
                // fragment has been detached.
                if (this@WaitlistFragment.isAdded) {
                    showMessage(getString(R.string.remove_waitlist_success), true)
                }
            }

            override fun onError(message: String?) {
                updateProgress(false)
                adapter?.also { a ->
                    productVariantItem.isLoading = false
                    a.refreshItem(productVariantItem)
                }
                showMessage(message ?: "", false)
            }
        })
    }

    /**
     * Left empty; removal goes through onTrackClicked and its dialog.
     */
    override fun onVariantRemoved(item: ProductVariant) {
    }

    override fun onTrackClicked(productVariantItem: ListItem) {
        // Only the positive button calls removeItem; the negative button just closes the dialog.
        AlertDialog.Builder(context)
                .setTitle(R.string.wait_list)
                .setMessage(R.string.txt_remove_item)
                .setPositiveButton(R.string.yes) { _, _ -> removeItem(productVariantItem) }
                .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }.create().show()
    }

    fun onFiltersChanged(filters: WaitlistFilterJasminb) {
        val brands = filters.brands
        val ids = filters.availabilities
        // productFilters is replaced only when at least one of the two lists has entries;
        // otherwise the previous filters stay in place.
        if (!brands.isNullOrEmpty() || !ids.isNullOrEmpty()) {
            productFilters = ProductFilterJasminb()
            productFilters?.brands = brands
            productFilters?.availabilityList = ids
        }
    }

    companion object WaitlistFragmentFactory {
        fun newInstance(availabilitySlugs: ArrayList<String>?): WaitlistFragment {
            val fragment = WaitlistFragment()
            val args = Bundle()
            // A null list is stored as null, and onCreate then leaves availabilitySlugs unchanged.
            args.putStringArrayList("ARG_AVAILABILITY_SLUGS", availabilitySlugs)
            fragment.arguments = args
            return fragment
        }
    }
}
