/*
 * Resolves a list of products into product variants and exposes a filtered subset through
 * LiveData. fetchProducts looks up each product in list order. Each lookup parses the product's
 * path for a product id and a variant slug, fetches the product through ProductPresenter and picks
 * the matching variant. Results gather in allItems without duplicates, and the regular,
 * non-alternative ones are published when the loop ends. filterItems can be called later to switch
 * between alternative and regular entries; only entries with a resolved variant are shown.
 */
package app.galsavo.viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.presenter.ProductPresenter
import com.valnodor.digital.network.models.galsavo.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maison.MaisonProductVariant
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ProductViewModel(activity: Activity) : ViewModel() {

    private val allItems = arrayListOf<MaisonProductVariant?>()
    private val repository: ProductPresenter by lazy { ProductPresenter(activity) }
    private var mutableLiveItems = MutableLiveData<List<MaisonProductVariant?>>()
    val liveItems: LiveData<List<MaisonProductVariant?>> get() = mutableLiveItems
    var filteredItems: List<MaisonProductVariant?>? = null

    init {
        // The initial value is the allItems list instance itself, which is empty at this point.
        mutableLiveItems.setValue(allItems)
    }

    /**
     * Every failure branch resumes with a null variant instead of throwing, so fetchProducts moves
     * on to the next product.
     */
    private suspend fun fetchFromRemote(url: String?, alternative: Boolean) = suspendCoroutine<MaisonProductVariant> { cont ->
        if (url == null || url.isEmpty()) {
            cont.resume(MaisonProductVariant(alternative, null))
            return@suspendCoroutine
        }
        try {
            // The path is split on "/" and segments 1 to 4 form two key/value pairs. For example,
            // "/products/123/v/red-xl" gives products=123 and v=red-xl. A path with fewer than
            // five segments throws an index error, which the catch below turns into a null
            // variant.
            val split = url.split("/").toTypedArray()
            val params = LinkedHashMap<String, String>()
            params[split[1]] = split[2]
            params[split[3]] = split[4]

            if (!params.containsKey("products") || !params.containsKey("v")) {
                cont.resume(MaisonProductVariant(alternative, null))
                return@suspendCoroutine
            }
            val productId: String? = params["products"]
            val variantId: String? = params["v"]
            // The lookup continues if either the product id or the variant slug is non-empty.
            if (productId.isNullOrEmpty() && variantId.isNullOrEmpty()) {
                cont.resume(MaisonProductVariant(alternative, null))
                return@suspendCoroutine
            }
            repository.fetchProduct(productId, object : ProductPresenter.ProductDetailListener {

                override fun onProduct(productDetail: com.valnodor.digital.network.models.Product?) {
                    productDetail?.let {
                        // The variant is matched by slugUrl against the "v" value; no match yields
                        // a null variant.
                        val variant = it.variants?.find { variant -> variant.slugUrl == variantId }
                        cont.resume(MaisonProductVariant(alternative, variant))
                    } ?: cont.resume(MaisonProductVariant(alternative, null))
                }

                override fun onError(message: String?) {
                    Log.i("fetchSingleProduct", "fetchProduct: $message")
                    cont.resume(MaisonProductVariant(alternative, null))
                }
            })
        } catch (t: Throwable) {
            Log.i("TAG", "getFromRemote: ${t.message}")
            cont.resume(MaisonProductVariant(alternative, null))
        }
    }

    fun fetchProducts(productList: List<com.valnodor.digital.network.models.galsavo.Product?>) {
        viewModelScope.launch(Dispatchers.Main) {
            for (product in productList) {
                // Each lookup is awaited before the next starts, so products resolve one at a time
                // in list order.
                val item = withContext(Dispatchers.IO) {
                    fetchFromRemote(product?.valnodorUrl, product?.isAlternative ?: false)
                }
                // An item equal to one already stored is not added again.
                if (!allItems.contains(item)) allItems.add(item)
            }
            filterItems(false)
        }
    }

    fun filterItems(alternative: Boolean) {
        val filteredList: MutableList<MaisonProductVariant?> = arrayListOf()
        for (item in allItems) {
            // Null items and items without a resolved variant are left out, whatever their flag.
            if (item?.alternative == alternative && item.productVariant != null) filteredList.add(item)
        }
        mutableLiveItems.setValue(filteredList)
        // Holds the last published list for callers that read it directly.
        filteredItems = filteredList
    }
}
