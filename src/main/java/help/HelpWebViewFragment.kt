/*
 * Inflates the web layout, and in loadContent reads the URL and headers that newInstance put in
 * the arguments. It then sets up link handling and the progress bars and loads the URL. loadData
 * reads the title as the screen name and tracks it. The binding exists only between onCreateView
 * and onDestroyView, so the progress callback checks it before use.
 */
package help

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.AnalyticsTracker
import app.base.TrackedFragment
import app.toolbar.FragmentHelpWebBinding

/**
 * A help page of the site shown in a WebView: the page is loaded with the given headers (platform,
 * language, authorization), links open inside the same view, and the progress bars follow the
 * load. The title is the screen name that is tracked.
 */
class HelpWebViewFragment : TrackedFragment() {

    private var _binding: FragmentHelpWebBinding? = null
    /**
     * This throws outside the onCreateView to onDestroyView span, where _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHelpWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadContent() {
        // Without a URL argument nothing is set up or loaded.
        val url = requireArguments().getString(ARG_URL) ?: return
        // A null argument stays null. A non-null value must be a HashMap, or the cast throws.
        @Suppress("UNCHECKED_CAST")
        val headers = requireArguments().getSerializable(ARG_HEADERS) as HashMap<String, String>?
        val host = Uri.parse(url).host
        binding.helpWebView.settings.javaScriptEnabled = true
        binding.helpWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only the host is compared, ignoring letter case, and the scheme is not compared.
                // A link with no host never matches.
                val sameHost = Uri.parse(url).host?.equals(host, ignoreCase = true) == true
                // Links to other hosts get an empty header map, so the extra headers reach only
                // the first page's host.
                view.loadUrl(url, if (sameHost) headers ?: emptyMap() else emptyMap())
                return true
            }
        }
        binding.helpWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress can arrive after the view is destroyed. The callback then does nothing
                // instead of touching a cleared binding.
                val currentBinding = _binding ?: return
                // Both bars show while progress is below 100 and hide at 100. The second bar also
                // shows the value.
                val visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                currentBinding.progressBar.visibility = visibility
                currentBinding.secondProgressBar.visibility = visibility
                currentBinding.secondProgressBar.progress = newProgress
            }
        }
        binding.helpWebView.loadUrl(url, headers ?: emptyMap())
    }

    override fun loadData() {
        screenName = requireArguments().getString(ARG_TITLE)
        AnalyticsTracker.trackScreenView(context, screenName, HashMap())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be freed while the fragment itself stays alive.
        _binding = null
    }

    companion object {
        private const val ARG_URL = "ARG_URL"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_HEADERS = "ARG_HEADERS"

        @JvmStatic
        fun newInstance(url: String?, title: String?, headers: HashMap<String, String>?): HelpWebViewFragment {
            val fragment = HelpWebViewFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_TITLE, title)
                // The HashMap goes in as Serializable, which is why loadContent reads it back with
                // a cast.
                putSerializable(ARG_HEADERS, headers)
            }
            return fragment
        }
    }
}
