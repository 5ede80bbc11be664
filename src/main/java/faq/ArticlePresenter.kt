package faq

import android.content.Context
import app.helpcenter.HelpCenter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Article
import zendesk.support.Section

/** Loads one help centre article, by id under a known section name, or by section and article path. */
class ArticlePresenter(private val context: Context, private val view: ArticleView) {

    fun loadArticleById(articleId: Long, sectionName: String?) {
        val provider = HelpCenter.provider(context) ?: return view.showError(HelpCenter.message(context, null))
        view.showProgress()
        provider.getArticle(articleId, callback { article: Article ->
            view.hideProgress()
            view.showArticle(article, sectionName)
        })
    }

    /** A path gives no section name: the section is read for it. */
    fun loadArticleByPath(sectionId: Long, articleId: Long) {
        val provider = HelpCenter.provider(context) ?: return view.showError(HelpCenter.message(context, null))
        view.showProgress()
        provider.getSection(sectionId, callback { section: Section ->
            provider.getArticle(articleId, callback { article: Article ->
                view.hideProgress()
                view.showArticle(article, section.name)
            })
        })
    }

    private fun <T> callback(onSuccess: (T) -> Unit) = object : ZendeskCallback<T>() {
        override fun onSuccess(result: T) = onSuccess(result)

        override fun onError(error: ErrorResponse) {
            view.hideProgress()
            view.showError(HelpCenter.message(context, error.reason))
        }
    }
}
