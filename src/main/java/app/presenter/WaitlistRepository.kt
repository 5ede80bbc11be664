/*
 * Wraps the waitlist endpoints of WaitlistApi: joining, removing, and fetching waitlisted product
 * variants either plainly, with query parameters, or filtered to available ones. Each method calls
 * onStart on its listener synchronously, enqueues the Retrofit call, and later reports onSuccess
 * or onError from the Retrofit callback. Joins and removals also keep BaseActivity.sBagItemIds in
 * step with the server, adding or removing the variant id after a successful response. Every
 * method depends on waitlistService, which the init block injects when the repository is
 * constructed.
 */
package app.presenter

import com.valnodor.digital.R
import android.content.Context
import api.WaitlistApi
import app.ComponentProvider
import app.checkout2.ApiErrorParser
import app.checkout2.ErrorMessages
import app.base.BaseActivity
import com.valnodor.digital.network.models.ProductVariant
import java.io.IOException
import javax.inject.Inject
import app.model2.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Response

class WaitlistRepository constructor(context: Context) {

    /**
     * Filled by the component's inject call in init; because it is lateinit, reading it before
     * that throws.
     */
    @Inject
    lateinit var waitlistService: WaitlistApi

    /**
     * Listener for joinWaitlist; its onError takes a non-null message, so joinWaitlist substitutes
     * a general string when no message is parsed.
     */
    interface WaitlistJoinListener {
        fun onStart()
        fun onSuccess()
        fun onError(message: String)
    }

    /**
     * Listener for removeFromWaitlist; onError may receive null when the error parser yields no
     * message.
     */
    interface WaitlistRemoveListener {
        fun onStart()
        fun onSuccess()
        fun onError(message: String?)
    }

    /**
     * Shared by all three fetch methods; onSuccess gets the variants plus the total pages and
     * total items read from the response meta.
     */
    interface WaitlistListListener {
        fun onStart()
        fun onSuccess(variants: List<ProductVariant?>, totalPages: Int, listSize: Int)
        fun onError(message: String?)
    }

    /**
     * The application must implement ComponentProvider, or the cast throws and
     * waitlistService is never set.
     */
    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    /**
     * Deletes the waitlist entry for id, which is sent to the service as text.
     */
    fun removeFromWaitlist(context: Context, id: Int, listener: WaitlistRemoveListener) {
        listener.onStart()
        val call = waitlistService.delete(id.toString())
        // The safe call means a null Call enqueues nothing, leaving the listener with only its
        // onStart.
        call?.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: Response<ResponseBody>) {
                // A 2xx response with an empty body is still treated as a failure.
                if (response.body() == null || !response.isSuccessful) {
                    val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                    listener.onError(error)
                } else {
                    listener.onSuccess()
                    // The listener runs before the id is removed from the shared set, so code in
                    // onSuccess still sees the id there.
                    BaseActivity.sBagItemIds.remove(id)
                }
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                // IOExceptions are network or I/O failures, so ErrorMessages builds the message
                // from the request URL and the exception, with the general error string as
                // fallback; any other throwable gets the general string directly.
                if (t is IOException) {
                    listener.onError(
                        ErrorMessages.getErrorMessage(
                            context,
                            call.request().url().toString(),
                            t,
                            context.getString(R.string.error_general_occurs)
                        )
                    )
                } else {
                    listener.onError(context.getString(R.string.error_general_occurs))
                }
            }
        })
    }

    /**
     * Loads the waitlist without parameters; success needs a non-null variant list and both page
     * counts in meta.
     */
    fun fetchWaitlist(context: Context, listener: WaitlistListListener) {
        listener.onStart()
        val call = waitlistService.getWaitlist()
        call?.enqueue(object : retrofit2.Callback<ApiResponse<List<ProductVariant>>> {
            override fun onResponse(call: retrofit2.Call<ApiResponse<List<ProductVariant>>>, response: Response<ApiResponse<List<ProductVariant>>>) {
                if (response.body() == null || !response.isSuccessful) {
                    val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                    listener.onError(error)
                } else {
                    // The branch above has already ruled out a null body, so these !! reads cannot
                    // fail on it.
                    val variants = response.body()!!.get()
                    val headers = response.body()!!.meta
                    if (variants != null) {
                        // Each meta value is turned into text and then parsed, so it must render
                        // as a plain integer: a value of 3 gives "3" and then 3.
                        val totalPages: Int = "${headers!!["total-pages"]}".toInt()
                        val totalItems: Int = "${headers["total-items"]}".toInt()
                        listener.onSuccess(variants, totalPages, totalItems)
                    } else {
                        // Retrofit gives a null errorBody for a successful response, so the parser
                        // receives null in this branch.
                        val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                        listener.onError(error)
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<ApiResponse<List<ProductVariant>>>, t: Throwable) {
                t.printStackTrace()
                if (t is IOException) {
                    listener.onError(
                        ErrorMessages.getErrorMessage(
                            context,
                            call.request().url().toString(),
                            t,
                            context.getString(R.string.error_general_occurs)
                        )
                    )
                } else {
                    listener.onError(context.getString(R.string.error_general_occurs))
                }
            }
        })
    }

    /**
     * Same flow as fetchWaitlist, but the params map is handed to getWaitlistVariants unchanged.
     */
    fun fetchWaitlistWithParams(context: Context, params: Map<String, String>, listener: WaitlistListListener) {
        listener.onStart()
        val call = waitlistService.getWaitlistVariants(params)
        call?.enqueue(object : retrofit2.Callback<ApiResponse<List<ProductVariant>>> {
            // The body and status checks match fetchWaitlist, so a failed or empty response
            // reaches onError with the parsed message.
            override fun onResponse(call: retrofit2.Call<ApiResponse<List<ProductVariant>>>, response: Response<ApiResponse<List<ProductVariant>>>) {
                if (response.body() == null || !response.isSuccessful) {
                    val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                    listener.onError(error)
                } else {
                    val variants = response.body()!!.get()
                    val headers = response.body()!!.meta
                    if (variants != null) {
                        // Same parsing rule as in fetchWaitlist: both meta values must render as
                        // plain integers.
                        val totalPages: Int = "${headers!!["total-pages"]}".toInt()
                        val totalItems: Int = "${headers["total-items"]}".toInt()
                        listener.onSuccess(variants, totalPages, totalItems)
                    } else {
                        val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                        listener.onError(error)
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<ApiResponse<List<ProductVariant>>>, t: Throwable) {
                t.printStackTrace()
                if (t is IOException) {
                    listener.onError(
                        ErrorMessages.getErrorMessage(
                            context,
                            call.request().url().toString(),
                            t,
                            context.getString(R.string.error_general_occurs)
                        )
                    )
                } else {
                    listener.onError(context.getString(R.string.error_general_occurs))
                }
            }
        })
    }

    /**
     * Same flow as fetchWaitlist, asking getAvailableWaitlistVariants with the fixed value
     * "available".
     */
    fun fetchAvailableVariants(context: Context, listener: WaitlistListListener) {
        listener.onStart()
        val call = waitlistService.getAvailableWaitlistVariants("available")
        call?.enqueue(object : retrofit2.Callback<ApiResponse<List<ProductVariant>>> {
            override fun onResponse(call: retrofit2.Call<ApiResponse<List<ProductVariant>>>, response: Response<ApiResponse<List<ProductVariant>>>) {
                if (response.body() == null || !response.isSuccessful) {
                    val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                    listener.onError(error)
                } else {
                    val variants = response.body()!!.get()
                    val headers = response.body()!!.meta
                    if (variants != null) {
                        // Page counts come from meta exactly as in the other fetch methods.
                        val totalPages: Int = "${headers!!["total-pages"]}".toInt()
                        val totalItems: Int = "${headers["total-items"]}".toInt()
                        listener.onSuccess(variants, totalPages, totalItems)
                    } else {
                        val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                        listener.onError(error)
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<ApiResponse<List<ProductVariant>>>, t: Throwable) {
                t.printStackTrace()
                if (t is IOException) {
                    listener.onError(
                        ErrorMessages.getErrorMessage(
                            context,
                            call.request().url().toString(),
                            t,
                            context.getString(R.string.error_general_occurs)
                        )
                    )
                } else {
                    listener.onError(context.getString(R.string.error_general_occurs))
                }
            }
        })
    }

    /**
     * Adds variantId to the waitlist; variantId must be decimal integer text, since it is parsed
     * with toInt after a successful response.
     */
    fun joinWaitlist(context: Context, variantId: String, listener: WaitlistJoinListener) {
        listener.onStart()
        val call = waitlistService.addToWaitlist(variantId)
        call?.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() == null || !response.isSuccessful) {
                    val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                    // The elvis fallback is needed because WaitlistJoinListener.onError does not
                    // accept null.
                    listener.onError(error ?: context.getString(R.string.error_general_occurs))
                } else {
                    listener.onSuccess()
                    // Runs after onSuccess, so a non-numeric variantId throws
                    // NumberFormatException here after the listener has already been told of
                    // success.
                    BaseActivity.sBagItemIds.add(variantId.toInt())
                }
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                if (t is IOException) {
                    listener.onError(
                        ErrorMessages.getErrorMessage(
                            context,
                            call.request().url().toString(),
                            t,
                            context.getString(R.string.error_general_occurs)
                        )
                    )
                } else {
                    val errorMessage = context.getString(R.string.error_general_occurs)
                    listener.onError(errorMessage)
                }
            }
        })
    }
}
