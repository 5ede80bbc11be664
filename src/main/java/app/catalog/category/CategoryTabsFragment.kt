/*
 * Shows a category screen with a banner, a horizontal strip of image tabs and a horizontal product
 * carousel filled with recommendations for the selected tab. onCreate reads the arguments, and
 * onViewCreated builds both lists and selects the first tab, which starts loadProducts. A response
 * is kept only if its tab is still selected; it replaces products and is drawn on the main-thread
 * scope, or it is held until onResume when the fragment cannot show it. The product adapter's bind
 * callback records each view's position, so views reported by VisibilityTracker map back to
 * products for impression analytics once per SKU.
 */
package app.catalog.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ImageLoader
import app.common.VisibilityTracker
import app.categorytests.ui.ImageTabsAdapter
import app.databinding.FragmentCategoryTestsImageTabsAndCarouselBinding
import app.weldevex.DyRecommendations
import analytics.AnalyticsTracker
import dorteza.ProductAdapter
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.categorytests.ImageTabsAndCarousel
import com.valnodor.digital.productdetails.ProductDetailsActivity
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class CategoryTabsFragment : Fragment(), ImageTabsAdapter.TabSelectionListener,
    ProductAdapter.ProductClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentCategoryTestsImageTabsAndCarouselBinding? = null

    private var category: String? = null
    private var imageTabsAndCarousel: ImageTabsAndCarousel? = null

    private var recommendationAdapter: ProductAdapter? = null
    /**
     * Replaced as a whole by each accepted response and indexed by adapter position in
     * trackVisibleProducts.
     */
    private var products: ArrayList<Product> = ArrayList()

    /**
     * Used to drop stale responses and to label analytics with the current tab's widget id and
     * section.
     */
    private var selectedTab: ImageTabsAndCarousel.Tab? = null
    private var visibilityTracker: VisibilityTracker? = null
    /**
     * Weak keys let discarded views drop out; a recycled view's entry is overwritten with its new
     * position on rebind.
     */
    private val viewPositionMap: WeakHashMap<View, Int> = WeakHashMap()
    /**
     * Nothing here clears this list, so a SKU reported under one tab is not reported again under
     * another.
     */
    private val trackedSkus: MutableList<String> = ArrayList()
    /**
     * cancelChildren in onDestroyView cancels pending renders but keeps the parent Job alive, so
     * the scope still works for a recreated view.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var resultsHeld = false

    companion object Factory {
        fun newInstance(
            categoryName: String,
            imageTabsAndCarousel: ImageTabsAndCarousel
        ) = CategoryTabsFragment().apply {
            arguments = Bundle().apply {
                putString("category", categoryName)
                putParcelable("image_tabs_and_carousel", imageTabsAndCarousel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields stay null and onViewCreated skips all setup.
        arguments?.let { args ->
            category = args.getString("category")
            imageTabsAndCarousel = args.getParcelable("image_tabs_and_carousel")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoryTestsImageTabsAndCarouselBinding.inflate(
            inflater,
            container,
            false
        )
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling first stops any launched render from calling requireBinding after the binding
        // is cleared.
        scope.coroutineContext.cancelChildren()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (resultsHeld) renderRecommendations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageTabsAndCarousel?.let {
            setupHeader()
            setupViews()

            // Analytics - Test impression tracking
            AnalyticsTracker.trackDyVariationImpression(
                activity,
                it.dyVariationName,
                "variation",
                category
            )
        }
    }

    private fun setupHeader() {
        requireBinding().textViewCategoryName.text = this.category

        imageTabsAndCarousel?.banner?.let { bannerUrl ->
            if (bannerUrl.isNotEmpty()) {
                ImageLoader.getInstance().loadUrl(bannerUrl, requireBinding().imageViewBanner)
            }
        }
    }

    private fun setupViews() {
        requireBinding().recyclerViewImageTabs.apply {
            val linearLayoutManager = LinearLayoutManager(this@CategoryTabsFragment.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            adapter = ImageTabsAdapter(
                requireActivity(),
                imageTabsAndCarousel?.dyVariationName,
                category,
                imageTabsAndCarousel?.tabs
            ).apply {
                listener = this@CategoryTabsFragment
            }
        }

        requireBinding().recyclerViewProducts.apply {
            val linearLayoutManager = LinearLayoutManager(this@CategoryTabsFragment.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // The adapter gets the initial empty list; later results reach it only through
            // setProducts.
            recommendationAdapter = ProductAdapter(products, this@CategoryTabsFragment)
            visibilityTracker = VisibilityTracker(activity)
            visibilityTracker?.setListener { visibleViews, _ ->
                trackVisibleProducts(visibleViews)
            }
            // Every bind stores the view's position and registers the view with the tracker.
            recommendationAdapter?.setBindListener { view: View, position: Int ->
                viewPositionMap.put(view, position)
                visibilityTracker?.track(view, 0)
            }
            adapter = recommendationAdapter
        }
        // Runs last because selecting a tab loads products, and rendering needs
        // recommendationAdapter already set.
        selectDefaultTab()
    }

    private fun requireBinding() = binding!!

    private fun renderRecommendations() {
        // Results that arrive while the fragment is detached or hidden are stored, and shown in
        // onResume.
        resultsHeld = !isAdded || !isVisible || !userVisibleHint || activity == null
        if (resultsHeld) {
            return
        }

        scope.launch {
            // An empty result empties the adapter and ends the progress bar too.
            if (recommendationAdapter == null) {
                return@launch
            }

            // Scrolling to 0 makes a newly selected tab's products start at the first item; the
            // progress bar is hidden only on this path.
            recommendationAdapter?.setProducts(products)
            requireBinding().recyclerViewProducts.scrollToPosition(0)
            requireBinding().progressBar.visibility = View.GONE
        }
    }

    override fun onProductClick(product: Product, position: Int, variantSlug: String?) {
        openProductDetails(product, variantSlug)

        // Navigation and this call sit outside the try; only the analytics map and the click
        // report can fail silently.
        AnalyticsTracker.sendDyAttribute(selectedTab?.rcomWidgetId, product.sku)

        try {
            val extraInfoMap: HashMap<String, String> = HashMap()
            extraInfoMap["product_name"] = product.getName()
            // get(0) throws for a product with no variants; the catch below prints it and skips
            // the click report.
            extraInfoMap["product_variant"] = product.getVariants().get(0).getName()
            extraInfoMap["variant_id"] = product.getVariants().get(0).getId().toString()
            extraInfoMap["product_brand"] = product.getBrand().getName()
            extraInfoMap["tab_name"] = selectedTab?.section ?: ""

            AnalyticsTracker.trackDyCategoryClick(
                activity,
                imageTabsAndCarousel?.dyVariationName,
                "product",
                category,
                extraInfoMap
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun selectDefaultTab() {
        // A null or empty tab list selects nothing, so no products are ever requested.
        val tab: ImageTabsAndCarousel.Tab? = imageTabsAndCarousel?.tabs?.getOrNull(0)
        tab?.let {
            it.isSelected = true
            // A null view makes scrollToTab return at once, and userClicked false keeps this out
            // of click analytics.
            onTabSelected(tab, 0, null, false)
        }
    }

    override fun onTabSelected(
        tab: ImageTabsAndCarousel.Tab,
        position: Int,
        view: View?,
        userClicked: Boolean
    ) {
        scrollToTab(position, view)

        selectedTab = tab
        // selectedTab is assigned first so loadProducts captures this tab as the one requested.
        loadProducts()

        val extraInfo: HashMap<String, String> = HashMap<String, String>()
        if (!tab.section.isNullOrEmpty()) {
            extraInfo["tab_name"] = tab.section!!
        }

        // Only user clicks are reported; the default selection is not.
        if (userClicked) {
            AnalyticsTracker.trackDyCategoryClick(
                activity,
                imageTabsAndCarousel?.dyVariationName,
                "tab",
                category,
                extraInfo
            )
        }
    }

    // Centers the selected tab view within the tab strip
    private fun scrollToTab(position: Int, view: View?) {
        try {
            if (view == null) {
                return
            }

            val recyclerViewTabs = requireBinding().recyclerViewImageTabs
            val linearLayoutManager = recyclerViewTabs.layoutManager as LinearLayoutManager
            // Example: a 1080-pixel strip and a 300-pixel tab give 540 - 150 = 390, so the tab's
            // left edge lands at 390 and its center at 540.
            val scrollAmt = (recyclerViewTabs.width / 2) - (view.width / 2)
            linearLayoutManager.scrollToPositionWithOffset(position, scrollAmt)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun loadProducts() {
        requireBinding().progressBar.visibility = View.VISIBLE
        val requestedTab = selectedTab
        // Identity check example: the user taps tab A, then B; A's late response fails
        // requestedTab === selectedTab and is dropped. A null response is dropped too, and the
        // progress bar stays visible.
        DyRecommendations.getRecommendations(requestedTab?.rcomWidgetId) { products ->
            if (products != null && requestedTab === selectedTab) {
                this.products = products
                renderRecommendations()
            }
        }
    }

    private fun openProductDetails(product: Product, selectedVariantSlug: String?) {
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        val b = Bundle()
        b.putString("ARG_PRODUCT_BRAND", product.brand.name)
        b.putString("ARG_PRODUCT_SLUG", product.slugUrl)
        b.putString("ARG_PRODUCT_ID", product.id)
        b.putString("ARG_PRODUCT_NAME", product.name)
        // The variant slug extra is added only when non-empty.
        if (!selectedVariantSlug.isNullOrEmpty()) {
            b.putString("ARG_SELECTED_VARIANT_SLUG", selectedVariantSlug)
        }
        intent.putExtras(b)
        startActivity(intent)
    }

    private fun trackVisibleProducts(views: List<View>) {
        for (view in views) {
            // The position comes from the bind map. getOrNull returns null for a position beyond a
            // shorter, newer product list, and that view is skipped.
            val index: Int = viewPositionMap.get(view)!!
            val product: Product? = products.getOrNull(index)
            // Each SKU is reported once per fragment instance; a repeat sighting sends neither the
            // tag nor the impression.
            if (product != null && !trackedSkus.contains(product.sku)) {
                trackedSkus.add(product.sku)
                AnalyticsTracker.sendDyTag(selectedTab?.rcomWidgetId, product.sku)
                try {
                    val extraInfoMap: HashMap<String, String> = HashMap()
                    extraInfoMap["product_name"] = product.getName()
                    extraInfoMap["product_variant"] = product.getVariants().get(0).getName()
                    extraInfoMap["variant_id"] = product.getVariants().get(0).getId().toString()
                    extraInfoMap["product_brand"] = product.getBrand().getName()
                    extraInfoMap["tab_name"] = selectedTab?.section ?: ""

                    AnalyticsTracker.trackDyCategoryImpression(
                        activity,
                        imageTabsAndCarousel?.dyVariationName,
                        "product",
                        category,
                        extraInfoMap
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

}
