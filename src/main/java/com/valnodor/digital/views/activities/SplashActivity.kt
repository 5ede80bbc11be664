/*
 * Splash screen that opens a Branch session and turns its referring data into a deep link plus
 * parameters. onStart initializes a session only when ActivityUtils.shouldStartSession allows it,
 * and onNewIntent re-initializes it for the new intent; both report to the same listener. That
 * listener acts only when the data says a Branch link was clicked, and then handleReferringParams
 * sets deepLink and hands the readable keys to applyDeepLinkParams.
 */
package com.valnodor.digital.views.activities

import android.content.Intent
import analytics.AnalyticsTracker
import app.common.ActivityUtils
import app.launch.BaseSplashActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

/**
 * This `Activity` class implements as the initial screen when launching
 * the application.
 */
class SplashActivity : BaseSplashActivity() {

    /**
     * Kept as a field so init and reInit share one listener.
     */
    private val branchCallback = Branch.BranchReferralInitListener { referringParams, error ->
        handleBranchResult(this, referringParams, error)
    }

    private fun handleReferringParams(referringParams: JSONObject) {
        AnalyticsTracker.trackLogDebug(this, "handleBranchDeferredDeepLink")

        // The link path is joined to the app scheme; if reading it throws, deepLink keeps its
        // previous value. Without a path the home deep link is used.
        if (referringParams.has("\$android_deeplink_path")) {
            runCatching {
                val deepLink = java.lang.String.format("valnodor://%s", referringParams.getString("\$android_deeplink_path"))
                this.deepLink = deepLink
            }
        } else {
            deepLink = "valnodor://home"
        }

        // populates params (if present) with extracted values from deep link
        val params = HashMap<String, String>()

        // Every key is copied one by one, and a key whose read throws is skipped without stopping
        // the rest.
        val iterator = referringParams.keys()
        while (iterator.hasNext()) {
            iterator.next().also { key ->
                runCatching {
                    params[key] = referringParams.getString(key)
                }
            }
        }
        applyDeepLinkParams(params)
    }

    private fun startBranchSession() {
        Branch.sessionBuilder(this)
                .withCallback(branchCallback)
                .withData(intent?.getData())
                .init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later reads of intent see the new link data.
        setIntent(intent)
        Branch.sessionBuilder(this)
                .withCallback(branchCallback)
                .reInit()
    }

    override fun onStart() {
        super.onStart()

        if (ActivityUtils.shouldStartSession(this)) {
            startBranchSession()
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0

        private fun handleBranchResult(activity: SplashActivity, referringParams: JSONObject?, error: BranchError?) {
            AnalyticsTracker.trackLog(activity, "onBranchInitFinished", "")

            referringParams?.run {
                runCatching {
                    // getBoolean throws when the flag is missing or unreadable as a boolean;
                    // runCatching turns that into no action.
                    if(getBoolean("+clicked_branch_link")) {
                        activity.handleReferringParams(this)
                    }
                }
            }

        }
    }
}
