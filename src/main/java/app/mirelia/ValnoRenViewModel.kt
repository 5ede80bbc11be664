/*
 * Exposes an article feed as observable Resource state. fetchFeed emits loading and enqueues an
 * asynchronous request through ArticleService. A nested callback then turns the reply into success
 * or error through the view model's private setters. Error messages come from the parsed error
 * body, or else a localized generic string taken from the caller's Context.
 */
package app.mirelia

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import app.article.api.ArticleService
import app.checkout2.ApiErrorParser
import app.checkout2.SingleLiveEvent
import app.common.Resource
import app.resources5.StringResources
import valnoren.ValnoRenItem
import javax.inject.Inject
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValnoRenViewModel @Inject constructor(
    private var valnoRenService: ArticleService
) : ViewModel() {

    private val feedState = SingleLiveEvent<Resource<List<ValnoRenItem>>>()

    private fun setError(message: String){
        feedState.setValue(Resource.error(null, message))
    }

    private fun setItems(items: List<ValnoRenItem>?){
        feedState.setValue(Resource.success(items))
    }

    /**
     * Each call overwrites the shared state, so if two fetches overlap, whichever reply arrives
     * last decides what observers see.
     */
    fun fetchFeed(context: Context, count: Int, offset: Int, query: Map<String, Any>) {
        // Observers see loading until a callback replaces it.
        feedState.setValue(Resource.loading(null))

        valnoRenService.getArticles(count, offset, query).enqueue(ValnoRenCallback(context, this))
    }

    fun getFeedState(): SingleLiveEvent<Resource<List<ValnoRenItem>>> {
        return feedState
    }

    /**
     * Holds the view model and the Context until the request completes, since both are needed to
     * publish the result and to resolve fallback strings.
     */
    private class ValnoRenCallback(private val context: Context, private val viewModel: ValnoRenViewModel) :
        Callback<ApiResponse<List<ValnoRenItem>>> {
        override fun onResponse(
            call: Call<ApiResponse<List<ValnoRenItem>>>,
            response: Response<ApiResponse<List<ValnoRenItem>>>
        ) {
            if (response.isSuccessful) {
                Log.i("fetchFeed", "onResponse: ${response.body()}")

                // A successful response with a null body or data sets success with null items.
                viewModel.setItems(response.body()?.data)

            } else {
                // When the parser yields null for the error body, the generic localized message is
                // used instead, so setError always receives a non-null string.
                val message = ApiErrorParser.parseErrorMessage(response.errorBody())
                    ?: context.getString(StringResources.error_general_occurs)
                viewModel.setError(message)
            }
        }

        override fun onFailure(call: Call<ApiResponse<List<ValnoRenItem>>>, t: Throwable) {
            // A throwable with a null message falls back to a generic localized message.
            viewModel.setError(t.message ?: context.getString(StringResources.error_general_occurs))
        }

    }
}
