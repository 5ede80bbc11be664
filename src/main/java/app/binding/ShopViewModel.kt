/*
 * Holds shop screen state: billboards and product variants arrive through callback-based
 * repositories and are pushed into MutableLiveData. Recommendations come from a coroutine-backed
 * LiveData that is built anew on each call. Errors from the billboard and variant callbacks are
 * dropped, so their LiveData keeps its last value. The recommendation stream emits a loading state
 * first and then a success or an error.
 */
package app.binding

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import api.BillboardApi
import api.PersonalisationApi
import app.common.Resource
import app.common.SessionPrefs
import app.network.JsonRequestBodies
import app.presenter.WaitlistRepository
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.personalisationapi.PersonalisationApiRecommendation
import com.valnodor.digital.network.models.personalisationapi.RequestGetPersonalisedRecommendations
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class ShopViewModel @Inject constructor(
    billboardService: BillboardApi,
    private val personalisationApiService: PersonalisationApi
) : ViewModel() {

    private val repository: BillboardRepository = BillboardRepository(billboardService)

    val billboardsLiveData = MutableLiveData<ArrayList<Billboard>>()
    val variantsLiveData = MutableLiveData<List<ProductVariant>>()

    fun loadProductVariants(activity: Activity) {
        WaitlistRepository(activity).fetchAvailableVariants(activity, object : WaitlistRepository.WaitlistListListener {
            override fun onStart() {}

            override fun onSuccess(variants: List<ProductVariant?>, totalPages: Int, listSize: Int) {
                // Null entries from the repository are removed, so observers get only non-null
                // variants.
                variantsLiveData.value = variants.filterNotNull()
            }

            override fun onError(message: String?) {}
        })
    }

    fun loadBillboards(activity: Activity, fromNetwork: Boolean) {
        repository.loadBillboards(activity, fromNetwork, object : BillboardRepository.BillboardsListener {
            override fun onSuccess(billboards: ArrayList<Billboard>?) {
                // A null result is replaced by an empty list, so observers never get null from
                // this path.
                billboardsLiveData.value = billboards ?: ArrayList()
            }

            override fun onErrorCode(messageResId: Int) {}

            override fun onError(message: String?) {}
        })
    }

    fun fetchRecommendations(recentlyViewedProducts: ArrayList<Product>): LiveData<Resource<PersonalisationApiRecommendation>?> {
        // The block runs on Dispatchers.IO once the LiveData gains an active observer.
        return liveData<Resource<PersonalisationApiRecommendation>?>(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                var productUpdates = emptyList<String>()
                // Each product becomes an id:timestamp string in list order, so id 42 viewed at
                // 1700000000 gives 42:1700000000.
                for (p in recentlyViewedProducts) {
                    productUpdates = productUpdates + (p.getId() + ":" + p.getLastViewedTimeStamp())
                }

                // The country code is lowercased, so GB is sent as gb.
                val personalizedRecommendations = RequestGetPersonalisedRecommendations(
                    productUpdates,
                    SessionPrefs.getCurrentCountryCode().lowercase(),
                    "app"
                )

                val body = JsonRequestBodies.create(personalizedRecommendations)
                val recommendation = personalisationApiService.getRecommendations(body)

                emit(Resource.success(recommendation))
            } catch (e: Exception) {
                // Any exception becomes an error resource, with a fixed fallback text when the
                // exception carries no message.
                emit(Resource.error(null, e.message ?: "acti"))
            }
        }
    }
}
