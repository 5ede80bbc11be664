/*
 * Serves a product list to a RecyclerView as one of two card kinds, chosen once by the
 * constructor's type and used for every row. setProducts replaces the list and redraws it.
 * onCreateViewHolder and onBindViewHolder both branch on the same type, so the holder casts in
 * binding depend on both using it. Each bind also reports a product's SKU under widgetId the first
 * time that product is shown, and trackedSkus remembers what was sent.
 */
package app.recommendations

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.bag.ui.BagSectionAdapter.BagActionListener
import com.valnodor.digital.network.models.Product

class ProductCarouselAdapter(
        context: Context?,
        private val type: CarouselType,
        private val widgetTitle: String,
        private val widgetId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val products = mutableListOf<Product>()
    /**
     * SKUs already sent to sendDyTag; kept for the adapter's whole life and not cleared by
     * setProducts.
     */
    private val trackedSkus = mutableListOf<String>()

    private var onProductClickListener: BagActionListener? = null

    init {
        // Sends one local broadcast for each adapter created; a null context throws here.
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent(
                "most_popular_impression"))
    }

    override fun getItemCount() = products.size

    fun setOnProductClickListener(listener: BagActionListener?) {
        onProductClickListener = listener
    }

    /**
     * A null list throws; otherwise all old rows are dropped and the whole list is redrawn.
     */
    fun setProducts(products: ArrayList<Product>?) {
        this.products.clear()
        this.products.addAll(products!!)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the bought-together card receives widgetTitle, which it uses for its click
        // analytics label.
        if (type == CarouselType.BOUGHT_TOGETHER) {
            val boughtTogetherHolder = holder as BoughtTogetherViewHolder
            boughtTogetherHolder.bind(widgetTitle, products[position], onProductClickListener)
        } else {
            val recentlyViewedHolder = holder as RecentlyViewedViewHolder
            recentlyViewedHolder.bind(products[position], onProductClickListener)
        }

        // each SKU is reported only once per adapter
        if (products.size > position) {
            val product = products[position]
            if (product != null && !trackedSkus.contains(product.sku)) {
                trackedSkus.add(product.getSku())
                AnalyticsTracker.sendDyTag(widgetId, product.sku)
            }
        }
    }

    /**
     * viewType is not consulted, since every row of one adapter uses the same card kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (type == CarouselType.BOUGHT_TOGETHER) {
            BoughtTogetherViewHolder.create(parent)
        } else {
            RecentlyViewedViewHolder.create(parent)
        }
    }

    enum class CarouselType {
        BOUGHT_TOGETHER, RECENTLY_VIEWED
    }
}
