package faqsearch

import zendesk.support.SearchArticle

/**
 * The search screen's names for the help centre search callbacks: suggestions are shown as search
 * results, a page of results is "articles loaded".
 */
interface HelpCenterSearchView : helpcenter.HelpCenterSearchView {
    fun showSearchResults(query: String, articles: ArrayList<SearchArticle>)
    fun showError(errorMessage: String)
    fun onArticlesLoaded(query: String, page: Int, articles: ArrayList<SearchArticle>)

    override fun onSuggestionResults(query: String, articles: ArrayList<SearchArticle>) = showSearchResults(query, articles)
    override fun onSearchResults(query: String, page: Int, articles: ArrayList<SearchArticle>) = onArticlesLoaded(query, page, articles)
    override fun onSearchError(errorMessage: String) = showError(errorMessage)
    override fun hideLoading() {}
    override fun showLoading() {}
}
