/*
 * Shows a filtered product listing and starts loading from fetchIfReady once two flags are both
 * set: one by onViewCreated, the other by onLoadingChanged. onCreate injects dependencies, reads
 * the screen name from arguments, and enqueues a variant-filter request whose body becomes
 * variantFilter; onDestroyView cancels that call. loadProducts either resumes a failed page from
 * pageToken or clears the list, builds a query map of brand, category, other, filter-type, price
 * and stock constraints, and hands it to ProductsCallback. newInstance packs the listing
 * parameters into the arguments bundle.
 */
package app.productlist2

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import api.VariantApi
import app.common.ActivityUtils
import app.productlist.ProductsCallback
import app.products.ProductFetcher
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.VariantFilterJasminb
import logging.Logger
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.HashMap
import javax.inject.Inject

class ProductListFragment : AbstractProductsFragment() {
    /**
     * Set by the app component injection in onCreate; reading it before then throws, since it is
     * lateinit.
     */
    @Inject
    lateinit var variantService: VariantApi

    /**
     * Kept so onDestroyView can cancel the pending request.
     */
    private var variantCall: Call<ApiResponse<VariantFilterJasminb>>? = null

    private var visibleToUser = false
    private var viewCreated = false

    /**
     * Called from both onLoadingChanged and onViewCreated, so whichever event comes second
     * triggers the fetch, in either order; each later visible=true report fetches again.
     */
    private fun fetchIfReady() {
        Logger.debug("attemptToFetchProducts")
        if (viewCreated && visibleToUser) {
            Logger.debug("view created and visible, fetching products now")
            applyFilters(filters)
            loadProducts()
        }
    }

    private fun loadScreenName() {
        val args = arguments
        // When no arguments were set, args is null and orEmpty yields an empty screen name.
        screenName = args?.getString("ARG_SCREEN_NAME", "").orEmpty()
        productsAdapter.setSourceScreen(screenName)
    }

    override fun onLoadingChanged(visible: Boolean) {
        Logger.info("becomeVisible $visible")
        // A false report clears the flag, so a later onViewCreated will not fetch until visibility
        // is reported true again.
        visibleToUser = visible
        fetchIfReady()
    }

    override fun isRecommendedSortEnabled(): Boolean {
        return true
    }

    override fun loadContent() {
    }

    override fun update() {
    }

    override fun showError(message: String?) {
        refreshEmptyState()
    }

    override fun loadData() {
        AnalyticsTracker.trackScreenView(context, screenName, hashMapOf())
    }

    override fun onPrimaryRequested() {
        val activity = activity ?: return
        // Null or empty terms text does nothing; otherwise the text and a localized title go to
        // SimpleTextActivity.
        if (headerTnc?.isNotEmpty() == true) {
            val intent = Intent(activity, SimpleTextActivity::class.java)
            intent.putExtra("ARG_TEXT", headerTnc)
            intent.putExtra("ARG_TITLE", getString(R.string.terms_of_use))
            startActivity(intent)
        }
    }

    override fun loadProducts() {
        Logger.debug("fetchProducts")
        if (isPageEmpty) {
            refreshEmptyState()
        }
        else {
            // Set before either request path, so both the page retry and the fresh query run in
            // the loading state.
            loading = true
            productsAdapter.setHideFooter(false)
            hideLoading()
            Logger.log("fetchProducts - nextUrl: $pageToken - filters: $filters - sort: $sortKey")
            val productFetcher = ProductFetcher(variantService)
            val callback = ProductsCallback(this, productFetcher)

            // Retry path: after a failed load with a known next-page token, that page is requested
            // again and the flag reset, skipping the clear and the query rebuild below.
            if (isLoadFailed && pageToken.isNotEmpty()) {
                Logger.log("getting products from $pageToken")
                isLoadFailed = false
                callback.loadNextPage(pageToken)
                return
            }

            // A fresh query replaces the list, so products already shown are discarded first.
            clearProducts()

            val queryParams = hashMapOf(filterKey to filterValue)
            // Ids win over slugs and both go to the same key, e.g. brandIds [3, 7] sends "3,7";
            // slugs are used only when there are no ids. Category and others follow the same rule.
            if (brandIds.isNotEmpty()) {
                queryParams["where[brand]"] = brandIds.joinToString(",")
            } else if (brandSlugs.isNotEmpty()) {
                queryParams["where[brand]"] = brandSlugs.joinToString(",")
            }
            if (categoryIds.isNotEmpty()) {
                queryParams["where[category]"] = categoryIds.joinToString(",")
            } else if (categorySlugs.isNotEmpty()) {
                queryParams["where[category]"] = categorySlugs.joinToString(",")
            }

           if (otherIds.isNotEmpty()) {
               queryParams["where[others]"] = otherIds.joinToString(",")
           } else if (otherSlugs.isNotEmpty()) {
               queryParams["where[others]"] = otherSlugs.joinToString(",")
           }

            if (filterTypes.isNotEmpty()) {
                // Each filter type gets its own parameter, its map key appended after
                // "where[filter_type]" and its values comma-joined.
                for ((key, values) in filterTypes) {
                    queryParams["where[filter_type]$key"] = values.joinToString(",")
                }
            }

            // Prices are sent scaled by 100 (12 becomes 1200); zero or negative bounds are left
            // out.
            if (minPrice > 0) {
                queryParams["where[min_price]"] = (minPrice * 100).toString()
            }

            if (maxPrice > 0) {
                queryParams["where[max_price]"] = (maxPrice * 100).toString()
            }
            // Stock is sent only when the value is neither null nor empty.
            if (!inStockOnly.isNullOrEmpty()) {
                queryParams["where[stock]"] = inStockOnly
            }

            val hasInclude = true
            // requireContext throws if the fragment is not attached.
            val isTablet = ActivityUtils.isTablet(requireContext())
            val include = "brand,option_types.option_values,product"
            // A null sort key is sent as an empty string.
            callback.fetch(isTablet, hasInclude, queryParams, sortKey ?: "", include)
        }
    }

    override fun showErrorCode(code: Int) {
        refreshEmptyState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.getInstance().getAppComponent(requireActivity())?.injectOrderTarget(this)
        loadScreenName()

        val params = HashMap<String, String>()
        // The parameter is added only when both key and value are non-null; otherwise the request
        // goes out with no parameters.
        filterKey?.let { key -> filterValue?.let { params[key] = it } }
        variantCall = variantService.getVariantFilters(params)
        variantCall?.enqueue(object : Callback<ApiResponse<VariantFilterJasminb>> {
            override fun onFailure(call: Call<ApiResponse<VariantFilterJasminb>>, t: Throwable) {
                Logger.error(t, "onFailure")
            }

            override fun onResponse(call: Call<ApiResponse<VariantFilterJasminb>>,
                             response: Response<ApiResponse<VariantFilterJasminb>>) {
                // Failed or unsuccessful responses, or an empty body, leave variantFilter
                // unchanged.
                if (response.isSuccessful) {
                    response.body()?.get()?.also {
                        variantFilter = it
                    }
                }
            }
        })

        AnalyticsTracker.trackListView(context, primaryListingType, primaryListingId, screenName)

    }

    override fun onDestroyView() {
        // Retrofit reports a cancelled enqueued call through onFailure, so cancelling here only
        // produces the error log.
        variantCall?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        fetchIfReady()
    }

    override fun onSecondaryRequested() {
        val activity = activity ?: return
        // Null or empty redirect does nothing; otherwise the router gets the activity and a weak
        // reference to it.
        if (headerImageRedirect?.isNotEmpty() == true) {
            val wActivity = WeakReference<Activity>(activity)
            DeepLinkRouter.handleUrl(activity, wActivity, headerImageRedirect!!)
        }
    }

    companion object FACTORY {
        /**
         * Every value is stored under its own ARG_ key; loadScreenName reads ARG_SCREEN_NAME back,
         * and the HashMap is stored as a Serializable.
         */
        fun newInstance(filters: HashMap<String, String>,
                        headerImage: String?,
                        headerImageRedirect: String?,
                        headerTnc: String?,
                        sortKey: String?,
                        primaryListingType: String?,
                        primaryListingId: String?,
                        screenName: String?
        ): ProductListFragment {
            val fragment = ProductListFragment()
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
    }
}
