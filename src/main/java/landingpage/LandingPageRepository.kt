/*
 * Fetches a landing page or a landing-page layout from LandingPageApi asynchronously and reports
 * the outcome through callbacks. Each fetch enqueues a Retrofit call with a private Callback
 * adapter. On success the adapter passes on the data field of the ApiResponse, and on an HTTP
 * error it passes a message built by ApiErrorParser. A null id is sent as an empty string. On
 * transport failure the two adapters differ: pages report a null message, layouts report the
 * throwable's message.
 */
package landingpage

import api.LandingPageApi
import app.checkout2.ApiErrorParser
import com.valnodor.digital.network.models.BaseLandingPage
import com.valnodor.digital.network.models.LandingPageLayout
import logging.Logger
import app.model2.ApiResponse
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LandingPageRepository @Inject constructor(
    private val landingPageService: LandingPageApi
) {
    interface LandingPageCallback {
        fun onSuccess(page: BaseLandingPage?)
        fun onError(message: String?)
    }

    fun fetchLandingPage(pageId: String?, listener: LandingPageCallback) {
        Logger.info("fetchLandingPage")
        // If getLandingPage returns null, nothing is enqueued and the listener is never called.
        landingPageService.getLandingPage(id = pageId ?: "")
                ?.enqueue(PageCallback(listener))
    }

    fun fetchLandingPageLayout(
        layoutId: String?,
        successCallback: (LandingPageLayout?)-> Unit,
        errorCallback: (String?) -> Unit
    ) {
        landingPageService.getLandingPageLayout(id = layoutId ?: "")
            ?.enqueue(LayoutCallback(successCallback, errorCallback))
    }

    private class PageCallback(
        private val listener: LandingPageCallback
    ): Callback<ApiResponse<BaseLandingPage>> {

        /**
         * Network or conversion failures arrive here; no message is forwarded, so callers get
         * null.
         */
        override fun onFailure(call: Call<ApiResponse<BaseLandingPage>>, t: Throwable) {
            Logger.error(t, "onFailure")
            listener.onError(null)
        }

        override fun onResponse(
            call: Call<ApiResponse<BaseLandingPage>>,
            response: Response<ApiResponse<BaseLandingPage>>
        ) {
            // Non-2xx status codes come here rather than to onFailure, because Retrofit treats any
            // HTTP reply as a response.
            if (!response.isSuccessful) {
                Logger.warn("not found")
                // The message is the one parsed from the error body.
                listener.onError(ApiErrorParser.parseErrorMessage(response.errorBody()))
                return
            }
            Logger.info("success")
            // Only the data field reaches the listener; the ApiResponse envelope is dropped.
            listener.onSuccess(response.body()!!.data)
        }
    }

    private class LayoutCallback(
        private val successCallback: (LandingPageLayout?)-> Unit,
        private val errorCallback: (String?) -> Unit
    ): Callback<ApiResponse<LandingPageLayout>> {
        override fun onFailure(call: Call<ApiResponse<LandingPageLayout>>, t: Throwable) {
            Logger.error(t, "onFailure")
            errorCallback.invoke(t.message)
        }

        override fun onResponse(
            call: Call<ApiResponse<LandingPageLayout>>,
            response: Response<ApiResponse<LandingPageLayout>>
        ) {
            if (!response.isSuccessful) {
                errorCallback.invoke(ApiErrorParser.parseErrorMessage(response.errorBody()))
                return
            }
            successCallback.invoke(response.body()!!.data)
        }

    }
}
