/*
 * Exposes landing page and layout loads to the UI as LiveData holding Resource states wrapped in
 * SingleUseValue. Each load first sets a loading state, and the repository callback later replaces
 * it with success or error. The values are set with setValue, which needs the main thread;
 * Retrofit's default Android callback executor delivers there.
 */
package landingpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.checkout2.SingleUseValue
import app.common.Resource
import com.valnodor.digital.network.models.BaseLandingPage
import com.valnodor.digital.network.models.LandingPageLayout
import javax.inject.Inject

class LandingPageViewModel @Inject constructor(
    private val landingPageRepository: LandingPageRepository
) : ViewModel() {
    val pageLiveData = MutableLiveData<SingleUseValue<Resource<BaseLandingPage?>>>()
    val layoutLiveData = MutableLiveData<SingleUseValue<Resource<LandingPageLayout?>>>()

    fun loadPage(pageId: String?) {
        // Loading is set synchronously before the request is enqueued, so observers see it before
        // any result.
        pageLiveData.value = SingleUseValue(Resource.loading(null))
        landingPageRepository.fetchLandingPage(pageId, object : LandingPageRepository.LandingPageCallback {
            override fun onSuccess(page: BaseLandingPage?) {
                pageLiveData.value = SingleUseValue(Resource.success(page))
            }

            override fun onError(message: String?) {
                pageLiveData.value = SingleUseValue(Resource.error(null, message))
            }
        })
    }

    fun loadLayout(layoutId: String?) {
        layoutLiveData.value = SingleUseValue(Resource.loading(null))
        landingPageRepository.fetchLandingPageLayout(
            layoutId = layoutId,
            successCallback = {
                layoutLiveData.value = SingleUseValue(Resource.success(it))
            },
            errorCallback = {
                layoutLiveData.value = SingleUseValue(Resource.error(null, it))
            }
        )
    }

}
