package mvp

import android.content.Context
import app.helpcenter.HelpCenter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Article
import zendesk.support.Category
import zendesk.support.HelpCenterProvider
import zendesk.support.Section

/**
 * Loads the articles of one help centre section, found by id (with or without its name) or by its
 * name among all sections.
 */
class SectionPresenter(private val context: Context, private val view: SectionView) {

    /** The name is known already: the articles are shown under it. */
    fun loadSection(sectionId: Long, sectionName: String) {
        val provider = provider() ?: return
        view.showProgress()
        loadArticles(provider, sectionId, sectionName)
    }

    /** Only the id is known (a section path): the section is read for its name first. */
    fun loadSectionById(sectionId: Long) {
        val provider = provider() ?: return
        view.showProgress()
        provider.getSection(sectionId, callback { section -> loadArticles(provider, sectionId, section.name) })
    }

    /** The section whose name matches, ignoring case, in any category. */
    fun loadSectionByName(sectionName: String) {
        val provider = provider() ?: return
        view.showProgress()
        provider.getCategories(callback { categories: List<Category> ->
            var pending = categories.size
            var found = false
            if (categories.isEmpty()) notFound(sectionName)
            for (category in categories) {
                provider.getSections(category.id, callback { sections: List<Section> ->
                    pending--
                    val section = sections.firstOrNull { it.name.equals(sectionName, ignoreCase = true) }
                    if (section != null && !found) {
                        found = true
                        loadArticles(provider, section.id, section.name)
                    } else if (pending == 0 && !found) {
                        notFound(sectionName)
                    }
                })
            }
        })
    }

    private fun loadArticles(provider: HelpCenterProvider, sectionId: Long, sectionName: String?) {
        provider.getArticles(sectionId, callback { articles: List<Article> ->
            view.hideProgress()
            view.showArticles(articles, sectionName)
        })
    }

    private fun notFound(sectionName: String) {
        view.hideProgress()
        view.showError(HelpCenter.message(context, "No section named $sectionName."))
    }

    private fun provider(): HelpCenterProvider? =
        HelpCenter.provider(context) ?: run { view.showError(HelpCenter.message(context, null)); null }

    private fun <T> callback(onSuccess: (T) -> Unit) = object : ZendeskCallback<T>() {
        override fun onSuccess(result: T) = onSuccess(result)

        override fun onError(error: ErrorResponse) {
            view.hideProgress()
            view.showError(HelpCenter.message(context, error.reason))
        }
    }
}
