/*
 * Shows a help page in HelpWebViewFragment, using the path and title passed as intent extras. The
 * page URL is the site base URL plus a mobile_app segment for the current language and country,
 * with the path appended.
 */
package com.valnodor.digital.views.activities

import android.os.Bundle
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import help.HelpWebViewFragment
import app.common.AuthHeaders
import app.common.SessionPrefs
import app.common.SiteUrls

class FAQWebViewActivity : DeepLinkActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_webview)

        val path = intent.getStringExtra(ARG_PATH)
        val title = intent.getStringExtra(ARG_TITLE)

        setupToolbar()
        setToolbarTitle(title)

        // With language "en" and country "sg", this yields the base URL followed by
        // "mobile_app/en-sg/", and the path is added after that trailing slash.
        val url = String.format(
            "%smobile_app/%s-%s/",
            SiteUrls.getBaseUrl(this),
            SessionPrefs.getLanguageCode(),
            SessionPrefs.getCountryCode()
        )

        // Passed to the fragment together with the URL and title.
        val headers = HashMap<String, String>()
        headers["X-App-Platform"] = "mobileapp_android"
        headers["X-Platform"] = "mobile_app"

        // Only staging builds send the basic auth header
        if ("productionSea".contains("staging")) {
            val authHeader: String = AuthHeaders.getBasicAuthHeader(this)
            headers["Authorization"] = authHeader
        }

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.faqFragment,
                HelpWebViewFragment.newInstance(url + path, title, headers)
            )
            .commit()
    }

    companion object {
        private const val ARG_PATH = "ARG_PATH"
        private const val ARG_TITLE = "ARG_TITLE"
    }
}
