/*
 * Shows the recently viewed products from RecentProductsCache in a horizontal row and forwards
 * clicks. onCreate reads the title and screen name from arguments, and setupViews reads the cache
 * once to build the adapter. A click opens the product through AnalyticsTracker before notifying
 * the listener and the parent callback.
 */
package app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recentproducts.RecentProductsCache
import app.ui.support.AnalyticsTracker
import com.valnodor.digital.network.models.Product
import dorteza.ProductAdapter

class RecentlyViewedCarouselFragment : BaseBindingFragment(), ProductAdapter.ProductClickListener {

    interface RecentlyViewedCallback {
        fun onCarouselEmpty()
    }

    private var listener: ProductActionListener? = null
    private var carouselName: String? = null
    private var callback: RecentlyViewedCallback? = null

    /**
     * Opening the product comes first. The listener then gets a label such as "CAR_Recent" for the
     * name "Recent", or null when there is no name.
     */
    override fun onProductClick(product: Product, position: Int, source: String?) {
        openProduct(product)
        listener?.let {
            it.onProductClicked(carouselName?.let { String.format("CAR_%s", it) }, position, product, screenName)
        }
        callback?.onCarouselEmpty()
    }

    private fun openProduct(product: Product) {
        AnalyticsTracker.getInstance().openProductWithNameAndSlug(product.id, null, product.name, product.slugUrl)
    }

    override fun setupViews() {

        // Without arguments carouselName stays null, so the layout keeps its own title text.
        if (!TextUtils.isEmpty(carouselName)) {
            binding.groupName.text = carouselName
        }

        binding.productsCarousel.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)

        binding.seeAllButton.visibility = View.GONE

        val products = RecentProductsCache.getRecentProducts()

        val adapter = ProductAdapter(products, this@RecentlyViewedCarouselFragment)

        binding.productsCarousel.adapter = adapter
    }

    /**
     * Queries the cache again on each access instead of using a stored list; true only when it
     * holds at least one product.
     */
    val hasRecentlyViewed: Boolean
        get() = RecentProductsCache.getRecentProducts().size > 0

    /**
     * The activity becomes the listener only if it implements ProductActionListener; otherwise
     * clicks reach only openProduct and the callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProductActionListener) {
            listener = context
        }
        if (parentFragment != null && parentFragment is RecentlyViewedCallback) {
            callback = parentFragment as RecentlyViewedCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the product carousel, missing arguments are tolerated here and leave the name and
        // screen name unset.
        if (arguments != null) {
            carouselName = requireArguments().getString(ARG_CAROUSEL_NAME)
            screenName = requireArguments().getString(ARG_SCREEN_NAME)
        }
    }

    companion object {
        private const val ARG_CAROUSEL_NAME = "ARG_CAROUSEL_NAME"
        private const val ARG_ACTIVITY_NAME = "ARG_ACTIVITY_NAME"
        private const val ARG_SCREEN_NAME = "ARG_SCREEN_NAME"

        // Factory method to create new instance of fragment
        fun newInstance(carouselName: String?, lastProductVisitedScreen: String?, screenName: String?): RecentlyViewedCarouselFragment {
            val fragment = RecentlyViewedCarouselFragment()
            val args = Bundle()
            args.putString(ARG_CAROUSEL_NAME, carouselName)
            args.putString(ARG_ACTIVITY_NAME, lastProductVisitedScreen)
            args.putString(ARG_SCREEN_NAME, screenName)
            fragment.arguments = args
            return fragment
        }
    }
}
