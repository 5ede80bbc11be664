/*
 * Loads the brand list through BrandRepository and posts it as a Resource on a SingleLiveEvent
 * that BrandListFragment observes. Each call to loadBrands starts a new repository request, and
 * both success and error results go out through the same event.
 */
package app.brands

import android.util.SparseArray
import androidx.lifecycle.ViewModel
import app.bag.BrandRepository
import app.checkout2.SingleLiveEvent
import app.common.Resource
import com.valnodor.digital.network.models.Brand
import javax.inject.Inject

class BrandListViewModel @Inject constructor(
    private val brandRepository: BrandRepository
) : ViewModel() {

    private val _brands = SingleLiveEvent<Resource<ArrayList<Brand?>>>()
    val brandsLiveData: SingleLiveEvent<Resource<ArrayList<Brand?>>> = _brands

    fun loadBrands() {
        // The repository answers on a background dispatcher, so results are posted to the main thread.
        brandRepository.loadBrands(true, object : BrandRepository.BrandListener {
            override fun onBrandsProcessed(brands: ArrayList<Brand>?, brandMap: SparseArray<Brand>?) {
                // A null or empty list posts nothing, so the observer receives neither a success
                // nor an error for that load.
                if (!brands.isNullOrEmpty()) {
                    _brands.postValue(Resource.success(ArrayList<Brand?>(brands)))
                }
            }

            override fun onBrandsError(errorCode: String?, message: String?) {
                _brands.postValue(Resource.error(null, message))
            }
        })
    }
}
