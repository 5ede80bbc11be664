package app.helpcenter.search

import android.content.Context
import app.helpcenter.HelpCenter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import helpcenter.HelpCenterSearchView
import zendesk.support.HelpCenterSearch
import zendesk.support.SearchArticle

/**
 * Searches the help centre's articles: a few suggestions while the user types (only the answer to
 * the latest query is shown), and the results page by page.
 */
class HelpCenterSearcher(private val context: Context, private val view: HelpCenterSearchView) {

    companion object {
        private const val SUGGESTIONS = 5
        private const val PAGE_SIZE = 20
    }

    /** Counts the suggestion requests; an answer to an older one, or after a cancel, is dropped. */
    private var suggestionRequest = 0

    fun searchSuggestions(query: String) {
        val request = ++suggestionRequest
        run(query, 1, SUGGESTIONS) { articles ->
            if (request == suggestionRequest) view.onSuggestionResults(query, articles)
        }
    }

    fun search(query: String, page: Int) {
        run(query, page, PAGE_SIZE) { articles -> view.onSearchResults(query, page, articles) }
    }

    fun cancelPendingSearch() {
        suggestionRequest++
    }

    private fun run(query: String, page: Int, perPage: Int, onResult: (ArrayList<SearchArticle>) -> Unit) {
        val provider = HelpCenter.provider(context) ?: return view.onSearchError(HelpCenter.message(context, null))
        val search = HelpCenterSearch.Builder().withQuery(query).page(page).perPage(perPage).build()
        provider.searchArticles(search, object : ZendeskCallback<List<SearchArticle>>() {
            override fun onSuccess(result: List<SearchArticle>) = onResult(ArrayList(result))

            override fun onError(error: ErrorResponse) = view.onSearchError(HelpCenter.message(context, error.reason))
        })
    }
}
