/*
 * Shows a video in a WebView by taking a bundled HTML page, putting the video id into it and
 * loading it under a fixed base URL. The page talks back through a JavaScript bridge that forwards
 * storefront links to the analytics tracker, and the WebView client blocks navigation inside the
 * page. The id and title come from createIntent extras and are read in onCreate before the views
 * are set up.
 */
package com.valnodor.digital.valnoren.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.valnoren.binding.ActivityVudooBinding
import app.ui.support.AnalyticsTracker
import java.io.IOException

class ValnoRenVudooActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVudooBinding
    private var videoId: String? = null
    private var title: String? = null

    companion object {
        /**
         * The extras use the keys "video_id" and "title", which onCreate checks with hasExtra;
         * either value may be null.
         */
        fun createIntent(context: Context?, title : String?, videoId : String?): Intent {
            val intent = Intent(context, ValnoRenVudooActivity::class.java)
            intent.putExtra("video_id", videoId)
            intent.putExtra("title", title)
            return intent
        }
    }

    /**
     * Reads the asset into one buffer and replaces every "embed_id" with the HTML-escaped video
     * id. An IOException leaves the result empty.
     */
    private fun loadVudooHtml(): String {
        var html = ""
        try {
            val inputStream = assets.open("vudoo.html")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            html = String(buffer)
            if (html.contains("embed_id")) {
                // videoId must be set at this point: otherwise the !! throws a
                // NullPointerException, which the IOException handler below does not catch.
                html = html.replace("embed_id", TextUtils.htmlEncode(videoId!!))

            }

        } catch (e: IOException) {
            html = ""
        }

        return html
    }

    private fun showTitle(title: String?) {
        var titleToShow = title
        if (!"productionSea".contains("production")) {
            titleToShow = titleToShow + " (productionSea)"
        }

        binding.header.title.setText(titleToShow)
        binding.header.title.visibility = View.VISIBLE
        binding.header.progress.visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVudooBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("video_id"))
            videoId = intent.getStringExtra("video_id")

        if (intent.hasExtra("title"))
            title = intent.getStringExtra("title")


        setupToolbar()
        showTitle(title)
        initViews()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.header.toolbar)
        showIcons()
    }

    /**
     * Enabling the home-as-up button makes the toolbar send android.R.id.home, which
     * onOptionsItemSelected handles.
     */
    private fun showIcons() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {

        with(binding.webView) {
            webChromeClient = WebChromeClient()
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            webViewClient = VudooWebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The page reaches VudooJsBridge as window.shop, so its script calls
            // shop.redirectUrl(url). The settings and clients are set before the load so that the
            // first page already runs with them.
            addJavascriptInterface(VudooJsBridge(), "shop")
            val html =  loadVudooHtml()
            // The base URL gives the inline HTML this origin for relative links and same-origin
            // rules.
            loadDataWithBaseURL("https://vudoo.io", html, "text/html; charset=utf-8", "UTF-8", null)
        }


    }

    class VudooWebViewClient : WebViewClient() {

        /**
         * Returns true for every URL, so the WebView never follows a navigation by itself. Links
         * leave the page only through the JavaScript bridge.
         */
        override fun shouldOverrideUrlLoading(view: WebView, redirectUrl: String): Boolean {
            if (redirectUrl.contains("http://storefront.example") ||
                    redirectUrl.contains("http://www.storefront.example") ||
                    redirectUrl.contains("https://storefront.example") ||
                    redirectUrl.contains("https://www.storefront.example")) {
                // Ignored
            } else if (redirectUrl.contains("storefront://")) {
                // Ignored
            }
            return true
        }
    }

    class VudooJsBridge {

        @JavascriptInterface
        fun redirectUrl(redirectUrl: String) {
            if (redirectUrl.contains("http://storefront.example")
                    || redirectUrl.contains("http://www.storefront.example")
                    || redirectUrl.contains("https://storefront.example")
                    || redirectUrl.contains("https://www.storefront.example")) {
                AnalyticsTracker.getInstance().openDeepLink(redirectUrl)
            } else if (redirectUrl.contains("storefront://")) {
                AnalyticsTracker.getInstance().openDeepLink(redirectUrl)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

}
