/*
 * Loads the feed tab's data through ArticleService and posts each result to its own LiveData:
 * article pages with a loading, success or error state, the total count, banners, content types
 * and filters. Each fetch enqueues one Retrofit call, and only that call's callback sets a value.
 * The content-type and filter loads report failures through the shared errorMessage. The feed
 * reports failures through its Resource error, and the banner load reports them by posting null.
 */
package app.inject

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.article.api.ArticleService
import app.checkout2.ApiErrorParser
import app.checkout2.SingleLiveEvent
import app.common.Resource
import app.model2.ApiResponse
import app.resources5.StringResources
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import valnoren.ValnoRenArticleFilter
import valnoren.ValnoRenBanner
import valnoren.ValnoRenContentType
import valnoren.ValnoRenItem
import javax.inject.Inject

/**
 * The beauty feed tab (ValnoRenFragment): pages of articles, the article count, the banner, the
 * content types of the spinner and the article filters.
 */
class ValnoRenViewModel @Inject constructor(
    private val valnoRenService: ArticleService
) : ViewModel() {

    /**
     * The feed, error, filter, banner and content-type streams are SingleLiveEvents. totalCount is
     * a plain MutableLiveData, so it keeps its last value for any later observer.
     */
    private val feedResult = SingleLiveEvent<Resource<MutableList<ValnoRenItem?>?>>()
    private val totalCount = MutableLiveData<String?>()
    private val errorMessage = SingleLiveEvent<String?>()
    private val articleFilters = SingleLiveEvent<ArrayList<ValnoRenArticleFilter?>?>()
    private val bannerList = SingleLiveEvent<ArrayList<ValnoRenBanner?>?>()
    private val contentTypes = SingleLiveEvent<ArrayList<ValnoRenContentType?>?>()

    fun getFeedResult(): LiveData<Resource<MutableList<ValnoRenItem?>?>> = feedResult

    fun getTotalCount(): LiveData<String?> = totalCount

    fun getErrorMessage(): LiveData<String?> = errorMessage

    /**
     * These three getters return the event objects themselves rather than a read-only LiveData, so
     * callers can also set values on them.
     */
    fun getArticleFilters(): SingleLiveEvent<ArrayList<ValnoRenArticleFilter?>?> = articleFilters

    fun getBannerList(): SingleLiveEvent<ArrayList<ValnoRenBanner?>?> = bannerList

    fun getContentTypes(): SingleLiveEvent<ArrayList<ValnoRenContentType?>?> = contentTypes

    /**
     * Loads one page of the feed. The count of all matching articles comes from the "total-items"
     * meta of the page.
     */
    fun fetchFeed(context: Context, page: Int, pageSize: Int, queries: Map<String, Any>) {
        // Loading is posted before the call is enqueued, so the screen can show progress for each
        // page it requests.
        feedResult.value = Resource.loading(null)
        // The caller's query map is copied into a HashMap for the service call.
        valnoRenService.getArticles(page, pageSize, HashMap(queries)).enqueue(object : Callback<ApiResponse<List<ValnoRenItem>>> {
            override fun onResponse(call: Call<ApiResponse<List<ValnoRenItem>>>,
                                    response: Response<ApiResponse<List<ValnoRenItem>>>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // The count is updated only when the meta has a total-items entry; otherwise
                    // the previous count stays. The value is posted in its toString form.
                    body.meta?.get("total-items")?.let { totalCount.value = it.toString() }
                    // A successful reply with no data produces success with a null list, not an
                    // error.
                    feedResult.value = Resource.success(body.data?.let { ArrayList<ValnoRenItem?>(it) })
                } else {
                    // The message comes from errorOf: the API's parsed error, or the generic error
                    // string when none can be parsed.
                    feedResult.value = Resource.error(null, errorOf(context, response))
                }
            }

            override fun onFailure(call: Call<ApiResponse<List<ValnoRenItem>>>, t: Throwable) {
                // A network failure posts the throwable's message, which may be null.
                feedResult.value = Resource.error(null, t.message)
            }
        })
    }

    /**
     * A failed load posts a null list, so the screen falls back to its bundled banner.
     */
    fun fetchBannerList() {
        valnoRenService.getBanners().enqueue(object : Callback<ApiResponse<ArrayList<ValnoRenBanner>>> {
            override fun onResponse(call: Call<ApiResponse<ArrayList<ValnoRenBanner>>>,
                                    response: Response<ApiResponse<ArrayList<ValnoRenBanner>>>) {
                // isSuccessful is not checked here. In Retrofit an HTTP error leaves body() null,
                // so an error reply also posts null, just as a failure does.
                bannerList.value = response.body()?.data?.let { ArrayList<ValnoRenBanner?>(it) }
            }

            override fun onFailure(call: Call<ApiResponse<ArrayList<ValnoRenBanner>>>, t: Throwable) {
                bannerList.value = null
            }
        })
    }

    fun fetchContentTypes(context: Context) {
        valnoRenService.getContentTypes().enqueue(object : Callback<ApiResponse<ArrayList<ValnoRenContentType>>> {
            override fun onResponse(call: Call<ApiResponse<ArrayList<ValnoRenContentType>>>,
                                    response: Response<ApiResponse<ArrayList<ValnoRenContentType>>>) {
                val data = response.body()?.data
                if (response.isSuccessful && data != null) {
                    contentTypes.value = ArrayList<ValnoRenContentType?>(data)
                } else {
                    // Both this method and fetchArticleFilters write to errorMessage, so an
                    // observer cannot tell which load failed.
                    errorMessage.value = errorOf(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResponse<ArrayList<ValnoRenContentType>>>, t: Throwable) {
                errorMessage.value = t.message
            }
        })
    }

    fun fetchArticleFilters(context: Context) {
        valnoRenService.getArticleFilters().enqueue(object : Callback<ApiResponse<ArrayList<ValnoRenArticleFilter>>> {
            override fun onResponse(call: Call<ApiResponse<ArrayList<ValnoRenArticleFilter>>>,
                                    response: Response<ApiResponse<ArrayList<ValnoRenArticleFilter>>>) {
                val data = response.body()?.data
                if (response.isSuccessful && data != null) {
                    articleFilters.value = ArrayList<ValnoRenArticleFilter?>(data)
                } else {
                    errorMessage.value = errorOf(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResponse<ArrayList<ValnoRenArticleFilter>>>, t: Throwable) {
                errorMessage.value = t.message
            }
        })
    }

    /**
     * The method falls back to the generic string when ApiErrorParser returns null.
     */
    private fun errorOf(context: Context, response: Response<*>): String =
        ApiErrorParser.parseErrorMessage(response.errorBody())
            ?: context.getString(StringResources.error_general_occurs)
}
