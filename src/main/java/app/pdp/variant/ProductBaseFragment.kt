/*
 * Provides a base for product detail fragments. Subclasses keep the current product and variant in
 * the protected fields and fill them from the host activity through loadProduct and loadVariant.
 * Each subclass then implements bindData to push those values into its views. Both loaders return
 * null when the fragment is not attached to a ProductDetailsActivity. ProductFragmentListener is
 * the callback contract subclasses use to report user actions upward.
 */
package app.pdp.variant

import android.view.View
import app.base.BaseFragment
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.productdetails.ProductDetailsActivity

abstract class ProductBaseFragment : BaseFragment() {

    protected var product: Product? = null
    protected var variant: ProductVariant? = null

    /**
     * Left empty, since product data comes from the host activity rather than through this hook.
     */
    override fun loadData() {

    }

    abstract fun bindData()

    /**
     * The as? cast yields null when there is no activity or it is another type, so every caller
     * must handle null.
     */
    protected fun loadProduct(): Product? {
        val parent = (activity as? ProductDetailsActivity)
        return parent?.getProduct()
    }

    /**
     * Returns the host activity's buy-now variant, with the same null rule as loadProduct.
     */
    protected fun loadVariant(): ProductVariant? {
        val parent = (activity as? ProductDetailsActivity)
        return parent?.getBuyNowVariant()
    }

    interface ProductFragmentListener {
        fun onProductLoaded(product: Product)
        fun onTabSelected(position: Int)
        fun onAddToBag(product: Product, variant: ProductVariant?, quantity: Int, skuType: String, ignoreRedirection: Boolean)
        fun onShareClicked(button: View, productId: String)
        fun onImageSelected(position: Int)
        fun onPositionChanged(position: Int)
        fun onDoneClicked()
        fun onItemSelected(position: Int)
        fun onRetry()
        fun onCloseRequested()
        fun onQuantityChanged(currentQtyInBag: Int, isIncrease: Boolean, isPickup: Boolean)
        fun onRatingChanged(rating: Int)
        fun onReviewsClicked()
        fun onSizeGuideClicked()
        fun onDescriptionCollapsed()
        fun onWishlistToggled()
    }

}
