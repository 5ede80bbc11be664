/*
 * Shows a landing page picked by the id passed in the launching intent. onCreate reads the id and,
 * except for two holiday slugs, asks the view model for the page layout. Observers attached in
 * onResume send the layout result to handleLayout, which loads the full page, shows a grouped
 * fragment, opens a browser tab, or finishes. The page result goes to handleLandingPage, which
 * casts it to the model subclass that matches its layout string and places the matching fragment
 * in frameLanding. The swipe layout, disabled for pulling, serves with the bag overlay as the
 * progress indicator, and query parameters feed the product filters until a page is handled.
 */
package com.valnodor.digital.views.landingpage

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.checkout2.EventObserver
import app.common.AuthHeaders
import app.common.LoadState
import app.common.SessionPrefs
import app.common.SiteUrls
import app.common.CrashLog
import app.di.resolvers.LandingPageFragment
import app.holiday.HolidayLandingFragment
import app.productlist2.AbstractProductsFragment
import app.productlist2.ProductCatalogueFragment
import app.productlist2.ProductListFragment
import analytics.AnalyticsTracker
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.common.customviews.MySwipeRefreshLayout
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.BaseLandingPage
import com.valnodor.digital.network.models.LandingPageLayout
import com.valnodor.digital.network.models.LandingPageMobilePromotion
import com.valnodor.digital.network.models.LandingPagePromoList
import com.valnodor.digital.network.models.LandingPageStandard
import com.valnodor.digital.network.models.LandingPageVariantSelections
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import androidx.browser.customtabs.CustomTabsIntent
import logging.Logger
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import landing.LandingFragment
import landingpage.LandingBannerFragment
import landingpage.LandingPageViewModel
import navigation.NavigationActivity

/**
 * Receives promo URL taps from LandingFragment and product and variant taps from the product list
 * fragments it hosts.
 */
class LandingPageActivity : NavigationActivity(), LandingFragment.PromoUrlListener,
    AbstractProductsFragment.ProductActionListener {

    companion object

    private var swipeRefreshLayout: MySwipeRefreshLayout? = null
    private var bagOverlay: View? = null
    private var landingPageId: String? = null

    @Inject
    lateinit var viewModel: LandingPageViewModel
    /**
     * Starts true, so the layout step shows the spinner. handleLandingPage sets it false before
     * its own showProgressDialog call, which hides the spinner. Nothing here sets it back to true.
     */
    private var showProgress = true
    /**
     * Defaults to "sales" and is replaced in onCreate by a "sort" query parameter if one is
     * present. Only the "default" layout uses it.
     */
    private var sortOption: String? = "sales"
    /**
     * Without this flag, each resume would register another pair of observers, and every update
     * would then be handled more than once.
     */
    private var observersAttached = false

    /**
     * Only SUCCESS and ERROR are acted on; any other status is ignored. An error from either the
     * page or the layout request shows a toast and closes the activity.
     */
    private fun observeViewModel() {
        viewModel.pageLiveData.observe(this, EventObserver{
            when (it.status) {
                LoadState.SUCCESS -> {
                    handleLandingPage(it.data)
                }
                LoadState.ERROR -> {
                    handleError(it.message)
                }
                else -> {}
            }
        })

        viewModel.layoutLiveData.observe(this, EventObserver {
            when (it.status) {
                LoadState.SUCCESS -> {
                    // A successful layout result must carry data, because the non-null assertion
                    // throws on null.
                    handleLayout(it.data!!)
                }
                LoadState.ERROR -> {
                    handleError(it.message)
                }
                else -> {}
            }
        })
    }

    /**
     * Build filter map for the product list fragments
     */
    private fun buildFilterMap(slug: String): HashMap<String, String> {
        // For example, slug "summer-sale" with query parameters {brands: "x", sort: "price"} gives
        // {"filter[landing_page]": "summer-sale", "brands": "x"}. Keys not listed below, such as
        // sort, are not copied.
        val filterMap = HashMap<String, String>()
        filterMap["filter[landing_page]"] = slug

        // copy known query parameters if present
        queryParams?.let {
            if (it.containsKey("categories"))
                filterMap["categories"] = it.getValue("categories")
            if (it.containsKey("brands"))
                filterMap["brands"] = it.getValue("brands")
            if (it.containsKey("max_price"))
                filterMap["max_price"] = it.getValue("max_price")
            if (it.containsKey("min_price"))
                filterMap["min_price"] = it.getValue("min_price")
            if (it.containsKey("max-price"))
                filterMap["max-price"] = it.getValue("max-price")
            if (it.containsKey("min-price"))
                filterMap["min-price"] = it.getValue("min-price")
            if (it.containsKey("other"))
                filterMap["other"] = it.getValue("other")
        }

        return filterMap
    }

    private fun loadLandingPage() {
        landingPageId = intent.getStringExtra("ARG_LANDING_PAGE_ID")
        CrashLog.logMessage(String.format(Locale.US, "Landing page id: %s", landingPageId))
        // Covers both a missing extra and an empty string. Nothing is requested, and the activity
        // closes after the toast.
        if (TextUtils.isEmpty(landingPageId)) {
            CrashLog.logException(NullPointerException())
            val msg = getString(R.string.error_deeplink_occurs)
            showErrorToast(2, msg)
            finish() // don't attempt to load anything
        } else {
            // christmas landing page has its own layout, so it is set here
            if (landingPageId.equals("christmas-gift-ideas", true) ||
                landingPageId.equals("christmas_gift_ideas", true)) {
                // These slugs skip the view model. A bare page with the holiday layout goes
                // straight to handleLandingPage, still inside onCreate.
                val holidayPage = BaseLandingPage()
                holidayPage.layout = "holiday_landing_page"
                holidayPage.slugUrl = landingPageId
                handleLandingPage(holidayPage)
            } else {
                viewModel.loadLayout(landingPageId)
            }
        }
    }

    private fun handleLandingPage(landingPage: BaseLandingPage?) {
        Logger.debug("handleLandingPage - type: %s", landingPage?.layout)

        // Set before the try, so the spinner is hidden even when the layout is unrecognised, the
        // activity is not alive, or a cast fails.
        showProgress = false // allow dialog to be hidden

        try {
            if (isActivityAlive()) {
                // Matching here is case-sensitive, unlike handleLayout. A null page falls through
                // to the warning branch.
                when (landingPage?.layout) {
                    "mobile_promo" -> {
                        // If the model's runtime class does not match its layout string, this cast
                        // throws ClassCastException. The exception is caught and logged below, and
                        // no fragment is shown.
                        landingPage as LandingPageMobilePromotion
                        Logger.debug("slug is %s", landingPage.slug)

                        val fragment = LandingBannerFragment.newInstance(landingPage)
                        supportFragmentManager.beginTransaction().replace(R.id.frameLanding, fragment).commit()
                    }
                    "promo_list_2" -> {
                        landingPage as LandingPagePromoList
                        Logger.debug("promo list with slug: %s", landingPage.slug)

                        val fragment = LandingFragment.newInstance(landingPage)
                        supportFragmentManager.beginTransaction().replace(R.id.frameLanding, fragment).commit()
                    }
                    "four_groups" -> {
                    }
                    "variant_selection" -> {
                        landingPage as LandingPageVariantSelections
                        val slug = landingPage.slug
                        val filter = buildFilterMap(slug)

                        // The sort is fixed to "recommended" here, while the "default" branch uses
                        // sortOption.
                        val fragment = ProductListFragment.FACTORY.newInstance(filter,
                                landingPage.bannerImage, landingPage.bannerLink, landingPage.tnc,
                                "recommended", null, null, screenName)
                        supportFragmentManager.beginTransaction().replace(R.id.frameLanding, fragment).commit()

                        fragment.onLoadingChanged(true)
                    }
                    "default" -> {
                        landingPage as LandingPageStandard
                        Logger.debug("slug is %s", landingPage.slug)

                        val slug = landingPage.slug
                        val filter = buildFilterMap(slug)

                        val fragment = ProductCatalogueFragment.FACTORY.createWithHeader(filter,
                            landingPage.bannerImage, landingPage.bannerLink, landingPage.tnc,
                            this.sortOption, null, null,
                            screenName)
                        supportFragmentManager.beginTransaction().replace(R.id.frameLanding, fragment).commit()

                        fragment.onLoadingChanged(true)
                    }
                    "holiday_landing_page" -> {
                        Logger.debug("slug is %s", landingPage?.slugUrl)
                        // screenName is set in onCreate before loadLandingPage runs, so it is
                        // non-null even on the synchronous holiday path.
                        val fragment = HolidayLandingFragment.newInstance(screenName!!)
                        supportFragmentManager.beginTransaction().replace(R.id.frameLanding, fragment).commit()
                    }
                    else -> {
                        Logger.warn("unrecognised landing page layout " + landingPage?.layout)
                    }
                }
            } else {
                Logger.warn("activity is already paused or no longer available for fragment transaction")
            }
        } catch (e: ClassCastException) {
            Logger.error(e, "")
        }

        // spinner will be dismissed depending on showProgress value
        showProgressDialog(showProgress)

        // Runs after every outcome, so filters and sort taken from the launch URL apply to the
        // first handled page only.
        queryParams?.clear()
    }

    /**
     * If the title is empty, no branch runs. The activity then neither requests the page nor
     * finishes.
     */
    private fun handleLayout(layout: LandingPageLayout) {
        if (!TextUtils.isEmpty(layout.title)) {
            setToolbarTitle(layout.title)

            // Layout names are compared ignoring case.
            when {
                layout.layout.equals("default", true) ||
                        layout.layout.equals("mobile_promo", true) ||
                        layout.layout.equals("promo_list_2", true) ||
                        layout.layout.equals("variant_selection", true) -> {
                    // load page immediately
                    showProgressDialog(showProgress)
                    viewModel.loadPage(landingPageId)
                }
                layout.layout.equals("four_groups", true) -> {
                    supportFragmentManager.beginTransaction().replace(R.id.frameLanding,
                        LandingPageFragment.newInstance(landingPageId)).commit()
                }
                layout.layout.equals("email_acquisition_2", true) -> {
                    if (layout.slugUrl.isNotEmpty()) {
                        val slugUrl = java.lang.String.format("https://%s/pages/%s", SiteUrls.getCountryHost(), layout.slugUrl)
                        val builder = CustomTabsIntent.Builder()
                        builder.setShowTitle(true)
                        val ct = builder.build()

                        // Passed to the browser as extra request headers. Accept-Language and
                        // Authorization are added only when the stored values are non-empty.
                        val headers = Bundle()
                        headers.putString("X-App-Platform", "mobileapp_android")
                        headers.putString("X-Platform", "mobile_app")
                        val localeTag = SessionPrefs.getLocaleTag()
                        if (!TextUtils.isEmpty(localeTag)) {
                            headers.putString("Accept-Language", localeTag)
                        }

                        val authToken = SessionPrefs.getAuthToken()
                        if (!TextUtils.isEmpty(authToken)) {
                            headers.putString("Authorization", authToken)
                        } else if ("productionSea".contains("staging")) {
                            val authHeader = AuthHeaders.buildBasicAuthHeader(this)
                            headers.putString("Authorization", authHeader)
                        }

                        // Pins the custom tab to Chrome, which reads the headers bundle from the
                        // extra below.
                        ct.intent.setPackage("com.android.chrome")
                        ct.intent.putExtra("com.android.browser.headers", headers)

                        ct.launchUrl(this, Uri.parse(slugUrl))
                        finish() // don't load ui anymore
                    } else {
                        finish()
                    }
                }
                else -> { // finish for all others
                    finish()
                }
            }
        }
    }

    private fun handleError(message: String?) {
        Logger.warn("handleError %s", message)
        // A null, empty or whitespace-only message is replaced with the general error text.
        val msg = when (message.isNullOrBlank()) {
            true -> getString(R.string.error_general_occurs)
            else -> message
        }
        showErrorToast(2, msg)
        finish()
    }

    override fun onVariantClicked(productVariant: ProductVariant) {
        AnalyticsTracker.trackProductClickVariant(this, screenName, productVariant)
    }

    // region EXTERNAL LINK LISTENER

    override fun onPromoUrl(url: String) {
        DeepLinkRouter.handleUrl(this, WeakReference(this), url)
    }

    // endregion

    // region PRODUCT CLICK LISTENER

    override fun onProductClicked(product: Product) {
        AnalyticsTracker.trackProductClick(this, screenName, product)
    }

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_landing)

        // Injection must come before loadLandingPage, which uses the injected viewModel.
        val component = MyApp.getInstance().getAppComponent(this)!!
        component.injectLandingPageActivity(this)

        setupToolbar()

        // set screen name
        screenName = String.format("Landing Page %s", intent.getStringExtra("ARG_LANDING_PAGE_ID"))

        swipeRefreshLayout = findViewById(R.id.layoutSwipeRefresh)
        bagOverlay = findViewById(R.id.overlayBag)

        // Posted so the change applies after the layout is attached. Pulling is disabled, and the
        // widget only shows the refresh spinner.
        swipeRefreshLayout?.post {
            swipeRefreshLayout?.setEnabled(false)
        }

        // Must follow the screenName assignment, because the holiday path uses screenName
        // synchronously.
        loadLandingPage()

        // Uses landingPageId as read by loadLandingPage, so this block is skipped when the id is
        // missing.
        if (!TextUtils.isEmpty(landingPageId)) {
            // Sent with the screen views of this page.
            queryParams["screen_content_slug"] = landingPageId!!

            pendingMessages = arrayListOf(landingPageId!!.lowercase(Locale.US))
        }

        // Read after loadLandingPage. For network-loaded pages, the page result arrives later, so
        // the "default" fragment sees the sort. On the holiday path, handleLandingPage has already
        // cleared the parameters.
        queryParams?.let {
            if (it.containsKey("sort")) {
                this.sortOption = it["sort"]
            }
        }
    }

    override fun onResume() {
        // The fallback applies only when screenName is empty.
        if (TextUtils.isEmpty(screenName)) {
            screenName = "Custom Landing Page"
        }

        AnalyticsTracker.trackScreenView(this, screenName)

        // LiveData passes its latest value to an observer once it is attached and the activity is
        // active. So results of requests made in onCreate still reach these handlers.
        if (!observersAttached) {
            observersAttached = true
            observeViewModel()
        }

        super.onResume()
    }

    override fun showProgressDialog(show: Boolean) {
        Logger.debug("setRefreshing $show")
        // Both views come from findViewById in onCreate and must exist in activity_landing, or the
        // non-null assertions throw. The spinner change is posted to the view's queue, while the
        // overlay visibility changes at once.
        swipeRefreshLayout!!.post {
            swipeRefreshLayout!!.setRefreshing(show)
        }

        bagOverlay!!.visibility = if (show) View.VISIBLE else View.GONE
    }
}
