/*
 * Shows a category page with a header (name and optional banner), a horizontal strip of slot icons
 * and a horizontal product carousel. When the view is created with data, the fragment binds the
 * header, builds both lists and selects the first slot. Selecting a slot requests that slot's
 * recommendations from DyRecommendations, and only the reply for the slot still selected replaces
 * products. The reply is drawn on the main dispatcher, or held until onResume if the fragment is
 * not showing. onDestroyView cancels pending draws before it releases the binding.
 */
package app.catalog.category

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.categorytests.ui.IconsCarouselAdapter
import app.categorytests.ui.ProductListAdapter
import app.common.DimenUtils
import app.common.ImageLoader
import app.databinding.CategoryIconsCarouselBinding
import app.decoration2.EdgeSpacingDecoration
import app.weldevex.DyRecommendations
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.categorytests.IconsAndCarousel
import com.valnodor.digital.productdetails.ProductDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging.Logger

class CategoryPageIconsAndCarouselFragment : Fragment(), IconsCarouselAdapter.IconSelectionListener {

    private var category: String? = null
    private var screenName: String? = null
    private var iconsAndCarousel: IconsAndCarousel? = null
    /**
     * Starts as an empty list handed to the product adapter, then is replaced by each accepted
     * recommendations reply.
     */
    private var products = ArrayList<Product>()
    private var binding: CategoryIconsCarouselBinding? = null
    private var productAdapter: ProductListAdapter? = null
    /**
     * cancelChildren in onDestroyView cancels launched work but leaves this scope usable for a
     * later view.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Compared by identity against replies and read by analytics; it stays null when there are no
     * slots.
     */
    private var selectedSlot: IconsAndCarousel.Slot? = null
    /**
     * Set by renderRecommendations and read by onResume to redraw held results.
     */
    private var resultsHeld = false

    companion object {
        /**
         * The bundle keys must match those read in onCreate, and IconsAndCarousel must be
         * Parcelable to go through putParcelable.
         */
        fun newInstance(categoryName: String, screenName: String?, iconsAndCarousel: IconsAndCarousel): CategoryPageIconsAndCarouselFragment {
            val fragment = CategoryPageIconsAndCarouselFragment()
            val args = Bundle()
            args.putString("category", categoryName)
            args.putString("screen_name", screenName)
            args.putParcelable("icons_and_carousel", iconsAndCarousel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field stays null, and onViewCreated then skips all setup.
        arguments?.run {
            category = this.getString("category")
            screenName = this.getString("screen_name")
            iconsAndCarousel = this.getParcelable("icons_and_carousel")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CategoryIconsCarouselBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending launches dereference binding!!, so they are cancelled before binding is cleared.
        scope.coroutineContext.cancelChildren()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Results held while the fragment was not visible are drawn once it shows again.
        if (resultsHeld) renderRecommendations(selectedSlot?.rcomWidgetId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no data the layout stays empty and no variation event is tracked.
        if (iconsAndCarousel != null) {
            bindHeader()
            setupViews()
            AnalyticsTracker.trackDyCategoryEvent(activity, iconsAndCarousel?.dyVariationName, "variation", screenName)
        }
    }

    private fun renderRecommendations(title: String?) {
        // Results are only drawn while the fragment is added, visible and attached to an activity;
        // otherwise they are held in products until onResume.
        resultsHeld = !(isAdded && isVisible() && getUserVisibleHint() && activity != null)
        if (!resultsHeld) {
            scope.launch {
                // An empty result empties the list and ends the progress bar too.
                if (productAdapter != null) {
                    productAdapter?.updateProducts(title, products)
                    binding!!.productsList.scrollToPosition(0)
                    binding!!.progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun bindHeader() {
        binding!!.categoryName.text = category
        if (!iconsAndCarousel?.banner.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(iconsAndCarousel!!.banner!!, binding!!.imageBanner)
        }
    }

    private fun setupViews() {
        binding!!.stepsList.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
        binding!!.stepsList.setHasFixedSize(true)
        val adapter = IconsCarouselAdapter(
            requireActivity(),
            iconsAndCarousel?.dyVariationName,
            iconsAndCarousel?.categorySlug,
            screenName,
            iconsAndCarousel?.slots
        )
        adapter.listener = this
        binding!!.stepsList.adapter = adapter

        binding!!.productsList.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
        binding!!.productsList.setHasFixedSize(true)
        binding!!.productsList.setNestedScrollingEnabled(false)
        // The 8dp gap is converted to pixels before it is given to the edge decoration.
        var spacing = DimenUtils.dpToPx(8)
        binding!!.productsList.addItemDecoration(EdgeSpacingDecoration(spacing))
        // This must run before the product adapter is built, because the adapter takes
        // selectedSlot?.section. It also starts the first recommendations load.
        selectFirstSlot()

        productAdapter = ProductListAdapter(requireActivity(),
            iconsAndCarousel?.dyVariationName,
            selectedSlot?.section,
            products,
            ProductListAdapter.ProductLayoutType.CAROUSEL,
            screenName)

        productAdapter!!.itemClickListener = ::onProductClicked
        binding!!.productsList.adapter = productAdapter
    }

    private fun selectFirstSlot() {
        // A null or empty slot list selects nothing, so no load starts.
        iconsAndCarousel?.slots?.getOrNull(0)?.run {
            isSelected= true
            onIconSelected(this, 0, null, false) }
    }

    /**
     * From selectFirstSlot, iconView is null and click is false, so the strip is not scrolled and
     * no tab click is tracked.
     */
    override fun onIconSelected(slot: IconsAndCarousel.Slot, index: Int, iconView: View?, click: Boolean) {
        scrollToSlot(index, iconView)
        selectedSlot = slot
        binding!!.description.text = slot.description
        // Color.parseColor throws on text it cannot parse, so a bad value leaves the previous
        // background in place; "#FF0000" would give red.
        if (!slot.backgroundColor.isNullOrEmpty()) {
            try {
                binding!!.categoryTests.setBackgroundColor(Color.parseColor(slot.backgroundColor))
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        // This runs after selectedSlot is set, because loadRecommendations captures that field.
        loadRecommendations()
        // tab_name is added only for a non-empty section, and the map is sent only when click is
        // true.
        val attributes = HashMap<String, String>()
        if (!slot.section.isNullOrEmpty()) {
            attributes.put("tab_name", slot.section!!)
        }
        if (click) {
            AnalyticsTracker.trackDyCategoryClick(activity, iconsAndCarousel?.dyVariationName, "tab", screenName, attributes)
        }
    }

    private fun scrollToSlot(index: Int, v: View?) {
        try {
            if (v != null) {
                // centre the selected icon horizontally in the strip
                (binding!!.stepsList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, binding!!.stepsList.width / 2 - v.width / 2)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun loadRecommendations() {
        // Only renderRecommendations hides this again, so a null reply leaves the progress bar
        // showing.
        binding!!.progressBar.visibility = View.VISIBLE

        val slot = selectedSlot
        DyRecommendations.getRecommendations(slot?.rcomWidgetId, { recommendations ->
            recommendations?.run {
                // If slot A is tapped and then slot B before A's reply arrives, selectedSlot is B,
                // so A's reply is dropped.
                if (slot === selectedSlot) {
                    products = this
                    // The widget id is passed as the title argument that updateProducts receives.
                    renderRecommendations(slot?.rcomWidgetId)
                }
            }
        })
    }

    /**
     * Registered as the carousel's itemClickListener. The details screen opens before any
     * analytics are sent, so a tracking failure cannot block it.
     */
    fun onProductClicked(product: Product, position: Int, variantId: String?) {
        Logger.log("onProductClicked")
        openProductDetails(product, variantId)
        AnalyticsTracker.sendDyAttribute(selectedSlot?.rcomWidgetId, product.sku)
        // An empty variants list makes variants[0] throw; the catch drops only the click tracking.
        try {
            val attributes = HashMap<String, String>()
            attributes.put("product_name", product.name)
            attributes.put("product_variant", product.variants[0].name)
            // This local shadows the parameter, so analytics report the first variant's id while
            // the details screen gets the clicked variantId.
            val variantId = product.variants[0].id.toString()
            attributes.put("variant_id", variantId)
            attributes.put("product_brand", product.brand.name)
            // When no slot section is available, an empty string is sent so the key is still
            // present.
            attributes.put("tab_name", selectedSlot?.section ?: "")
            AnalyticsTracker.trackDyCategoryClick(activity, iconsAndCarousel?.dyVariationName, "product", screenName, attributes)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun openProductDetails(product: Product, selectedVariantSlug: String?) {
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        val extras = Bundle()
        extras.putString("ARG_PRODUCT_BRAND", product.brand.name)
        extras.putString("ARG_PRODUCT_SLUG", product.getSlugUrl())
        extras.putString("ARG_PRODUCT_ID", product.id)
        extras.putString("ARG_PRODUCT_NAME", product.name)
        // The variant slug extra is omitted when it is null or empty.
        if (!selectedVariantSlug.isNullOrEmpty()) {
            extras.putString("ARG_SELECTED_VARIANT_SLUG", selectedVariantSlug)
        }
        intent.putExtras(extras)
        startActivity(intent)
    }
}
