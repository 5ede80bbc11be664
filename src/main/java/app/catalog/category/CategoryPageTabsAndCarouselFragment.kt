/*
 * Shows a category header with an optional banner, a row of tabs and a horizontal product
 * carousel, and loads recommendations for whichever tab is selected. newInstance writes the
 * arguments bundle, onCreate reads it back, and onViewCreated binds the header and tabs. Tab picks
 * from either a TabLayout (three or fewer tabs) or a RecyclerView tab list (more than three) go
 * through selectTab, which stores selectedTab and calls fetchProducts. The fetch callback drops
 * results for a tab that is no longer selected and passes the rest to renderRecommendations, which
 * updates the carousel now or sets resultsHeld so onResume renders them later.
 */
package app.catalog.category

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.categorytests.ui.ProductListAdapter
import app.categorytests.ui.TabsAdapter
import app.common.DimenUtils
import app.common.ImageLoader
import app.databinding.CategoryTabsCarouselBinding
import app.decoration2.EdgeSpacingDecoration
import app.weldevex.DyRecommendations
import app.res2.WeldeVexFragment
import analytics.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.categorytests.TabsAndCarousel
import com.valnodor.digital.network.models.categorytests.TabsAndCarousel.Tab
import com.valnodor.digital.productdetails.ProductDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoryPageTabsAndCarouselFragment() : WeldeVexFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding uses !!, so a call outside that
     * window throws NullPointerException.
     */
    private var binding: CategoryTabsCarouselBinding? = null
    private var tabsAndCarousel: TabsAndCarousel? = null
    private var recommendationsAdapter: ProductListAdapter? = null

    private var category: String? = null
    private var selectedTab: Tab? = null
    /**
     * Replaced as a whole by each accepted fetch result, then handed to the adapter through
     * updateProducts.
     */
    private var products = arrayListOf<Product>()
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * True when the latest accepted products arrived while the fragment could not show them;
     * onResume checks it.
     */
    private var resultsHeld = false

    private fun fetchProducts() {
        getBinding().progressBar.visibility = View.VISIBLE
        // The tab is captured at request time and compared by identity in the callback. Example:
        // select A, then B; if A's response arrives after B was chosen, A !== B and it is ignored.
        // A null response is also ignored, and the progress bar then stays visible.
        val requestedTab = selectedTab
        DyRecommendations.getRecommendations(requestedTab?.rcomWidgetId) { productResponse: ArrayList<Product>? ->
            productResponse?.takeIf { requestedTab === selectedTab }?.let {
                products = it
                renderRecommendations(selectedTab?.rcomWidgetId)
            }
        }
    }

    /**
     * Brand name, slug, id and name are always put in the extras; the variant slug is added only
     * when present.
     */
    private fun openProductDetails(product: Product, variantSlug: String?) {
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("ARG_PRODUCT_BRAND", product.brand.name)
        bundle.putString("ARG_PRODUCT_SLUG", product.slugUrl)
        bundle.putString("ARG_PRODUCT_ID", product.id)
        bundle.putString("ARG_PRODUCT_NAME", product.name)

        // pass product variant slug only if exists
        if (!variantSlug.isNullOrEmpty()) {
            bundle.putString("ARG_SELECTED_VARIANT_SLUG", variantSlug)
        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun setupRecommendationsList() {
        getBinding().recyclerViewTabsAndCarousel.apply {
            layoutManager = LinearLayoutManager(this@CategoryPageTabsAndCarouselFragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // 20 dp converted to pixels, used as edge spacing by the decoration.
            val spacing = DimenUtils.dpToPx(20)
            addItemDecoration(EdgeSpacingDecoration(spacing))
        }

        // Must run before the adapter is built, because selectedTab?.section is read for it; it
        // also starts the first fetch without a click event.
        selectFirstTab()

        // Starts from the current products list; later results arrive through updateProducts in
        // renderRecommendations.
        recommendationsAdapter = ProductListAdapter(
            requireActivity(),
            tabsAndCarousel?.dyVariationName,
            selectedTab?.section,
            products,
            ProductListAdapter.ProductLayoutType.CAROUSEL,
            screenName
        ).apply {
            itemClickListener = this@CategoryPageTabsAndCarouselFragment::onProductClicked
        }

        getBinding().recyclerViewTabsAndCarousel.adapter = recommendationsAdapter
    }

    /**
     * Used only when more than three tabs have a non-empty section.
     */
    private fun setupTabsList(tabs: List<Tab>) {
        getBinding().recyclerViewTabs.apply {
            layoutManager = LinearLayoutManager(this@CategoryPageTabsAndCarouselFragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            setHasFixedSize(true)
            val spacing = DimenUtils.dpToPx(20)
            addItemDecoration(EdgeSpacingDecoration(spacing))
        }

        getBinding().recyclerViewTabs.adapter = TabsAdapter(
            requireActivity(),
            tabsAndCarousel?.dyVariationName,
            tabsAndCarousel?.categorySlug,
            screenName,
            tabs
        ).apply {
            listener = this@CategoryPageTabsAndCarouselFragment::onTabClicked
        }
    }

    /**
     * Centres the tapped tab first, then selects it and sends a click event.
     */
    private fun onTabClicked(tab: Tab, position: Int, view: View) {
        scrollTabIntoView(position, view)
        selectTab(tab, true)
    }

    private fun selectFirstTab() {
        // Reads the unfiltered tabs, not the section-filtered list that bindHeaderAndTabs
        // displays.
        val tabs = tabsAndCarousel?.tabs
        if (!tabs.isNullOrEmpty()) {
            selectTab(tabs.first(), false)
        }
    }

    private fun renderRecommendations(rcomWidgetId: String?) {
        // When the fragment is hidden or detached, the fetched products are kept, and rendered in
        // onResume.
        resultsHeld = !(isAdded && isVisible && userVisibleHint && activity != null)
        if (!resultsHeld) {
            // The adapter and views are updated on the main dispatcher, whichever thread delivered
            // the callback.
            scope.launch {
                recommendationsAdapter?.let { adapter ->
                    // An empty result empties the carousel and ends the progress bar too.
                    adapter.updateProducts(rcomWidgetId, products)
                    // Returns the carousel to its start so a new tab's list is not shown
                    // mid-scroll.
                    getBinding().recyclerViewTabsAndCarousel.scrollToPosition(0)
                    getBinding().progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun bindHeaderAndTabs() {
        getBinding().textViewCategoryName.text = category
        tabsAndCarousel?.let {
            // The banner is loaded only for a non-empty URL.
            it.banner.takeIf { s -> !s.isNullOrEmpty() }?.let { bannerUrl ->
                ImageLoader.getInstance().loadUrl(bannerUrl, getBinding().imageViewTabsAndCarousel)
            }
            // A background colour switches tab text to white unselected and black selected;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            it.backgroundColour.takeIf { s -> !s.isNullOrEmpty() }?.let { bgColour ->
                getBinding().tabLayoutTabsAndCarousel.setTabTextColors(
                    ContextCompat.getColor(requireContext(), R.color.white),
                    ContextCompat.getColor(requireContext(), R.color.black)
                )

                getBinding().tabLayoutTabsAndCarousel.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(requireContext(), R.color.black)
                )

                getBinding().cardViewTabsAndCarousel.setCardBackgroundColor(Color.parseColor(bgColour))
            }
            it.tabs?.let { tabs ->
                val filteredTabs = tabs.filter { tab -> !tab.section.isNullOrEmpty() }
                // Example: four valid tabs use the scrolling tab list; three or fewer go into the
                // TabLayout, each with an impression event.
                if (filteredTabs.size > 3) {
                    setupTabsList(filteredTabs)
                } else {
                    filteredTabs.forEach { tab ->
                        getBinding().tabLayoutTabsAndCarousel.addTab(getBinding().tabLayoutTabsAndCarousel.newTab().setText(tab.section))
                        AnalyticsTracker.trackDyCategoryImpression(
                            activity,
                            tabsAndCarousel?.dyVariationName,
                            "tab",
                            category,
                            hashMapOf("tab_name" to tab.section!!)
                        )
                    }

                    // Added after the tabs so adding them sends no selection; the selected
                    // position indexes filteredTabs because tabs were added in that order.
                    getBinding().tabLayoutTabsAndCarousel.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            getBinding().tabLayoutTabsAndCarousel.selectedTabPosition.also { position ->
                                selectTab(filteredTabs[position], true)
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}

                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                }

                // Runs only when the tabs list is non-null, so no carousel is set up otherwise.
                setupRecommendationsList()
            }
        }
    }

    /**
     * The offset centres the item: a 1080 px list and a 200 px tab give 1080/2 - 200/2 = 440 px
     * from the left edge. A failed cast or scroll is caught and printed.
     */
    private fun scrollTabIntoView(position: Int, view: View?) {
        view?.let {
            runCatching {
                (getBinding().recyclerViewTabs.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position,
                    getBinding().recyclerViewTabs.width / 2 - it.width / 2
                )
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Navigation starts before any analytics, so a tracking failure cannot block it.
     */
    fun onProductClicked(product: Product, position: Int, variantSlug: String?) {
        openProductDetails(product, variantSlug)
        // selectedTab holds the last tab chosen from either the TabLayout or the tab list.
        val tab = selectedTab
        AnalyticsTracker.sendDyAttribute(tab?.rcomWidgetId, product.sku)
        runCatching {
            val data = HashMap<String, Any?>()
            data["product_name"] = product.name
            // An empty variants list throws here; runCatching catches it and the click event is
            // skipped.
            data["product_variant"] = product.variants[0].name
            data["variant_id"] = product.variants[0].id.toString()
            data["product_brand"] = product.brand.name
            data["tab_name"] = selectedTab?.section ?: ""

            AnalyticsTracker.trackDyCategoryClick(
                activity,
                tabsAndCarousel?.dyVariationName,
                "product",
                category,
                data
            )
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * shouldFireEvent is false for the automatic first selection, so only user picks send click
     * events; tab_name is left out when the section is empty.
     */
    fun selectTab(tab: Tab, shouldFireEvent: Boolean) {
        selectedTab = tab
        fetchProducts()

        val data = HashMap<String, Any?>()
        tab.section.takeIf { !it.isNullOrEmpty() }?.let { name ->
            data["tab_name"] = name
        }
        if (shouldFireEvent) {
            AnalyticsTracker.trackDyCategoryClick(
                activity,
                tabsAndCarousel?.dyVariationName,
                "tab",
                category,
                data
            )
        }
    }

    private fun getBinding() = binding!!

    /**
     * Arguments are stored in the bundle, so the fragment can be rebuilt by the system with the
     * same data under the keys read in onCreate.
     */
    companion object Factory {
        fun newInstance(categoryName : String, screenName: String?, tabsAndCarousel: TabsAndCarousel) =
            CategoryPageTabsAndCarouselFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("tabs_and_carousel", tabsAndCarousel)
                    putString("category", categoryName)
                    putString("screen_name", screenName)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            tabsAndCarousel = bundle.getParcelable("tabs_and_carousel")
            category = bundle.getString("category")
            screenName = bundle.getString("screen_name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoryTabsCarouselBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Renders products that arrived while the fragment was hidden.
        if (resultsHeld) renderRecommendations(selectedTab?.rcomWidgetId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without tabsAndCarousel in the arguments, nothing is bound and no variation event is
        // sent.
        tabsAndCarousel?.let {
            bindHeaderAndTabs()
            AnalyticsTracker.trackDyVariation(
                activity,
                tabsAndCarousel?.dyVariationName,
                "variation",
                category
            )
        }
    }
}
