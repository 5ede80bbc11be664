/*
 * Plays a video by loading an HTML template from the app assets into a WebView, with the video id
 * substituted into it. onCreate reads the id and the title, and onCreateView inflates the layout
 * and calls setupWebView. setupWebView enables JavaScript and DOM storage, installs the clients
 * and the "shop" script bridge, and then loads the template under a fixed base URL. Taps on the
 * surrounding frame go to the host through onShadeSelected. VideoWebViewClient intercepts every
 * navigation the page tries to make.
 */
package app.content

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.valnoren.binding.ValnoRenWebViewBinding
import listeners.ProductListener
import app.ui.support.AnalyticsTracker
import java.io.IOException

class VideoFragment : Fragment() {
    private var binding: ValnoRenWebViewBinding? = null
    private val requireBinding get() = binding!!

    private var videoId: String? = null
    private var title: String? = null
    private var listener: ProductListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: a host without ProductListener fails with ClassCastException.
        listener = context as ProductListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            videoId = getString("ARG_VIDEO_ID")
            title = getString("ARG_TITLE")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ValnoRenWebViewBinding.inflate(inflater, container, false)
        setupWebView()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Reading the local vudoo.html file
    private fun loadHtmlTemplate(): String? {
        // Returns null when the fragment has no context.
        context ?: return null
        var finalHtml = ""
        try {
            val inputStream = requireActivity().assets.open("vudoo.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            finalHtml = String(buffer)
            // Every occurrence of the literal embed_id is replaced by the video id; a template
            // without it is returned unchanged, and when it is present a null id throws.
            if (finalHtml.contains("embed_id")) {
                val pattern = Regex("embed_id")
                finalHtml = pattern.replace(finalHtml, videoId!!)
            }
        } catch (e: IOException) {
        }
        return finalHtml
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Taps on the frame layout around the web view report the title and id to the host.
        requireBinding.frameLayout.setOnClickListener { notifyVideoAction() }
        requireBinding.webView.apply {
            webChromeClient = WebChromeClient()
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            webViewClient = VideoWebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Page scripts can call shop.redirectUrl; bridge methods run on a WebView thread, not
            // the main thread.
            addJavascriptInterface(VideoJsInterface(), "shop")
            val finalHtml = loadHtmlTemplate()
            // Loaded under that base URL, so relative URLs and origin checks in the template
            // resolve against it; no history URL is given.
            loadDataWithBaseURL(
                "https://vudoo.io", finalHtml!!,
                "text/html; charset=utf-8", "UTF-8", null
            )
        }
    }

    private class VideoJsInterface {
        @JavascriptInterface
        fun redirectUrl(url: String) {
            // The URL sent by the page is only logged.
            Log.i(TAG, "redirectUrl: $url")
        }
    }

    private fun notifyVideoAction() {
        // Title and id are passed as read from the arguments and may be null.
        listener?.onShadeSelected(title, videoId)
    }

    private class VideoWebViewClient : WebViewClient() {
        /**
         * Always returns true, so the WebView never navigates by itself. Matching URLs are opened as
         * deep links and all others are dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A substring match anywhere in the URL counts, so either marker inside a longer URL
            // still qualifies.
            if (url.contains("https://www.storefront.example") ||
                url.contains("storefront://")
            ) {
                AnalyticsTracker.getInstance().openDeepLink(url)
            }
            return true
        }
    }

    companion object Factory {
        fun newInstance(title: String?, videoId: String?): VideoFragment {
            val fragment = VideoFragment()
            val args = Bundle()
            args.putString("ARG_VIDEO_ID", videoId)
            args.putString("ARG_TITLE", title)
            fragment.arguments = args
            return fragment
        }

        /**
         * Log tag taken from the class simple name.
         */
        private val TAG = VideoFragment::class.java.simpleName
    }
}
