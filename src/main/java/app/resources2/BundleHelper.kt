/*
 * Exposes bundle data to the UI as LiveData by forwarding each request to the injected repository,
 * with callbacks that post into private mutable holders that only this class writes. All four
 * requests share one error stream of message and flag. The flag is true for the three loads and
 * false for adding to the bag, and a null message is posted as an empty string.
 */
package app.resources2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bundle.VirtualBundleRepository
import com.valnodor.digital.common.customviews.BundleView.BundleItem
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.virtualbundle.VirtualBundle
import javax.inject.Inject

class BundleHelper @Inject constructor(private val repository: VirtualBundleRepository) :
    ViewModel() {

    private val mutableBag = MutableLiveData<Bag>()
    val bag: LiveData<Bag> = mutableBag
    private val mutableErrorState = MutableLiveData<Pair<String, Boolean>>()
    val errorState: LiveData<Pair<String, Boolean>> = mutableErrorState
    private val mutableMessageTriple = MutableLiveData<Triple<String, String, String>>()
    val messageTriple: LiveData<Triple<String, String, String>> = mutableMessageTriple
    private val mutableSingleBundle = MutableLiveData<VirtualBundle>()
    /**
     * Exposed through a getter rather than an initializer because its holder is declared below; an
     * initializer here would run before that holder is set and would hold null.
     */
    val products: LiveData<List<Product>>
        get() = mutableProducts
    private val mutableProducts = MutableLiveData<List<Product>>()
    val showViewMore: LiveData<Boolean>
        get() = mutableShowViewMore
    private val mutableShowViewMore = MutableLiveData<Boolean>()
    val bundle: LiveData<VirtualBundle>
        get() = mutableBundle
    private val mutableBundle = MutableLiveData<VirtualBundle>()
    val singleBundle: LiveData<VirtualBundle> = mutableSingleBundle

    fun loadProducts(
        id: String,
        pageSize: Int,
        page: Int,
        variantId: String?,
        errorMsg: String
    ) {
        // Null entries are dropped from the product list before it is posted, and the third
        // callback's Boolean is posted to showViewMore.
        repository.fetchBundleProducts(id, page, pageSize, variantId, errorMsg,
            { mutableProducts.value = it?.filterNotNull() },
            { mutableErrorState.value = (it ?: "") to true },
            { mutableShowViewMore.value = it })
    }

    fun loadVirtualBundle(bundleId: String?, bundleItems: List<BundleItem>, errorMsg: String) {
        repository.updateBundleSelection(bundleId, bundleItems,
            errorMsg,
            { mutableBundle.value = it },
            { mutableErrorState.value = (it ?: "") to true })
    }

    fun loadSingleBundle(id: String, errorMsg: String) {
        repository.fetchVirtualBundle(id, errorMsg,
            { mutableSingleBundle.value = it },
            { mutableErrorState.value = (it ?: "") to true })
    }
    
    fun addBundleToBag(
        context: Context,
        bundleId: String?,
        id: String,
        bundleElements: List<BundleItem>,
        defaultErrorMsg: String
    ) {
        // The third callback's string triple is posted to messageTriple unchanged.
        repository.addBundleToBag(context, bundleId, id, bundleElements, defaultErrorMsg,
            { mutableBag.value = it },
            { mutableErrorState.value = (it ?: "") to false },
            { mutableMessageTriple.value = it })
    }

}
