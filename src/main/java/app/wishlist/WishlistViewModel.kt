/*
 * Loads wishlist filters and pages of product variants through presenter callbacks and republishes
 * each result as a SingleLiveEvent for the fragment to observe. Each loadPage builds its own
 * ProductPresenter2 and tags the result with the page it asked for.
 */
package app.wishlist

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.WishlistFilterJasminb
import app.checkout2.SingleLiveEvent
import app.presenter.ProductPresenter
import app.presenter.ProductPresenter2

class WishlistViewModel : ViewModel() {
    val loading = SingleLiveEvent<Unit>()
    val params = SingleLiveEvent<WishlistParams>()
    val error = SingleLiveEvent<Triple<String, Int, Int>>()
    val filters = SingleLiveEvent<WishlistFilterJasminb>()

    fun loadFilters(activity: Activity) {
        ProductPresenter(activity).fetchWishlistFilters {
            filters.value = it
        }
    }

    fun loadPage(activity: Activity, page: Int, params: Map<String, String>) {
        loading.clear()
        ProductPresenter2(activity).fetchProductVariants(params,  object : ProductPresenter2.VariantsListener {
            override fun onStart() {
            }

            override fun onSuccess(variants: MutableList<ProductVariant>, totalPage: Int, totalCount: Int) {
                // The qualified name is needed because the loadPage parameter named params shadows
                // this property.
                this@WishlistViewModel.params.value = WishlistParams(variants, page, totalPage, totalCount)
            }

            override fun onError(message: String) {
                // The failed page number travels with the message, and the third slot is always
                // -1.
                error.value = Triple(message, page, -1)
            }
        })
    }

    data class WishlistParams(
        val variants: List<ProductVariant>,
        val page: Int,
        val totalPage: Int,
        val totalCount: Int,
    )
}
