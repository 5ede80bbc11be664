/*
 * Shows a list of products in a RecyclerView as grid cells or carousel cards, with one layout for
 * the whole adapter chosen by the type passed to the constructor. Binding fills the image, brand
 * and, for carousel cards, the product name, and routes taps to itemClickListener. Each bind also
 * records which position its item view shows and registers that view with the VisibilityTracker.
 * When the tracker reports visible views, the adapter maps them back to products and sends one
 * analytics impression per SKU. updateProducts swaps the list and screen name and rebinds
 * everything.
 */
package app.categorytests.ui

import analytics.AnalyticsTracker
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.ImageLoader
import app.common.VisibilityTracker
import app.databinding.ItemTabAndCarouselProductBinding
import app.databinding.ProductGridItemBinding
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Product
import java.util.ArrayList
import java.util.WeakHashMap

/**
 * pageName, tabName and section are only forwarded into impression analytics; they do not affect
 * layout or binding.
 */
class ProductListAdapter(
    val activity: Activity,
    val pageName: String?,
    val tabName: String?,
    private var products: ArrayList<Product>?,
    private val type: ProductLayoutType,
    val section: String?
) : RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>() {
    /**
     * Both item types pass the product, its bound position and null as the third argument.
     */
    var itemClickListener: ((Product, Int, String?) -> Unit)? = null
    private var screenName: String? = null
    private val impressionTracker = VisibilityTracker(activity)
    /**
     * Weak keys let item views the RecyclerView discards drop out of the map, and rebinding a
     * recycled view overwrites its old position.
     */
    private val viewPositionMap: WeakHashMap<View, Int> = WeakHashMap()
    /**
     * Grows for the adapter's lifetime and is never cleared, so a SKU reported before
     * updateProducts is not reported again afterwards.
     */
    private val trackedSkus = ArrayList<String>()

    init {
        // Only the list of visible views is used; the changes list is ignored.
        impressionTracker.setListener { visibleViews, changes ->
            onVisibleViewsChanged(visibleViews, changes)
        }
    }


    private fun trackVisibleProducts(views: List<View>) {
        products?.let {products->
            views.forEach { view ->
                val position = viewPositionMap[view]!!
                val product: Product? = products[position]
                // The SKU is marked as tracked before the event is built, so a failed event below
                // is not retried on later scrolls.
                if (product != null && !trackedSkus.contains(product.getSku())) {
                    trackedSkus.add(product.getSku())
                    AnalyticsTracker.sendDyTag(screenName, product.getSku())
                    // A failure while building or sending the event only prints a stack trace, so
                    // the remaining visible views are still processed.
                    runCatching {
                        val eventData = HashMap<String, String>()
                        eventData.put("product_name", product.name ?: "")
                        eventData.put("product_variant", product.variants?.getOrNull(0)?.name ?: "")
                        eventData.put("variant_id", product.variants?.getOrNull(0)?.id.toString())
                        eventData.put("product_brand", product.brand?.name ?: "")
                        eventData.put("tab_name", tabName ?: "")
                        AnalyticsTracker.trackDyCategoryImpression(activity, pageName, "product", section, eventData)
                    }.onFailure { it.printStackTrace() }
                }
            }
        }
    }

    private fun bindGridItem(holder: GridViewHolder, position: Int) {
        products?.let{products->
            val product = products.getOrNull(position)
            if (product != null) {
                // A null or empty image list gets the placeholder; otherwise only the first URL is
                // loaded.
                if (product.images225 == null || product.images225.isEmpty()) {
                    holder.binding.productImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_placeholder))
                } else {
                    ImageLoader.getInstance().loadUrl(product.images225.get(0), holder.binding.productImage)
                }
                holder.binding.brandNameText.text = product.brand?.name
                // The lambda captures the position at bind time, which is the value the click
                // listener receives.
                holder.itemView.setOnClickListener { view -> onGridItemClick(product, position, view) }
            }
        }
    }

    private fun onGridItemClick(product: Product, i: Int, view: View) {
        itemClickListener?.invoke(product, i, null)
    }

    private fun bindCarouselItem(holder: CarouselViewHolder, position: Int) {
        products?.let{products->
            val product = products.getOrNull(position)
            if (product != null) {
                if (product.images225 == null || product.images225.isEmpty()) {
                    holder.binding.imageViewProduct.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_placeholder))
                } else {
                    ImageLoader.getInstance().loadUrl(product.images225.get(0), holder.binding.imageViewProduct)
                }
                holder.binding.textViewBrandName.text = product.brand?.name
                holder.binding.textViewProductName.text = product.name
                holder.itemView.setOnClickListener { view -> onCarouselItemClick(product, position, view) }
            }
        }
    }

    private fun onCarouselItemClick(product: Product, i: Int, view: View) {
        itemClickListener?.invoke(product, i, null)
    }

    private fun onVisibleViewsChanged(visibleViews: List<View>?, changes: List<View>?) {
        trackVisibleProducts(visibleViews!!)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        if (holder is CarouselViewHolder) {
            bindCarouselItem(holder, position)
        } else if (holder is GridViewHolder) {
            bindGridItem(holder, position)
        }

        // Runs after either kind of binding, so the tracker always has a current view-to-position
        // entry before it can report the view.
        viewPositionMap[holder.itemView] = position
        impressionTracker.track(holder.itemView, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding
        // viewType is ignored; every holder follows the constructor's layout type.
        if (type == ProductLayoutType.CAROUSEL) {
            binding = ItemTabAndCarouselProductBinding.inflate(layoutInflater, parent, false)
            return CarouselViewHolder(binding)
        }
        // Every other layout type uses the grid item binding.
        binding = ProductGridItemBinding.inflate(layoutInflater, parent, false)
        return GridViewHolder(binding)
    }

    fun updateProducts(screenName: String?, products: ArrayList<Product>) {
        this.products = products
        this.screenName = screenName
        // Forces a full rebind, which refreshes each view's position entry for the new list.
        notifyDataSetChanged()
    }

    enum class ProductLayoutType {
        GRID,
        CAROUSEL
    }

    abstract class ProductViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!)

    data class GridViewHolder(val binding: ProductGridItemBinding) :
        ProductViewHolder(binding!!.root) {
        override fun toString(): String = "ProductGridViewHolder(binding=$binding)"
    }

    data class CarouselViewHolder(val binding: ItemTabAndCarouselProductBinding) :
        ProductViewHolder(
            binding!!.root
        ) {
        override fun toString(): String = "TabsAndCarouselProductViewHolder(binding=$binding)"
    }
}
