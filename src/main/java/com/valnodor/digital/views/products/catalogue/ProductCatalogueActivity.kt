/*
 * Hosts a product catalogue listing screen. onCreate gathers the sort order, listing type and id,
 * action and filters from intent extras and deep link parameters, then builds a
 * ProductCatalogueFragment from them and attaches it synchronously. On each resume, onResume
 * derives a screen name and tracking query parameters from the listing type and id, and pushes
 * that name to the fragment. Product and variant clicks reported by the fragment go to analytics
 * under the current screen name.
 */
package com.valnodor.digital.views.products.catalogue

import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsTracker
import app.databinding.ProductListingBinding
import app.productlist2.AbstractProductsFragment
import app.productlist2.ProductCatalogueFragment
import com.valnodor.digital.galsavo.GalsaVoActivity
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import app.common.FormatUtils
import locale.ProductsStrings
import navigation.NavigationActivity
import java.util.HashMap
import java.util.Locale

class ProductCatalogueActivity : NavigationActivity(), AbstractProductsFragment.ProductActionListener {

    private lateinit var binding: ProductListingBinding
    /**
     * Kept so onResume can update the fragment's screen name; it stays null until onCreate commits
     * the fragment.
     */
    private var productListFragment: ProductCatalogueFragment? = null
    private var primaryListingType: String? = null
    private var primaryListingId: String? = null
    /**
     * Read by onResume to title product-group screens; only this class can set it.
     */
    var niceName: String? = null
        private set
    private var action: String? = null
    /**
     * Defaults to "sales". A deep link "sort" value overrides it, and an ARG_SORT extra is applied
     * after that, so the extra wins.
     */
    private var sortOrder = "sales"

    companion object {
        const val defaultPosition = 0
    }

    override fun onVariantClicked(productVariant: ProductVariant) {
        AnalyticsTracker.trackProductClickVariant(this, screenName, productVariant)
    }

    override fun onProductClicked(product: Product) {
        AnalyticsTracker.trackProductClick(this, screenName, product)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ProductListingBinding.inflate(layoutInflater)
        // The deep link sort is only read when the intent carries extras.
        if (intent?.extras != null) {
            deeplinkParams?.get("sort")?.let {
                sortOrder = it
            }
        }
        setContentView(binding.root)
        setupToolbar()
        intent.getStringExtra("ARG_NICE_NAME").also {
            niceName = it
            setToolbarTitle(it)
        }

        primaryListingType = null
        primaryListingId = null
        // An unchecked cast: a missing or differently typed extra yields an empty map. The map is
        // mutated below.
        val filters: HashMap<String, String?> =
            (intent.getSerializableExtra("ARG_FILTERS") as? HashMap<String, String?>) ?: hashMapOf()

        if (intent.hasExtra("ARG_SORT")) {
            // If ARG_SORT is present but null, the earlier sort order is kept.
            sortOrder = intent.getStringExtra("ARG_SORT") ?: sortOrder
        }

        if (intent.hasExtra("ARG_PRIMARY_LISTING_TYPE")) {
            primaryListingType = intent.getStringExtra("ARG_PRIMARY_LISTING_TYPE")
        }

        // Copy the supported filters from the deep link parameters
        deeplinkParams?.let {
            // Deep link values overwrite filters from ARG_FILTERS with the same key. The
            // underscore and hyphen price keys are copied separately, as given.
            if (it.containsKey("categories")) {
                filters["categories"] = it["categories"]
            }
            if (it.containsKey("brands")) {
                filters["brands"] = it["brands"]
            }
            if (it.containsKey("max_price")) {
                filters["max_price"] = it["max_price"]
            }
            if (it.containsKey("min_price")) {
                filters["min_price"] = it["min_price"]
            }
            if (it.containsKey("max-price")) {
                filters["max-price"] = it["max-price"]
            }
            if (it.containsKey("min-price")) {
                filters["min-price"] = it["min-price"]
            }
            if (it.containsKey("other")) {
                filters["other"] = it["other"]
            }
        }

        if (intent.hasExtra("ARG_PRIMARY_LISTING_ID")) {
            primaryListingId = intent.getStringExtra("ARG_PRIMARY_LISTING_ID")
        }
        if (intent.hasExtra("ARG_ACTION")) {
            action = intent.getStringExtra("ARG_ACTION")
        }

        // A generic title used when creating the fragment; onResume may replace it with a more
        // specific one.
        screenName = ProductsStrings.productsListTitle.toString()
        val fragment: ProductCatalogueFragment =
            ProductCatalogueFragment.FACTORY.newInstance(
                filters,
                HashMap<String, ArrayList<String>>(),
                null,
                null,
                sortOrder,
                primaryListingType,
                primaryListingId,
                screenName,
                false
            )

        // commitNow attaches the fragment synchronously, so it is already added when
        // userVisibleHint is set below.
        supportFragmentManager.beginTransaction().replace(binding.frameProductGrid.id, fragment).commitNow()

        // Manually set user visible for the fragment, now attached
        fragment.userVisibleHint = true
        productListFragment = fragment

        // A null bundle limits this launch to first creation, not recreation. A null id or action
        // compares unequal here, so nothing starts.
        if (bundle == null && primaryListingId.equals("maison-21g", ignoreCase = true) &&
            action.equals("quiz", ignoreCase = true)) {
            startActivity(Intent(this, GalsaVoActivity::class.java))
        }
    }

    /**
     * Runs on every resume. The block below only runs when both the listing type and the id are
     * non-empty.
     */
    override fun onResume() {
        // If a listing type and id are set, build the screen name and tracking parameters
        primaryListingType?.takeIf(String::isNotEmpty)?.let { type ->
            primaryListingId?.takeIf(String::isNotEmpty)?.let { id ->
                queryParams = HashMap()

                // Note: There are cases where we don't have a nice name (ARG_NICE_NAME) - we use ID instead in that case
                screenName =
                    if (type.equals("product_group", ignoreCase = true) || type.equals("product-group", ignoreCase = true)) {
                        // Falls back to the id, reformatted, when niceName is null or empty;
                        // either way the name becomes "Products List - " plus that title.
                        val title = niceName.takeUnless(String?::isNullOrEmpty) ?: FormatUtils.toSpacedWords(id)
                        "Products List - $title"
                    } else {
                        "Products List - ${FormatUtils.toTitleCase(type)}"
                    }

                // Update our screen name if we've already started up
                productListFragment?.screenName = screenName

                queryParams.apply {
                    // A type of "brand" in any case is reported as "brands"; other types, such as
                    // "product_group", pass through unchanged.
                    put("screen_category", if (type.equals("brand", ignoreCase = true)) "brands" else type)
                    put("screen_sub_category", id)
                    if (intent.hasExtra("ARG_SEARCH_TERM")) {
                        put("search_term", intent.getStringExtra("ARG_SEARCH_TERM") ?: "")
                    }

                    // Replaces any pending messages with just the id. Locale.US keeps the
                    // lowercasing independent of the device locale.
                    pendingMessages = mutableListOf(id.lowercase(Locale.US))
                }
            }
        }
        super.onResume()
        // Cleared after super.onResume, so that call still sees the parameters and later reads
        // find an empty map.
        deeplinkParams?.clear()
    }
}
