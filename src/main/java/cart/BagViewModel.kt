/*
 * Holds the bag screen's state in LiveData streams and fills them from repository callbacks. Every
 * value is wrapped in SingleUseValue before it is posted. Most bag requests share one callback
 * object, which sets the loading flag, posts the returned bag and posts any server message as a
 * success message. The item-move and refresh wrappers delegate to that callback and add analytics
 * or an added-to-bag event. Gift, redeemable and sample lists come back as Play Services Tasks
 * completed through TaskCompletionSource, while coupon validation posts to its own stream.
 */
package cart

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.BaseActivity
import app.bag.BagRepository2
import app.bag.RequestHelper
import app.checkout2.ApiErrorParser
import app.checkout2.SingleUseValue
import app.common.Resource
import app.presenter.ProductPresenter2
import app.samples.SampleRepository
import analytics.AnalyticsTracker
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Sample
import app.model2.ApiResponse
import okhttp3.RequestBody
import app.bag.RedeemableRepository
import javax.inject.Inject

/**
 * ViewModel to manage bag
 *
 */
class BagViewModel @Inject constructor(
        private val bagRepository: BagRepository2,
        private val redeemableRepository: RedeemableRepository,
        private val sampleRepository: SampleRepository
) : ViewModel() {

    private val addedToBag = MutableLiveData<SingleUseValue<Boolean>>()
    private val loading = MutableLiveData<SingleUseValue<Boolean>>()
    private val errorMessage = MutableLiveData<SingleUseValue<String>>()
    private val bag = MutableLiveData<SingleUseValue<Bag>>()
    /**
     * Filled by fetchVariantIds; the element type admits nulls, though the repository delivers a
     * list of Int.
     */
    private val variantIds = MutableLiveData<SingleUseValue<ArrayList<Int?>?>>()
    private val successMessage = MutableLiveData<SingleUseValue<String>>()
    private val infoMessage = MutableLiveData<SingleUseValue<String>>()
    /**
     * Holds a success Resource with whether the coupon changed and its optional message, or an
     * error Resource carrying the validation error text.
     */
    private val couponState = MutableLiveData<SingleUseValue<Resource<Pair<Boolean, String?>>>>()

    /**
     * Each getter returns the MutableLiveData itself, so callers can post to these streams as well
     * as observe them.
     */
    fun getAddedToBag() = addedToBag

    fun getLoading() = loading

    fun getErrorMessage() = errorMessage

    fun getBag() = bag

    fun getSuccessMessage() = successMessage

    fun getVariantIds() = variantIds

    fun getInfoMessage() = infoMessage

    fun getCouponState() = couponState

    /**
     * Shared callback: onRequestStart sets loading true, and both the response and the error path
     * clear it. Because setValue is used throughout, the repositories must invoke these callbacks
     * on the main thread.
     */
    private val callback = object : RequestHelper.BagCallback {
        override fun onBagReceived(response: ApiResponse<Bag>) {
            loading.value = SingleUseValue(false)
            bag.value = SingleUseValue(response.data)
            val message = ApiErrorParser.extractResponseMessage(response)
            // The bag is always posted, but a success message is posted only when the response
            // carries non-empty text.
            if (!TextUtils.isEmpty(message)) {
                successMessage.value = SingleUseValue(message)
            }
        }

        // Info messages leave the loading flag unchanged.
        override fun onMessage(message: String) {
            infoMessage.value = SingleUseValue(message)
        }

        override fun onBagError(errorMessage: String?, throwable: Throwable?) {
            loading.value = SingleUseValue(false)
            // Qualified with this@BagViewModel because the parameter errorMessage shadows the
            // field of the same name.
            this@BagViewModel.errorMessage.value = SingleUseValue(errorMessage)
        }

        override fun onRequestStart() {
            loading.value = SingleUseValue(true)
        }
    }

    /**
     * A null list sends no request and posts nothing.
     */
    fun addInsiderGifts(context: Context, list: List<InsiderGift>?) {
        if (list != null) {
            bagRepository.addInsiderGifts(context, list, listener = callback)
        }
    }

    fun addProductToBag(context: Context, productId: Int, quantity: Int, sku: String?, source: String?) {
        // This uses its own callback rather than the shared one, so messages that arrive through
        // onMessage are not posted.
        bagRepository.addLineItems(context, productId, quantity, sku, source, object : RequestHelper.BagCallback {
            override fun onBagReceived(response: ApiResponse<Bag>) {
                loading.value = SingleUseValue(false)
                if (response != null) {
                    bag.setValue(SingleUseValue(response.data))
                    val message = ApiErrorParser.extractResponseMessage(response)
                    if (!TextUtils.isEmpty(message)) {
                        successMessage.setValue(SingleUseValue(message))
                    }
                }
            }

            override fun onMessage(message: String) {

            }

            override fun onBagError(errorMessage: String?, throwable: Throwable?) {
                loading.value = SingleUseValue(false)
                this@BagViewModel.errorMessage.setValue(SingleUseValue(errorMessage))
            }

            override fun onRequestStart() {
                loading.setValue(SingleUseValue(true))
            }
        })
    }

    fun addItemIfAvailable(context: Context, bagItem: BagItem, source: String?) {
        // The variant is first added as a favorite. Only when that succeeds is its id recorded in
        // BaseActivity.sRemovedItemIds and the item passed on to addItemToBag with notifyAdded
        // true, so observers receive an addedToBag event on both paths.
        ProductPresenter2(context).addFavorite(bagItem.variantId.toString(), object : ProductPresenter2.FavoriteAddListener {
            override fun onStart() {
                loading.setValue(SingleUseValue(true))
            }

            override fun onSuccess() {
                BaseActivity.sRemovedItemIds.add(bagItem.variantId)
                addItemToBag(context, bagItem, source, true)
            }

            // The error text is not posted; observers see only loading cleared and addedToBag
            // false.
            override fun onError(message: String) {
                loading.setValue(SingleUseValue(false))
                addedToBag.setValue(SingleUseValue(false))
            }
        })
    }

    /**
     * A null or empty code sends nothing; otherwise the request passes a null item list and the
     * flag true.
     */
    fun applyPromoCode(context: Context, promoCode: String?) {
        if (!promoCode.isNullOrEmpty()) {
            bagRepository.applyPromoCode(context, promoCode, null, true, callback)
        }
    }

    /**
     * This is the same request as applyPromoCode but carries the given id list, which may be null.
     */
    fun updateBagItems(context: Context, promoCode: String?, list: List<Int>?) {
        if (!promoCode.isNullOrEmpty()) {
            bagRepository.applyPromoCode(context, promoCode, list, true, callback)
        }
    }

    /**
     * A null item is ignored. On success, the addedToBag event is set before the shared callback
     * posts the bag, and analytics reads the bag after the screen has set each line's variant. On
     * error, the shared callback runs first and addedToBag(false) follows. The response body must
     * be non-null.
     */
    fun addItemToBag(context: Context, item: BagItem?, source: String?, notifyAdded: Boolean) {
        if (item != null) {
            // The request goes through bagRepository.removeBagItem, and each of the four events is
            // forwarded to the shared callback.
            bagRepository.removeBagItem(context, item, source, object : RequestHelper.BagCallback {
                override fun onBagReceived(response: ApiResponse<Bag>) {
                    val bag: Bag = response.data
                    if (notifyAdded) {
                        addedToBag.setValue(SingleUseValue(true))
                    }
                    callback.onBagReceived(response)
                    AnalyticsTracker.updateBrazeCart(context, bag)
                }

                override fun onMessage(message: String) {
                    callback.onMessage(message)
                }

                override fun onBagError(errorMessage: String?, throwable: Throwable?) {
                    callback.onBagError(errorMessage, throwable)
                    if (notifyAdded) {
                        addedToBag.setValue(SingleUseValue(false))
                    }
                }

                override fun onRequestStart() {
                    callback.onRequestStart()
                }
            })
        }
    }

    /**
     * This re-fetches the bag through the shared callback; unlike refreshBag, it sends nothing to
     * the analytics tracker.
     */
    fun clearBag(context: Context) {
        bagRepository.fetchBag(context, callback)
    }

    /**
     * The repository's callbacks are bridged to a Task. Loading is set in the before-callback and
     * cleared before the task completes, so loading listeners see false before task listeners run.
     * An error fails the task with an Exception whose message is the error string, which may be
     * null.
     */
    fun fetchInsiderGifts(context: Context): Task<ArrayList<InsiderGift?>> {
        val resultBuilder = TaskCompletionSource<ArrayList<InsiderGift?>>()
        bagRepository.fetchInsiderGifts(context, beforeCallback = { loading.setValue(SingleUseValue(true)) },
                successCallback = { list ->
                    loading.setValue(SingleUseValue(false))
                    resultBuilder.setResult(ArrayList<InsiderGift?>(list))
                },
                errorCallback = { s: String?, throwable: Throwable? ->
                    loading.setValue(SingleUseValue(false))
                    resultBuilder.setException(Exception(s))
                })
        return resultBuilder.task
    }

    /**
     * Unlike the other fetches, this leaves the loading flag unchanged. The links callback is
     * ignored, and the trailing lambda turns an error string into a failed task.
     */
    fun fetchBrinevik(context: Context): Task<ArrayList<Redeemable?>> {
        val taskCompletionSource = TaskCompletionSource<ArrayList<Redeemable?>>()
        redeemableRepository.fetchBrinevik(context, callbackBrinevik = { list -> taskCompletionSource.setResult(ArrayList<Redeemable?>(list)) }, callbackLinks = {}) { s -> taskCompletionSource.setException(Exception(s)) }
        return taskCompletionSource.task
    }

    /**
     * Loading is set here before the request starts. The task completes before loading is cleared,
     * which is the reverse of the order in fetchInsiderGifts.
     */
    fun fetchSamples(context: Context): Task<ArrayList<Sample?>> {
        loading.setValue(SingleUseValue(true))
        val taskCompletionSource = TaskCompletionSource<ArrayList<Sample?>>()
        // A null list from the repository completes the task with a null result rather than
        // failing it.
        sampleRepository.fetchSamples(context, successCallback = { list: ArrayList<Sample>? ->
            taskCompletionSource.setResult(list?.let { ArrayList<Sample?>(it) })
            loading.setValue(SingleUseValue(false))
        }
        ) { s: String, _: Throwable? ->
            taskCompletionSource.setException(Exception(s))
            loading.setValue(SingleUseValue(false))
        }
        return taskCompletionSource.task
    }

    fun fetchVariantIds(code: String?) {
        if (!code.isNullOrEmpty()) {
            // Only the success result is handled here; a null or empty code sends nothing.
            bagRepository.fetchGwpGifts(code) { list: ArrayList<Int> ->
                variantIds.setValue(SingleUseValue(ArrayList<Int?>(list)))
            }
        }
    }

    fun refreshBag(context: Context) {
        // The shared callback runs first and the response's bag then goes to the analytics
        // tracker, so observers get the bag before analytics does, the reverse of the order in
        // addItemToBag.
        bagRepository.fetchBag(context, object : RequestHelper.BagCallback {
            override fun onBagReceived(response: ApiResponse<Bag>) {
                callback.onBagReceived(response)
                val bag: Bag = response.data
                AnalyticsTracker.updateBrazeCart(context, bag)
            }

            override fun onMessage(message: String) {
                callback.onMessage(message)
            }

            override fun onBagError(errorMessage: String?, throwable: Throwable?) {
                callback.onBagError(errorMessage, throwable)
            }

            override fun onRequestStart() {
                callback.onRequestStart()
            }
        })
    }

    fun emptyBag(context: Context) {
        // Sends the repository's clearBag request, and the resulting bag reaches observers through
        // the shared callback.
        bagRepository.clearBag(context, callback)
    }

    fun submitCoupon(context: Context, body: RequestBody?, couponCode: String?) {
        // Both a non-null body and a non-empty coupon code are required; otherwise nothing is sent
        // and no event fires.
        if (body != null && !couponCode.isNullOrEmpty()) {
            bagRepository.updateBagItem(context, body, couponCode, callback)
        }
    }

    /**
     * Worked cases: {"coupon_changed":true,"message":"X"} posts success (true, "X"), and
     * {"coupon_changed":false} posts success (false, null). A null JSON, a JSON without the flag,
     * or a true flag with no message posts nothing. A failure posts an error Resource with null
     * data and the error string.
     */
    fun observeCouponChanges(context: Context) {
        bagRepository.validateBag(context, successCallback = { json: JsonObject? ->
            if (json != null && json.has("coupon_changed")) {
                if (json.get("coupon_changed").asBoolean) {
                    if (json.has("message")) {
                        val asString = json.get("message").asString
                        couponState.value = SingleUseValue(Resource.success(Pair(true, asString)))
                    }
                } else {
                    couponState.value = SingleUseValue(Resource.success(Pair(false, null)))
                }
            }
        }) { s, _ ->
            couponState.value = SingleUseValue(Resource.error(null, s))
        }
    }
}
