/*
 * Callbacks a help centre search screen receives: search pages, suggestion lists, errors and the
 * loading indicator.
 */
package helpcenter

import zendesk.support.SearchArticle

interface HelpCenterSearchView {
    fun onSearchResults(query: String, page: Int, articles: ArrayList<SearchArticle>)
    fun onSuggestionResults(query: String, articles: ArrayList<SearchArticle>)
    fun onSearchError(errorMessage: String)
    fun hideLoading()
    fun showLoading()
}
