/*
 * Receives the article presenter's progress changes, the loaded article with an optional section
 * name, or an error.
 */
package faq

import zendesk.support.Article

interface ArticleView {
    fun showArticle(article: Article, sectionName: String?)
    fun showError(errorMessage: String)
    fun hideProgress()
    fun showProgress()
}
