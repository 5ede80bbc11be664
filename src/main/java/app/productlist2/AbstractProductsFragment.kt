/*
 * Holds the paging, filter and sort state of a two-column product grid and keeps its
 * ProductCatalogueAdapter in step with that state. Subclasses build requests from these fields in
 * loadProducts. Results come back through showProducts, showVariants or showError, which update
 * pageToken, isPageEmpty and isLoadFailed. A scroll listener asks for the next page when the last
 * rows come into view. Filter results return through an activity-result launcher and sort choices
 * through a dialog, and both clear the grid and reload the first page with resetList.
 */
package app.productlist2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FilterContract
import app.databinding.FragmentProductGridBinding
import app.res2.WeldeVexFragment
import app.ui.fragments.ProductSearchView
import app.ui.support.LoadingStateListener
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.VariantFilterJasminb
import com.valnodor.digital.productdetails.ProductDetailsActivity

/**
 * Base of the product grids (catalogue, product list, search results): it holds the filter, sort
 * and paging state that subclasses turn into requests in loadProducts, shows the results in a
 * ProductCatalogueAdapter, and opens the filter screen and the sort choice.
 */
abstract class AbstractProductsFragment : WeldeVexFragment(), ProductSearchView,
    ProductCatalogueAdapter.ProductActionListener, LoadingStateListener {

    /**
     * The host hears which product or variant was opened from the grid.
     */
    interface ProductActionListener {
        /**
         * Called on the host activity, when it implements this interface, after the product page
         * has been started for the tapped tile.
         */
        fun onVariantClicked(productVariant: ProductVariant)
        fun onProductClicked(product: Product)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so methods that can run without a view check _binding first.
     */
    private var _binding: FragmentProductGridBinding? = null
    protected val binding: FragmentProductGridBinding
        get() = _binding!!

    /**
     * Created in onCreate, so it lives as long as the fragment rather than the view, and
     * setHeroText can be called before any view exists.
     */
    lateinit var productsAdapter: ProductCatalogueAdapter
    protected var layoutManager: GridLayoutManager? = null
    /**
     * Registered in onCreate because AndroidX requires registerForActivityResult to be called
     * before the fragment is started.
     */
    private var filterLauncher: ActivityResultLauncher<FilterContract.Input?>? = null

    /**
     * Preset from the ARG_FILTERS argument. The first key starting with "filter[" becomes
     * filterKey/filterValue.
     */
    var filters: HashMap<String, String> = HashMap()
    var filterKey: String? = null
    var filterValue: String? = null
    /**
     * The brand, category, skin-type and other id/name/slug lists are replaced together by the
     * filter screen's result. Only the id lists count in updateFilterCount.
     */
    val brandIds = ArrayList<String>()
    val brandNames = ArrayList<String>()
    val brandSlugs = ArrayList<String>()
    val categoryIds = ArrayList<String>()
    val categoryNames = ArrayList<String>()
    val categorySlugs = ArrayList<String>()
    val skinTypeIds = ArrayList<String>()
    val skinTypeNames = ArrayList<String>()
    val otherIds = ArrayList<String>()
    val otherNames = ArrayList<String>()
    val otherSlugs = ArrayList<String>()
    /**
     * Each value list adds its size to the filter count.
     */
    var filterTypes = HashMap<String, ArrayList<String>>()
    /**
     * -1 means no bound. A price filter counts once when either bound is above 0.
     */
    var minPrice = -1
    var maxPrice = -1
    var inStockOnly: String? = null
    /**
     * Null is treated as "sales" when the sort dialog marks the current choice.
     */
    var sortKey: String? = null
    var showFilterButton = true
    /**
     * When set, this is sent to the filter screen in preference to productFilter.
     */
    var variantFilter: VariantFilterJasminb? = null
    private var productFilter: ProductFilterJasminb? = null

    var headerImage: String? = null
    var headerImageRedirect: String? = null
    var headerTnc: String? = null
    var headerTncTitle: String? = null
    var primaryListingType: String? = null
    var primaryListingId: String? = null

    /** Link of the next page; empty before the first page and after the last one. */
    var pageToken: String = ""
    /**
     * Set by showError and cleared by a successful page or by resetList. Together with a
     * near-empty adapter, it shows the no-results view.
     */
    var isLoadFailed = false
    /** Set once the last page has arrived: no further request is sent until resetList. */
    var isPageEmpty = false
    var isRecommendReady = false
    /**
     * Checked by loadNextPage to avoid overlapping requests. Every assignment also hides the
     * no-results view while a view exists.
     */
    var loading = false
        set(value) {
            field = value
            if (_binding != null) binding.noResults.root.visibility = View.GONE
        }

    /**
     * Reads isSafeToUpdate(). The JVM name is changed because this property's getter would
     * otherwise compile to the same signature as that function.
     */
    val isSafeToUpdate: Boolean
        @JvmName("isSafeToUpdateNow") get() = isSafeToUpdate()

    /**
     * When false, the next page loads only once the grid cannot scroll further down.
     */
    open val isInfiniteScroll: Boolean
        get() = true

    /**
     * Called by resetList with pageToken empty, and by loadNextPage with pageToken holding the
     * next page's link.
     */
    abstract fun loadProducts()

    /** Whether the sort choice offers "recommended". */
    open fun isRecommendedSortEnabled(): Boolean = false

    open fun loadContent() {}

    override fun update() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before the arguments are read because setHeroText below needs it.
        productsAdapter = ProductCatalogueAdapter(requireActivity() as AppCompatActivity, screenName, this)
        // A null result, such as the filter screen being closed without applying, leaves the
        // filters unchanged.
        filterLauncher = registerForActivityResult(FilterContract()) { data ->
            if (data != null) onFiltersSelected(data)
        }
        // Without arguments, every field keeps its default.
        val args = arguments ?: return
        @Suppress("UNCHECKED_CAST")
        (args.getSerializable("ARG_FILTERS") as? HashMap<String, String>)?.let { filters = it }
        @Suppress("UNCHECKED_CAST")
        (args.getSerializable("BUNDLE_KEY_FILTER_TYPES") as? HashMap<String, ArrayList<String>>)?.let {
            filterTypes = it
        }
        headerImage = args.getString("ARG_HEADER_IMG")
        headerImageRedirect = args.getString("ARG_HEADER_IMG_REDIRECT")
        headerTnc = args.getString("ARG_HEADER_TNC")
        primaryListingType = args.getString("ARG_PRIMARY_LISTING_TYPE")
        primaryListingId = args.getString("ARG_PRIMARY_LISTING_ID")
        productsAdapter.setHeroText(headerImage, headerTnc, headerTncTitle)
        // Only a present key replaces sortKey, so a value assigned before onCreate survives when
        // the argument is missing.
        if (args.containsKey("ARG_SORT")) {
            sortKey = args.getString("ARG_SORT")
        }
        // The first entry of the filter map is the listing's own filter, e.g. filter[category].
        filters.entries.firstOrNull { it.key.startsWith("filter[") }?.let {
            filterKey = it.key
            filterValue = it.value
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProductGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val columns = GRID_COLUMNS
        val manager = GridLayoutManager(requireContext(), columns)
        // Header, footer and the recommendation carousel take the whole row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = productsAdapter.getItemViewType(position)
                // A type-0 view takes one span, so with 2 columns two of them share a row. Every
                // other type fills the row.
                return if (type == 0) 1 else columns
            }
        }
        layoutManager = manager
        binding.gridProducts.layoutManager = manager
        binding.gridProducts.adapter = productsAdapter
        binding.gridProducts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reacts only to downward scrolls. The threshold is reached when the last visible
                // row is within two of the end; with 22 rows, that is row 20.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 2) {
                    onScrollEnd()
                    // onScrollEnd runs each time the threshold is reached, even when no page is
                    // requested.
                    if (isInfiniteScroll || binding.gridProducts.canScrollVertically(1).not()) {
                        loadNextPage()
                    }
                }
            }
        })
        binding.linearLayoutFilter.visibility = if (showFilterButton) View.VISIBLE else View.GONE
        binding.linearLayoutFilter.setOnClickListener { openFilters() }
        binding.linearLayoutSort.setOnClickListener { chooseSort() }
        // The no-results clear button reloads without filters through onReloadRequested.
        binding.noResults.btnClearAllFilters.setOnClickListener { onReloadRequested("clear_filters") }
        // Runs here because updateFilterCount does nothing before the view exists.
        updateFilterCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the discarded RecyclerView
        // stops referencing the adapter that outlives it.
        binding.gridProducts.adapter = null
        _binding = null
        layoutManager = null
    }

    /**
     * Called by the host's tabs when the grid becomes visible to the user (true) or leaves the
     * screen (false).
     */
    override fun onLoadingChanged(visible: Boolean) {}

    private fun loadNextPage() {
        // Requires no request in flight, the last page not yet reached, and a next link. Because
        // pageToken is empty before the first page, scrolling never starts the first load;
        // resetList does.
        if (!loading && !isPageEmpty && pageToken.isNotEmpty()) {
            loadProducts()
        }
    }

    /**
     * Reads the listing's filter map: brands, categories, others and prices given by a deep link
     * or by the caller.
     */
    fun applyFilters(filters: Map<String, String?>) {
        // Each value is a comma list that is split, trimmed, and stripped of blanks and
        // duplicates. "a, b,,a" adds a and b.
        filters["brands"]?.let { addAll(brandIds, it) }
        filters["categories"]?.let { addAll(categoryIds, it) }
        filters["other"]?.let { addAll(otherIds, it) }
        (filters["min_price"] ?: filters["min-price"])?.toDoubleOrNull()?.let { minPrice = it.toInt() }
        (filters["max_price"] ?: filters["max-price"])?.toDoubleOrNull()?.let { maxPrice = it.toInt() }
        // Only the id lists are filled here, so names and slugs stay as they were.
        updateFilterCount()
    }

    /**
     * Appends to the existing entries, so ids already present from arguments or earlier calls are
     * kept.
     */
    private fun addAll(target: ArrayList<String>, commaList: String) {
        for (value in commaList.split(",")) {
            val id = value.trim()
            if (id.isNotEmpty() && !target.contains(id)) target.add(id)
        }
    }

    /**
     * The filter types of the listing, handed to the filter screen.
     */
    fun applyFilterData(filterData: ProductFilterJasminb?) {
        // Stored for openFilters and used only when variantFilter is null.
        productFilter = filterData
        if (_binding != null) binding.linearLayoutFilter.visibility =
            if (showFilterButton) View.VISIBLE else View.GONE
    }

    private fun openFilters() {
        // The lists and the type map are copied, so the input carries snapshots rather than the
        // fragment's own lists. The in-stock value is always sent as "true".
        val input = FilterContract.Input(
            variantFilter ?: productFilter, filterKey, filterValue,
            ArrayList(brandIds), ArrayList(brandNames), ArrayList(brandSlugs),
            ArrayList(categoryIds), ArrayList(categoryNames), ArrayList(categorySlugs),
            ArrayList(skinTypeIds), ArrayList(skinTypeNames),
            ArrayList(otherIds), ArrayList(otherNames), ArrayList(otherSlugs),
            minPrice, maxPrice, "true", HashMap(filterTypes)
        )
        filterLauncher?.launch(input)
    }

    /**
     * The copy helper clears before adding, so a missing extra empties its list rather than
     * keeping old entries.
     */
    private fun onFiltersSelected(data: android.content.Intent) {
        fun copy(target: ArrayList<String>, key: String) {
            target.clear()
            data.getStringArrayListExtra(key)?.let { target.addAll(it) }
        }
        copy(brandIds, "BUNDLE_KEY_BRAND_IDS")
        copy(brandNames, "BUNDLE_KEY_BRAND_NAMES")
        copy(brandSlugs, "BUNDLE_KEY_BRAND_SLUGS")
        copy(categoryIds, "BUNDLE_KEY_CATEGORY_IDS")
        copy(categoryNames, "BUNDLE_KEY_CATEGORY_NAMES")
        copy(categorySlugs, "BUNDLE_KEY_CATEGORY_SLUGS")
        copy(skinTypeIds, "BUNDLE_KEY_SKINTYPE_IDS")
        copy(skinTypeNames, "BUNDLE_KEY_SKINTYPE_NAMES")
        copy(otherIds, "BUNDLE_KEY_OTHER_IDS")
        copy(otherNames, "BUNDLE_KEY_OTHER_NAMES")
        copy(otherSlugs, "BUNDLE_KEY_OTHER_SLUGS")
        // Missing price extras reset the bounds to -1, meaning no bound.
        minPrice = data.getIntExtra("BUNDLE_KEY_PRICE_LOW", -1)
        maxPrice = data.getIntExtra("BUNDLE_KEY_PRICE_HIGH", -1)
        inStockOnly = data.getStringExtra("BUNDLE_KEY_IN_STOCK_ONLY")
        // A missing filter-types extra, or one of another type, becomes an empty map.
        @Suppress("UNCHECKED_CAST")
        filterTypes = (data.getSerializableExtra("BUNDLE_KEY_FILTER_TYPES") as? HashMap<String, ArrayList<String>>)
            ?: HashMap()
        updateFilterCount()
        // New filters restart paging from the first page.
        resetList()
    }

    private fun chooseSort() {
        // keys and labels are parallel arrays. When recommended sort is off, the first entry of
        // both is removed, so the recommended option must come first in both.
        val keys = resources.getStringArray(R.array.product_sort_keys).toMutableList()
        val labels = resources.getStringArray(R.array.product_sort_labels).toMutableList()
        if (!isRecommendedSortEnabled()) {
            keys.removeAt(0)
            labels.removeAt(0)
        }
        // indexOf returns -1 when the current key is not offered, and the dialog then shows no
        // choice marked.
        val checked = keys.indexOf(sortKey ?: "sales")
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sort_by_colon)
            .setSingleChoiceItems(labels.toTypedArray(), checked) { dialog, which ->
                dialog.dismiss()
                // The key is stored before onSortChanged and resetList, so a subclass's
                // loadProducts builds the request with the new sort.
                sortKey = keys[which]
                onSortChanged(keys[which], labels[which])
                resetList()
            }
            .show()
    }

    /**
     * Shows how many filters are set on the filter button.
     */
    fun updateFilterCount() {
        // Returns early without a view. onViewCreated calls this again once the view is ready.
        if (_binding == null) return
        var count = brandIds.size + categoryIds.size + otherIds.size + skinTypeIds.size +
                filterTypes.values.sumOf { it.size }
        if (minPrice > 0 || maxPrice > 0) count++
        if (!inStockOnly.isNullOrEmpty()) count++
        binding.textViewFilterCount.text = if (count > 0) count.toString() else ""
        binding.textViewFilterCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.imageViewFiltersSelected.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Leaves the filters map, filterKey and sortKey untouched. It neither recounts nor reloads;
     * onReloadRequested does both afterwards.
     */
    fun clearFilters() {
        for (list in listOf(brandIds, brandNames, brandSlugs, categoryIds, categoryNames, categorySlugs,
                skinTypeIds, skinTypeNames, otherIds, otherNames, otherSlugs)) {
            list.clear()
        }
        filterTypes.clear()
        minPrice = -1
        maxPrice = -1
        inStockOnly = null
    }

    fun clearProducts() {
        productsAdapter.clear()
    }

    /**
     * Starts the listing again from its first page with the current filters and sort.
     */
    fun resetList() {
        // Resetting these three flags first lets loadProducts and later scrolls treat the list as
        // a fresh first page.
        pageToken = ""
        isPageEmpty = false
        isLoadFailed = false
        clearProducts()
        loadProducts()
    }

    fun hideLoading() {
        updateProgress(false)
    }

    /**
     * Ends a load: the footer spinner goes, and an empty grid shows the no-results view.
     */
    open fun refreshEmptyState() {
        // Ends loading and hides the footer even when the view is gone, so the adapter's state is
        // right when a view returns.
        loading = false
        productsAdapter.setHideFooter(true)
        if (_binding == null) return
        // && binds before ||, so the view is empty when the adapter has two rows or fewer and
        // either the last page has arrived or the load failed.
        val empty = productsAdapter.itemCount <= 2 && isPageEmpty || isLoadFailed && productsAdapter.itemCount <= 2
        binding.noResults.root.visibility = if (empty) View.VISIBLE else View.GONE
    }

    open fun refreshUi() {
        if (_binding == null) return
        binding.textViewItemCount.visibility = View.VISIBLE
    }

    /**
     * Adds one page of results; an empty link means it was the last page.
     */
    fun applyProducts(products: List<Product>, total: Int, nextUrl: String?) {
        // Clears both flags before adding rows, so a successful page ends a failed state.
        loading = false
        isLoadFailed = false
        productsAdapter.addProducts(products)
        onPageLoaded(total, nextUrl)
    }

    private fun onPageLoaded(total: Int, nextUrl: String?) {
        // A null link counts as empty, which means this was the last page.
        pageToken = nextUrl ?: ""
        isPageEmpty = pageToken.isEmpty()
        // The footer stays visible while more pages remain.
        productsAdapter.setHideFooter(isPageEmpty)
        if (_binding != null) {
            // total sets both the plural form and the number shown.
            binding.textViewItemCount.text = resources.getQuantityString(R.plurals.items, total, total)
        }
        // The empty-state check runs only after the last page, or on errors and explicit
        // no-results.
        if (isPageEmpty) refreshEmptyState()
        refreshUi()
    }

    override fun showProducts(products: List<Product>?, total: Int, nextUrl: String?) {
        applyProducts(products ?: emptyList(), total, nextUrl)
    }

    /**
     * Same path as applyProducts, but the rows are added as variants.
     */
    override fun showVariants(variants: List<ProductVariant>?, total: Int, nextUrl: String?) {
        loading = false
        isLoadFailed = false
        productsAdapter.addVariants(variants ?: emptyList())
        onPageLoaded(total, nextUrl)
    }

    /**
     * Marks the failure so the empty state can show, then reports the message as a toast.
     */
    override fun showError(message: String?) {
        isLoadFailed = true
        refreshEmptyState()
        showToast(message)
    }

    /**
     * Resolves the string resource, then follows the same path as showError.
     */
    override fun showErrorCode(errorId: Int) {
        showError(getString(errorId))
    }

    /**
     * Marks the listing as exhausted so no further page is requested and an empty grid shows
     * no-results.
     */
    open fun showNoResults() {
        isPageEmpty = true
        refreshEmptyState()
    }

    fun getHostActivity(): Activity? = activity

    /** A tile opens its product's page, on its featured variant; the host hears of it. */
    override fun onProductClick(product: Product) {
        // Null brand, slug, id and name are sent as empty strings. The product opens on its
        // featuredVariantId.
        startActivity(ProductDetailsActivity.newIntent(requireContext(), product.brand?.name ?: "",
            product.slugUrl ?: "", product.id ?: "", product.name ?: "", product.featuredVariantId))
        (activity as? ProductActionListener)?.onProductClicked(product)
    }

    /** A variant tile opens its product's page on that variant; the host hears of it. */
    override fun onVariantClick(variant: ProductVariant) {
        // Opens the variant's product on that variant's intId, with nulls sent as empty strings.
        startActivity(ProductDetailsActivity.newIntent(requireContext(), variant.brandName ?: "",
            variant.product?.slugUrl ?: "", variant.product?.id ?: "", variant.productName ?: "", variant.intId))
        (activity as? ProductActionListener)?.onVariantClicked(variant)
    }

    /**
     * Delegates to openTerms, which does nothing unless a subclass overrides it.
     */
    override fun onPrimaryRequested() {
        openTerms()
    }

    /**
     * Delegates to handleDeepLink, which does nothing unless a subclass overrides it.
     */
    override fun onSecondaryRequested() {
        handleDeepLink()
    }

    open fun openTerms() {}

    open fun handleDeepLink() {}

    /** The no-results view asks to start again without filters. */
    open fun onReloadRequested(source: String) {
        // Clears every filter list and the price and stock filters, recounts, and then reloads
        // from the first page.
        clearFilters()
        updateFilterCount()
        resetList()
    }

    open fun onSearchTermChanged(term: String) {}

    open fun onSortChanged(sortKey: String, sortValue: String) {}

    open fun onSearchCleared() {}

    open fun onScrollEnd() {}

    companion object {
        /**
         * Used both as the grid's span count and as the full-row span in the span lookup.
         */
        private const val GRID_COLUMNS = 2
    }
}
