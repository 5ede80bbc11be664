package navigation

import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

/**
 * What the product page's content fragment reports to its host activity: the chosen variant, the
 * shade picked in the list, add-to-bag requests, product taps and the shipping tiers request.
 */
interface ProductDetailsCallbacks {
    fun onVariantSelected(variant: ProductVariant?)
    fun onVariantIndexChanged(position: Int)
    fun onPositionChanged(position: Int)
    fun onAddToBag(product: Product?, selectedVariant: ProductVariant?, quantity: Int, analyticsRef: String?, isBuyNow: Boolean)
    fun onProductClicked(product: Product?)
    fun onShippingRequested()
}
