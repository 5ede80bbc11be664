/*
 * Shows table HTML in a WebView and keeps that HTML across recreation through the saved state.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/** Shows the HTML of one table of a help centre article, which the article text can't lay out. */
class TableDialog(private val tableHtml: String? = null) : DialogFragment() {

    /**
     * This holds what is on screen, so onSaveInstanceState can store it even when tableHtml is
     * null.
     */
    private var shownHtml: String? = tableHtml

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // After the framework recreates the fragment, tableHtml is null and the HTML is read from
        // the saved state. With neither available, an empty page is shown.
        val html = tableHtml ?: savedInstanceState?.getString(ARG_HTML) ?: ""
        shownHtml = html
        return WebView(requireContext()).apply { loadDataWithBaseURL(null, html, "text/html", "UTF-8", null) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_HTML, shownHtml)
    }

    private companion object {
        const val ARG_HTML = "table_html"
    }
}
