/*
 * Shows product search results for the query passed in the fragment arguments, reusing the paging
 * and filtering of AbstractProductsFragment. onCreate sets the inherited filter, sort and screen
 * fields, creates the SearchProductsCallback presenter and starts the first load. The first page
 * is requested with a parameter map built from the current filters, later pages by following
 * pageToken, and results come back through showProducts. An empty result is forwarded to the host
 * activity if it implements SearchResultsHost.
 */
package app.productlist2

import android.os.Bundle
import android.view.View
import analytics.AnalyticsTracker
import com.valnodor.digital.network.models.Product
import logging.Logger

class SearchResultsFragment : AbstractProductsFragment(), SearchResultsView {
    private var query: String? = null
    private var presenter: SearchProductsCallback? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before loadProducts below, since every request is made through
        // it.
        presenter = SearchProductsCallback(requireActivity(), this)
        showFilterButton = true
        sortKey = null
        query = arguments?.getString("ARG_QUERY")
        filterKey = "filter[search]"
        filterValue = query
        inStockOnly = "false"
        screenName = "Product List - Search Results"
        productsAdapter.setSourceScreen(screenName!!)
        AnalyticsTracker.trackListView(context, "search", query, screenName)
        loadProducts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        query = arguments?.getString("ARG_QUERY")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadData() {
    }

    override fun loadContent() {

    }

    override fun isRecommendedSortEnabled(): Boolean {
        return false
    }

    override fun showNoResults() {
        val host = getHostActivity()
        if (host is SearchResultsHost) {
            host.onNoResults()
        }
    }

    override fun loadProducts() {
        Logger.debug(
            "fetchProducts - nextUrl: " + pageToken + " - filters: " + filters +
                    " - sort: " + sortKey
        )
        // When the inherited state reports an empty page, the empty view is refreshed instead of
        // sending a request.
        if (isPageEmpty) {
            refreshEmptyState()
        } else {
            loading = true
            productsAdapter.setHideFooter(false)
            if (pageToken.isNullOrEmpty()) {
                applyFiltersToRequest(query)
            } else {
                Logger.debug("getting products from $pageToken")
                presenter?.searchProducts(pageToken)
            }
        }
    }

    private fun applyFiltersToRequest(query: String?) {
        val params = HashMap<String, String?>()
        params["query"] = query
        val brands = brandIds
        if (!brands.isNullOrEmpty()) {
            params["where[brand]"] = brands.joinToString(",")
        }
        val categoryIds = categoryIds
        if (!categoryIds.isNullOrEmpty()) {
            params["where[category]"] = categoryIds.joinToString(",")
        }
        val othersId = otherIds
        if (!othersId.isNullOrEmpty()) {
            // Other ids take priority; slugs are sent under the same key only when no ids are
            // selected.
            params["where[others]"] = othersId.joinToString(",")
        } else {
            val otherSlugs = otherSlugs
            if (!otherSlugs.isNullOrEmpty()) {
                params["where[others]"] = otherSlugs.joinToString(",")
            }
        }
        if (minPrice > 0) {
            // Prices are sent multiplied by 100; for example, a minPrice of 25 is sent as the
            // string form of 2500. Zero or negative bounds are omitted.
            params["where[min_price]"] = (minPrice * 100).toString()
        }
        if (maxPrice > 0) {
            params["where[max_price]"] = (maxPrice * 100).toString()
        }
        for ((key, values) in filterTypes) {
            // The key is appended right after the bracket, so filter type color with values red
            // and blue becomes where[filter_type]color=red,blue.
            params["where[filter_type]$key"] = values.joinToString(",")
        }
        if (!sortKey.isNullOrEmpty()) {
            params["sort"] = sortKey
        }
        if (!inStockOnly.isNullOrEmpty()) {
            // onCreate sets this to the string false, which is non-empty, so the stock key is
            // included.
            params["where[stock]"] = inStockOnly
        }
        presenter?.searchProductsByFilters(params)
    }

    override fun onSecondaryRequested() {

    }

    override fun showProducts(products: List<Product>?, total: Int, nextUrl: String?) {
        // A null or empty list counts as no results, even when it answers a later page request.
        if (products.isNullOrEmpty()) {
            showNoResults()
            Logger.warn("No product fetched")
        } else {
            applyProducts(products, total, nextUrl)
        }
    }

    override fun showError(errorMessage: String?) {}

    override fun showErrorCode(errorCode: Int) {}

    interface SearchResultsHost {
        fun onNoResults()
    }

    companion object {
        fun newInstance(query: String?): SearchResultsFragment {
            val fragment = SearchResultsFragment()
            val args = Bundle()
            // The query is the only one of these arguments that this class reads back.
            args.putString("ARG_HEADER_IMG", null)
            args.putSerializable("ARG_FILTERS", HashMap<String, Any>())
            args.putString("ARG_QUERY", query)
            fragment.arguments = args
            return fragment
        }
    }
}
