/*
 * Shows a horizontal carousel of recommended products for one category and reports impressions and
 * clicks to analytics. Arguments set by newInstance are read in onCreate. The list is fetched once
 * by the widget id, cached in products, and pushed to the adapter on the main thread. As the
 * adapter binds each row, the bind listener records the row's index and hands the view to a
 * VisibilityTracker. Visible views are then mapped back to products, and each SKU is reported only
 * once per fragment instance.
 */
package app.catalog.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.common.VisibilityTracker
import app.databinding.CategoryProductCarouselBinding
import app.weldevex.DyRecommendations
import app.res2.WeldeVexFragment
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.categorytests.RecommendationWidget
import com.valnodor.digital.productdetails.ProductDetailsActivity
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import dorteza.ProductAdapter

class CategoryPageProductCarouselFragment : WeldeVexFragment(), ProductAdapter.ProductClickListener {


    private var binding : CategoryProductCarouselBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView, because binding is null outside
     * that span.
     */
    private val requireBinding : CategoryProductCarouselBinding
    get() = binding!!

    private var widget : RecommendationWidget?= null
    private var category : String? = null
    private var adapter : ProductAdapter?= null
    private var viewTracker : VisibilityTracker?= null
    /**
     * Kept across view recreation, so a rebuilt view can reuse the list without a new request.
     */
    private var products : ArrayList<Product> = arrayListOf()
    /**
     * Filled by the bind listener and read by trackImpressions. Weak keys let detached views that
     * get garbage collected drop out of the map.
     */
    private val viewPositionMap : WeakHashMap<View, Int> = WeakHashMap()
    /**
     * Holds each SKU already reported, so scrolling a product out of view and back does not report
     * it twice.
     */
    private val trackedSkus : MutableList<String> = mutableListOf()

    /**
     * Coroutines launched here run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            widget = it.getParcelable(CAROUSEL)
            category = it.getString(CATEGORY)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = CategoryProductCarouselBinding.inflate(inflater, container, false)
        // Must run after binding is assigned, because setupRecyclerView reads requireBinding.
        setupRecyclerView()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so pending callbacks can see the view is gone and skip their UI work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the widget id is null or empty, neither branch runs, so no fetch is made and the
        // progress bar is left as the layout sets it.
        widget?.rcomWidgetId.takeIf { !it.isNullOrEmpty() }?.let {
            // An empty cache means this is the first view for this instance, so the list is
            // fetched; otherwise the cached list is shown again.
            if (products.isEmpty()) fetchProducts()
            else updateAdapterAndScroll()
        }
        widget?.rcomWidgetTitle.takeIf { !it.isNullOrEmpty() }?.let {
            requireBinding.pageTitle.text = widget?.rcomWidgetTitle
        }
        AnalyticsTracker.trackDyVariation(activity, widget?.dyVariationName, DYENG_VARIATION, category)
    }

    private fun fetchProducts(){
        // A null result is ignored, so the progress bar stays visible.
        DyRecommendations.getRecommendations(widget?.rcomWidgetId) { products ->
            if (products != null) {
                this.products = products
                updateAdapterAndScroll()
            }
        }
    }


    /**
     * Skipped when the fragment has no activity. Switching to the main dispatcher keeps the view
     * updates on the main thread, whatever thread the caller is on.
     */
    private fun updateAdapterAndScroll(){
        activity?.let {
            scope.launch {
                // The view may have been destroyed between the launch and this point.
                if (binding == null) return@launch
                requireBinding.progressBar.visibility = View.GONE
                // With an empty list, the progress bar is still hidden but the adapter is left
                // unchanged.
                if (products.isNotEmpty() && adapter != null){
                    adapter?.setProducts(products)
                    requireBinding.productsList.scrollToPosition(0)
                }
            }
        }
    }

    private fun setupRecyclerView(){
        requireBinding.categoryName.text = category
        requireBinding.productsList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        requireBinding.productsList.setHasFixedSize(true)
        requireBinding.productsList.isNestedScrollingEnabled = false

        adapter = ProductAdapter(products, this)

        viewTracker = VisibilityTracker(activity).apply {
            setListener { visibleViews, invisibleViews ->
                trackImpressions(visibleViews)
            }
        }
        // Gives each bound view its current row index, so a recycled view is re-mapped to the
        // product it now shows.
        adapter?.setBindListener { view, index ->
            viewPositionMap[view] = index
            viewTracker?.track(view, 0)
        }

        requireBinding.productsList.adapter = adapter
    }

    private fun trackImpressions(views: List<View>) {

        views.forEach { view ->
            val index = viewPositionMap[view]!!
            val product = products[index]
            // Skips products whose SKU was already reported.
            if (product == null || trackedSkus.contains(product.sku)) return@forEach
            // The SKU is recorded and tagged before the try block, so a failure while building
            // properties does not cause a second report.
            trackedSkus.add(product.sku)
            AnalyticsTracker.sendDyTag(widget?.rcomWidgetId, product.sku)
            // Reading variants[0] throws on a product with no variants; the catch drops only this
            // detailed event.
            try {
                val properties: MutableMap<String, String> = HashMap()
                properties["product_name"] = product.name
                properties["product_variant"] = product.variants[0].name
                properties["variant_id"] = product.variants[0].id.toString()
                properties["product_brand"] = product.brand.name
                AnalyticsTracker.trackDyCategoryImpression(activity, widget?.dyVariationName, DYENG_RECO, category, properties)
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
    }

    override fun onProductClick(product: Product, position: Int, variantToAdd: String?) {
        Logger.log("onProductClicked")
        // Navigation comes first, so a failure in the analytics that follows does not stop the
        // details screen from opening.
        openProductDetails(product, variantToAdd)
        AnalyticsTracker.sendDyAttribute(widget?.rcomWidgetId, product.sku)
        try {
            val properties : MutableMap<String, String> = HashMap()
            properties["product_name"] = product.name
            properties["product_variant"] = product.variants[0].name
            properties["variant_id"] = product.variants[0].id.toString()
            properties["product_brand"] =product.brand.name
            AnalyticsTracker.trackDyCategoryClick(activity, widget?.dyVariationName, DYENG_RECO, category, properties)
        } catch (error : Throwable) {
            error.printStackTrace()
        }
    }

    private fun openProductDetails(product: Product, variantToAdd: String?){
        val intent = Intent(activity, ProductDetailsActivity::class.java)
            .apply {
            val bundle = Bundle().apply {
                putString("ARG_PRODUCT_BRAND", product.brand.name)
                putString("ARG_PRODUCT_SLUG", product.slugUrl)
                putString("ARG_PRODUCT_ID", product.id)
                putString("ARG_PRODUCT_NAME", product.name)
                // The selected variant slug is added only when it is present, so an absent key
                // means no variant was chosen.
                if (!variantToAdd.isNullOrEmpty()) {
                    putString("ARG_SELECTED_VARIANT_SLUG", variantToAdd)
                }
            }
            putExtras(bundle)
            }
        startActivity(intent)
    }

    companion object {
        private const val CAROUSEL = "carousel"
        private const val CATEGORY = "category"
        private const val DYENG_VARIATION = "variation"
        private const val DYENG_RECO = "product"

        /**
         * Stores both values under the keys that onCreate reads back.
         */
        fun newInstance(categoryName: String, recommendationWidget: RecommendationWidget) =
            CategoryPageProductCarouselFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CAROUSEL, recommendationWidget)
                    putString(CATEGORY, categoryName)
                }
            }
    }
}
