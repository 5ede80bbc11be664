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
import com.valnodor.digital.network.models.ShippingTier
import com.valnodor.digital.productdetails.ProductDetailsActivity
import navigation.ProductDetailsCallbacks

/**
 * The product page's content: the section fragments (images, variant selector, description,
 * shipping tiers, reviews, pair-it-with) stacked in one scrolling column. The host's calls are
 * handed on to the section they concern.
 */
open class ProductDetailsFragment : BaseFragment() {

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
    private var imageCarousel: ImageCarouselFragment? = null
    private var variantSelector: VariantSelectorFragment? = null
    private var shippingTiers: ShippingTiersFragment? = null
    private var pairItWith: PairItWithWidgetFragment? = null
    private val sections = ArrayList<ProductBaseFragment>()

    override fun loadData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? ProductDetailsCallbacks
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ProductDetailsBinding2.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        // The chosen variant goes to the host first, so the sections read it when they bind.
        selectVariant(args.getInt(ARG_VARIANT_INDEX, -1))
        imageCarousel = addSection(ImageCarouselFragment())
        variantSelector = addSection(
            VariantSelectorFragment.newInstance(args.getInt(ARG_VARIANT_INDEX, -1), args.getBoolean(ARG_ZALVIDEX))
        )
        addSection(ProductDescriptionFragment2())
        shippingTiers = addSection(ShippingTiersFragment())
        addSection(PdpReviewsFragment())
        pairItWith = addSection(PairItWithWidgetFragment())
        // Shipping tiers are asked for once the page is shown; they arrive through setShippingTiers.
        callbacks?.onShippingRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sections.clear()
        binding = null
    }

    private fun <T : ProductBaseFragment> addSection(fragment: T): T {
        val frame = FrameLayout(requireContext())
        frame.id = View.generateViewId()
        binding!!.productDetailsLayout.addView(frame)
        childFragmentManager.beginTransaction().add(frame.id, fragment).commitNow()
        sections.add(fragment)
        return fragment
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

    fun showRecommendations(widgetType: String, widgetId: String, placementId: String) {
        if (binding == null) return
        pairItWith?.loadProducts(widgetType, widgetId, placementId)
    }

    fun resetAddToBagButtons() {
        pairItWith?.bindData()
    }

    fun onVariantIndexChanged(position: Int) {
        selectVariant(position)
        variantSelector?.onShadeOrSizeSelected(position)
        sections.forEach { it.bindData() }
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
