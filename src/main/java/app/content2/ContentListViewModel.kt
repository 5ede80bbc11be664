/*
 * Loads pages of media items for a list screen and sends view and click tracking events. Each of
 * the three loaders enqueues a Retrofit call. On any HTTP response it publishes the media list and
 * the next-page link through listResult. When the call itself fails it publishes a generic error
 * string through errorMessage. Paging works by feeding the link from one result into loadPage
 * until that link comes back null. All six record methods share one pattern: skip an empty
 * instance id, fetch the Firebase installation id, send the event, and only log failures to
 * CrashLog.
 */
package app.content2

import android.content.Context
import analytics.AnalyticsTracker
import app.api.CategoryMediaApi
import app.api.CustomerMediaApi
import app.api.Regions
import app.api.TrackingApi
import app.checkout2.SingleLiveEvent
import app.common.CrashLog
import app.common.SessionPrefs
import app.ids.StringRes
import app.model2.ApiResponse
import app.model2.ContentItem
import app.model2.Media
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import okhttp3.ResponseBody
import app.util.Pair2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * customerService and categoryService supply the list pages. Of analyticsService's responses, only
 * the success status is ever checked.
 */
class ContentListViewModel @Inject constructor(
    private val customerService: CustomerMediaApi,
    private val categoryService: CategoryMediaApi,
    private val analyticsService: TrackingApi
) : ViewModel() {

    /**
     * The first value is the media list, which is never null when set here because a missing body
     * or embedded list falls back to an empty ArrayList. The second value is the href of the
     * "next" link, null on the last page or when the body is absent.
     */
    val listResult = SingleLiveEvent<Pair2<ArrayList<Media>?, String?>>()
    /**
     * Receives the localized generic error text only on transport failure. An HTTP error status
     * goes to listResult instead, as an empty list.
     */
    val errorMessage = SingleLiveEvent<String>()

    /**
     * The region code is derived from the country stored in SessionPrefs at call time, so a
     * country change takes effect on the next load. The callbacks assign value directly, which
     * requires Retrofit to deliver callbacks on the main thread.
     */
    fun loadRecent(context: Context) {
        customerService.customerMedia(
            Regions.forCountry(SessionPrefs.getCurrentCountryCode()).regionCode, "recent", 1, 1, 1
        )
            .enqueue(object : Callback<ApiResponse<ContentItem>> {
                override fun onResponse(
                    call: Call<ApiResponse<ContentItem>>,
                    response: Response<ApiResponse<ContentItem>>
                ) {
                    // Retrofit calls onResponse for non-2xx statuses too, and there body() is
                    // null. So a 404, for example, yields an empty list and a null next link
                    // rather than an error message.
                    listResult.value = Pair2(
                        response.body()?.data?.embedded?.mediaList ?: ArrayList(),
                        response.body()?.data?.links?.get("next")?.href
                    )
                }

                override fun onFailure(call: Call<ApiResponse<ContentItem>>, t: Throwable) {
                    // The Throwable is discarded, so every transport failure maps to the same
                    // message.
                    errorMessage.value = context.getString(StringRes.error_general_occurs)
                }
            })
    }

    /**
     * Works the same as loadRecent but is keyed by categoryId with no region. Results go to the
     * same listResult, so an observer cannot tell which loader produced a value.
     */
    fun loadCategory(context: Context, categoryId: String) {
        categoryService.categoryMedia(categoryId, "recent", 1, 1, 1)
            .enqueue(object : Callback<ApiResponse<ContentItem>> {
                override fun onResponse(
                    call: Call<ApiResponse<ContentItem>>,
                    response: Response<ApiResponse<ContentItem>>
                ) {
                    listResult.value = Pair2(
                        response.body()?.data?.embedded?.mediaList ?: ArrayList(),
                        response.body()?.data?.links?.get("next")?.href
                    )
                }

                override fun onFailure(call: Call<ApiResponse<ContentItem>>, t: Throwable) {
                    errorMessage.value = context.getString(StringRes.error_general_occurs)
                }
            })
    }

    /**
     * url is expected to be the second value of an earlier listResult, and paging stops once that
     * value is null. Each page is emitted on its own rather than appended to earlier ones, so any
     * accumulation is up to the observer.
     */
    fun loadPage(context: Context, url: String) {
        categoryService.fetchByUrl(url).enqueue(
            object : Callback<ApiResponse<ContentItem>> {
                override fun onResponse(
                    call: Call<ApiResponse<ContentItem>>,
                    response: Response<ApiResponse<ContentItem>>
                ) {
                    listResult.value = Pair2(
                        response.body()?.data?.embedded?.mediaList ?: ArrayList(),
                        response.body()?.data?.links?.get("next")?.href
                    )
                }

                override fun onFailure(call: Call<ApiResponse<ContentItem>>, t: Throwable) {
                    errorMessage.value = context.getString(StringRes.error_general_occurs)
                }
            }
        )
    }

    /**
     * Sends nothing when instanceId is empty. The installation id lookup is asynchronous, so the
     * request goes out only after it succeeds. If the lookup fails, the failure is logged and no
     * event is sent.
     */
    fun recordMediaInstance(instanceId: String, mediaId: String, position: Int) {
        val canSend = instanceId.isNotEmpty()
        if (canSend) {
            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { token ->
                analyticsService.clickBestMedia(instanceId, mediaId, token, position)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            // An unsuccessful status is logged with just the code as its message;
                            // for example, a 500 becomes Throwable("500"). The response body is
                            // never read.
                            if (!response.isSuccessful) {
                                CrashLog.logException(Throwable(response.code().toString()))
                            }
                        }

                        // Transport failures are logged and not retried, and the caller never
                        // learns the outcome.
                        override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                            CrashLog.logException(throwable)
                        }
                    })
            }.addOnFailureListener { fail -> CrashLog.logException(fail) }
        }
    }

    /**
     * Same flow as recordMediaInstance without a media id, sent to renderBest.
     */
    fun recordInstanceEvent(instanceId: String, position: Int) {
        val canSend = instanceId.isNotEmpty()
        if (canSend) {
            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { token ->
                analyticsService.renderBest(instanceId, token, position)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            if (!response.isSuccessful) {
                                CrashLog.logException(Throwable(response.code().toString()))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                            CrashLog.logException(throwable)
                        }
                    })

            }.addOnFailureListener { fail -> CrashLog.logException(fail) }
        }
    }

    /**
     * Same flow and arguments as recordMediaInstance, differing only in the renderBestMedia
     * endpoint.
     */
    fun recordMediaPlay(instanceId: String, mediaId: String, position: Int) {
        val canSend = instanceId.isNotEmpty()
        if (canSend) {
            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { token ->
                analyticsService.renderBestMedia(instanceId, mediaId, token, position)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            if (!response.isSuccessful) {
                                CrashLog.logException(Throwable(response.code().toString()))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                            CrashLog.logException(throwable)
                        }
                    })

            }.addOnFailureListener { fail -> CrashLog.logException(fail) }
        }
    }

    /**
     * Same flow with a category id in place of a media id, sent to renderCategory.
     */
    fun recordCategoryView(instanceId: String, categoryId: String, position: Int) {
        val canSend = instanceId.isNotEmpty()
        if (canSend) {
            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { token ->
                analyticsService.renderCategory(instanceId, categoryId, token, position)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            if (!response.isSuccessful) {
                                CrashLog.logException(Throwable(response.code().toString()))
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                            CrashLog.logException(throwable)
                        }
                    })
            }.addOnFailureListener { fail -> CrashLog.logException(fail) }
        }
    }

    /**
     * Takes both a category id and a media id and sends them to clickCategoryMedia. The argument
     * order must match that API's parameters, with the token coming after mediaId.
     */
    fun recordMediaEvent(
        instanceId: String,
        categoryId: String,
        mediaId: String,
        position: Int
    ) {
        val canSend = instanceId.isNotEmpty()
        if (canSend) {
            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { token ->
                analyticsService.clickCategoryMedia(
                    instanceId,
                    categoryId,
                    mediaId,
                    token,
                    position
                ).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (!response.isSuccessful) {
                            CrashLog.logException(Throwable(response.code().toString()))
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                        CrashLog.logException(throwable)
                    }
                })
            }.addOnFailureListener { fail -> CrashLog.logException(fail) }
        }
    }

    /**
     * Mirror of recordMediaEvent with the same arguments, differing only in the
     * renderCategoryMedia endpoint.
     */
    fun recordMediaSignal(
        instanceId: String,
        categoryId: String,
        mediaId: String,
        position: Int
    ) {
        val canSend = instanceId.isNotEmpty()
        if (canSend) {
            AnalyticsTracker.getFirebaseInstallationId().addOnSuccessListener { token ->
                analyticsService.renderCategoryMedia(
                    instanceId,
                    categoryId,
                    mediaId,
                    token,
                    position
                ).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (!response.isSuccessful) {
                            CrashLog.logException(Throwable(response.code().toString()))
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                        CrashLog.logException(throwable)
                    }
                })
            }.addOnFailureListener { fail -> CrashLog.logException(fail) }
        }
    }

}
