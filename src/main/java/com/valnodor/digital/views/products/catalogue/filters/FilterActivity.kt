/*
 * Hosts a stack of filter pages inside one container (frameFilter). It reads any preselected
 * filters from the launching Intent, gives them to a root page, and then adds detail pages such as
 * brands, category, others, availability and category lists on top as back stack entries. onCreate
 * must store the filter key and value, the product and variant filters and the in-stock flag
 * before it calls readIntentFilters, because that method picks the root fragment type from those
 * fields. Pages call back into the activity to get the root or current listener, open more pages,
 * restyle the bottom button and finish with a result. onBackStackChanged keeps the toolbar title
 * and icon in step with the top back stack entry.
 */
package com.valnodor.digital.views.products.catalogue.filters

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.callbacks.BaseFilterFragment
import app.callbacks.BrandFilterFragment
import app.callbacks.CategoryFilterFragment
import app.callbacks.CategoryFilterFragment2
import app.callbacks.CategoryListener
import app.callbacks.FilterFragment
import app.callbacks.FilterListener
import app.callbacks.FilterOptionsFragment
import app.callbacks.MainMenuFilterFragment
import app.callbacks.SearchResultListener
import app.databinding.ActivityFilterBinding
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.network.models.BaseFilter
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.VariantFilterJasminb
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class FilterActivity : DeepLinkActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Root page chosen in readIntentFilters. It is the fallback when no page is stacked, and it is
     * cast to several listener interfaces for the child pages.
     */
    private var rootFragment: BaseFilterFragment? = null

    private lateinit var binding: ActivityFilterBinding

    /**
     * Raw extra from the Intent, passed unchanged to the root fragment factory. It is null when
     * the extra is absent.
     */
    private var inStockOnly: String? = null

    /**
     * Whichever of these is non-null decides the root fragment type. productFilters wins when both
     * are set.
     */
    private var productFilters: ProductFilterJasminb? = null
    private var variantFilters: VariantFilterJasminb? = null

    /**
     * Set only when both the key extra and the value extra are present. filterValue is also passed
     * to CategoryFilterFragment pages.
     */
    private var filterKey: String? = null
    private var filterValue: String? = null

    /**
     * Looks up the top back stack entry's fragment by the entry's name. This works because every
     * page is added with the same string as both tag and back stack name. It falls back to
     * rootFragment when the stack is empty or the top fragment is not an BaseFilterFragment.
     */
    private fun findCurrentFragment(): BaseFilterFragment? {
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        if (hasBackStack) {
            val lastEntry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            val currentFragment = supportFragmentManager.findFragmentByTag(lastEntry.name)

            if (currentFragment is BaseFilterFragment) {
                return currentFragment
            }
        }
        return rootFragment
    }

    private fun readIntentFilters() {

        var brandIds: ArrayList<String>? = null
        var brandNames: ArrayList<String>? = null
        var brandSlugs: ArrayList<String>? = null
        // Each group is read only when all of its extras are present, so ids, names and slugs stay
        // paired. If any one of them is missing, the whole group stays null.
        if (intent.hasExtra("BUNDLE_KEY_BRAND_IDS") && intent.hasExtra("BUNDLE_KEY_BRAND_NAMES") && intent.hasExtra("BUNDLE_KEY_BRAND_SLUGS")) {
            brandIds = intent.getStringArrayListExtra("BUNDLE_KEY_BRAND_IDS")
            brandNames = intent.getStringArrayListExtra("BUNDLE_KEY_BRAND_NAMES")
            brandSlugs = intent.getStringArrayListExtra("BUNDLE_KEY_BRAND_SLUGS")
        }

        var categoryIds: ArrayList<String>? = null
        var categoryNames: ArrayList<String>? = null
        var categorySlugs: ArrayList<String>? = null

        if (intent.hasExtra("BUNDLE_KEY_CATEGORY_IDS") && intent.hasExtra("BUNDLE_KEY_CATEGORY_NAMES") && intent.hasExtra("BUNDLE_KEY_CATEGORY_SLUGS")) {

            categoryIds = intent.getStringArrayListExtra("BUNDLE_KEY_CATEGORY_IDS")
            categoryNames = intent.getStringArrayListExtra("BUNDLE_KEY_CATEGORY_NAMES")
            categorySlugs = intent.getStringArrayListExtra("BUNDLE_KEY_CATEGORY_SLUGS")

        }

        var priceLow: Int? = null
        var priceHigh: Int? = null
        // hasExtra only shows that the key exists. If an extra is present but not stored as an
        // Int, getIntExtra returns 0 for it.
        if (intent.hasExtra("BUNDLE_KEY_PRICE_LOW") && (intent.hasExtra(
                "BUNDLE_KEY_PRICE_HIGH"
            ))
        ) {
            priceLow = intent.getIntExtra("BUNDLE_KEY_PRICE_LOW", 0)
            priceHigh = intent.getIntExtra("BUNDLE_KEY_PRICE_HIGH", 0)
        }

        var skinTypeIds: ArrayList<String>? = null
        var skinTypeNames: ArrayList<String>? = null

        if (intent.hasExtra("BUNDLE_KEY_SKINTYPE_IDS") && intent.hasExtra("BUNDLE_KEY_SKINTYPE_NAMES")) {

            skinTypeIds = intent.getStringArrayListExtra("BUNDLE_KEY_SKINTYPE_IDS")
            skinTypeNames = intent.getStringArrayListExtra("BUNDLE_KEY_SKINTYPE_NAMES")

        }
        if (intent.hasExtra("BUNDLE_KEY_SKINTYPE_IDS") && intent.hasExtra("BUNDLE_KEY_SKINTYPE_NAMES")) {

            skinTypeIds = intent.getStringArrayListExtra("BUNDLE_KEY_SKINTYPE_IDS")
            skinTypeNames = intent.getStringArrayListExtra("BUNDLE_KEY_SKINTYPE_NAMES")

        }

        var otherIds: ArrayList<String>? = null
        var otherNames: ArrayList<String>? = null
        var otherSlugs: ArrayList<String>? = null
        if (intent.hasExtra("BUNDLE_KEY_OTHER_IDS") && intent.hasExtra("BUNDLE_KEY_OTHER_NAMES") && intent.hasExtra("BUNDLE_KEY_OTHER_SLUGS")) {
            otherIds = intent.getStringArrayListExtra("BUNDLE_KEY_OTHER_IDS")
            otherNames = intent.getStringArrayListExtra("BUNDLE_KEY_OTHER_NAMES")
            otherSlugs = intent.getStringArrayListExtra("BUNDLE_KEY_OTHER_SLUGS")
        }

        var availabilitySlugs: ArrayList<String>? = null
        var availabilityNames: ArrayList<String>? = null

        if (intent.hasExtra("BUNDLE_KEY_AVAILABILITY_SLUGS") && intent.hasExtra(
                "BUNDLE_KEY_AVAILABILITY_NAMES"
            )
        ) {
            availabilitySlugs =
                intent.getStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_SLUGS")
            availabilityNames =
                intent.getStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_NAMES")
        }


        // Generic element types are not checked at runtime. An extra that is not a HashMap throws
        // ClassCastException at this cast.
        var categoryPosition: HashMap<String, ArrayList<String>>? = null
        if (intent.hasExtra("BUNDLE_KEY_FILTER_TYPES")) {
            categoryPosition =
                intent.getSerializableExtra("BUNDLE_KEY_FILTER_TYPES") as HashMap<String, ArrayList<String>>?
        }

        // Example: an Intent carrying both ARG_PRODUCT_FILTERS and ARG_VARIANT_FILTERS gets
        // MainMenuFilterFragment with productFilters. With only variant filters it gets
        // FilterFragment with filterKey. With neither it gets newInstanceForKey.
        rootFragment = if (productFilters != null) {
            MainMenuFilterFragment.newInstance(
                brandIds, brandNames, brandSlugs, categoryIds, categoryNames, categorySlugs, skinTypeIds, skinTypeNames, otherIds, otherNames, otherSlugs, availabilitySlugs, availabilityNames, categoryPosition, priceLow, priceHigh, productFilters, filterValue, inStockOnly
            )
        } else {
            if (variantFilters != null) {
                FilterFragment.newInstance(
                    brandIds, brandNames, brandSlugs, categoryIds, categoryNames, categorySlugs, skinTypeIds, skinTypeNames, otherIds, otherNames, otherSlugs, availabilitySlugs, availabilityNames, categoryPosition, priceLow, priceHigh, filterKey, filterValue, inStockOnly
                )
            } else {
                MainMenuFilterFragment.newInstanceForKey(
                    brandIds, brandNames, brandSlugs, categoryIds, categoryNames, categorySlugs, skinTypeIds, skinTypeNames, otherIds, otherNames, otherSlugs, availabilitySlugs, availabilityNames, categoryPosition, priceLow, priceHigh, filterKey, filterValue, inStockOnly
                )
            }
        }
        // The listener is registered before the root page is placed. That replace is not added to
        // the back stack, so the entry count stays 0 while only the root page is showing.
        supportFragmentManager.addOnBackStackChangedListener(this)

        if (isActivityAlive() && rootFragment != null) {
            supportFragmentManager.beginTransaction().replace(R.id.frameFilter, rootFragment!!).commit()
        }

    }

    private fun setupButtonClick() {
        binding.buttonDone.setOnClickListener { view -> onButtonClick(view) }
    }

    // The button label tells whether it closes the screen or applies the current filter
    private fun onButtonClick(view: View) {
        // If no page is stacked and rootFragment is null, the click does nothing.
        val fragment = findCurrentFragment()

        if (fragment != null) {
            // The label is compared to the close string ignoring case. Any other label, such as
            // the view results text set by updateButtonStyle, applies the filter and keeps the
            // screen open.
            val viewResultsFlow =
                !(binding.buttonDoneText.text.toString()).equals(getString(R.string.close), true)
            if (viewResultsFlow) {
                fragment.applyFilterAndStay()
            } else {
                closeScreen()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setCloseIcon()
        setToolbarTitle(resources.getString(R.string.filter).uppercase(Locale.US))
        setupButtonClick()

        // These fields must be set before readIntentFilters runs below, because they decide which
        // root fragment is created.
        if (intent.hasExtra("BUNDLE_KEY_FILTER_KEY") && intent.hasExtra("BUNDLE_KEY_FILTER_VALUE")) {
            this.filterKey = intent.getStringExtra("BUNDLE_KEY_FILTER_KEY")
            this.filterValue = intent.getStringExtra("BUNDLE_KEY_FILTER_VALUE")
        }
        if (intent.hasExtra("ARG_PRODUCT_FILTERS")) {
            this@FilterActivity.productFilters =
                intent.getParcelableExtra<ProductFilterJasminb>("ARG_PRODUCT_FILTERS")
        }
        if (intent.hasExtra("ARG_VARIANT_FILTERS")) {
            this@FilterActivity.variantFilters =
                intent.getParcelableExtra<VariantFilterJasminb>("ARG_VARIANT_FILTERS")
        }
        // Read without a hasExtra check, so it is simply null when the extra is missing.
        this@FilterActivity.inStockOnly = intent.getStringExtra("BUNDLE_KEY_IN_STOCK_ONLY")
        readIntentFilters()
    }

    /**
     * Called from the clear-all menu item. Only the topmost filter page is cleared, or the root
     * page when nothing is stacked.
     */
    public fun clearAllFilters() {
        val fragment = findCurrentFragment()
        if (fragment != null) {
            fragment.clearSelection()
        }
    }

    fun closeScreen() {
        finish()
    }

    /**
     * Returns RESULT_OK with the given data to the caller. The data may be null.
     */
    fun finishWithResult(data: Intent?) {
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Uses the order of supportFragmentManager.fragments, not the back stack. Pages are added
     * rather than replaced, so the page underneath stays in that list. It returns the fragment
     * just before the given one when that fragment is a CategoryListener, and otherwise the root.
     */
    fun getPreviousFilterFragment(fragment: Fragment): CategoryListener? {
        val list = supportFragmentManager.fragments
        if (list.contains(fragment)) {
            val fragmentIdx = list.indexOf(fragment)
            if (fragmentIdx > 0) {
                var fragmentAbove = list[fragmentIdx - 1]
                if (fragmentAbove is CategoryListener) {
                    return fragmentAbove
                }
            }
        }
        // If rootFragment is non-null but does not implement CategoryListener, this cast throws
        // ClassCastException. The same holds for the listener casts in the two root getters below.
        return rootFragment as CategoryListener?

    }

    fun getRootFilterListener(): FilterListener? {
        return rootFragment as FilterListener?
    }

    fun getCurrentPageFragment(): CategoryListener? {

        // Unlike findCurrentFragment, this picks by position in supportFragmentManager.fragments,
        // indexed by the back stack count minus one, instead of by tag. It falls back to the root
        // when nothing is stacked or that fragment is not a CategoryListener.
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        if (hasBackStack) {

            val count = supportFragmentManager.backStackEntryCount
            val currentFragment = supportFragmentManager.fragments[count - 1]

            if (currentFragment is CategoryListener) {
                return currentFragment
            }
        }
        return rootFragment as CategoryListener?
    }

    fun getRootSearchResultListener(): SearchResultListener? {
        return rootFragment as SearchResultListener?
    }


    /**
     * Pops one page when any are stacked. At the root it finishes without setting a result here.
     */
    fun popBackOrFinish() {
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        if (hasBackStack) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * The tag and the back stack name are the same string, which lets findCurrentFragment find
     * this page by the entry name. filterType becomes the breadcrumb title that onBackStackChanged
     * shows in the toolbar.
     */
    fun showFilterPage(filter: BaseFilter?, filterType: String?) {
        val pageFragment = FilterOptionsFragment.newInstance(filter, filterType)
        if (isActivityAlive()) {
            supportFragmentManager.beginTransaction().add(R.id.frameFilter, pageFragment, "PAGE_FILTER_TYPE")
                .addToBackStack("PAGE_FILTER_TYPE").setBreadCrumbTitle(filterType).commit()
        }
    }

    /**
     * pageType is used as both the tag and the back stack name. A null or unrecognised pageType
     * leaves pageFragment null, so nothing opens.
     */
    fun openFilterPage(pageType: String?, filter: BaseFilter?, filterTypes: List<String>?) {

        var pageTitle = ""
        var pageFragment: BaseFilterFragment? = null
        if (pageType != null) {
            when (pageType) {
                "PAGE_BRANDS" -> {
                    pageFragment = BrandFilterFragment.newInstance(filter, filterTypes.orEmpty())
                    pageTitle = resources.getString(R.string.brands)
                }
                "PAGE_CATEGORY" -> {
                    // This branch needs a non-null filter. A null filter throws
                    // NullPointerException at the !! here.
                    pageFragment = CategoryFilterFragment.newInstance(filter!!, filterTypes.orEmpty(), filterValue)
                    pageTitle = resources.getString(R.string.category)
                }
                "PAGE_OTHER" -> {
                    // PAGE_OTHER and PAGE_AVAILABILITY use the same factory and differ only in the
                    // title.
                    pageFragment = FilterOptionsFragment.newInstanceWithIds(filter, filterTypes.orEmpty())
                    pageTitle = resources.getString(R.string.others)
                }
                "PAGE_AVAILABILITY" -> {
                    pageFragment = FilterOptionsFragment.newInstanceWithIds(filter, filterTypes.orEmpty())
                    pageTitle = resources.getString(R.string.availability)
                }
            }
        }

        if (pageFragment != null) {
            if (isActivityAlive()) {
                // add keeps the page beneath in the container and in the fragments list, and
                // getPreviousFilterFragment depends on that order.
                supportFragmentManager.beginTransaction().add(R.id.frameFilter, pageFragment, pageType)
                    .addToBackStack(pageType).setBreadCrumbTitle(pageTitle).commit()
            }
        }


    }

    fun openCategoryListPage(
        pageType: String,
        newCategories: ArrayList<Category>?,
        filterTypes: List<String>?,
        filterNameCategoryList: String?,
        filterNameCategoryListStr: String?,

        hasChildAddLink: Boolean

    ) {

        var pageFragment: CategoryFilterFragment2? = null
        // Only "CATEGORY_LIST_FILTER" opens a page. Any other pageType does nothing.
        if (pageType == "CATEGORY_LIST_FILTER") {
            pageFragment = CategoryFilterFragment2.newInstance(
                newCategories, filterTypes.orEmpty(), filterNameCategoryList, hasChildAddLink
            )
        }
        if (pageFragment != null) {
            if (isActivityAlive()) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frameFilter, pageFragment, pageType)
                    .addToBackStack(pageType)
                    .setBreadCrumbTitle(filterNameCategoryListStr)
                    .commit()
            }
        }
    }

    /**
     * The label set here is the text that onButtonClick compares later. true gives the black
     * background and the view results label. false gives the white background and the close label,
     * which makes the button only close the screen.
     */
    fun updateButtonStyle(isViewResultFlow: Boolean) {
        if (isViewResultFlow) {
            binding.buttonDone.background =
                ContextCompat.getDrawable(this, R.drawable.bg_button_black_shadow)
            binding.buttonDoneText.text = getString(R.string.view_results)
            binding.buttonDoneText.setTextColor(
                ContextCompat.getColorStateList(
                    this,
                    R.color.text_wob_selector
                )
            )
        } else {
            binding.buttonDone.background =
                ContextCompat.getDrawable(this, R.drawable.bg_button_white_shadow)
            binding.buttonDoneText.text = getString(R.string.close)
            binding.buttonDoneText.setTextColor(
                ContextCompat.getColorStateList(
                    this,
                    R.color.text_bow_selector
                )
            )
        }
    }

    fun refreshFirstFilter() {
        // This reads the first entry of supportFragmentManager.fragments, not the rootFragment
        // field. It does nothing if that entry is not a BaseFilterFragment, and it throws if the
        // list is empty.
        val rootFragment = supportFragmentManager.fragments[0]
        if (rootFragment is BaseFilterFragment) {
            rootFragment.applyFilterAndClose()
        }
    }

    override fun onBackPressed() {
        val fragment = findCurrentFragment()
        fragment?.let {
            // Pages that support clear-all apply their selection and close. Any other page cancels
            // the whole activity with RESULT_CANCELED, even when pages are stacked above the root.
            if (it.supportsClearAll()) {
                it.applyFilterAndClose()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_filter, menu)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Does the same as onBackPressed, except that with no current fragment the event is
            // still consumed and nothing else happens.
            android.R.id.home -> {
                findCurrentFragment()?.let {
                    if (it.supportsClearAll()) {
                        it.applyFilterAndClose()
                    } else {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
                return true
            }
            R.id.action_clear_all -> {
                clearAllFilters()
                return true
            }
            else -> return super.onOptionsItemSelected(item)

        }
    }

    override fun onBackStackChanged() {
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        // With pages stacked, the title is the top entry's breadcrumb upper-cased with Locale.US,
        // so "Brands" shows as "BRANDS". With none stacked, it returns to the close icon and the
        // default filter title.
        if (hasBackStack) {
            enableHomeButton()
            val lastEntry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            setToolbarTitle(lastEntry.breadCrumbTitle.toString().uppercase(Locale.US))
        } else {
            setCloseIcon()
            setToolbarTitle(resources.getString(R.string.filter).uppercase(Locale.US))
        }
    }


    companion object {

        const val DEFAULT_CODE = 0
    }
}
