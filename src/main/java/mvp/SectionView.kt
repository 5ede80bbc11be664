/*
 * Callbacks SectionPresenter uses to show a section's articles, errors and progress.
 */
package mvp

import zendesk.support.Article

interface SectionView {
    fun showArticles(articles: List<Article>, newName: String?)
    fun showError(errorMessage: String)
    fun hideProgress()
    fun showProgress()
}
