/*
 * Turns the repository's callbacks into LiveData that the screen observes, wrapping each value in
 * SingleUseValue. One listener takes the redeemable list, its paging links and the banner. A
 * second listener takes bag requests and also drives the loading flag. The public methods only
 * forward the context and the matching listener to the repository.
 */
package app.brinevik.view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bag.RequestHelper
import app.checkout2.ApiErrorParser
import app.checkout2.SingleUseValue
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.RewardsBanner
import com.github.jasminb.jsonapi.Links
import app.model2.ApiResponse
import javax.inject.Inject

class BrinevikViewModel @Inject constructor(
    private val repository: BrinevikRepository
) : ViewModel() {

    /**
     * Callbacks assign .value directly, which LiveData allows only on the main thread, so the
     * repository callbacks must arrive there.
     */
    val successMessage = MutableLiveData<SingleUseValue<String>>()
    val messages = MutableLiveData<SingleUseValue<String>>()
    val loading = MutableLiveData<SingleUseValue<Boolean>>()
    /**
     * errors carries bag-request failures, while requestErrors carries failures from loading the
     * redeemable list.
     */
    val errors = MutableLiveData<SingleUseValue<String>>()
    val bag = MutableLiveData<SingleUseValue<Bag?>>()
    val rewardsBanner = MutableLiveData<SingleUseValue<RewardsBanner?>>()
    val requestErrors = MutableLiveData<SingleUseValue<String?>>()
    val brinevik = MutableLiveData<SingleUseValue<ArrayList<Redeemable>?>>()
    val meta = MutableLiveData<SingleUseValue<Links?>>()

    /**
     * Gets list, links and banner results; it never changes loading, so list loads show no loading
     * state through this ViewModel.
     */
    private val resultListener = object : BrinevikRepository.ResultListener {
        override fun onBrinevikLoaded(brinevik: java.util.ArrayList<Redeemable>?) {
            this@BrinevikViewModel.brinevik.value = SingleUseValue(brinevik)
        }

        override fun onError(errorMessage: String?) {
            requestErrors.value = SingleUseValue(errorMessage)
        }

        override fun onMetaLoaded(meta: Links?) {
            this@BrinevikViewModel.meta.value = SingleUseValue(meta)
        }

        override fun onRewardsBannerLoaded(rewardsBanner: RewardsBanner?) {
            this@BrinevikViewModel.rewardsBanner.value = SingleUseValue(rewardsBanner)
        }
    }

    /**
     * loading goes true on onRequestStart and back to false on both success and error; onMessage
     * leaves it unchanged.
     */
    private val cartListener = object : RequestHelper.BagCallback {
        override fun onBagReceived(response: ApiResponse<Bag>) {
            loading.value = SingleUseValue(false)
            bag.value = SingleUseValue(response.data)
            val cartMessage = ApiErrorParser.extractResponseMessage(response)
            // A success message is posted only when the response carries a non-empty one, so
            // observers of successMessage may get nothing after a successful update.
            if (!cartMessage.isNullOrEmpty()) {
                successMessage.value = SingleUseValue(cartMessage)
            }
        }

        override fun onMessage(message: String) {
            messages.value = SingleUseValue(message)
        }

        override fun onBagError(errorMessage: String?, error: Throwable?) {
            loading.value = SingleUseValue(false)
            errors.value = SingleUseValue(errorMessage)
        }

        override fun onRequestStart() {
            loading.value = SingleUseValue(true)
        }
    }

    fun redeem(context: Context, redeemableId: Int) {
        repository.redeem(context, redeemableId, cartListener)
    }

    fun loadBag(context: Context) {
        repository.loadBag(context, cartListener)
    }

    fun loadRewardsBanner() {
        repository.loadRewardsBanner(resultListener)
    }

    fun loadBrinevik(context: Context, message: String?, url: String?) {
        repository.loadBrinevik(context, message, url, resultListener)
    }

    fun loadBrinevikPaged(context: Context, message: String?, page: Int, pageSize: Int) {
        repository.loadBrinevikPaged(context, message, page, pageSize, resultListener)
    }

    fun updateBagItem(context: Context, bagItem: BagItem, source: String?) {
        repository.updateBagItem(context, bagItem, source, cartListener)
    }
}
