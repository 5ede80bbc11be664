/*
 * Shows a product carousel on the product details screen, either recommendations fetched for the
 * current variant or a carousel of the product's brand. onCreate reads the type argument and
 * onCreateView loads the product and variant. onViewCreated then calls loadContent, which picks
 * one of the two paths. Both paths put a child carousel into the carousel frame and set this
 * fragment as its listener, so taps come back to onProductClicked, onSeeAllClicked and
 * onCarouselEvent. The recommendation field is written by the fetch callback and read by the
 * title, subtitle, footer and key getters during click tracking.
 */
package app.pdp.variant

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bag3.DyWidgetModel
import app.pdp.binding.ProductCarouselBinding
import app.res.menus.StringResources
import app.res.menus.ViewIds
import app.ui.fragments.BaseBindingFragment
import app.ui.fragments.ProductCarouselFragment
import app.ui.fragments.ProductCarouselFragment2
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity
import dy.DyProductAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.HashMap

class PdpCarouselFragment : ProductBaseFragment(), BaseBindingFragment.ProductActionListener {
    private var type: String? = null

    private var recommendation: DyWidgetModel? = null

    /**
     * Main-dispatcher scope used by renderRecommendations so the child fragment transaction runs
     * on the main thread.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * These getters stay null until a recommendation arrives, so before that onProductClicked
     * reports no banner click and matches no recommendation key.
     */
    val title get() = recommendation?.widgetCampaignName

    val subtitle get() = recommendation?.widgetVariationName

    val footer get() = recommendation?.widgetExperienceName

    val carouselId get() = recommendation?.widgetId

    val carouselKey get() = recommendation?.widgetTitle

    /**
     * Does nothing when no variant is loaded; otherwise asks for recommendations for a one-element
     * JSON array holding the variant id.
     */
    private fun fetchRecommendations() {
        variant?.let { variant ->
            val productIds = JSONArray()
            productIds.put(variant.id)
            DyProductAction.fetchProductRecommendations(productIds) { widgetModel ->
                recommendation = widgetModel
                // The callback can arrive after the activity starts finishing or the variant is
                // gone, so rendering is skipped then, but the model is still stored for the
                // getters.
                val canFetch = activity?.isFinishing == false && this@PdpCarouselFragment.variant != null
                if (canFetch) {
                    renderRecommendations(recommendation!!)
                }
            }
        }
    }

    private fun loadContent() {
        // Ignores case, so "DY" also selects recommendations; a null type compares unequal and
        // falls through to the brand carousel.
        val isDyContent = type.equals("dy", true)
        if (isDyContent) {
            fetchRecommendations()
        } else {
            showBrandCarousel()
        }
    }

    private fun renderRecommendations(widgetModel: DyWidgetModel) {
        scope.launch {
            // Nothing is shown when the model has no product list or isSafeToUpdate returns false;
            // the screen label is fixed to "Product Details".
            if (widgetModel.recommendedProducts != null && isSafeToUpdate()) {
                val carousel = ProductCarouselFragment2.newInstance(
                    widgetModel.widgetId,
                    widgetModel.widgetTitle,
                    "Product Details",
                    widgetModel.recommendedProducts
                )
                childFragmentManager.beginTransaction().replace(ViewIds.frameCarousel, carousel).commit()
                // commit() only schedules the transaction, so the listener is set on the new child
                // before it is attached.
                carousel.setListener(this@PdpCarouselFragment)
            }
        }
    }

    private fun showBrandCarousel() {
        // Without a loaded product no carousel is added; the brand slug goes in as the
        // filter[brand] parameter, and the same map is passed for both map arguments.
        product?.let { product ->
            val params = HashMap<String, String>()
            params["filter[brand]"] = product.brand.slugUrl
            val carousel = ProductCarouselFragment.newInstance(
                params,
                params,
                getString(StringResources.shop_the_brand),
                product.brand.name,
                "sales",
                "brand",
                product.brand.slugUrl,
                true,
                "Product Details"
            )
            childFragmentManager.beginTransaction().replace(ViewIds.frameCarousel, carousel).commit()
            carousel.setListener(this)
        }
    }

    override fun onSeeAllClicked(carouselName: String?, carouselKey: String?) {
        // Each See all tap is tracked at position 0, whichever carousel sent it.
        AnalyticsTracker.trackHomepageClick(activity, carouselName, 0, "see more", "Product Details")
    }

    override fun bindData() {
        variant = loadVariant()
        product = loadProduct()
    }

    /**
     * Picks the analytics label from the carousel name: the localized shop-the-brand title or the
     * stored recommendation key. Any other name is tracked only as a banner click.
     */
    override fun onProductClicked(carouselName: String?, position: Int, product: Product, carouselKey: String?) {
        if (!carouselName.isNullOrEmpty()) {
            var productVariant: ProductVariant? = null
            val variants = product?.variants
            if (product != null && variants != null) {
                // The last variant whose numeric id matches the featured variant wins
                for (i in variants.size - 1 downTo 0) {
                    val variant = variants[i]
                    // Non-numeric ids become null and do not match a numeric featured id. Example:
                    // ids "12", "x", "12" with featured id 12 select the variant at index 2.
                    val variantId = variant.id.toIntOrNull()
                    if (variantId == product.featuredVariantId) {
                        productVariant = variant
                        break
                    }
                }
            }
            // The brand title is matched ignoring case; a recommendation name must equal the key
            // exactly, and with no key stored nothing is tracked here.
            if (carouselName.equals(getString(StringResources.shop_the_brand), true)) {
                AnalyticsTracker.trackProductScreenClick(context, product, productVariant, "Shop by Brand", "Product Details")
            } else if (!this.carouselKey.isNullOrEmpty()) {
                if (carouselName == this.carouselKey) {
                    AnalyticsTracker.trackProductScreenClick(context, product, productVariant, "Dy Product Carousel", "Product Details")
                }
            }
        }
        // Runs on every tap, even one with an empty carousel name, once a recommendation with a
        // campaign name has arrived.
        if (!title.isNullOrEmpty()) {
            AnalyticsTracker.trackDyBannerClick(context, carouselKey, title, subtitle, footer)
        }
    }

    /**
     * Opens details with only the product id, name and slug; eventName and productSku are not
     * used.
     */
    override fun onCarouselEvent(
        eventName: String?,
        productId: String?,
        productSku: String?,
        productName: String?,
        productSlugUrl: String?
    ) = openProductDetails(productId, null, productName, productSlugUrl, null)

    private fun openProductDetails(
        productId: String?,
        selectedVariantId: String?,
        productName: String?,
        productSlugUrl: String?,
        selectedVariantSlugUrl: String?
    ) {
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        intent.putExtra("ARG_PRODUCT_ID", productId)
        // Variant extras are added only when non-empty, so the details screen finds them absent
        // rather than blank.
        if (!selectedVariantId.isNullOrEmpty()) {
            intent.putExtra("ARG_SELECTED_VARIANT_ID", selectedVariantId)
        }
        intent.putExtra("ARG_PRODUCT_NAME", productName)
        intent.putExtra("ARG_PRODUCT_SLUG", productSlugUrl)
        if (!selectedVariantSlugUrl.isNullOrEmpty()) {
            intent.putExtra("ARG_SELECTED_VARIANT_SLUG", selectedVariantSlugUrl)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stored here and read later by loadContent, after the view exists.
            type = it.getString("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Loaded before inflation so that loadContent, called from onViewCreated, can use both.
        product = loadProduct()
        variant = loadVariant()
        val binding = ProductCarouselBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadContent()
    }

    companion object {

        /**
         * "dy" in any case selects recommendations; any other value shows the brand carousel.
         */
        fun newInstance(type: String): PdpCarouselFragment {
            val fragment = PdpCarouselFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
