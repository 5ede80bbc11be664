/*
 * Base activity that wires local broadcasts and screen analytics. It reads deep-link parameters
 * from its intent and listens for product-details-closed broadcasts for its whole lifetime, but
 * for messaging broadcasts only while resumed. updateScreen sends a screen view built from query
 * parameters, deep-link parameters and pending messages. When an auth token exists, it then
 * validates the cart, and the validation callback forces a logout by broadcast.
 */
package app.res2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsTracker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import app.checkout2.RatingDialog
import app.common.CrashLog
import app.common.SessionPrefs
import app.messaging.MessagingOverlayDialog
import app.presenter.CartValidationPresenter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import java.util.HashMap

open class DeepLinkActivity : BaseActivity() {
    /**
     * True when the stored auth token is non-empty.
     */
    protected val isLoggedIn: Boolean
        get() = !TextUtils.isEmpty(SessionPrefs.getAuthToken())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this).registerReceiver(productDetailsClosedReceiver, IntentFilter("INTENT_PRODUCT_DETAILS_CLOSED"))
        if (getIntent().hasExtra("ARG_DEEPLINK_GET_PARAMS")) {
            try {
                // If the extra cannot be cast, the exception is swallowed and deeplinkParams keeps
                // its earlier value.
                deeplinkParams = getIntent().getSerializableExtra("ARG_DEEPLINK_GET_PARAMS") as HashMap<String, String>?
            } catch (e: Exception) {
            }
        }
    }

    private val productDetailsClosedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Waits 2000 ms on the receiving thread's looper. After that, the rating dialog may be
            // offered, but only to users who are not logged in.
            android.os.Handler().postDelayed({ recheckToken(this@DeepLinkActivity) }, 2000L)
        }

        private fun recheckToken(activity: DeepLinkActivity) {
            if (!activity.isLoggedIn) {
                RatingDialog.maybeShowRating(activity, FirebaseRemoteConfig.getInstance())
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productDetailsClosedReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so messaging overlays appear only while this
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messagingReceiver)
    }

    override fun onResume() {
        super.onResume()
        val messagingFilter = IntentFilter("MESSAGING")
        LocalBroadcastManager.getInstance(this).registerReceiver(messagingReceiver, messagingFilter)
    }

    private val messagingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getStringExtra("data")
            // Broadcasts with missing or empty data are ignored.
            if (!TextUtils.isEmpty(data)) {
                MessagingOverlayDialog(this@DeepLinkActivity, data, screenName).show()
            }
        }
    }

    companion object {
        /**
         * Logs the reason and broadcasts "intent_logout" so the app's logout handling runs.
         */
        private fun forceLogout(activity: DeepLinkActivity) {
            CrashLog.logMessage("Check token returns invalid: sending intent to force logout.")
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("intent_logout"))
        }
    }

    override fun updateScreen() {
        // The skip flag is cleared after use, so only one updateScreen call is skipped.
        if (skipScreenTracking) {
            skipScreenTracking = false
            return
        }
        val params = HashMap<String, String>()
        params.putAll(queryParams)
        val paramDL = deeplinkParams
        if (paramDL != null) {
            // Deep-link parameters are added after query parameters, so they win on any shared
            // key.
            params.putAll(paramDL)
        }
        if (!pendingMessages.isEmpty()) {
            // Pending messages are sent as a JSON array under dy_context. Clearing isActive here
            // lets the screen view below be tracked.
            params["dy_context"] = JSONArray(pendingMessages).toString()
            isActive = false
        }
        if (!TextUtils.isEmpty(screenName) && !isActive) {
            AnalyticsTracker.trackScreenView(this, screenName, params)
        }
        val token = SessionPrefs.getAuthToken()
        if (!TextUtils.isEmpty(token)) {
            // Whenever the presenter calls this lambda, the user is forced to log out.
            CartValidationPresenter(this).validateCart {
                forceLogout(this@DeepLinkActivity)
                Unit
            }
        }
    }
}
