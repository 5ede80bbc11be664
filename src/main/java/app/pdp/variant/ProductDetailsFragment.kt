package app.pdp.variant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.pdp.binding.ProductDetailsBinding2
import app.res.menus.ViewIds
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.ShippingTier
import com.valnodor.digital.productdetails.ProductDetailsActivity
import navigation.ProductDetailsCallbacks
import app.model2.Media
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity
import cybelia.looks.CybeliaLooksFragment
import media.ShopTheLookFragment as LookFragment

/**
 * The product page's content: the section fragments (images, name and price, variant selector, description,
 * how to use, ingredients, shipping tiers, reviews, pair-it-with) stacked in one scrolling column. The host's calls are
 * handed on to the section they concern.
 */
open class ProductDetailsFragment : BaseFragment(), CybeliaLooksFragment.OnItemSelectedListener {

    /**
     * Overlays the content asks its host to show or remove (shop the look, slide-in sections).
     */
    interface OnFragmentInteractionListener {
        fun onFragmentAttached(fragment: Fragment?)
        fun onFragmentDetached(fragment: Fragment?)
        fun onFragmentReplaced(fragment: Fragment?)
    }

    private var binding: ProductDetailsBinding2? = null
    private var callbacks: ProductDetailsCallbacks? = null
    private var interactionListener: OnFragmentInteractionListener? = null
    private var variantsOverlay: ProductVariantsFragment? = null
    private var imageCarousel: ImageCarouselFragment? = null
    private var variantSelector: VariantSelectorFragment? = null
    private var shippingTiers: ShippingTiersFragment? = null
    private var pairItWith: PairItWithWidgetFragment? = null
    private var bundleWidget: AdsBundleWidgetFragment? = null
    private var reviews: PdpReviewsFragment? = null
    private var zoom: ZoomImagesFragment? = null
    private val sections = ArrayList<ProductBaseFragment>()

    override fun loadData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? ProductDetailsCallbacks
        interactionListener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
        interactionListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ProductDetailsBinding2.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sections sit in frames made here at run time, so restored ones have no frame to go back to.
        childFragmentManager.fragments.toList().forEach { childFragmentManager.beginTransaction().remove(it).commitNow() }
        val args = arguments ?: Bundle()
        // The chosen variant goes to the host first, so the sections read it when they bind.
        selectVariant(args.getInt(ARG_VARIANT_INDEX, -1))
        imageCarousel = addSection(ImageCarouselFragment().apply { setListener(sectionListener) })
        addSection(ProductSummaryFragment().apply { setCallback(sectionListener) })
        variantSelector = addSection(
            VariantSelectorFragment.newInstance(args.getInt(ARG_VARIANT_INDEX, -1), args.getBoolean(ARG_ZALVIDEX))
                .apply { setListener(sectionListener) }
        )
        // The bundle widget shows while the chosen variant is in the bundle its variants' ads carry.
        bundleWidget = addSection(AdsBundleWidgetFragment.newInstance((activity as? ProductDetailsActivity)?.getProduct()?.variants
            ?.flatMap { it.ads.orEmpty() }?.firstOrNull { it.virtualBundle != null }))
        addSection(ProductDescriptionFragment2())
        addSection(ProductDescriptionFragment().apply { listener = sectionListener })
        addSection(IngredientsFragment().apply { expandListener = sectionListener })
        addSection(ArticlesFragment())
        shippingTiers = addSection(ShippingTiersFragment().apply { listener = sectionListener })
        reviews = addSection(PdpReviewsFragment())
        pairItWith = addSection(PairItWithWidgetFragment().apply { listener = sectionListener })
        addLooks()
        // The community gallery's link, left out when the page was opened from that gallery.
        if (!args.getBoolean(ARG_FROM_CYBELIA_GALLERY)) addFrame(ProductGalleryFragment.create())
        // Shipping tiers are asked for once the page is shown; they arrive through setShippingTiers.
        callbacks?.onShippingRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sections.clear()
        binding = null
    }

    private fun <T : ProductBaseFragment> addSection(fragment: T): T {
        addFrame(fragment)
        sections.add(fragment)
        return fragment
    }

    private fun addFrame(fragment: Fragment) {
        val frame = FrameLayout(requireContext())
        frame.id = View.generateViewId()
        binding!!.productDetailsLayout.addView(frame)
        childFragmentManager.beginTransaction().add(frame.id, fragment).commitNow()
    }

    /**
     * The gallery's looks of the shown variant (its look key is "<product id>-<variant id>"); a
     * look tapped opens Shop the Look over the page.
     */
    private fun addLooks() {
        val product = (activity as? ProductDetailsActivity)?.getProduct() ?: return
        val variant = product.variants?.getOrNull(arguments?.getInt(ARG_VARIANT_INDEX, -1) ?: -1)
            ?: product.variants?.firstOrNull() ?: return
        addFrame(ShopTheLookFragment.create("${product.id}-${variant.id}", looksType(product)))
    }

    private fun looksType(product: Product) = when (product.variantTypes?.firstOrNull()?.category) {
        "shade" -> ShopTheLookActivity.FilterType2.SHADE
        "size" -> ShopTheLookActivity.FilterType2.SIZE
        else -> ShopTheLookActivity.FilterType2.TYPE
    }

    override fun onItemSelected(media: Media, position: Int) {
        val product = (activity as? ProductDetailsActivity)?.getProduct() ?: return
        interactionListener?.onFragmentAttached(
            LookFragment.newInstance(product.id, looksType(product), media, position)
        )
    }

    /**
     * An index outside the product's variants selects nothing.
     */
    private fun selectVariant(position: Int) {
        val variants = (activity as? ProductDetailsActivity)?.getProduct()?.variants ?: return
        if (position !in variants.indices) return
        callbacks?.onVariantIndexChanged(position)
        callbacks?.onVariantSelected(variants[position])
    }

    /**
     * What the sections report: a picked shade or size moves the host's variant, "view all" opens
     * the all-variants overlay, add-to-bag and product taps go to the host.
     */
    private val sectionListener = object : ProductBaseFragment.ProductFragmentListener {
        override fun onProductLoaded(product: Product) {
            callbacks?.onProductClicked(product)
        }

        override fun onTabSelected(position: Int) {
            val overlay = ProductVariantsFragment.create(position)
            overlay.listener = this
            variantsOverlay = overlay
            interactionListener?.onFragmentReplaced(overlay)
        }

        override fun onAddToBag(product: Product, variant: ProductVariant?, quantity: Int, skuType: String, ignoreRedirection: Boolean) {
            callbacks?.onAddToBag(product, variant, quantity, skuType, ignoreRedirection)
        }

        override fun onShareClicked(button: View, productId: String) {}
        /** The zoom's close: the carousel shows the picture last seen there. */
        override fun onImageSelected(position: Int) {
            zoom?.let { parentFragmentManager.popBackStack() }
            zoom = null
            imageCarousel?.setSelection(position)
        }

        /** A variant picked in the all-variants overlay. */
        override fun onPositionChanged(position: Int) {
            onVariantIndexChanged(position)
        }

        override fun onDoneClicked() {
            interactionListener?.onFragmentDetached(variantsOverlay)
            variantsOverlay = null
        }

        /** A picture tapped in the carousel: the pictures open full screen at that one; back closes them. */
        override fun onItemSelected(position: Int) {
            val overlay = ZoomImagesFragment.newInstance(position)
            overlay.setListener(this)
            zoom = overlay
            parentFragmentManager.beginTransaction().add(android.R.id.content, overlay).addToBackStack(null).commit()
        }

        override fun onRetry() {
            callbacks?.onShippingRequested()
        }

        override fun onCloseRequested() {}

        /** The variant selector's pick: the position is the variant index. */
        override fun onQuantityChanged(currentQtyInBag: Int, isIncrease: Boolean, isPickup: Boolean) {
            selectVariant(currentQtyInBag)
            sections.filter { it !== variantSelector }.forEach { it.bindData() }
        }

        /** A shade picked in the selector: the host shows its swatch. */
        override fun onRatingChanged(rating: Int) {
            callbacks?.onPositionChanged(rating)
        }

        /** The summary's reviews tap: the page scrolls to the reviews section. */
        override fun onReviewsClicked() {
            (reviews?.view?.parent as? View)?.let { binding?.productDetailsScroll?.smoothScrollTo(0, it.top) }
        }

        /** The selector's "Customise Your Bundle": the bundle widget's own button opens the builder. */
        override fun onSizeGuideClicked() {
            bundleWidget?.view?.findViewById<View>(ViewIds.text_button_customise)?.performClick()
        }
        override fun onDescriptionCollapsed() {}
        override fun onWishlistToggled() {}
    }

    fun showRecommendations(widgetType: String, widgetId: String, placementId: String) {
        if (binding == null) return
        pairItWith?.loadProducts(widgetType, widgetId, placementId)
    }

    fun resetAddToBagButtons() {
        pairItWith?.bindData()
    }

    /**
     * The selector reports the pick back through onQuantityChanged, which moves the host's variant.
     */
    fun onVariantIndexChanged(position: Int) {
        val selector = variantSelector
        if (selector != null && binding != null) {
            selector.onShadeOrSizeSelected(position)
        } else {
            selectVariant(position)
        }
    }

    fun scrollToTop() {
        binding?.productDetailsScroll?.smoothScrollTo(0, 0)
    }

    fun setShippingTiers(tiers: ArrayList<ShippingTier>) {
        shippingTiers?.setShippingTiers(tiers)
    }

    fun refreshImageCarousel() {
        imageCarousel?.bindData()
    }

    companion object {
        private const val ARG_VARIANT_INDEX = "ARG_VARIANT_INDEX"
        private const val ARG_ZALVIDEX = "ARG_ZALVIDEX"
        private const val ARG_FROM_CYBELIA_GALLERY = "ARG_FROM_CYBELIA_GALLERY"

        fun newInstance(variantIndex: Int, zalviDexEnabled: Boolean, fromCybeliaGallery: Boolean): ProductDetailsFragment {
            val fragment = ProductDetailsFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_VARIANT_INDEX, variantIndex)
                putBoolean(ARG_ZALVIDEX, zalviDexEnabled)
                putBoolean(ARG_FROM_CYBELIA_GALLERY, fromCybeliaGallery)
            }
            return fragment
        }
    }
}
