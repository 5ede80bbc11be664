/*
 * Drives the search screen from one piece of state, the trimmed query. Each text change stores it,
 * cancels the presenter's pending fetches, and either reloads the recent and popular keyword lists
 * for an empty query or requests suggestions after a short delay. The presenter's LiveData then
 * fill the adapter's sections under fixed headers, and results for a query other than the current
 * one are dropped. Item clicks are routed by the type of object each item carries.
 */
package com.valnodor.digital.views.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SearchActivityBinding
import app.res2.DeepLinkActivity
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.SearchKeyword
import com.valnodor.digital.productdetails.ProductDetailsActivity
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity
import navigation.SearchAdapter
import navigation.SearchPresenter

/**
 * The search screen: recent and popular keywords while the query is empty, suggested brands,
 * categories and products while typing, and the results grid (SearchProductActivity) for a
 * submitted query.
 */
class SearchActivity : DeepLinkActivity(), SearchAdapter.SearchAdapterListener {

    /**
     * Injected in onCreate; it must be set before the observers there are attached.
     */
    lateinit var viewModel: SearchPresenter
    private lateinit var binding: SearchActivityBinding
    private lateinit var adapter: SearchAdapter
    /**
     * The trimmed text of the search field; late results are checked against it, and when it is
     * empty the keyword lists are shown.
     */
    private var query: String = ""

    /**
     * lazy defers getString until first use, after the activity has its resources; each header's
     * second argument is the prefix copied into every item built under it.
     */
    private val recentHeader by lazy { SearchAdapter.SubHeaderItem(getString(R.string.recent_searches), "a") }
    private val popularHeader by lazy { SearchAdapter.SubHeaderItem(getString(R.string.popular_searches), "b") }
    private val brandHeader by lazy { SearchAdapter.SubHeaderItem(getString(R.string.brands), "c") }
    private val categoryHeader by lazy { SearchAdapter.SubHeaderItem(getString(R.string.categories), "d") }
    private val productHeader by lazy { SearchAdapter.SubHeaderItem(getString(R.string.search_products), "e") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.getInstance().getAppComponent(this)?.injectSearchActivity(this)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        screenName = "Search"

        adapter = SearchAdapter(this, true, this)
        binding.searchResults.layoutManager = LinearLayoutManager(this)
        binding.searchResults.adapter = adapter

        // Keeps the search field expanded instead of collapsing to an icon.
        binding.toolbar.searchView.setIconifiedByDefault(false)
        binding.toolbar.searchView.queryHint = getString(R.string.search_hint)
        binding.toolbar.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                // Blank submissions are ignored, and returning true stops SearchView's own submit
                // handling either way.
                if (!text.isNullOrBlank()) openResults(text.trim())
                return true
            }

            override fun onQueryTextChange(text: String?): Boolean {
                // Trimmed here, so "  lip " is treated as "lip" and a field of only spaces counts
                // as empty.
                onQueryChanged(text?.trim() ?: "")
                return true
            }
        })

        viewModel.getRecentSearches().observe(this) { showKeywords(recentHeader, it) }
        viewModel.getPopularKeywords().observe(this) { showKeywords(popularHeader, it) }
        viewModel.getBrands().observe(this) { adapter.setBrands(it) }
        viewModel.getSuggestion().observe(this) { showSuggestion(it) }
        viewModel.loadBrands(this)
        // The keyword lists load first; a query from the intent then fires onQueryTextChange
        // through setQuery, which switches to suggestions without submitting.
        showKeywordLists()
        // The results screen's search opens this screen on its query.
        intent.getStringExtra("ARG_QUERY")?.let { binding.toolbar.searchView.setQuery(it, false) }
    }

    private fun onQueryChanged(text: String) {
        // Stored before anything else so the guards in showKeywords and showSuggestion compare
        // against the new text.
        query = text
        viewModel.cancelPendingFetches()
        if (text.isEmpty()) {
            showKeywordLists()
        } else {
            viewModel.requestSuggestions(text, SUGGESTION_DELAY_MS)
        }
    }

    private fun showKeywordLists() {
        adapter.clear()
        viewModel.loadRecentSearches()
        viewModel.loadPopularKeywords()
    }

    private fun showKeywords(header: SearchAdapter.SubHeaderItem, keywords: List<SearchKeyword>?) {
        // Keyword lists belong to the empty query; late results for it are dropped while typing.
        if (query.isNotEmpty()) return
        // Ranks start at 1 within each section, so three keywords get 1, 2 and 3; a null list is
        // treated as an empty one.
        val items = (keywords ?: emptyList()).mapIndexed { index, keyword ->
            SearchAdapter.SuggestionItem(keyword.keyword, null, header.prefix, index + 1, keyword)
        }
        adapter.replaceItemsUnder(header, items)
        updateEmptyState()
    }

    private fun showSuggestion(suggestion: SearchRepository.SearchSuggestion?) {
        // A suggestion for an older query is dropped.
        if (suggestion == null || suggestion.query != query) return
        // The whole list is cleared, then brands, categories and products each get their own
        // section with 1-based ranks before the query is highlighted.
        adapter.clear()
        adapter.replaceItemsUnder(brandHeader, suggestion.brands.mapIndexed { index, brand ->
            SearchAdapter.SuggestionItem(brand.name, query, brandHeader.prefix, index + 1, brand)
        })
        adapter.replaceItemsUnder(categoryHeader, suggestion.categories.mapIndexed { index, category ->
            SearchAdapter.SuggestionItem(category.label, query, categoryHeader.prefix, index + 1, category)
        })
        adapter.replaceItemsUnder(productHeader, suggestion.products.mapIndexed { index, product ->
            SearchAdapter.ProductItem(product.name, productHeader.prefix, index + 1, product, product.brand)
        })
        adapter.highlightQuery(query)
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Exactly one of the two containers is visible, chosen by whether the adapter holds any
        // item.
        val empty = adapter.itemCount == 0
        binding.emptyContainer.visibility = if (empty) View.VISIBLE else View.GONE
        binding.resultsContainer.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun openResults(text: String) {
        // The presenter's save of a query under a recent search (its removeKeyword).
        viewModel.removeKeyword(SearchKeyword(text))
        val intent = Intent(this, SearchProductActivity::class.java)
        intent.putExtra(SearchProductActivity.queryKey, text)
        startActivity(intent)
    }

    override fun handleSuggestionClicked(view: View) {
        val item = view.tag
        // Only suggestion and product items are handled; a view tagged with anything else is
        // ignored.
        val tagged = when (item) {
            is SearchAdapter.SuggestionItem -> item.taggedObject
            is SearchAdapter.ProductItem -> item.taggedObject
            else -> return
        }
        // Dispatches on the carried object's type; any other type does nothing, and a keyword
        // whose text is null opens nothing.
        when (tagged) {
            is SearchKeyword -> tagged.keyword?.let { openResults(it) }
            is Brand -> openListing("filter[brand]", tagged.slugUrl, tagged.name)
            is Category -> openListing("filter[category]", tagged.slugUrl, tagged.label)
            is Product -> startActivity(
                ProductDetailsActivity.newIntent(
                    this, tagged.brand?.name ?: "", tagged.slugUrl ?: "", tagged.id ?: "",
                    tagged.name ?: "", 0
                )
            )
        }
    }

    private fun openListing(filterKey: String, slug: String?, name: String?) {
        val intent = Intent(this, ProductCatalogueActivity::class.java)
        // A single filter entry keyed by filterKey, with a null slug sent as an empty string, for
        // example {"filter[brand]": slug}; the current query goes along as the search term.
        intent.putExtra("ARG_FILTERS", hashMapOf(filterKey to (slug ?: "")))
        intent.putExtra("ARG_NICE_NAME", name)
        intent.putExtra("ARG_SEARCH_TERM", query)
        startActivity(intent)
    }

    override fun onFooterClicked() {
        // Uses the stored trimmed query, not the raw field text.
        if (query.isNotEmpty()) openResults(query)
    }

    override fun onKeywordClicked(keyword: String?) {}

    override fun onRecentSearchesHeaderClicked() {
        // The recent section is emptied at once rather than waiting for the lists to reload.
        viewModel.clearRecentSearches()
        adapter.replaceItemsUnder(recentHeader, emptyList())
        updateEmptyState()
    }

    override fun onRecentlyViewedHeaderClicked() {}

    companion object {
        /**
         * The wait in milliseconds passed with every suggestion request.
         */
        private const val SUGGESTION_DELAY_MS = 300L
    }
}
