/*
 * Runs a two-step request chain. Categories arrive first, then one sections request starts per
 * category. A shared pending count decides when loading ends, and any failure at either step goes
 * to fail.
 */
package faqhome

import android.content.Context
import app.helpcenter.HelpCenter
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Category
import zendesk.support.Section

/**
 * Loads the help centre's sections for the FAQ home: the categories first, then the sections of
 * each category, shown category by category as they come.
 */
class FaqHomePresenter(private val context: Context, private val view: FaqHomeView) {

    fun load() {
        val provider = HelpCenter.provider(context) ?: return view.showError(HelpCenter.message(context, null))
        view.showLoading()
        provider.getCategories(object : ZendeskCallback<List<Category>>() {
            override fun onSuccess(categories: List<Category>) {
                // With no categories, no sections request starts, so loading must end here.
                if (categories.isEmpty()) view.hideLoading()
                // pending counts the unanswered sections requests. With 3 categories it goes 3, 2,
                // 1, 0, and loading hides on the third answer, whatever order the answers arrive
                // in.
                var pending = categories.size
                for (category in categories) {
                    provider.getSections(category.id, object : ZendeskCallback<List<Section>>() {
                        override fun onSuccess(sections: List<Section>) {
                            // Loading is hidden before the last batch of sections is shown.
                            if (--pending == 0) view.hideLoading()
                            view.showSections(sections)
                        }

                        override fun onError(error: ErrorResponse) = fail(error)
                    })
                }
            }

            override fun onError(error: ErrorResponse) = fail(error)
        })
    }

    /**
     * Each failing request calls this, so the error can be shown more than once. Loading is hidden
     * even if other categories are still pending.
     */
    private fun fail(error: ErrorResponse) {
        view.hideLoading()
        view.showError(HelpCenter.message(context, error.reason))
    }
}
