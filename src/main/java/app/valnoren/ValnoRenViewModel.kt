/*
 * Loads one article through ArticleService and publishes its state as a Resource on articles. The
 * first value is loading, followed by either success with the response data or an error message.
 * loadFeed picks the plain or the query call and enqueues it, and the Retrofit callback writes the
 * outcome. When the response meta holds a next_article entry, the parsed Article2 is also posted
 * to nextArticle.
 */
package app.valnoren

import android.content.Context
import androidx.lifecycle.ViewModel
import app.article.api.ArticleService
import app.checkout2.ApiErrorParser
import app.checkout2.SingleLiveEvent
import app.common.Resource
import app.resources5.StringResources
import valnoren.Article2
import valnoren.ValnoRenItem
import valnoren.MetaNextArticle
import javax.inject.Inject
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValnoRenViewModel @Inject constructor(
        private var valnoRenService: ArticleService
) : ViewModel() {

    val articles: SingleLiveEvent<Resource<ValnoRenItem>> = SingleLiveEvent()
    val nextArticle: SingleLiveEvent<Article2> = SingleLiveEvent()

    /**
     * Posts error to [articles] live data object
     * @param message - error message to be delivered
     */
    private fun postError(message: String) {
        articles.value = Resource.error(null, message)
    }

    /**
     * Loads beauty feed items
     * @param context - Context object to access resources
     * @param id - used to load the article
     * @param queries - api queries
     **/
    fun loadFeed(context: Context, id: String?, queries: Map<String, Any>?) {
        articles.value = Resource.loading(null)
        val feedItemsCall = if (queries == null) {
            // id must be non-null. The !! throws before any request is made, but loading has
            // already been posted by then.
            valnoRenService.getArticle(id!!)
        } else {
            valnoRenService.getArticleWithQueries(id!!, queries)
        }

        feedItemsCall.enqueue(object : Callback<ApiResponse<ValnoRenItem>> {
            override fun onFailure(call: Call<ApiResponse<ValnoRenItem>>, t: Throwable) {
                // A throwable with no message posts the generic error string instead.
                postError(t.message ?: context.getString(StringResources.error_general_occurs))
            }

            override fun onResponse(call: Call<ApiResponse<ValnoRenItem>>, response: Response<ApiResponse<ValnoRenItem>>) {
                if (response.isSuccessful) {
                    response.body()?.let { valnoRenResponse ->
                        articles.value = Resource.success(valnoRenResponse.data)

                        // nextArticle is set only when the meta map contains the next_article key
                        // and getMeta yields a non-null nextArticle. Otherwise nextArticle keeps
                        // its previous value.
                        valnoRenResponse.meta?.takeIf { it.containsKey("next_article") }?.let {
                            valnoRenResponse.getMeta(MetaNextArticle::class.java)?.nextArticle?.let {
                                nextArticle.value = it
                            }
                        }
                    }
                } else {
                    // For a non-success HTTP status, the message parsed from the error body is
                    // used. When parsing yields null, the generic error string is used instead.
                    val apiError = ApiErrorParser.parseErrorMessage(response.errorBody())
                            ?: context.getString(StringResources.error_general_occurs)
                    postError(apiError)
                }
            }
        })
    }
}
