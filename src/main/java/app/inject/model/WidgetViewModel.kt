/*
 * Fetches the recent media for the current country's store and publishes either the list or an
 * error text through two SingleLiveEvent fields that the fragment observes. Four tracking methods
 * share one pattern: when the instance id is non-empty, they request the Firebase id from
 * AnalyticsTracker. Only on success do they hand the id to a companion helper that enqueues a
 * TrackingApi call. Every failure along those paths goes only to CrashLog, whether it comes from
 * the id lookup, the network call or a non-successful HTTP status. The tracking methods change no
 * state and return nothing to the caller.
 */
package app.inject.model

import com.valnodor.digital.R
import android.content.Context
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.api.CustomerMediaApi
import app.api.Regions
import app.api.TrackingApi
import app.checkout2.SingleLiveEvent
import app.common.CrashLog
import app.common.SessionPrefs
import app.model2.ApiResponse
import app.model2.ContentItem
import app.model2.Media
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * View model for [CybeliaWidgetFragment]. Its services are supplied through constructor injection.
 */
class WidgetViewModel @Inject constructor(
        private val customerService: CustomerMediaApi,
        private val analyticsService: TrackingApi) : ViewModel() {

    /**
     * Carries only the error text set when loadRecentMedia fails at the network level.
     */
    val messageLiveData = SingleLiveEvent<String>()
    val mediaLiveData = SingleLiveEvent<ArrayList<Media>>()

    /** Load Cybelia images with recent media. */
    fun loadRecentMedia(context: Context) {
        // The store id is looked up from SessionPrefs at call time, so it follows the current
        // country even though the fragment's config was resolved earlier.
        customerService.customerMedia(
                Regions.forCountry(SessionPrefs.getCurrentCountryCode()).storeId,
                "recent", 1, 1, 1
        ).enqueue(object : Callback<ApiResponse<ContentItem>> {
            override fun onFailure(call: Call<ApiResponse<ContentItem>>, t: Throwable) {
                // The callback holds the context until the request finishes and uses it only to
                // resolve this string.
                messageLiveData.value = context.getString(R.string.error_general_occurs)
            }

            override fun onResponse(call: Call<ApiResponse<ContentItem>>,
                                    response: Response<ApiResponse<ContentItem>>) {
                // Every HTTP response lands here, including error statuses; Retrofit's body() is
                // null for those, so the observer receives an empty list instead of an error
                // message.
                mediaLiveData.value = response.body()?.data?.embedded?.mediaList ?: arrayListOf()
            }
        })
    }

    /**
     * Report a media view to the analytics service. Failures are logged to the crash service.
     **/
    fun trackMediaView(instanceId: String, mediaId: String, totalMedia: Int) {

        // Only report when an instance id is present; otherwise skip silently.
        if (instanceId.isNotEmpty()) {
            // The id is fetched asynchronously, and clickBestMedia is sent only from the success
            // listener, so nothing is reported if the lookup fails.
            AnalyticsTracker.instance.getFirebaseId()
                    .addOnSuccessListener { firebaseId -> submitLike(this, instanceId, mediaId, totalMedia, firebaseId) }
                    .addOnFailureListener { ex -> logLikeError(ex) }
        }
    }

    fun trackMediaClick(instanceId: String, mediaId: String, totalMedia: Int) {
        if (instanceId.isNotEmpty()) {
            // Same pattern as trackMediaView, but the helper posts renderBestMedia.
            AnalyticsTracker.instance.getFirebaseId()
                    .addOnSuccessListener { firebaseId -> submitShare(this, instanceId, mediaId, totalMedia, firebaseId) }
                    .addOnFailureListener { ex -> logShareError(ex) }
        }
    }

    /** Track user open gallery action. */
    fun trackGalleryOpen(instanceId: String, totalMedia: Int) {
        if (instanceId.isNotEmpty()) {
            // The helper posts viewAllBest, which takes no media id.
            AnalyticsTracker.instance.getFirebaseId()
                    .addOnSuccessListener { firebaseId -> submitRemove(this, instanceId, totalMedia, firebaseId) }
                    .addOnFailureListener { ex -> logRemoveError(ex) }
        }
    }

    fun trackWidgetLoad(instanceId: String, totalMedia: Int) {
        if (instanceId.isNotEmpty()) {
            // The helper posts renderBest; the fragment calls this with the placeholder count.
            AnalyticsTracker.instance.getFirebaseId()
                    .addOnSuccessListener { firebaseId -> submitReport(this, instanceId, totalMedia, firebaseId) }
                    .addOnFailureListener { ex -> logReportError(ex) }
        }
    }

    /**
     * Each submit helper takes the view model explicitly to reach its private analyticsService,
     * and each log helper only forwards the lookup exception to CrashLog.
     */
    companion object {

        private fun submitLike(viewModel: WidgetViewModel, instanceId: String, mediaId: String, totalMedia: Int, firebaseId: String) {
            viewModel.analyticsService.clickBestMedia(instanceId, mediaId, firebaseId, totalMedia).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    CrashLog.logException(throwable)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // isSuccessful is false outside 200..299; the status code becomes the message
                    // of a plain Throwable, so a 503 is logged as Throwable("503").
                    if (!response.isSuccessful) {
                        CrashLog.logException(Throwable(response.code().toString()))
                    }
                }
            })
        }

        private fun logLikeError(ex: Exception) {
            CrashLog.logException(ex)
        }

        private fun submitShare(viewModel: WidgetViewModel, instanceId: String, mediaId: String, totalMedia: Int, firebaseId: String) {
            // Same failure handling as submitLike, applied to renderBestMedia.
            viewModel.analyticsService.renderBestMedia(instanceId, mediaId, firebaseId, totalMedia).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    CrashLog.logException(throwable)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        CrashLog.logException(Throwable(response.code().toString()))
                    }
                }
            })
        }

        private fun logShareError(ex: Exception) {
            CrashLog.logException(ex)
        }

        private fun submitRemove(viewModel: WidgetViewModel, instanceId: String, totalMedia: Int, firebaseId: String) {
            // Same failure handling as submitLike; viewAllBest receives the total without any
            // media id.
            viewModel.analyticsService.viewAllBest(instanceId, firebaseId, totalMedia).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    CrashLog.logException(throwable)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        CrashLog.logException(Throwable(response.code().toString()))
                    }
                }
            })
        }

        private fun logRemoveError(ex: Exception) {
            CrashLog.logException(ex)
        }

        private fun submitReport(viewModel: WidgetViewModel, instanceId: String, totalMedia: Int, firebaseId: String) {
            // Same failure handling as submitLike, applied to renderBest.
            viewModel.analyticsService.renderBest(instanceId, firebaseId, totalMedia).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    CrashLog.logException(throwable)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        CrashLog.logException(Throwable(response.code().toString()))
                    }
                }
            })
        }

        private fun logReportError(ex: Exception) {
            CrashLog.logException(ex)
        }
    }
}
