package ixmetro

import app.res2.WeldeVexFragment
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.views.ixmeTro.IxmeTroActivity
import com.valnodor.digital.views.ixmeTro.IxmeTroFragment

abstract class ProductsFragmentBase : WeldeVexFragment() {

    interface ProductActionListener {
        fun onPositionClicked(position: Int)
        fun onActionSelected(eventType: IxmeTroFragment.TrackingEvent?)
        fun onProductAction(product: Product, isXclusive: Boolean?, isBop: Boolean)
        fun onBagChanged(bag: Bag)
    }

    var products: List<Product>? = null

    /**
     * Refreshes products from the host activity when attached. When detached, or when the host is
     * not a IxmeTroActivity (the failed cast is caught and logged), the last cached list is
     * returned unchanged.
     */
    fun fetchProducts(): List<Product>? {
        if (activity != null) {
            try {
                val jfyActivity = activity as IxmeTroActivity
                products = jfyActivity.getProducts()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return products
    }
}
