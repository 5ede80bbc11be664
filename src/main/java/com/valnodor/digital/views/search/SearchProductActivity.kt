/*
 * Shows search results for a query taken from the launching intent, and closes at once when the
 * intent lacks the query extra. onCreate reads the query, titles the toolbar with its normalized
 * form, fills queryParams with the screen category and search term, and then puts a
 * SearchResultsFragment for that query into the grid frame. When the results fragment calls back
 * through onNoResults, the grid is hidden and an empty-state view is shown, with two product
 * carousels and a message built from the query. The toolbar search action opens SearchActivity
 * with the current query.
 */
package com.valnodor.digital.views.search

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.res2.DeepLinkActivity
import app.ui.fragments.ProductCarouselFragment
import com.valnodor.digital.R
import app.databinding.SearchProductActivityBinding
import java.util.Locale
import app.productlist2.SearchResultsFragment
import app.checkout2.ProductGroups
import textutil.TextNormalizer

class SearchProductActivity : DeepLinkActivity(), SearchResultsFragment.SearchResultsHost {

    private var query: String? = null
    private lateinit var binding: SearchProductActivityBinding

    private var carouselFragment: ProductCarouselFragment? = null
    private var bestSellersFragment: ProductCarouselFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is initialized only on this branch, and the else branch finishes without
        // inflating a layout.
        if (intent.hasExtra(queryKey)) {
            query =
                intent.getStringExtra(queryKey)

            binding = SearchProductActivityBinding.inflate(layoutInflater)
            setContentView(binding.root)

            setupToolbar()
            setToolbarTitle(
                TextNormalizer.normalize(
                    query
                )
            )

            // queryParams is replaced with a new map that holds only these two entries.
            queryParams = HashMap()
            queryParams["screen_category"] = "search"
            queryParams["search_term"] = query!!

            loadProductGrid()
        } else {
            finish()
        }
    }

    private fun loadProductGrid() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace rather than add, so the grid frame holds one results fragment for this query.
        transaction.replace(R.id.frameProductGrid, SearchResultsFragment.newInstance(query))
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_search) {
            val intent = Intent(this, SearchActivity::class.java)
            // The query goes out under "ARG_QUERY", which is a different key from queryKey, the
            // key this activity reads from its own intent.
            intent.putExtra("ARG_QUERY", query)
            startActivity(intent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // onPrepareOptionsMenu can run each time the menu is shown, so the lookup keeps the search
        // menu from being inflated a second time.
        if (menu.findItem(R.id.action_search) == null) {
            menuInflater.inflate(R.menu.menu_search, menu)
        }
        return true
    }

    override fun onResume() {
        // Set before super.onResume so that the base class already has the screen name when its
        // resume runs.
        screenName = "Products List - Search Results"
        super.onResume()
    }

    override fun onNoResults() {
        binding.frameProductGrid.setVisibility(View.GONE)
        binding.scrollViewEmpty.setVisibility(View.VISIBLE)

        // New Arrivals
        if (carouselFragment == null && isActivityAlive()) {
            // The null check creates the carousel once, so later calls to onNoResults leave the
            // existing fragment in place, and no transaction runs while isActivityAlive() is
            // false.
            carouselFragment =
                ProductGroups.newArrivals(
                    this,
                    "Products List - Search Results"
                )
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.frameRecent, carouselFragment!!).commit()
        }

        // Most Popular
        if (bestSellersFragment == null && isActivityAlive()) {
            // The same filter map and the same title string are passed for both pairs of
            // arguments, and they select the product group "bestsellers".
            val filters = HashMap<String, String>()
            filters["filter[product_group]"] = "bestsellers"
            bestSellersFragment =
                ProductCarouselFragment.Companion.newInstance(
                    filters,
                    filters,
                    getString(
                        R.string.best_sellers
                    ),
                    getString(
                        R.string.best_sellers
                    ),
                    "relevance",
                    "product_group",
                    "bestsellers",
                    false,
                    "Products List - Search Results"
                )
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.framePopular, bestSellersFragment!!).commit()
        }
        // Locale.US fixes how the template is formatted on every device, whatever the device
        // locale, and the raw query is substituted into it.
        val results =
            String.format(
                Locale.US,
                getResources().getString(R.string.search_results),
                query
            )
        binding.textViewResults.setText(results)
        binding.textViewSearchTipsBody.setText(R.string.search_tips_body)
    }

    companion object {
        /**
         * Intent extra key that callers must use to pass the search term, and onCreate finishes
         * the activity without it.
         */
        val queryKey: String = "KEY_QUERY"
    }
}
