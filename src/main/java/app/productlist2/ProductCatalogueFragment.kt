/*
 * Shows a product listing for a category, brand or product group, and loads it only once its view
 * exists and it is visible to the user. Product requests go through SearchPresenter, with query
 * parameters built from the filter fields held by AbstractProductsFragment. onCreate injects the
 * services, starts a filter-metadata fetch that onFilterDataLoaded applies, and, when the
 * arguments ask for it, builds a personalised brand filter from a DyCategoryAction variation.
 * While visible inside a CategoryListingActivity, onResume registers forever-observers on three
 * DyCategoryAction LiveData streams (billboards, category page tests, search-term navigation), and
 * onDestroy removes them and cancels the coroutine scope. Picking a search term other than "all"
 * switches loadProducts from the parameter-map request to a URL built from the term.
 */
package app.productlist2

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import api.BrandApi
import api.ProductApi
import app.bag.BrandRepository
import app.bag3.CategoryBanners
import app.catalog.category.CategoryPageFragment
import app.common.ActivityUtils
import app.common.AuthHeaders
import app.weldevex.DyCategoryAction
import app.model2.ApiResponse
import filter.CheckFragment
import app.presenter.ProductPresenter
import app.searchterm.SearchTermFragment
import bolts.Task
import bolts.TaskCompletionSource
import app.ui.fragments.SearchPresenter
import com.valnodor.digital.MyApp
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.builders.Actions
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.ProductFilterJasminb
import com.valnodor.digital.network.models.ProductGroup
import com.valnodor.digital.network.models.Terms
import com.valnodor.digital.network.models.TermsAndConditions
import com.valnodor.digital.network.models.searchtermnavigation.SearchTermNavigation
import com.valnodor.digital.views.products.catalogue.CategoryListingActivity
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import product.fetch.ProductGroupFetcher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives loaded product groups as a ProductGroupFetcher.FetchListener and the
 * personalised-filter checkbox state as a CheckFragment.CheckListener.
 */
class ProductCatalogueFragment : AbstractProductsFragment(),
    ProductGroupFetcher.FetchListener, CheckFragment.CheckListener {
    /**
     * Set by setUserVisibleHint. loadWhenReady and the three subscribe methods act only while it
     * is true.
     */
    private var isVisibleToUser = false
    /**
     * Set to true in onViewCreated. Together with isVisibleToUser it lets only the later of the
     * two events start loading.
     */
    private var isViewCreated = false
    /**
     * Written by fetchFilterData's success callback before the task completes, so
     * onFilterDataLoaded reads the fresh value.
     */
    private var filterData: ProductFilterJasminb? = null
    /**
     * Set by onProductGroupLoaded. When it is null, buildProductGroupView falls back to empty
     * strings and onStop ends no user action.
     */
    private var productGroup: ProductGroup? = null

    @Inject
    lateinit var productService: ProductApi

    @Inject
    lateinit var brandService: BrandApi
    /**
     * Created in onCreate and used only for product-group listing types in loadWhenReady.
     */
    private var actionHelper: ProductGroupFetcher? = null
    /**
     * Created in onCreate around a ProductPresenter. Every product request and retry goes through
     * it.
     */
    private var searchPresenter: SearchPresenter? = null
    /**
     * Stays null unless the arguments contain ARG_SHOW_PERS_FILTER. It collects the ids of brands
     * matched from the variation's affinities, and onPersonalFilterToggled copies them back into
     * brandIds when the filter is checked.
     */
    private var personalBrandNames: ArrayList<String>? = null
    /**
     * Runs on the Main dispatcher, so launched blocks can touch views and child fragments.
     * onDestroy cancels it, and work still pending at that point does not run.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Becomes true when a search term other than "all" is selected, which makes loadProducts call
     * loadFilteredPage instead of requestProducts. onSearchTermNavigation sets it back to false
     * when the navigation is for another category.
     */
    private var categoryFilterApplied = false
    private var searchTermFragment: SearchTermFragment? = null
    /**
     * This field and selectedTab remember the last search-term selection. They are written onto
     * each new SearchTermNavigation so the re-rendered SearchTermFragment shows the same choice.
     */
    private var selectedIngredient = 0
    private var selectedTab = 0
    /**
     * Built at most once. The null check in renderCategoryPageTests keeps repeated variation
     * emissions from replacing it.
     */
    private var categoryPageTestsFragment: CategoryPageFragment? = null
    private var personalisedFilterFragment: CheckFragment? = null
    /**
     * Filled by fetchBrand and handed to the adapter when the brand task completes. After a failed
     * request it keeps whatever it held before.
     */
    private var billboards: ArrayList<Billboard> = ArrayList()
    /**
     * onActivityResult sets this to false before resetting the checkbox, so the next unchecked
     * toggle skips clearFilters once. onPersonalFilterToggled then sets it back to true.
     */
    private var shouldReload = true
    /**
     * Holds the subtitle of the selected search term, used as the encoded path in
     * loadFilteredPage. It is empty until a term is picked, and a null subtitle also leaves it
     * empty.
     */
    private var sortKey2 = ""
    /**
     * The observers are kept as fields so that onDestroy can remove the same instances, because
     * observeForever does not follow the fragment lifecycle.
     */
    private val billboardsObserver = Observer<CategoryBanners?> { onBillboardsReceived(it) }
    private val testsObserver = Observer<Map<String, JSONObject?>?> { onTestsReceived(it) }
    private val searchTermsObserver = Observer<SearchTermNavigation?> { onSearchTermNavigation(it) }
    /**
     * Java callers see this as setScreenNameAndSource. It also passes the name to the adapter as
     * its source screen.
     */
    @JvmName("setScreenNameAndSource")
    fun setScreenName(screenName: String?) {
        this.screenName = screenName
        productsAdapter.setSourceScreen(screenName)
    }

    /**
     * Called from both setUserVisibleHint and onViewCreated. It can run again on every later
     * visible hint once the view exists, and each run issues a new product load.
     */
    private fun loadWhenReady() {
        if (!isViewCreated || !isVisibleToUser) {
            return
        }
        // The filters map is applied before the first request so that loadProducts sees it.
        applyFilters(filters)
        loadProducts()
        // A primary listing adds a group or brand load on top of the product request. Without both
        // a type and an id, only the products are loaded.
        if (!primaryListingType.isNullOrEmpty() && !primaryListingId.isNullOrEmpty()) {
            val type = primaryListingType
            val id = primaryListingId
            when (type) {
                "product-group", "product-groups", "product_group", "product_groups", "sale" -> {
                    actionHelper?.loadProductGroup(requireContext(), this, id!!)
                    AnalyticsTracker.trackCurrentScreen(
                        requireActivity(), "$screenName - Sale"
                    )
                }

                "brand" -> {
                    // The brand id goes to the adapter at once. The brand's billboards follow
                    // asynchronously through fetchBrand and onBrandTaskComplete.
                    productsAdapter.setBrand(id!!)
                    fetchBrand(id)
                        .continueWith { task ->
                            this.onBrandTaskComplete(
                                task
                            )
                            // The continuation's own result is unused, so it returns null to
                            // satisfy the Task<Void> continuation type.
                            null
                        }
                    // The brand parameter is added only when the host is a
                    // ProductCatalogueActivity with a non-empty niceName. Otherwise an empty map
                    // is tracked.
                    val brandParams = HashMap<String, String?>()
                    val catalogueActivity = requireActivity() as? ProductCatalogueActivity
                    val niceName = catalogueActivity?.niceName
                    if (!niceName.isNullOrEmpty()) {
                        brandParams["brand"] = niceName
                    }
                    AnalyticsTracker.trackCurrentScreen(
                        requireActivity(),
                        "$screenName - Brand",
                        brandParams
                    )
                }
            }
        }
    }

    /**
     * fetchBrand completes with a result on success, HTTP error and network failure alike, so
     * billboards is passed on whenever the request finishes. It may be empty, or left over from
     * earlier.
     */
    private fun onBrandTaskComplete(task: Task<Void>) {
        if (!task.isFaulted) {
            productsAdapter.setBillboards(billboards)
        }
    }

    /**
     * The first argument is appended as an already-encoded path, and the params are joined without
     * further encoding. For example, path "serums" with params ["where[brand]=3,7", "sort=price"]
     * gives <base>/serums?where[brand]=3,7&sort=price.
     */
    private fun buildUrl(baseUrl: String, params: ArrayList<String>): String {
        val builder =
            Uri.parse(AuthHeaders.passThrough(activity, "https://api.shop.example/api/")).buildUpon()
                .appendEncodedPath(baseUrl)
        val uri = builder.build()
        var url = uri.toString()
        if (params.isNotEmpty()) {
            // If the base URL already carries a query, the params are joined with "&" instead of
            // starting a new "?".
            url = if (url.contains("?")) {
                url + "&" + params.joinToString("&")
            } else {
                url + "?" + params.joinToString("&")
            }
        }
        return url
    }

    /**
     * Wraps Retrofit's enqueue in a Bolts task that does not fault: the shown callbacks complete
     * it with a null result in every case. The fetched billboards are stored in the billboards
     * field rather than returned.
     */
    private fun fetchBrand(brandSlug: String): Task<Void> {
        val builder = TaskCompletionSource<Void>()
        val call =
            brandService.getBrand(brandSlug)
        call?.enqueue(object : Callback<ApiResponse<Brand>> {
            override fun onResponse(
                call: Call<ApiResponse<Brand>>,
                response: Response<ApiResponse<Brand>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val brand = response.body()!!.data
                    // The list is cleared only on a successful response with a body. An HTTP error
                    // leaves the previous billboards in place.
                    billboards.clear()
                    if (brand?.billboards != null && brand.billboards!!.isNotEmpty()) {
                        // The field is cleared above, so it holds only this fetch's billboards.
                        billboards.addAll(brand.billboards!!)
                    }
                }
                builder.setResult(null)
            }

            override fun onFailure(call: Call<ApiResponse<Brand>>, t: Throwable) {
                builder.setResult(null)
            }
        })
        return builder.task
    }

    /**
     * Search-term and sort change notifications from the base contract do nothing in this
     * fragment.
     */
    override fun onSearchTermChanged(term: String) {

    }

    override fun onSortChanged(sortKey: String, sortValue: String) {

    }

    /**
     * Unlike fetchBrand, this task faults on an HTTP error or a network failure, so
     * onFilterDataLoaded skips applying filter data in those cases.
     */
    private fun fetchFilterData(params: MutableMap<String?, String?>): Task<Void> {
        val builder = TaskCompletionSource<Void>()
        val call = productService.getProductFilters(params)
        call?.enqueue(object : Callback<ApiResponse<ProductFilterJasminb?>?> {
            override fun onResponse(
                call: Call<ApiResponse<ProductFilterJasminb?>?>,
                response: Response<ApiResponse<ProductFilterJasminb?>?>
            ) {
                // A successful body whose data is null still completes normally, and then
                // applyFilterData receives null.
                if (response.isSuccessful && response.body() != null) {
                    filterData = response.body()!!.data
                    builder.setResult(null)
                } else {
                    builder.setError(Exception("Filter request failed with code " + response.code()))
                }
            }

            override fun onFailure(call: Call<ApiResponse<ProductFilterJasminb?>?>, t: Throwable) {
                builder.setError(Exception(t))
            }
        })
        return builder.task
    }

    /**
     * The response can arrive after the host is gone or finishing, so filter data is applied only
     * to a live activity and only after a successful fetch.
     */
    private fun onFilterDataLoaded(task: Task<Void>) {
        val activity = activity
        if (activity != null && !activity.isFinishing && !task.isFaulted) {
            applyFilterData(filterData)
        }
    }

    override fun onSearchCleared() {}

    override fun onScrollEnd() {}
    /**
     * Infinite scrolling is off, and onScrollEnd above does nothing.
     */
    override val isInfiniteScroll: Boolean
        get() = false

    /**
     * Takes one of two paths. After a failed load that left a page token, it retries that token as
     * it stands. Otherwise it clears the list and rebuilds the whole query.
     */
    private fun requestProducts() {
        val url = pageToken
        if (isLoadFailed && !url.isNullOrEmpty()) {
            // The failure flag is cleared before the retry, so this path runs only once per
            // recorded failure.
            isLoadFailed = false
            searchPresenter?.search(pageToken)
        } else {
            clearProducts()
            // The map starts with the fragment's own filter key and value, and the where[...]
            // entries are added to it.
            val params: HashMap<String?, String?> = HashMap()
            params[filterKey] = filterValue
            // For brands, categories and others, ids take precedence over slugs, and only one of
            // the two is sent. For example, brandIds [3, 7] becomes where[brand] = "3,7".
            if (!brandIds.isNullOrEmpty()) {
                params["where[brand]"] = brandIds.joinToString(",")
            } else if (!brandSlugs.isNullOrEmpty()) {
                params["where[brand]"] = brandSlugs.joinToString(",")
            }
            if (!categoryIds.isNullOrEmpty()) {
                params["where[category]"] = categoryIds.joinToString(",")
            } else if (!categorySlugs.isNullOrEmpty()) {
                params["where[category]"] = categorySlugs.joinToString(",")
            }
            if (!otherIds.isNullOrEmpty()) {
                params["where[others]"] = otherIds.joinToString(",")
            } else if (!otherSlugs.isNullOrEmpty()) {
                params["where[others]"] = otherSlugs.joinToString(",")
            }
            // Each filter-type key is appended directly after where[filter_type] with no
            // separator. For example, key "[5]" with values ["1", "2"] becomes
            // where[filter_type][5] = "1,2".
            if (!filterTypes.isNullOrEmpty()) {
                val keys: Set<String> = filterTypes.keys
                for (key in keys) {
                    val values = filterTypes[key]
                    params["where[filter_type]$key"] = values?.joinToString(",")
                }
            }
            // Prices of zero or less are left out. The value is scaled by 100 and sent through
            // toString, while loadFilteredPage truncates it with toInt.
            if (minPrice > 0) {
                params["where[min_price]"] = (minPrice * 100).toString()
            }
            if (maxPrice > 0) {
                params["where[max_price]"] = (maxPrice * 100).toString()
            }
            if (!inStockOnly.isNullOrEmpty()) {
                params["where[stock]"] = inStockOnly
            }
            // The sort falls back to "sales" when sortKey is null. The last string names the
            // related data requested with the products.
            searchPresenter?.searchWithFilters(
                ActivityUtils.isAlive(requireContext()),
                true,
                params,
                sortKey ?: "sales", "brand,option_types.option_values,featured_variant,featured_ad"
            )
        }
    }

    /**
     * An empty page only refreshes the empty state. Otherwise it marks loading, shows the footer
     * and chooses the request path from categoryFilterApplied.
     */
    override fun loadProducts() {
        if (isPageEmpty) {
            refreshEmptyState()
        } else {
            loading = true
            productsAdapter.setHideFooter(false)
            hideLoading()
            if (categoryFilterApplied) {
                loadFilteredPage(sortKey2)
            } else {
                requestProducts()
            }
        }
    }

    /**
     * Forwards the checkbox state to onPersonalFilterToggled.
     */
    override fun onChecked(checked: Boolean?) {
        onPersonalFilterToggled(checked!!)
    }

    /**
     * Checking the box replaces all filters with the personalised brand ids and resets the list.
     * Unchecking clears the filters, unless shouldReload suppresses that once, and does not reset
     * the list here. The filter count and the host's progress indicator are updated in both cases.
     */
    fun onPersonalFilterToggled(checked: Boolean) {
        if (checked) {
            clearFilters()
            personalBrandNames?.let { brandIds.addAll(it) }
            resetList()
        } else {
            if (shouldReload) {
                clearFilters()
            }
            shouldReload = true
        }
        updateFilterCount()
        (activity as? CategoryListingActivity)?.setProgressVisible(checked)
    }

    /**
     * This path sends only ids, not slugs or filterTypes, and puts the sort into the URL.
     */
    private fun loadFilteredPage(path: String) {
        // Retries a failed page token the same way requestProducts does.
        val url = pageToken
        if (isLoadFailed && !url.isNullOrEmpty()) {
            isLoadFailed = false
            searchPresenter?.search(pageToken)
        } else {
            clearProducts()
            // The parameters are built as ready-made "key=value" strings for buildUrl. For
            // example, minPrice 12.5 becomes where[min_price]=1250.
            val params: ArrayList<String> = ArrayList()
            if (!brandIds.isNullOrEmpty()) {
                params.add("where[brand]=" + brandIds.joinToString(","))
            }
            if (!categoryIds.isNullOrEmpty()) {
                params.add("where[category]=" + categoryIds.joinToString(","))
            }
            if (!otherIds.isNullOrEmpty()) {
                params.add("where[others]=" + otherIds.joinToString(","))
            }
            if (minPrice > 0) {
                params.add("where[min_price]=" + (minPrice * 100).toInt())
            }
            if (maxPrice > 0) {
                params.add("where[max_price]=" + (maxPrice * 100).toInt())
            }
            // The sort comes from the base sortKey, while the path argument is sortKey2, the
            // selected search term.
            if (!sortKey.isNullOrEmpty()) {
                params.add("sort=$sortKey")
            }
            if (!inStockOnly.isNullOrEmpty()) {
                params.add("where[stock]=$inStockOnly")
            }
            searchPresenter?.search(buildUrl(path, params))
        }
    }

    /**
     * The view action uses the group's name and web URL, or empty strings when there is no group.
     * onStop rebuilds the same action to end it.
     */
    private fun buildProductGroupView(): Action {
        val name = productGroup?.name ?: ""
        val webUrl = productGroup?.webUrl ?: ""
        return Actions.newView(name, webUrl)
    }

    /**
     * Adds the group to the Firebase App Indexing index, and attaches the banner image only when
     * the group has one.
     */
    private fun trackProductGroupView() {
        if (!isSafeToUpdate) {
            return
        }
        val imageUrl: String? = productGroup?.bannerImageUrl
        val name = productGroup?.name ?: ""
        val webUrl = productGroup?.webUrl ?: ""
        val builder = Indexable.Builder().setName(name).setUrl(webUrl)
        if (!imageUrl.isNullOrEmpty()) {
            builder.setImage(imageUrl)
        }
        FirebaseAppIndex.getInstance(requireContext()).update(builder.build())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // When request 1232 returns RESULT_OK, the checkbox is reset without clearing filters,
            // and isRecommendReady makes the next refreshUi collapse the app bar and scroll.
            1232 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (personalisedFilterFragment != null) {
                        shouldReload = false
                        personalisedFilterFragment!!.resetChecked()
                    }
                    isRecommendReady = true
                }
            }
        }
    }

    /**
     * Injection has to run before fetchFilterData below, because it uses the lateinit
     * productService.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (MyApp.getInstance().getAppComponent(requireActivity())
            ?.activityComponentBuilder?.build()?.injectDetailTarget(this))
        actionHelper = ProductGroupFetcher(activity)
        searchPresenter = SearchPresenter(this, ProductPresenter(activity))
        // Runs before ARG_SCREEN_NAME is copied in below, so only a screen name set before
        // onCreate is tracked here.
        if (!screenName.isNullOrEmpty()) {
            AnalyticsTracker.trackListView(
                context,
                primaryListingType,
                primaryListingId,
                screenName
            )
        }
        if (arguments != null && requireArguments().containsKey("ARG_SCREEN_NAME")) {
            screenName = requireArguments().getString("ARG_SCREEN_NAME")
            productsAdapter.setSourceScreen(screenName)
        }
        // The metadata request sends the fragment's filter key and value, and also asks for
        // filter_types.filter_values to be included.
        val params: MutableMap<String?, String?> =
            HashMap()
        params[filterKey] = filterValue
        params["include"] = "filter_types.filter_values"
        val task = fetchFilterData(params)
        task.continueWith { task1 ->
            this.onFilterDataLoaded(
                task1
            )
            null
        }
        // Runs whenever the key is present, even if its value is false. The flag itself is handed
        // to DyCategoryAction, and only a CategoryListingActivity host proceeds.
        if (arguments != null && requireArguments().containsKey("ARG_SHOW_PERS_FILTER")) {
            personalBrandNames = ArrayList()
            val showPersFilter = requireArguments().getBoolean("ARG_SHOW_PERS_FILTER")
            if (activity is CategoryListingActivity) {
                DyCategoryAction.getPersonalisedFilterVariation(
                    showPersFilter
                ) { designBlockIndex, filter, variation ->
                    if (personalisedFilterFragment == null) {
                        // The callback continues only with a live host, a designBlockIndex that is
                        // null or not 0, and filter true. In every other case it scrolls the host
                        // to position 0.
                        if (activity != null && (designBlockIndex == null || designBlockIndex != 0) && filter) {
                            coroutineScope.launch {
                                try {
                                    val borders =
                                        ArrayList<DYAffinity>()
                                    // getJSONObject throws when a key is missing. The catch below
                                    // prints that error and skips the rest of the block.
                                    val brands = variation?.getJSONObject("brand")
                                    val categories = variation?.getJSONObject("categories")
                                    var hasCategory = false
                                    // The variation applies only if one of its category keys
                                    // matches filterValue, ignoring case.
                                    categories?.keys()?.forEach { key ->
                                        if (key.equals(filterValue, ignoreCase = true)) {
                                            hasCategory = true
                                        }
                                    }
                                    if (hasCategory) {
                                        // The check is repeated inside the coroutine because the
                                        // outer check ran before this block was scheduled.
                                        if (personalisedFilterFragment == null) {
                                            personalisedFilterFragment =
                                                CheckFragment.newInstance(
                                                    this@ProductCatalogueFragment,
                                                    designBlockIndex ?: 0
                                                )
                                            // The fragment takes the same container and tag as
                                            // renderCategoryPageTests and
                                            // renderSearchTermFragment, so the most recent commit
                                            // is the one shown.
                                            personalisedFilterFragment?.let { fragment ->
                                                childFragmentManager
                                                    .beginTransaction()
                                                    .replace(
                                                        binding.frameLayoutSearchTermNavigation.id,
                                                        fragment,
                                                        "CATEGORY_PAGE_TESTS"
                                                    )
                                                    .commit()
                                                val pageIds =
                                                    (activity as? CategoryListingActivity)?.pageIds
                                                // Key 0 in the host's pageIds records that this
                                                // scroll has happened. The host scrolls to
                                                // designBlockIndex only the first time, and the
                                                // current time is stored.
                                                if (pageIds != null && !pageIds.containsKey(0)) {
                                                    (activity as? CategoryListingActivity)?.scrollToPosition(
                                                        designBlockIndex ?: 0
                                                    )
                                                    pageIds.put(0, Date().time)
                                                }
                                            }
                                        }
                                        // Each brand key is read as an int affinity. A non-numeric
                                        // value throws to the catch below.
                                        brands?.keys()?.forEach { key ->
                                            val affinity = brands.getInt(key)
                                            borders.add(
                                                DYAffinity(
                                                    key,
                                                    affinity
                                                )
                                            )
                                        }
                                        // Highest affinity first
                                        borders.sortWith(Comparator { o1, o2 -> o2.affinityScore.compareTo(o1.affinityScore) })
                                        // Checks up to the ten highest affinities against the
                                        // loaded brands by name, ignoring case. For example,
                                        // affinities {A:5, B:9, C:1} are checked in the order B,
                                        // A, C.
                                        BrandRepository(brandService).loadBrands(
                                            false,
                                            object : BrandRepository.BrandListener {
                                                override fun onBrandsProcessed(
                                                    brands: ArrayList<Brand>?,
                                                    arrays: SparseArray<Brand>?
                                                ) {
                                                    if (brands != null) {
                                                        val loops =
                                                            minOf(
                                                                borders.size,
                                                                10
                                                            )
                                                        for (i in 0 until loops) {
                                                            // Every brand is compared, so two brands with the
                                                            // same name both add their ids to personalBrandNames
                                                            // and to brandIds.
                                                            for (brand in brands.filterNotNull()) {
                                                                if (borders[i].keyName.equals(
                                                                        brand.name,
                                                                        ignoreCase = true
                                                                    )
                                                                ) {
                                                                    Log.d("persfilter", borders[i].keyName + " " + brand.name)
                                                                    personalBrandNames?.add(brand.id)
                                                                    brandIds.add(brand.id)
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The list refreshes immediately only for design
                                                    // block 2. Otherwise the added brand ids are picked
                                                    // up by the next load.
                                                    if (designBlockIndex == 2) {
                                                        updateFilterCount()
                                                        resetList()
                                                    }
                                                }

                                                // A brand-loading error is ignored, and brandIds
                                                // stays as it was.
                                                override fun onBrandsError(
                                                    errorCode: String?,
                                                    message: String?
                                                ) {
                                                }
                                            })
                                    } else (activity as? CategoryListingActivity)?.scrollToPosition(
                                        0
                                    )
                                } catch (e: Throwable) {
                                    // Any failure in the block, JSON errors included, is only
                                    // printed.
                                    e.printStackTrace()
                                }
                            }
                        } else (activity as? CategoryListingActivity)?.scrollToPosition(
                            0
                        )
                    }
                }
            }
        }
    }

    override fun onReloadRequested(source: String) {
        super.onReloadRequested(source)
        // The empty state is refreshed after the base class handles the reload.
        refreshEmptyState()
    }

    override fun onFetchError(errorCode: Int) {
        // A failed product-group fetch shows the empty state. The error code is not used.
        refreshEmptyState()
    }

    /**
     * The header image comes from the group's banner. Terms are built only when there is a banner,
     * terms and an attached host, because resources needs the host.
     */
    override fun onProductGroupLoaded(group: ProductGroup?) {
        productGroup = group
        headerImage = group?.bannerImageUrl
        val terms: Terms? = productGroup?.terms
        if (!headerImage.isNullOrEmpty() && terms != null && activity != null) {
            // The heading and body are joined without a separator, and a null part counts as "".
            // For example, "Offer" and "Ends soon" become "OfferEnds soon".
            headerTnc = (terms.heading ?: "") + (terms.body ?: "")
            headerTncTitle = resources.getString(R.string.plain_tnc)
        }
        // The hero text is set from whatever the header fields now hold, including null values
        // when the group has no banner.
        productsAdapter.setHeroText(headerImage, headerTnc, headerTncTitle)
        productGroup?.let {
            screenName = "Product List - ${it.name}"
            productsAdapter.setSourceScreen(screenName)
            trackProductGroupView()
            if (isSafeToUpdate) {
                // Starts the Firebase user view action. onStop ends it with an action built from
                // the same group.
                FirebaseUserActions.getInstance(requireContext()).start(buildProductGroupView())
            }
        }
    }

    override fun openTerms() {
        // Opens SimpleTextActivity only when terms text exists, titled with the terms_of_use
        // string.
        if (activity != null && headerTnc != null) {
            val intent = Intent(activity, SimpleTextActivity::class.java)
            intent.putExtra("ARG_TEXT", headerTnc)
            intent.putExtra("ARG_TITLE", getString(R.string.terms_of_use))
            startActivity(intent)
        }
    }

    override fun refreshUi() {
        super.refreshUi()
        // A one-shot step: isRecommendReady is cleared before scrolling, so later refreshes do
        // nothing until onActivityResult sets it again.
        if (isRecommendReady && activity != null && !activity!!.isFinishing) {
            isRecommendReady = false
            coroutineScope.launch {
                binding.appBarLayout.setExpanded(false)
                if (layoutManager != null) {
                    // Scrolls to position 1 when the list has items, so the first item is skipped,
                    // or to position 0 on an empty list.
                    layoutManager!!.scrollToPositionWithOffset(
                        if (layoutManager!!.itemCount > 0) 1 else 0,
                        0
                    )
                }
            }
        }
    }

    override fun update() {}
    override fun onStop() {
        // Ends the user action only when one could have been started, that is with a loaded group
        // and isSafeToUpdate.
        if (isSafeToUpdate && productGroup != null) {
            val view = buildProductGroupView()
            FirebaseUserActions.getInstance(requireContext()).end(view)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // The observers were added with observeForever, so they stay registered until removed
        // here, whatever the lifecycle state.
        DyCategoryAction.categoryBanners.removeObserver(billboardsObserver)
        DyCategoryAction.variationsLiveData.removeObserver(testsObserver)
        DyCategoryAction.searchTermNavigationLiveData.removeObserver(searchTermsObserver)
        // Cancelling the scope stops coroutines that have not run yet from touching the destroyed
        // view.
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The category screen is tracked before super.setUserVisibleHint and before the flag is
        // stored, on every visible hint.
        if (isVisibleToUser) {
            trackCategoryScreen()
        }
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        loadWhenReady()
    }

    /** A tab of the host became (or left) the shown one: the same as the visible hint. */
    override fun onLoadingChanged(visible: Boolean) {
        // Forwards only real changes, so repeated notifications of the same state neither track
        // nor reload again.
        if (visible != isVisibleToUser) setUserVisibleHint(visible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // The view is tagged with the category filter value, which is null when the filters have
        // no filter[category] entry.
        view.setTag(filters["filter[category]"])
        loadWhenReady()
    }

    override fun onResume() {
        super.onResume()
        (activity as? CategoryListingActivity)?.notifyCurrentTabVisible()
        // Each resume registers the observeForever observers, but only while the tab is visible
        // inside a CategoryListingActivity.
        subscribeBillboards()
        subscribeTests()
        subscribeSearchTerms()
    }

    /**
     * The only public subscribe method. It checks the same condition as the other two.
     */
    fun subscribeSearchTerms() {
        if (isVisibleToUser && activity is CategoryListingActivity) {
            DyCategoryAction.searchTermNavigationLiveData.observeForever(searchTermsObserver)
        }
    }

    private fun subscribeBillboards() {
        if (isVisibleToUser && activity is CategoryListingActivity) {
            DyCategoryAction.categoryBanners.observeForever(billboardsObserver)
        }
    }

    /**
     * Keeps only banners whose slugUrl matches filterValue, ignoring case, and turns each into a
     * Billboard with its terms. For example, slugs "face" and "body" with filterValue "Face" give
     * one billboard.
     */
    private fun onBillboardsReceived(categoryBanners: CategoryBanners?) {
        val billboards = ArrayList<Billboard>()
        if (categoryBanners?.banners != null) {
            for (banner in categoryBanners.banners!!) {
                if (banner.slugUrl.equals(filterValue, ignoreCase = true)) {
                    val billboard = Billboard()
                    billboard.imageUrl = banner.bannerImage
                    billboard.url = banner.bannerLink
                    val termsAndConditions = TermsAndConditions()
                    termsAndConditions.description = banner.terms
                    billboard.terms = termsAndConditions
                    billboards.add(billboard)
                }
            }
        }
        if (isVisibleToUser && activity != null) {
            coroutineScope.launch {
                // Billboards are set only if the adapter has none yet, so billboards already set,
                // such as brand billboards, are not replaced.
                if (billboards.isNotEmpty() && productsAdapter.getBillboards().isNullOrEmpty()) {
                    productsAdapter.setBillboards(billboards)
                }
            }
        }
    }

    private fun subscribeTests() {
        if (isVisibleToUser && activity is CategoryListingActivity) {
            DyCategoryAction.variationsLiveData.observeForever(testsObserver)
        }
    }

    private fun onTestsReceived(variations: Map<String, JSONObject?>?) {
        // Reacts only when the variation map has an entry for this fragment's category.
        if (variations != null && variations.containsKey(filterValue)) {
            val slug = filterValue!!
            val variation = variations[filterValue]!!
            renderCategoryPageTests(slug, variation)
        }
    }

    private fun renderCategoryPageTests(slug: String, variation: JSONObject) {
        if (activity == null) {
            return
        }
        coroutineScope.launch {
            // Created only once. Later emissions for the same category do not rebuild or replace
            // it.
            if (categoryPageTestsFragment == null) {
                categoryPageTestsFragment = CategoryPageFragment.newInstance(
                    screenName,
                    slug,
                    variation
                )
                // The callback expands the app bar with animation.
                categoryPageTestsFragment!!.setCallback {
                    binding.appBarLayout.setExpanded(
                        true,
                        true
                    )
                }
                childFragmentManager
                    .beginTransaction()
                    .replace(
                        binding.frameLayoutSearchTermNavigation.id,
                        categoryPageTestsFragment!!,
                        "CATEGORY_PAGE_TESTS"
                    )
                    .commit()
            }
        }
    }

    private fun renderSearchTermFragment(searchTermNavigation: SearchTermNavigation) {
        if (activity == null) {
            return
        }
        // Unlike the tests fragment, a new SearchTermFragment is built and swapped in on every
        // matching emission.
        coroutineScope.launch {
            try {
                val fragment = SearchTermFragment.newInstance(searchTermNavigation)
                fragment.onFilterChanged = { position: Int, subPosition: Int, subtitle: String? ->
                    onSearchTermSelected(position, subPosition, subtitle)
                }
                childFragmentManager
                    .beginTransaction()
                    .replace(
                        binding.frameLayoutSearchTermNavigation.id,
                        fragment,
                        "SEARCH_TERM_FRAGMENT"
                    )
                    .commit()
                searchTermFragment = fragment
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun onSearchTermSelected(position: Int, subPosition: Int, subtitle: String?) {
        if (activity == null) {
            return
        }
        // "all", in any case, turns the category filter off and loads through requestProducts. Any
        // other subtitle, for example "serums", turns it on with "serums" as the path. A null
        // subtitle also turns it on, with an empty path.
        coroutineScope.launch {
            selectedTab = position
            selectedIngredient = subPosition
            categoryFilterApplied = !"all".equals(subtitle, ignoreCase = true)
            sortKey2 = subtitle ?: ""
            // isPageEmpty is cleared so that a following loadProducts requests products instead of
            // only showing the empty state.
            isPageEmpty = false
            resetList()
        }
    }

    private fun onSearchTermNavigation(searchTermNavigation: SearchTermNavigation?) {
        if (!isSafeToUpdate) {
            return
        }
        val activity = activity as? CategoryListingActivity
        // Navigation for this category restores the last selection, renders it and turns the tab
        // indicator white. Anything else turns the category filter off and restores the accent
        // colour, without reloading the list.
        if (searchTermNavigation != null && searchTermNavigation.categorySlug.equals(filterValue, ignoreCase = true)) {
            searchTermNavigation.selectedIngredient = selectedIngredient
            searchTermNavigation.selectedTab = selectedTab
            renderSearchTermFragment(searchTermNavigation)
            activity?.getTabLayout()?.setSelectedTabIndicatorColor(Color.WHITE)
        } else {
            categoryFilterApplied = false
            activity?.getTabLayout()?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorAccent
                )
            )
        }
    }

    override fun handleDeepLink() {
        if (activity == null) {
            return
        }
        // The header redirect is routed with a weak reference to the host activity.
        val deepLink = headerImageRedirect
        if (!deepLink.isNullOrEmpty()) {
            val weakContext = WeakReference<Activity>(
                activity
            )
            DeepLinkRouter.handleUrl(activity, weakContext, deepLink)
        }
    }

    /**
     * Overwrites screenName, then tracks a screen view and the current screen with the category.
     */
    private fun trackCategoryScreen() {
        screenName = "Products List - Category"
        val params: HashMap<String, String> = HashMap()
        params["screen_category"] = "categories"
        params["screen_sub_category"] = filterValue ?: ""
        try {
            val dyCategories = java.util.ArrayList<String?>()
            // The category is split at "/" together with any spaces around it. For example, "Skin
            // / Face" gives [Skin, Face], and the string "[Skin, Face]" goes into dy_context.
            // Without a slash, the list holds only filterValue, which prints as "[null]" when it
            // is null.
            if (filterValue != null && filterValue!!.contains("/")) {
                dyCategories.addAll(filterValue?.split("\\s*/\\s*".toRegex()) ?: emptyList())
            } else {
                dyCategories.add(filterValue)
            }
            if (dyCategories.isNotEmpty()) {
                params["dy_context"] = dyCategories.toString()
            }
        } catch (ignored: Throwable) {
        }
        AnalyticsTracker.trackScreenView(context, screenName, params)
        try {
            val brandParams = HashMap<String, String?>()
            brandParams["category"] = filterValue
            AnalyticsTracker.trackCurrentScreen(requireActivity(), screenName, brandParams)
        } catch (e: Throwable) {
            Log.e(
                ProductCatalogueFragment::class.java.simpleName,
                "setScreenParams: " + e.message
            )
        }
    }

    /**
     * Three factories build the fragment from arguments only. Each one stores filters under
     * ARG_FILTERS together with the sort and the screen name.
     */
    companion object FACTORY {
        fun newInstance(
            filters: HashMap<String, String>, sortKey: String?,
            screenName: String?
        ): ProductCatalogueFragment {
            val fragment =
                ProductCatalogueFragment()
            val args = Bundle()
            // The three-argument newInstance passes no header or listing type; the nine-argument one passes no header
            // redirect.
            args.putSerializable("ARG_FILTERS", filters)
            args.putString("ARG_SORT", sortKey)
            args.putString("ARG_SCREEN_NAME", screenName)
            fragment.arguments = args
            return fragment
        }

        /**
         * The only factory that stores ARG_HEADER_IMG_REDIRECT, which handleDeepLink reads as
         * headerImageRedirect.
         */
        fun createWithHeader(
            filters: HashMap<String, String>,
            headerImage: String?,
            headerImageRedirect: String?,
            headerTnc: String?,
            sortKey: String?,
            primaryListingType: String?,
            primaryListingId: String?,
            screenName: String?
        ): ProductCatalogueFragment {
            val fragment =
                ProductCatalogueFragment()
            val args = Bundle()
            args.putString("ARG_HEADER_IMG", headerImage)
            args.putString("ARG_HEADER_IMG_REDIRECT", headerImageRedirect)
            args.putSerializable("ARG_FILTERS", filters)
            args.putString("ARG_HEADER_TNC", headerTnc)
            args.putString("ARG_SORT", sortKey)
            args.putString("ARG_PRIMARY_LISTING_TYPE", primaryListingType)
            args.putString("ARG_PRIMARY_LISTING_ID", primaryListingId)
            args.putString("ARG_SCREEN_NAME", screenName)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            filters: HashMap<String, out String?>,
            filterTypes: HashMap<String, ArrayList<String>>,
            headerImage: String?,
            headerTnc: String?,
            sortKey: String?,
            primaryListingType: String?,
            primaryListingId: String?,
            screenName: String?,
            showPersFilter: Boolean
        ): ProductCatalogueFragment {
            val fragment =
                ProductCatalogueFragment()
            val args = Bundle()
            args.putString("ARG_HEADER_IMG", headerImage)
            args.putSerializable("ARG_FILTERS", filters)
            // The filter types use their own bundle key, and only this factory stores them.
            args.putSerializable("BUNDLE_KEY_FILTER_TYPES", filterTypes)
            args.putString("ARG_HEADER_TNC", headerTnc)
            args.putString("ARG_SORT", sortKey)
            args.putString("ARG_PRIMARY_LISTING_TYPE", primaryListingType)
            args.putString("ARG_PRIMARY_LISTING_ID", primaryListingId)
            args.putString("ARG_SCREEN_NAME", screenName)
            // The flag is always stored here, even when false, so fragments from this factory
            // always enter the personalisation branch of onCreate.
            args.putBoolean("ARG_SHOW_PERS_FILTER", showPersFilter)
            fragment.arguments = args
            return fragment
        }
    }
}
