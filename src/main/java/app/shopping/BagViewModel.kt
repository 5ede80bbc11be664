/*
 * Wraps AddToCartHelper for bag screens by turning its callbacks into SingleLiveEvent emissions
 * for observers. Each public method forwards to one helper call and maps each of its callbacks
 * onto one of the event fields. Several fields are fed by more than one method, so an observer
 * can't tell from the event alone which call produced it. refreshCart chains a cart reload with a
 * shipping-tier fetch.
 */
package app.shopping

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.bag.AddToCartHelper
import app.checkout2.SingleLiveEvent
import app.model2.ApiResponse
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.ShippingTier
import retrofit2.Response

/**
 * ViewModel for Bag (Add to Cart) operations, using SingleLiveEvent for one-time events.
 */
class BagViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * errorMessage is set by updateQuantity and loadBag. statusMessage is set by addToBag,
     * updateQuantity and loadBag. bagResult is set by addToBag and loadBag, and product by
     * addToBag and fetchProduct.
     */
    val errorMessage = SingleLiveEvent<String>()
    val bagResult = SingleLiveEvent<Pair<Boolean, Bag?>>()
    val statusMessage = SingleLiveEvent<String>()
    val product = SingleLiveEvent<Product>()
    val productResponse = SingleLiveEvent<Response<ApiResponse<Product>>>()
    val cart = SingleLiveEvent<Cart>()
    val clearEvent = SingleLiveEvent<Unit>()
    val variantError = SingleLiveEvent<String>()
    val shippingTiers = SingleLiveEvent<ArrayList<ShippingTier>>()
    val pendingResult = SingleLiveEvent<Any>()

    private val repository: AddToCartHelper

    init {
        val appContext = application.applicationContext
        // The helper is built once from the application context, which outlives any activity.
        repository = AddToCartHelper(appContext)
    }

    fun addToBag(
        selectedVariant: ProductVariant?,
        quantity: Int,
        credentials: String?,
        productId: String?,
        skuId: String?,
        isFromList: Boolean
    ) {
        // Success and bag are packed into one Pair, so a single observer gets both.
        repository.addToBag(selectedVariant, quantity, credentials, productId, skuId, isFromList, { success, bag ->
            bagResult.setValue(success to bag)
        }, { p ->
            product.setValue(p)
        }, { msg ->
            statusMessage.setValue(msg)
        })
    }

    fun addToWaitlist(variantId: String) {
        // Success calls clear on clearEvent, while a failure message goes to variantError.
        repository.addToWaitlist(variantId, {
            clearEvent.clear()
        }, { err ->
            variantError.setValue(err)
        })
    }

    fun updateQuantity(productId: Int, quantity: Int) {
        // The product id and quantity go to buyNowExpress. Errors land in errorMessage and the
        // returned cart in cart.
        repository.buyNowExpress(productId, quantity, { err ->
            errorMessage.setValue(err)
        }, { cartRoot ->
            cart.setValue(cartRoot)
        }, { status ->
            statusMessage.setValue(status)
        })
    }

    /**
     * Reloads the stored cart, then its shipping tiers, which arrive through shippingTiers.
     */
    fun refreshCart() {
        repository.refreshCart()
        loadShippingTiers()
    }

    /**
     * Drops the pending product request, for a screen that is going away.
     */
    fun clearAll() {
        repository.cancelProductRequest()
    }

    fun loadBag(bagToken: String?) {
        // A null token is sent as an empty string.
        repository.fetchBag(bagToken ?: "", { err ->
            errorMessage.setValue(err)
        }, { success, bag ->
            bagResult.setValue(success to bag)
        }, { status ->
            statusMessage.setValue(status)
        })
    }

    fun fetchProduct(productId: String) {
        // A loaded product goes to product. A failure is cast to a product response and published
        // on productResponse.
        repository.fetchProduct(productId, { productRoot ->
            product.setValue(productRoot)
        }, { error ->
            productResponse.setValue(error as Response<ApiResponse<Product>>?)
        })
    }

    fun loadShippingTiers() {
        repository.fetchShippingTiers { tiers ->
            shippingTiers.setValue(tiers)
        }
    }
}
