/*
 * Loads media detail and related streams over Retrofit and reports playback events. The load
 * methods enqueue calls and publish their results into SingleLiveEvent fields: mediaDetail
 * receives one Media, mediaList receives feed items sorted newest first, and errorMessage receives
 * a general error string. Each report method first fetches the Firebase installation ID, and on
 * success a private send method enqueues the matching tracking call. Failures of those tracking
 * calls are only written to CrashLog and never reach errorMessage.
 */
package media

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import app.api.MediaApi
import app.api.TrackingApi
import app.checkout2.SingleLiveEvent
import app.common.CrashLog
import app.ids.StringRes
import app.model2.ApiResponse
import app.model2.ContentItem
import app.model2.Media
import app.model2.FeedItem
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MediaViewModel @Inject constructor(
    private val mediaService: MediaApi,
    private val analyticsService: TrackingApi,
) : ViewModel() {

    /**
     * Set by either loader, always to the general error string, resolved with the context the
     * caller passed in.
     */
    val errorMessage = SingleLiveEvent<String>()

    val mediaList = SingleLiveEvent<ArrayList<FeedItem>>()

    val mediaDetail = SingleLiveEvent<Media>()

    /**
     * The context is used only to resolve the error string when the callback runs.
     */
    fun loadMediaDetail(context: Context, mediaId: String) {
        mediaService.getMedia(mediaId).enqueue(object : Callback<ApiResponse<Media>> {
            override fun onResponse(
                call: Call<ApiResponse<Media>>,
                response: Response<ApiResponse<Media>>
            ) {
                // Retrofit gives a null body for a non-2xx response, so HTTP errors and a missing
                // data field both end in errorMessage.
                val data = response.body()?.data

                if (data != null) {
                    mediaDetail.value = data
                } else {
                    errorMessage.value = context.getString(StringRes.error_general_occurs)
                }

            }

            override fun onFailure(call: Call<ApiResponse<Media>>, t: Throwable) {
                errorMessage.value = context.getString(StringRes.error_general_occurs)
            }
        })
    }

    fun loadRelatedMedia(context: Context, mediaId: String) {

        mediaService.mediaStreams(mediaId).enqueue(object : Callback<ApiResponse<ContentItem>> {
            override fun onResponse(
                call: Call<ApiResponse<ContentItem>>,
                response: Response<ApiResponse<ContentItem>>
            ) {

                // Unlike the detail call, a missing body or stream list is not treated as an error
                // here; observers receive an empty list.
                val list = response.body()?.data?.embedded?.streamList ?: ArrayList()
                // Sorts in place by productInfo.timestamp, descending, because second is compared
                // to first: timestamps 5, 9 and 7 become 9, 7 and 5.
                list.sortWith(Comparator { first, second -> second.productInfo.timestamp.compareTo(first.productInfo.timestamp) })

                mediaList.value = list
            }

            override fun onFailure(call: Call<ApiResponse<ContentItem>>, t: Throwable) {
                errorMessage.value = context.getString(StringRes.error_general_occurs)
            }
        })

    }

    /**
     * Enqueues closeBestMedia with the installation ID. Transport failures are logged, non-2xx
     * responses are logged with the status code as the Throwable message, and nothing is retried.
     */
    private fun sendPlayStart(mediaId: String, instanceId: String, duration: Int, firebaseId: String) {

        analyticsService.closeBestMedia(instanceId, mediaId, firebaseId, duration).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CrashLog.logException(t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    CrashLog.logException(Throwable(response.code().toString()))
                }
            }
        })
    }


    /**
     * Called only when the installation ID lookup in reportPlayStart fails.
     */
    private fun onPlayStartError(ex: Exception) {
        CrashLog.logException(ex)
    }

    /**
     * Takes firebaseId before duration, unlike the other send methods; reportPlayStop passes its
     * arguments in this order.
     */
    private fun sendPlayStop(mediaId: String, instanceId: String, firebaseId: String, duration: Int) {

        analyticsService.viewBestMedia(instanceId, mediaId, firebaseId, duration).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CrashLog.logException(t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    CrashLog.logException(Throwable(response.code().toString()))
                }
            }
        })

    }

    private fun onPlayStopError(ex: Exception) {
        CrashLog.logException(ex)
    }

    /**
     * Follows the same pattern as sendPlayStart, adding categoryId to the closeCategoryMedia call.
     */
    private fun sendCategoryPlay(mediaId: String, categoryId: String, instanceId: String, duration: Int, firebaseId: String) {

        analyticsService.closeCategoryMedia(instanceId, categoryId, mediaId, firebaseId, duration).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CrashLog.logException(t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    CrashLog.logException(Throwable(response.code().toString()))
                }
            }
        })
    }

    private fun onCategoryPlayError(ex: Exception) {
        CrashLog.logException(ex)
    }

    /**
     * Follows the same pattern, adding streamId to the shopStreamMedia call.
     */
    private fun sendStreamPlay(mediaId: String, streamId: String, instanceId: String, duration: Int, firebaseId: String) {

        analyticsService.shopStreamMedia(instanceId, mediaId, streamId, firebaseId, duration).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CrashLog.logException(t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    CrashLog.logException(Throwable(response.code().toString()))
                }
            }
        })
    }

    private fun onStreamPlayError(ex: Exception) {
        CrashLog.logException(ex)
    }

    /**
     * An empty instanceId skips reporting entirely. Otherwise the installation ID is looked up
     * asynchronously, and the tracking call is sent only if that lookup succeeds; a lookup failure
     * is logged through onPlayStartError.
     */
    fun reportPlayStart(instanceId: String, mediaId: String, duration: Int) {

        if (instanceId.isNotEmpty()) {

            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { sendPlayStart(mediaId, instanceId, duration, it) }.addOnFailureListener { onPlayStartError(it) }
        }
    }

    /**
     * Uses the same two-step flow as reportPlayStart, ending in viewBestMedia.
     */
    fun reportPlayStop(instanceId: String, mediaId: String, duration: Int) {

        if (instanceId.isNotEmpty()) {

            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { sendPlayStop(mediaId, instanceId, it, duration) }.addOnFailureListener { onPlayStopError(it) }
        }
    }

    /**
     * Uses the same two-step flow, ending in closeCategoryMedia.
     */
    fun reportCategoryPlay(instanceId: String, categoryId: String, mediaId: String, duration: Int) {

        if (instanceId.isNotEmpty()) {

            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { sendCategoryPlay(mediaId, categoryId, instanceId, duration, it) }.addOnFailureListener { onCategoryPlayError(it) }
        }
    }

    /**
     * Uses the same two-step flow, ending in shopStreamMedia.
     */
    fun reportStreamPlay(instanceId: String, mediaId: String, streamId: String, duration: Int) {

        if (instanceId.isNotEmpty()) {

            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { sendStreamPlay(mediaId, streamId, instanceId, duration, it) }.addOnFailureListener { onStreamPlayError(it) }
        }
    }

}
