/*
 * Sends bag requests and maps the Retrofit result onto BagCallback. Along the way it keeps the
 * stored cart token and a pending cart message in SessionPrefs up to date. sendBagRequest signals
 * onRequestStart, and then BagResponseHandler reports either onBagReceived, possibly followed by
 * onMessage, or onBagError. backupErrorMsg stands in wherever no usable error text is found.
 */
package app.bag

import android.content.Context
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.common.SessionPrefs
import app.res2.StringResources
import app.ui.support.StringListener
import com.valnodor.digital.network.models.Bag
import app.model2.ApiResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RequestHelper {

    fun sendBagRequest(context: Context,
                       call: Call<ApiResponse<Bag>>?,
                       backupErrorMsg: String = context.getString(StringResources.error_general_occurs),
                       saveToken: Boolean = false,
                       listener: BagCallback) {

        // onRequestStart fires even when call is null, and in that case no later callback follows.
        listener.onRequestStart()
        call?.enqueue(BagResponseHandler(listener, saveToken, context, backupErrorMsg))
    }

    interface BagCallback {
        fun onBagReceived(response: ApiResponse<Bag>)
        fun onMessage(message: String)
        fun onBagError(error: String?, t: Throwable?)
        fun onRequestStart()
    }

    class BagResponseHandler(private val listener: BagCallback,
                             private val saveToken:Boolean,
                             private val context: Context,
                             private val backupErrorMsg:String) : Callback<ApiResponse<Bag>> {

        override fun onFailure(call: Call<ApiResponse<Bag>>, t: Throwable) {
            if (t is IOException) {
                val url = call.request().url().toString()
                val message = ErrorMessages.getErrorMessage(context, url, t, backupErrorMsg)
                listener.onBagError(message, t)
            } else {
                // Non-IO failures skip ErrorMessages and use the backup text directly, while still
                // passing the throwable.
                listener.onBagError(backupErrorMsg, t)
            }
        }

        override fun onResponse(call: Call<ApiResponse<Bag>>, response: Response<ApiResponse<Bag>>) {
            val isSuccessful = response.isSuccessful
            if (isSuccessful && response.body() != null) {
                // The listener receives the whole body before the token and the message are
                // handled.
                listener.onBagReceived(response.body()!!)
                val bag = response.body()?.data
                if (bag != null) {
                    val currentToken = SessionPrefs.getCartToken()
                    // The token is overwritten only when saveToken is set or none is stored. A
                    // stored "abc" with saveToken false keeps "abc", and an empty stored token
                    // takes bag.token.
                    if (saveToken || currentToken == null || currentToken.isEmpty()) {
                        SessionPrefs.setCartToken(bag.token)
                    }
                }
                val msg = ApiErrorParser.extractMapMessage(response.body()!!.meta)
                if (msg != null && msg.isNotEmpty()) {
                    listener.onMessage(msg)
                    if (context !is StringListener) {
                        // Store the pending cart message when the context is not a StringListener
                        SessionPrefs.putString("SP_PENDING_CART_MESSAGE", msg)
                    }
                }
            } else {
                var error = ApiErrorParser.parseErrorMessage(response.errorBody())
                // An empty parsed message counts as missing, so backupErrorMsg is used instead.
                if (error == null || error.isEmpty()) {
                    error = backupErrorMsg
                }
                listener.onBagError(error, null)
            }
        }


    }
}
