/*
 * Loads brands, a brand's products and a product's shades from the repository, and publishes each
 * list as a Resource through read-only LiveData. Each load first sets a loading state on the main
 * thread. It then runs the repository call on the IO dispatcher and publishes either success with
 * the data or an error carrying the exception message. Product and shade loads keep a request
 * counter, so only the most recent call of each can publish its outcome.
 */
package app.inject.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Resource
import com.valnodor.digital.jalvatra.models.JalvatraBrandsGson
import com.valnodor.digital.jalvatra.models.JalvatraProductsGson
import com.valnodor.digital.jalvatra.models.JalvatraShadesGson
import com.valnodor.digital.jalvatra.repository.JalvatraRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class JalvatraFinderViewModel @Inject constructor(val repository: JalvatraRepository) : ViewModel() {
    private var brandsLiveData: MutableLiveData<Resource<List<JalvatraBrandsGson>>> = MutableLiveData()

    private var productsLiveData: MutableLiveData<Resource<List<JalvatraProductsGson>>> = MutableLiveData()

    private var shadesLiveData: MutableLiveData<Resource<List<JalvatraShadesGson>>> = MutableLiveData()

    /**
     * Each loadProductsOfBrand call increments this on the main thread. A coroutine publishes only
     * if the number it captured still equals this value, so results of superseded requests are
     * dropped.
     */
    private var productsRequest = 0

    private var shadesRequest = 0

    val brands: LiveData<Resource<List<JalvatraBrandsGson>>>
        get() = brandsLiveData

    val products: LiveData<Resource<List<JalvatraProductsGson>>>
        get() = productsLiveData

    val shades: LiveData<Resource<List<JalvatraShadesGson>>>
        get() = shadesLiveData

    fun loadBrands() {
        viewModelScope.launch {
            brandsLiveData.value = Resource.loading(null)

            // Any exception thrown by getBrands on the IO thread becomes an error Resource rather
            // than propagating out of the coroutine.
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getBrands()
                }
            }.onSuccess { data ->
                brandsLiveData.value = Resource.success(data)
            }.onFailure { ex ->
                brandsLiveData.value = Resource.error(null, ex.message)
            }
        }
    }

    fun loadProductsOfBrand(brandId: Int) {
        // For example, calling with brand 3 and then brand 7 gives requests 1 and 2. If brand 3's
        // response arrives last, 1 no longer equals 2 and that result is ignored.
        val request = ++productsRequest
        viewModelScope.launch {
            productsLiveData.value = Resource.loading(null)

            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getProducts(brandId)
                }
            }.onSuccess { data ->
                if (request == productsRequest) productsLiveData.value = Resource.success(data)
            }.onFailure { ex ->
                if (request == productsRequest) productsLiveData.value = Resource.error(null, ex.message)
            }
        }
    }

    fun loadShadesOfProduct(productId: Int) {
        // This uses the same guard as products, keyed on shadesRequest, so only the latest
        // product's shades or error reach observers.
        val request = ++shadesRequest
        viewModelScope.launch {
            shadesLiveData.value = Resource.loading(null)

            runCatching {
                withContext(Dispatchers.IO) {
                    repository.getShades(productId)
                }
            }.onSuccess { data ->
                if (request == shadesRequest) shadesLiveData.value = Resource.success(data)
            }.onFailure { ex ->
                if (request == shadesRequest) shadesLiveData.value = Resource.error(null, ex.message)
            }
        }
    }
}
