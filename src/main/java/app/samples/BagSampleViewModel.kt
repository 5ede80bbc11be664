/*
 * Exposes bag and sample actions to a screen as LiveData events, each wrapped in SingleUseValue.
 * Loading the bag goes through the shared bagCallback, which turns loading on and off, publishes
 * the bag or the error, and forwards any server message. Adding and removing a sample use their
 * own callbacks: they reuse bagCallback for start, error and info messages, but publish into
 * addedItem instead of bagLiveData. The sample list is returned as a Play Services Task rather
 * than through LiveData. Every write uses value =, which LiveData accepts only on the main thread.
 */
package app.samples

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bag.BagRepository2
import app.bag.RequestHelper
import app.checkout2.ApiErrorParser
import app.checkout2.SingleUseValue
import app.model2.ApiResponse
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.network.models.SampleVariant
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import javax.inject.Inject

class BagSampleViewModel @Inject constructor(private var bagRepository: BagRepository2,
                                                      private var sampleRepository: SampleRepository) : ViewModel() {
    val loading: MutableLiveData<SingleUseValue<Boolean>> = MutableLiveData()
    val errorMessage: MutableLiveData<SingleUseValue<String>> = MutableLiveData()
    val bagLiveData: MutableLiveData<SingleUseValue<Bag?>> = MutableLiveData()
    /**
     * Holds the bag after the change, the variant acted on and the caller's position. Both add and
     * remove publish here, so the event alone does not say which one happened.
     */
    val addedItem: MutableLiveData<SingleUseValue<Triple<Bag?, SampleVariant, Int>>> = MutableLiveData()
    val bagMessage = MutableLiveData<SingleUseValue<String>>()
    val infoMessage = MutableLiveData<SingleUseValue<String>>()

    /**
     * Shared handler for loadBag. The add and remove callbacks delegate to it for everything
     * except onBagReceived.
     */
    private val bagCallback = object : RequestHelper.BagCallback {
        override fun onRequestStart() {
            loading.value = SingleUseValue(true)
        }

        override fun onBagError(errorMessage: String?, e: Throwable?) {
            loading.value = SingleUseValue(false)
            this@BagSampleViewModel.errorMessage.value = SingleUseValue(errorMessage)
        }

        override fun onBagReceived(response: ApiResponse<Bag>) {
            loading.value = SingleUseValue(false)
            // The bag inside the response may be null, which the Bag? type of bagLiveData allows.
            bagLiveData.value = SingleUseValue(response!!.data)
            val message = ApiErrorParser.extractResponseMessage(response)
            // TextUtils.isEmpty treats null as empty, so a missing or blank message leaves
            // bagMessage unchanged.
            if (!TextUtils.isEmpty(message)) {
                bagMessage.value = SingleUseValue(message)
            }
        }

        override fun onMessage(message: String) {
            infoMessage.value = SingleUseValue(message)
        }
    }

    fun addSampleVariant(context: Context, sampleVariant: SampleVariant,
                         position: Int) {
        val productId = sampleVariant.sample.id.toInt()
        sampleRepository.addSampleToBag(context, productId, object : RequestHelper.BagCallback {
            override fun onRequestStart() {
                bagCallback.onRequestStart()
            }

            override fun onBagError(errorMessage: String?, throwable: Throwable?) {
                bagCallback.onBagError(errorMessage, throwable)
            }

            // Clears loading as bagCallback does, but leaves bagLiveData untouched and reports
            // through addedItem.
            override fun onBagReceived(response: ApiResponse<Bag>) {
                loading.value = SingleUseValue(false)
                addedItem.value = SingleUseValue(Triple(response!!.data, sampleVariant, position))
                val message = ApiErrorParser.extractResponseMessage(response)
                if (!TextUtils.isEmpty(message)) {
                    bagMessage.value = SingleUseValue(message)
                }
            }

            override fun onMessage(message: String) {
                bagCallback.onMessage(message)
            }
        })
    }

    fun fetchSamples(context: Context): Task<ArrayList<Sample>> {
        // Set here because SampleRepository.fetchSamples has no loading hook; success and error both clear it
        // again.
        loading.value = SingleUseValue(true)
        // Turns the repository's two callbacks into a single Task. If the error text is "x", the
        // task fails with Exception("x").
        val taskComp = TaskCompletionSource<ArrayList<Sample>>()
        sampleRepository.fetchSamples(context,
                successCallback = {
                    taskComp.setResult(it)
                    loading.value = SingleUseValue(false)
                },
                errorCallback = { errorMsg, _ ->
                    taskComp.setException(Exception(errorMsg))
                    loading.value = SingleUseValue(false)
                })
        return taskComp.task
    }

    fun loadBag(context: Context) {
        // Progress, errors, messages and the resulting bag all arrive through bagCallback.
        bagRepository.fetchBag(context, bagCallback)
    }

    fun removeSample(context: Context, sampleVariant: SampleVariant,
                     bagItemId: String, position: Int) {
        // If bagItemId is empty, the repository sends no request, so no callback runs and loading
        // stays as it was.
        sampleRepository.removeFromBag(context, bagItemId, object : RequestHelper.BagCallback {
            override fun onRequestStart() {
                bagCallback.onRequestStart()
            }

            override fun onBagError(errorMessage: String?, e: Throwable?) {
                bagCallback.onBagError(errorMessage, e)
            }

            override fun onBagReceived(response: ApiResponse<Bag>) {
                loading.value = SingleUseValue(false)
                // Same event as an add, with the bag after the removal.
                addedItem.value = SingleUseValue(Triple(response!!.data, sampleVariant, position))
                val message = ApiErrorParser.extractResponseMessage(response)
                if (!TextUtils.isEmpty(message)) {
                    bagMessage.value = SingleUseValue(message)
                }
            }

            override fun onMessage(message: String) {
                bagCallback.onMessage(message)
            }
        })
    }
}
