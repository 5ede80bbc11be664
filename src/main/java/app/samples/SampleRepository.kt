/*
 * Sends the sample-related cart calls using the session's cart token. Adding and removing hand
 * their call to RequestHelper.sendBagRequest together with the caller's BagCallback. Fetching the
 * sample list is enqueued here and reports through two lambdas. Its error text comes from the I/O
 * failure, from the parsed error body, or from a fallback string.
 */
package app.samples

import android.content.Context
import android.text.TextUtils
import api.CartApi
import app.bag.RequestHelper
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.common.SessionPrefs
import app.network.JsonRequestBodies
import app.model2.ApiResponse
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.network.models.gson.BagSampleGson
import com.valnodor.digital.network.models.gson.SampleLineItemGson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

class SampleRepository @Inject constructor(private var bagService: CartApi) {

    fun addSampleToBag(context: Context, sampleId: Int, listener: RequestHelper.BagCallback) {
        // The sample id is wrapped in a line-item JSON body for the add call.
        val json = BagSampleGson(SampleLineItemGson(sampleId))
        val body = JsonRequestBodies.create(json)
        val cartToken = SessionPrefs.getCartToken()
        enqueueBagCall(context, bagService.addSamples(cartToken, body), listener)
    }

    /**
     * The default backupErrorMsg is read from resources through the given context on each call
     * that omits it.
     */
    fun fetchSamples(
        context: Context,
        backupErrorMsg: String = context.getString(R.string.error_general_occurs),
        successCallback: (ArrayList<Sample>?) -> Unit,
        errorCallback: (String, Throwable?) -> Unit
    ) {
        val call = bagService.getCartSamples(SessionPrefs.getCartToken())
        // If getCartSamples returns no call, nothing is enqueued and neither callback runs.
        call?.enqueue(object : Callback<ApiResponse<ArrayList<Sample>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<Sample>>>,
                                   t: Throwable) {
                // Only I/O failures get a message from ErrorMessages built from the request URL
                // and the exception. Any other throwable gets the fallback.
                if (t is IOException) {
                    val helpfulErrorMessage = ErrorMessages.getErrorMessage(context, call.request().url().toString(), t,
                            backupErrorMsg)
                    errorCallback(helpfulErrorMessage, t)
                } else {
                    errorCallback(backupErrorMsg, t)
                }
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<Sample>>>,
                                    response: Response<ApiResponse<ArrayList<Sample>>>) {
                // Success needs a 2xx status and a parsed body. The data inside that body can
                // still be null, which is why the success lambda takes a nullable list.
                if (response.isSuccessful && response.body() != null) {
                    successCallback(response.body()!!.data)
                } else {
                    // If the error body cannot be parsed into a message, the fallback is used. No
                    // throwable is passed here.
                    errorCallback(ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: backupErrorMsg, null)
                }
            }
        })
    }

    fun removeFromBag(context: Context, bagItemId: String,
                      listener: RequestHelper.BagCallback) {
        val cartToken = SessionPrefs.getCartToken()
        // An empty item id skips the request, and the listener is never called.
        if (!TextUtils.isEmpty(bagItemId)) {
            enqueueBagCall(context, bagService.deleteLineItemSimple(cartToken, bagItemId), listener)
        }
    }

    // The optional enqueue settings are left at their defaults.
    private fun enqueueBagCall(context: Context, call: Call<ApiResponse<Bag>>, listener: RequestHelper.BagCallback) {
        RequestHelper.sendBagRequest(context, call, listener = listener)
    }
}
