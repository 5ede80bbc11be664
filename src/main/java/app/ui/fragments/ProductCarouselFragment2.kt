/*
 * Shows a horizontal row of products passed in through fragment arguments, and reports impressions
 * and clicks. newInstance packs the carousel data into a Bundle, and onCreate unpacks it.
 * setupViews then builds the adapter and a VisibilityTracker. Each bound item view is mapped to
 * its position and handed to the tracker, whose callback turns visible views back into products
 * and tags each SKU once. Clicks go to the ProductActionListener and to the parent fragment's
 * callback.
 */
package app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bag3.WidgetBase
import app.common.VisibilityTracker
import analytics.AnalyticsTracker
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import java.util.WeakHashMap
import dorteza.ProductAdapter

class ProductCarouselFragment2 : BaseBindingFragment(), ProductAdapter.ProductClickListener, ProductAdapter.ViewBindListener {

    interface ProductCarouselCallback {
        fun onCarouselEmpty()
    }

    /**
     * Set in onAttach from the host activity when it implements the interface, or through
     * setListener; all listener forwarding on click is skipped while it is null.
     */
    private var listener: ProductActionListener? = null
    private var parent: ProductCarouselCallback? = null
    private var products: ArrayList<Product>? = null
    private var carouselName: String? = null
    private var carouselId: String? = null

    private var impressionTracker: VisibilityTracker? = null
    private var trackingVariable: WidgetBase? = null

    /**
     * Weak keys let discarded item views drop out without manual removal; values are positions
     * from the latest bind, so a recycled view maps to the product it now shows.
     */
    private val viewPositions = WeakHashMap<View, Int>()

    private val trackedSkus: MutableList<String> = ArrayList()

    /**
     * Called from the tracker's callback. For example, visible SKUs A and B send two tags, and a
     * later pass with A and C sends only C.
     */
    private fun trackVisibleProducts(visibleViews: List<View?>) {
        visibleViews.forEach {
            val index = viewPositions[it]!!
            val product = products!![index]
            if (!trackedSkus.contains(product.sku)) {
                trackedSkus.add(product.sku)

                AnalyticsTracker.sendDyTag(carouselId, product.sku)
            }
        }
    }

    /**
     * impressionTracker is created in setupViews before the adapter is attached to the
     * RecyclerView, so it is already set when binds begin.
     */
    override fun onBindView(view: View, position: Int) {
        viewPositions[view] = position

        impressionTracker!!.track(view, 0)
    }

    override fun onProductClick(product: Product, position: Int, source: String?) {

        if (listener != null) {
            // If the first variant exists with a non-empty id, the event carries that id and a
            // null source. With no variant, it carries the source and no id. A variant with an
            // empty id sends no carousel event.
            val defaultVariant: ProductVariant? = product.variants[0]
            if (defaultVariant != null) {
                if (!TextUtils.isEmpty(defaultVariant.id)) {
                    listener!!.onCarouselEvent(null, product.id, defaultVariant.id, product.name, product.slugUrl)
                }
            } else {
                listener!!.onCarouselEvent(source, product.id, null, product.name, product.slugUrl)
            }
        }

        AnalyticsTracker.sendDyAttribute(carouselId, product.sku)

        val tracking = trackingVariable
        // The banner click is sent only when none of the three names equals the text "null"
        // ignoring case; a variation name of "Null" suppresses it.
        if (tracking != null && !tracking.campaignName.equals(
                "null",
                true
            ) && (!tracking.experienceName.equals(
                "null",
                true
            ) && !tracking.variationName.equals(
                "null",
                true
            ))
        ) {
            AnalyticsTracker.trackDyBannerClick(
                requireActivity(),
                screenName,
                tracking.campaignName,
                tracking.experienceName,
                tracking.variationName
            )
        }

        listener?.let {
            // The carousel name becomes a label such as "CAR_Deals" for "Deals"; a null name gives
            // a null label.
            it.onProductClicked(carouselName?.let { String.format("CAR_%s", it) }, position, product, screenName)
        }
        parent?.onCarouselEmpty()
    }

    override fun setupViews() {

        if (!TextUtils.isEmpty(carouselName)) {
            binding.groupName.text = carouselName
        }

        binding.productsCarousel.layoutManager = LinearLayoutManager(
            requireActivity(), RecyclerView.HORIZONTAL, false
        )

        binding.seeAllButton.visibility = View.GONE
        binding.seeMoreLink.setOnClickListener {
            if (listener != null) {
                listener!!.onSeeAllClicked(carouselName, screenName)
            }
        }

        // A null product list shows an empty carousel instead of failing.
        val adapter = ProductAdapter(products ?: ArrayList(), this)

        impressionTracker = VisibilityTracker(requireActivity())
        // Only the partly visible views are used; the fully visible list is ignored.
        impressionTracker!!.setListener { visibleViews: MutableList<View?>, completeViews: MutableList<View?>? ->
            trackVisibleProducts(
                visibleViews
            )
        }
        adapter.setBindListener(this)

        binding.productsCarousel.adapter = adapter
    }

    val hasProducts: Boolean
        get() = products != null && products!!.size > 0

    fun setListener(listener: ProductActionListener?) {
        this.listener = listener
    }

    /**
     * onAttach runs before onCreate; an activity that implements ProductActionListener replaces
     * any listener set through setListener before attaching.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProductActionListener) {
            listener = context
        }
        if (parentFragment is ProductCarouselCallback) {
            parent = parentFragment as ProductCarouselCallback?
        }
    }

    /**
     * requireArguments throws when the fragment has no arguments, so instances must be built
     * through newInstance, which writes these keys.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        carouselId = requireArguments().getString(ARG_CAROUSEL_ID)
        carouselName = requireArguments().getString(ARG_CAROUSEL_NAME)
        screenName = requireArguments().getString(ARG_SCREEN_NAME)
        products = requireArguments().getParcelableArrayList(ARG_PRODUCT_LIST)
        trackingVariable = requireArguments().getParcelable(ARG_DY_TRACKING_VARIABLE)
    }

    companion object {
        private const val ARG_CAROUSEL_ID = "ARG_CAROUSEL_ID"
        private const val ARG_CAROUSEL_NAME = "ARG_CAROUSEL_NAME"
        private const val ARG_SCREEN_NAME = "ARG_SCREEN_NAME"
        private const val ARG_PRODUCT_LIST = "ARG_PRODUCT_LIST"
        private const val ARG_DY_TRACKING_VARIABLE = "ARG_DY_TRACKING_VARIABLE"

        // Factory method to create new instance of fragment
        fun newInstance(
            carouselId: String?,
            carouselName: String?,
            screenName: String?,
            products: ArrayList<Product>?,
            trackingVariables: WidgetBase? = null,
        ): ProductCarouselFragment2 {
            val fragment = ProductCarouselFragment2()
            val args = Bundle()
            args.putString(ARG_CAROUSEL_ID, carouselId)
            args.putString(ARG_CAROUSEL_NAME, carouselName)
            args.putString(ARG_SCREEN_NAME, screenName)
            args.putParcelableArrayList(ARG_PRODUCT_LIST, products)
            args.putParcelable(ARG_DY_TRACKING_VARIABLE, trackingVariables)
            fragment.arguments = args
            return fragment
        }
    }
}
