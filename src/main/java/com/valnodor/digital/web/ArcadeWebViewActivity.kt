package com.valnodor.digital.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsTracker
import app.common.AuthHeaders
import app.common.FormatUtils
import app.common.SessionPrefs
import app.common.SiteUrls
import java.net.URI
import java.util.HashMap

class ArcadeWebViewActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    override fun onResume() {
        super.onResume()
        screenName = "Games"
        AnalyticsTracker.trackScreen(this, "Games")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A 4600 result other than RESULT_OK is consumed here and never reaches super.
        when (requestCode) {
            // Refresh the vKey and the auth header, then reload
            4600 -> if (resultCode == Activity.RESULT_OK) {
                // Reads the URL already stored in the launch intent, so appendUri replaces the old
                // vKey rather than adding a second one.
                intent.putExtra("ARG_URL", appendVKey(intent.getStringExtra("ARG_URL")))

                if (SessionPrefs.hasAuthToken() && SessionPrefs.getAuthToken() != null) {
                    headers.put("Authorization", SessionPrefs.getAuthToken())
                } else if ("productionSea".contains("staging")) {
                    val bearerToken = AuthHeaders.buildBasicAuthHeader(this)
                    if (!TextUtils.isEmpty(bearerToken)) {
                        headers.put("Authorization", bearerToken)
                    }
                }

                showFragment(headers)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object ArcadeLauncher {
        /**
         * With no user identifier, the URL is returned unchanged, or as an empty string when it is
         * null.
         */
        private fun appendVKey(arg_url: String?): String {
            val uid = SessionPrefs.getUserIdentifier()
            if (uid != null) {
                return appendUri(arg_url, "vKey=" + FormatUtils.sha256Hex(uid)).toString()
            }

            return arg_url ?: ""
        }

        // Adds a query parameter, replacing one of the same name and keeping the rest of the query
        private fun appendUri(uri: String?, appendQuery: String): URI {
            val oldUri = URI(uri)
            val key = appendQuery.substringBefore('=') + "="
            val query = (oldUri.query ?: "").split('&').filter { !it.startsWith(key) }.joinToString("&")
            val newQuery = query + if (query.isNotEmpty()) "&$appendQuery" else appendQuery
            // The query read from oldUri is decoded, and this constructor quotes illegal
            // characters again when it builds the result.
            return URI(oldUri.scheme, oldUri.authority, oldUri.path, newQuery, oldUri.fragment)
        }

        fun createIntent(activity: Activity, headers: HashMap<String, String>, url: String): Intent {
            val intent = Intent(activity, ArcadeWebViewActivity::class.java)
            intent.putExtra("ARG_TITLE", "Shopco Arcade")

            var mUrl = url
            if (mUrl.startsWith("shopco://", true)) {
                mUrl = if ("production".equals("staging", true)) {
                    mUrl.replace("shopco://", "https://games-staging.shopco.example/")
                } else {
                    mUrl.replace("shopco://", "https://${SiteUrls.getCountryHost()}/")
                }
            }
            intent.putExtra("ARG_URL", appendVKey(mUrl))
            intent.putExtra("ARG_HEADERS", headers)
            intent.putExtra("ARG_USE_NATIVE", true)
            return intent
        }
    }
}
