/*
 * Shows a category's products as swipeable tabs, one catalogue fragment per tab, and sends product
 * clicks to analytics. onCreate takes the category id from the intent. onPostCreate loads product
 * filters first and turns deep-link parameters into selectedFilters. Only then does it post a
 * category load, and it also posts one if the filters fail. Its callback, onCategoriesLoaded,
 * builds the tabs once through buildCategoryFragment. That method reads selectedFilters, sortOrder
 * and deeplinkParams, so these must be set before the categories arrive.
 */
package com.valnodor.digital.views.products.catalogue

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import app.bag.CategoryListener
import app.bag.CategoryLoader
import app.common.ActivityUtils
import app.common.CrashLog
import app.data.ProductFilterLoader
import app.databinding.CategoryListingBinding
import app.weldevex.DyCategoryAction
import pager.CategoryPagerAdapter
import app.productlist2.AbstractProductsFragment
import app.productlist2.ProductCatalogueFragment
import app.ui.support.LoadingStateListener
import analytics.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.CustomTextTabLayout
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.FragmentWithTitle
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.ProductVariant
import java.util.Locale
import java.util.stream.Collectors
import navigation.NavigationActivity

class CategoryListingActivity : NavigationActivity(), CategoryListener, AbstractProductsFragment.ProductActionListener {

    private lateinit var binding: CategoryListingBinding

    /**
     * Category identifier from the intent; used as the categoryMap key and also compared with
     * nested categories' slug URLs to pick the starting tab.
     */
    private var categoryId: String? = null
    /**
     * Set on the first onCategoriesLoaded call so the pager, mediator and tab listener are built
     * only once even if categories are delivered again.
     */
    private var categoriesLoaded = false
    /**
     * When true and the selected category has a parent, the tabs show the parent's children (the
     * selected category's siblings) instead of its own children.
     */
    private var showSiblings = false
    private var pagerAdapter: CategoryPagerAdapter? = null

    // Filters
    private var sortOrder: String? = "sales"
    /**
     * Filter type id mapped to selected value ids, filled from deep-link parameters in onLoaded
     * and handed to every tab fragment.
     */
    private val selectedFilters = HashMap<String, ArrayList<String>>()
    var pageIds = HashMap<Int,Long>()

    override fun onVariantClicked(productVariant: ProductVariant) {
        AnalyticsTracker.trackProductClickVariant(this, screenName, productVariant)
    }

    fun getTabLayout(): CustomTextTabLayout {
        return binding.tabLayout
    }

    override fun onProductClicked(product: Product) {
        AnalyticsTracker.trackProductClick(this, screenName, product)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Without a category id there is nothing to list, so the activity finishes; the blank
        // title is replaced in onCategoriesLoaded.
        if (intent.hasExtra(ARG_CATEGORY_ID)) {
            categoryId = intent.getStringExtra(ARG_CATEGORY_ID)
            setToolbarTitle("")
            if (intent.hasExtra(ARG_SHOULD_SHOW_SIBLINGS)) {
                showSiblings = intent.getBooleanExtra(ARG_SHOULD_SHOW_SIBLINGS, false)
            }
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Deep-link values are dropped once the screen pauses, so later reads of deeplinkParams in
        // this activity find nothing to apply.
        deeplinkParams?.clear()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        //Load filters first, and then the categories
        CrashLog.logMessage("Fetching filters for category ${if (categoryId != null) categoryId else "null"}.")
        val filters = HashMap<String, String?>()
        filters["filter[category]"] = categoryId
        ProductFilterLoader(this).loadProductFiltersWithBrands(filters, object : ProductFilterLoader.ProductFilterCallback {
            override fun onStart() {
                runOnUiThread { showProgressDialog(true) }
            }

            override fun onError() {
                // Categories still load when filters fail, just with no deep-link selections
                // applied; the third argument is true here and false on the success path.
                Handler().post {
                    val categoryLoader = CategoryLoader(this@CategoryListingActivity)
                    categoryLoader.loadCategories(this@CategoryListingActivity, ActivityUtils.getActivityTag(this@CategoryListingActivity), true, this@CategoryListingActivity)
                }
            }

            override fun onLoaded(filter: ProductFilterJasminb) {
                if (deeplinkParams != null) {
                    // Each filter type is matched to a deep-link key by lowercasing its name and
                    // turning spaces into hyphens, e.g. "Skin Type" becomes "skin-type".
                    for (type in filter.filterTypes) {
                        val name = type.name.lowercase(Locale.US).replace(" ", "-")
                        if (deeplinkParams!!.containsKey(name)) {
                            // The deep-link value is a comma-separated list, e.g. "dry,oily" gives
                            // ["dry", "oily"]; tokens are compared as given, without trimming.
                            val subTypesArray = ArrayList(listOf(*deeplinkParams!![name]!!.split(",").toTypedArray()))
                            val selectedValues = ArrayList<String>()
                            // Both branches collect the ids of matching filter values; the API 24+
                            // stream accepts more spellings than the loop below, which checks only
                            // the plain lowercase name and the id.
                            if (Build.VERSION.SDK_INT >= 24) {
                                selectedValues.addAll(type.filterValues.stream().filter { value ->
                                    val filterName = value.value ?: return@filter false

                                    // Simple lowercase
                                    if (subTypesArray.contains(filterName.lowercase(Locale.US))) {
                                        return@filter true
                                    }

                                    // Lowercase, replace " & " with '-'
                                    if (subTypesArray.contains(filterName.replace(" & ", "-").lowercase(Locale.US))) {
                                        return@filter true
                                    }

                                    // Last checks: spaces turned into hyphens, e.g. "Hair & Body"
                                    // gives "hair-&-body" where the previous check gives
                                    // "hair-body", or an exact match on the value id.
                                    subTypesArray.contains(filterName.replace(" ", "-").lowercase(Locale.US)) || subTypesArray.contains(value.id)
                                }.collect(Collectors.toList()).map { value -> value.id })
                            } else {
                                var i = -1

                                val size = type.filterValues.size
                                // The post-increment in the condition moves i before the body
                                // runs, so the body sees 0 through size-1; with size 2 the checks
                                // are -1<1, 0<1, then 1<1 stops.
                                while (i++ < size - 1) {
                                    val value = type.filterValues[i]
                                    val filterName = value.value
                                    if (filterName != null) {
                                        if (subTypesArray.contains(filterName.lowercase(Locale.US)) || subTypesArray.contains(value.id)) {
                                            selectedValues.add(value.id)
                                        }
                                    }
                                }
                            }

                            // Only types with at least one matched value get an entry, so lists
                            // stored here are not empty.
                            if (selectedValues.size > 0) {
                                selectedFilters[type.id] = selectedValues
                            }
                        }
                    }
                }

                // Posted only after selectedFilters is filled, so every tab built from the
                // category callback sees the deep-link selections.
                Handler().post {
                    val categoryLoader = CategoryLoader(this@CategoryListingActivity)
                    categoryLoader.loadCategories(this@CategoryListingActivity, ActivityUtils.getActivityTag(this@CategoryListingActivity), false, this@CategoryListingActivity)
                }
            }
        })
    }

    override fun onCategoriesLoaded(categoryList: List<Category>, categoryMap: HashMap<String, Category>, idCategoryMap: SparseArray<Category>?) {
        CrashLog.logMessage(String.format(Locale.US, "Fetched categories for %s.", categoryId))
        if (!categoriesLoaded) {
            categoriesLoaded = true
            var parentCategory: Category?
            val selectedCategory = categoryId?.let { id -> categoryMap[id] }
            // Tabs are built only if the id is in categoryMap and the activity is still alive;
            // otherwise the dialog is just hidden below.
            if (selectedCategory != null && isActivityAlive()) {
                val map = categoryMap.entries
                parentCategory = null
                // Linear scan for the entry whose int id equals the selected category's parent id;
                // parentCategory stays null for a top-level category.
                for ((_, value) in map) {
                    if (value.getIntId() == selectedCategory.getParentId()) {
                        parentCategory = value
                        break
                    }
                }

                val categories = ArrayList<FragmentWithTitle>()
                var initialTabIndex = 0
                // Own children are shown when the category has children and siblings were not
                // requested or there is no parent; otherwise the parent's children, or the
                // selected category alone, are used.
                if ((!showSiblings || parentCategory == null) && selectedCategory.nestedCategories.size != 0) {
                    if(selectedCategory.nestedCategories.size > 0) {
                        val slugUrl = selectedCategory.getSlugUrl()
                        val allPrefix = resources.getString(R.string.all)
                        // Tab 0 is an "All" tab for the whole category in both branches, and only
                        // that tab is created with preloadPage true.
                        categories.add(buildCategoryFragment(slugUrl, allPrefix, true))
                        val nestedCategoriesCount = selectedCategory.getNestedCategoriesCount()
                        if (nestedCategoriesCount > 0) {
                            var i = 0
                            // i is incremented in the condition, so getNestedCategoryAt gets
                            // 0..count-1 while i runs 1..count, matching tab positions after
                            // "All".
                            while (i++ < nestedCategoriesCount) {
                                val nestedCategory = selectedCategory.getNestedCategoryAt(i - 1)
                                if (nestedCategory != null) {
                                    if (nestedCategory.getSlugUrl() == categoryId) {
                                        initialTabIndex = i
                                    }
                                    categories.add(buildCategoryFragment(nestedCategory.getSlugUrl(), nestedCategory.getLabel(), false))
                                }
                            }
                        }
                        setToolbarTitle(selectedCategory.getLabel())
                    }
                } else {
                    // A top-level category without sub-categories is its own parent: one "All" tab.
                    parentCategory = parentCategory ?: selectedCategory
                    val slugUrl = parentCategory!!.getSlugUrl()
                    val allPrefix = resources.getString(R.string.all)
                    categories.add(buildCategoryFragment(slugUrl, allPrefix, true))

                    val nestedCategoriesCount = parentCategory!!.getNestedCategoriesCount()
                    if (nestedCategoriesCount > 0) {
                        var i = 0
                        while (i++ < nestedCategoriesCount) {
                            val nestedCategory = parentCategory!!.getNestedCategoryAt(i - 1)
                            if (nestedCategory != null) {
                                // Example: parent children [A, B, C] with categoryId equal to B's
                                // slug gives initialTabIndex 2, i.e. tabs All, A, B with B
                                // selected.
                                if (nestedCategory.getSlugUrl() == categoryId) {
                                    initialTabIndex = i
                                }
                                categories.add(buildCategoryFragment(nestedCategory.getSlugUrl(), nestedCategory.getLabel(), false))
                            }
                        }
                    }
                    setToolbarTitle(parentCategory!!.getLabel())
                }

                pagerAdapter = CategoryPagerAdapter(this, categories)
                binding.pager.adapter = pagerAdapter
                binding.pager.offscreenPageLimit = 2

                TabLayoutMediator(binding.tabLayout, binding.pager) { tab: TabLayout.Tab, position: Int -> tab.text = pagerAdapter!!.getTitles()[position] }.attach()
                // Jumps without animation to the requested category's tab, or stays on "All" when
                // it is not among the children.
                binding.pager.setCurrentItem(initialTabIndex, false)
                // Selected and unselected tabs notify their fragments through
                // LoadingStateListener; any exception from the lookup or cast is ignored.
                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        hideKeyboard()
                        try {
                            (pagerAdapter!!.getFragmentAt(tab.position) as LoadingStateListener).onLoadingChanged(true)
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        try {
                            (pagerAdapter!!.getFragmentAt(tab.position) as LoadingStateListener).onLoadingChanged(false)
                        } catch (ignored: Exception) {
                        }
                        hideKeyboard()
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        hideKeyboard()
                    }
                })
            }
        }
        // Runs on every callback, including repeats skipped by the categoriesLoaded guard, so the
        // dialog shown in onStart is hidden.
        runOnUiThread { showProgressDialog(false) }
    }

    override fun onCategoriesError(errorCode: String?, message: String?) {
        runOnUiThread { showProgressDialog(false) }
    }

    /**
     * categoryId here is the tab's slug URL and shadows the field. Only a fixed set of deep-link
     * keys is copied into the tab's filters, with both price spellings (min_price and min-price)
     * passed through unchanged. A "sort" value overwrites the sortOrder field, so it also applies
     * to every tab built afterwards.
     */
    private fun buildCategoryFragment(categoryId: String, title: String, preloadPage: Boolean): FragmentWithTitle {
        val filters = HashMap<String, String?>()
        filters["filter[category]"] = categoryId

        if (deeplinkParams != null) {
            if (deeplinkParams!!.containsKey("sort")) {
                sortOrder = deeplinkParams!!["sort"]
            }
            if (deeplinkParams!!.containsKey("categories")) {
                filters["categories"] = deeplinkParams!!["categories"]
            }
            if (deeplinkParams!!.containsKey("brands")) {
                filters["brands"] = deeplinkParams!!["brands"]
            }

            if (deeplinkParams!!.containsKey("max_price")) {
                filters["max_price"] = deeplinkParams!!["max_price"]
            }
            if (deeplinkParams!!.containsKey("min_price")) {
                filters["min_price"] = deeplinkParams!!["min_price"]
            }

            if (deeplinkParams!!.containsKey("max-price")) {
                filters["max-price"] = deeplinkParams!!["max-price"]
            }
            if (deeplinkParams!!.containsKey("min-price")) {
                filters["min-price"] = deeplinkParams!!["min-price"]
            }
            if (deeplinkParams!!.containsKey("other")) {
                filters["other"] = deeplinkParams!!["other"]
            }
        }

        return FragmentWithTitle(
                ProductCatalogueFragment.FACTORY.newInstance(filters, selectedFilters, null, null, sortOrder,
                        null, null, "Product List - Category", preloadPage),
                title)
    }

    /**
     * Only reports a filter toggle with the visibility flag through DyCategoryAction; nothing on
     * screen changes here.
     */
    fun setProgressVisible(isVisible: Boolean) {
        DyCategoryAction.trackFilterToggle(this, screenName, isVisible)
    }

    fun scrollToPosition(pos: Int) {
        DyCategoryAction.trackFilterDefault(this, screenName, pos)
    }

    /**
     * Tells the fragment behind the selected tab that it is visible; failures are printed rather
     * than thrown.
     */
    fun notifyCurrentTabVisible() {
        try {
            (pagerAdapter!!.getFragmentAt(getSelectedTabPosition()) as LoadingStateListener).onLoadingChanged(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSelectedTabPosition(): Int {
        return binding.tabLayout.selectedTabPosition
    }

    companion object {
        const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"
        const val ARG_SHOULD_SHOW_SIBLINGS = "ARG_SHOULD_SHOW_SIBLINGS"
    }

}
