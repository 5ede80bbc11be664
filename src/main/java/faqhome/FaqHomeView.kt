/*
 * Receives the FAQ home presenter's loading state, each category's sections, and errors.
 */
package faqhome

import zendesk.support.Section

interface FaqHomeView {
    fun showSections(sections: List<Section>)
    fun showError(errorMessage: String)
    fun hideLoading()
    fun showLoading()
}
