/*
 * Shows one category-page layout chosen by a JSON variation. newInstance packs the slug, screen
 * name and JSON into arguments, onCreate unpacks them, and onCreateView inflates the binding and
 * then calls bindVariation. bindVariation parses the matching model through ModelParser, sets the
 * category slug on it and hands it to one show method. Each show method builds its child fragment
 * once, keeps it in a field and swaps it into categoryTestsFrame through the child fragment
 * manager, so the binding must exist before any of them runs.
 */
package app.catalog.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valnodor.digital.network.models.categorytests.IconsAndCarousel
import com.valnodor.digital.network.models.categorytests.ImageTabsAndCarousel
import com.valnodor.digital.network.models.categorytests.ProductGrid
import com.valnodor.digital.network.models.categorytests.RecommendationWidget
import com.valnodor.digital.network.models.categorytests.TabsAndCarousel
import app.json.ModelParser
import app.common.FormatUtils
import app.res2.WeldeVexFragment
import app.databinding.CategoryTestsBinding
import org.json.JSONObject

class CategoryPageFragment : WeldeVexFragment() {
    companion object {
        private const val VARIATION_NAME = "dy_variation_name"
        private const val CATEGORY_PAGE_ICONS = "Icons and Carousel"
        private const val CATEGORY_PAGE_GRID = "CATEGORY_PAGE_GRID"
        private const val CATEGORY_PAGE_CAROUSEL = "CATEGORY_PAGE_CAROUSEL"
        private const val CATEGORY_PAGE_TABS = "CATEGORY_PAGE_TABS"

        /**
         * Every input travels as a Bundle string so it survives fragment recreation; the JSON is
         * stored as text and parsed again in onCreate, and the keys here must match the ones read
         * there.
         */
        fun newInstance(screenName: String?, categorySlug: String, jsonObject: JSONObject): CategoryPageFragment {
            val fragment = CategoryPageFragment()
            fragment.arguments = Bundle().apply {
                putString("category_slug", categorySlug)
                putString("screen_name", screenName)
                putString("json", jsonObject.toString())
            }
            return fragment
        }
    }

    /**
     * Stays null when the "json" argument is missing or not valid JSON, and then no variation is
     * shown.
     */
    private var json: JSONObject? = null
    private var callback: (() -> Unit)? = null
    private var binding: CategoryTestsBinding? = null

    /**
     * Child fragments are built on first use and kept across view recreation, so a later
     * onCreateView reuses the same instance and the model it was first built with.
     */
    private var recommendationFragment: CategoryPageProductCarouselFragment? = null
    private var tabsFragment: CategoryPageTabsAndCarouselFragment? = null
    private var productGridFragment: CategoryProductGridFragment? = null
    private var iconsFragment: CategoryPageIconsAndCarouselFragment? = null
    private var imageTabsFragment: CategoryTabsFragment? = null
    private var categorySlug: String? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val requireBinding: CategoryTestsBinding
        get() = binding!!


    /**
     * Example: "/beauty/skin-care" splits to ["", "beauty", "skin-care"] and keeps "skin-care"; a
     * slug not starting with "/" is used whole, null becomes "", and "/a/" yields "" because the
     * segment after the trailing slash is empty. The result then goes through
     * FormatUtils.toSpacedWords.
     */
    private fun formatSlug(slug: String?): String {
        var slug = slug
        // A slug with a path keeps only its last segment
        slug = if (slug?.startsWith("/") == true) {
            slug.split("/").last()
        } else {
            slug ?: ""
        }
        return FormatUtils.toSpacedWords(slug)
    }


    private fun bindVariation() {
        // The top-level JSON object itself, not a nested one, is the variation handed to each
        // parser.
        val variation = json?.takeIf { it.has(VARIATION_NAME) } ?: return

        // Any parse or transaction failure is caught below and only printed, leaving the frame
        // empty.
        try {
            val variationName = variation.getString(VARIATION_NAME)?.takeIf { it.isNotEmpty() } ?: return

            // Matching is by prefix, so a name such as "Product Grid B" still selects the grid; a
            // name matching no prefix shows nothing.
            when {
                variationName.startsWith("Recommendation Widget") -> {
                    val recommendationWidget = ModelParser.parseRecommendationWidget(variation)
                    recommendationWidget.categorySlug = categorySlug
                    showRecommendationWidget(recommendationWidget)
                }

                variationName.startsWith("Image Tabs and Carousel") -> {
                    val imageTabsAndCarousel = ModelParser.parseImageTabsAndCarousel(variation)
                    imageTabsAndCarousel.categorySlug = categorySlug
                    showImageTabsAndCarousel(imageTabsAndCarousel)
                }

                variationName.startsWith("Tabs and Carousel") -> {
                    val tabsAndCarousel = ModelParser.parseTabsAndCarousel(variation)
                    tabsAndCarousel.categorySlug = categorySlug
                    showTabsAndCarousel(tabsAndCarousel)
                }

                variationName.startsWith("Product Grid") -> {
                    val productGrid = ModelParser.parseProductGrid(variation)
                    productGrid.categorySlug = categorySlug
                    showProductGrid(productGrid)
                }

                variationName.startsWith("Icons and Carousel") -> {
                    val iconsAndCarousel = ModelParser.parseIconsAndCarousel(variation)
                    iconsAndCarousel.categorySlug = categorySlug
                    showIconsAndCarousel(iconsAndCarousel)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun showIconsAndCarousel(iconsAndCarousel: IconsAndCarousel) {

        // The model and slug are only used when the child is first created; later calls re-show
        // the cached child unchanged.
        if (iconsFragment == null) {
            iconsFragment = CategoryPageIconsAndCarouselFragment.newInstance(
                formatSlug(iconsAndCarousel.categorySlug),
                screenName,
                iconsAndCarousel
            )
        }

        // replace removes whatever child is currently in the frame, so only one variation is
        // visible at a time; commit schedules the change rather than running it at once.
        childFragmentManager
            .beginTransaction()
            .replace(requireBinding.categoryTestsFrame.id, iconsFragment!!, CATEGORY_PAGE_ICONS)
            .commit()
    }

    private fun showImageTabsAndCarousel(imageTabsAndCarousel: ImageTabsAndCarousel) {

        if (imageTabsFragment == null) {
            imageTabsFragment =
                CategoryTabsFragment.newInstance(
                    formatSlug(imageTabsAndCarousel.categorySlug),
                    imageTabsAndCarousel
                )
        }

        childFragmentManager
            .beginTransaction()
            .replace(requireBinding.categoryTestsFrame.id, imageTabsFragment!!, CATEGORY_PAGE_ICONS)
            .commit()
    }

    private fun showProductGrid(productGrid: ProductGrid) {
        if (productGridFragment == null) {
            productGridFragment = CategoryProductGridFragment.newInstance(
                screenName,
                formatSlug(productGrid.categorySlug),
                productGrid
            )
        }

        childFragmentManager
            .beginTransaction()
            .replace(requireBinding.categoryTestsFrame.id, productGridFragment!!, CATEGORY_PAGE_GRID)
            .commit()

        // Reassigned on each call, so the grid gets whatever callback is stored at that moment,
        // including null.
        productGridFragment?.onCloseListener = callback
    }

    private fun showRecommendationWidget(recommendationWidget: RecommendationWidget) {

        if (recommendationFragment == null) {
            recommendationFragment = CategoryPageProductCarouselFragment.newInstance(
                formatSlug(recommendationWidget.categorySlug),
                recommendationWidget
            )
        }

        childFragmentManager
            .beginTransaction()
            .replace(requireBinding.categoryTestsFrame.id, recommendationFragment!!, CATEGORY_PAGE_CAROUSEL)
            .commit()
    }

    private fun showTabsAndCarousel(tabsAndCarousel: TabsAndCarousel) {
        if (tabsFragment == null) {
            tabsFragment = CategoryPageTabsAndCarouselFragment.newInstance(
                formatSlug(tabsAndCarousel.categorySlug),
                screenName,
                tabsAndCarousel
            )
        }

        childFragmentManager
            .beginTransaction()
            .replace(requireBinding.categoryTestsFrame.id, tabsFragment!!, CATEGORY_PAGE_TABS)
            .commit()
    }

    /**
     * Only stores the listener; it reaches the product grid child when showProductGrid runs, so
     * set it before the view is created.
     */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val jsonString = it.getString("json")
            // screenName is a property of the base class; the show methods pass it on to their
            // children.
            screenName = it.getString("screen_name")
            categorySlug = it.getString("category_slug")
            jsonString?.let { _ ->
                try {
                    json = JSONObject(jsonString)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must be set before bindVariation, since every show method reads the frame id through
        // requireBinding.
        binding = CategoryTestsBinding.inflate(inflater, container, false)
        bindVariation()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference while the child fragment fields, which outlive the view, are
        // kept.
        binding = null
    }
}
