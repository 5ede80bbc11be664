/*
 * Requests the redeemables for the session's cart token and routes the outcome to caller-supplied
 * lambdas. enqueueBrinevik is the shared path that attaches a BrinevikCallback to any prepared
 * call. fetchBrinevik wraps the success and error lambdas so the same outcome also settles its
 * TaskCompletionSource. The callback chooses between parsed server error text, a network-specific
 * message and the caller's default text.
 */
package app.bag

import android.content.Context
import android.text.TextUtils
import api.CartApi
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.common.SessionPrefs
import app.res2.StringResources
import com.valnodor.digital.network.models.Redeemable
import java.io.IOException
import javax.inject.Inject
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.github.jasminb.jsonapi.Links
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the cart's brinevik. Results, links and errors reach the caller through the
 * three callbacks, and fetchBrinevik also completes its returned task.
 */
class RedeemableRepository @Inject constructor(private val bagService: CartApi) {
    /**
     * defaultMessage falls back to a resource string and is used whenever no more specific error
     * text is available.
     */
    fun fetchBrinevik(
        context: Context,
        defaultMessage: String? = context.getString(StringResources.error_fetch_brinevik),
        callbackBrinevik: (ArrayList<Redeemable>) -> Unit,
        callbackLinks: (Links?) -> Unit,
        callbackError: (String?) -> Unit
    ): Task<ArrayList<Redeemable>> {
        val call = bagService.getBrinevikList(SessionPrefs.getCartToken())
        val task = TaskCompletionSource<ArrayList<Redeemable>>()
        // withLinks is false here, so callbackLinks is never invoked on this path. The try-set
        // calls ignore any second completion of the task.
        enqueueBrinevik(
            context,
            call,
            defaultMessage,
            false,
            { list -> callbackBrinevik(list); task.trySetResult(list) },
            callbackLinks,
            { message -> callbackError(message); task.trySetException(Exception(message)) }
        )
        return task.task
    }

    fun enqueueBrinevik(
        context: Context,
        call: Call<ApiResponse<ArrayList<Redeemable>>>?,
        defaultMessage: String?,
        withLinks: Boolean,
        callbackBrinevik: (ArrayList<Redeemable>) -> Unit,
        callbackLinks: (Links?) -> Unit,
        callbackError: (String?) -> Unit
    ) {
        // A null call sends no request and fires no callback, so a task from fetchBrinevik stays
        // incomplete.
        call?.enqueue(
            BrinevikCallback(
                callbackBrinevik,
                withLinks,
                callbackLinks,
                defaultMessage,
                callbackError,
                context
            )
        )
    }

    internal class BrinevikCallback(
        private val callbackBrinevik: (ArrayList<Redeemable>) -> Unit,
        private val withLinks: Boolean,
        private val callbackLinks: (Links?) -> Unit,
        private val defaultMessage: String?,
        private val callbackError: (String?) -> Unit,
        private val context: Context
    ) : Callback<ApiResponse<ArrayList<Redeemable>>> {
        override fun onResponse(
            call: Call<ApiResponse<ArrayList<Redeemable>>>,
            resp: Response<ApiResponse<ArrayList<Redeemable>>>
        ) {
            val responseBody = resp.body()
            // A 2xx response with no body is also routed to the error callback.
            if (!resp.isSuccessful || responseBody == null) {
                val errorMessage = ApiErrorParser.parseErrorMessage(resp.errorBody())
                // TextUtils.isEmpty treats null as empty, so both an empty and a null parsed
                // message fall back to defaultMessage.
                callbackError(if (TextUtils.isEmpty(errorMessage)) defaultMessage else errorMessage)
            } else {
                callbackBrinevik(responseBody.data)
                // Links are forwarded only on request, and only after the data callback has run.
                if (withLinks) {
                    callbackLinks(responseBody.links)
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse<ArrayList<Redeemable>>>, t: Throwable) {
            // IOExceptions, including socket timeouts, get a message built from the request URL.
            // Any other Throwable gets defaultMessage.
            if (t is IOException) {
                callbackError(
                    ErrorMessages.getErrorMessage(
                        context,
                        call.request().url().toString(),
                        t,
                        defaultMessage
                    )
                )
            } else {
                callbackError(defaultMessage)
            }
        }

    }
}
