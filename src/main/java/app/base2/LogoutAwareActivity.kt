/*
 * Base activity that records a screen view on each updateScreen call. For signed-in users,
 * updateScreen also asks CartValidationPresenter to check the cart; its callback flags a forced
 * logout and sends "intent_logout" as a local broadcast. Between onCreate and onDestroy, the
 * activity listens for the local "INTENT_PRODUCT_DETAILS_CLOSED" broadcast. Two seconds after
 * receiving it, the activity may show the rating dialog, unless a forced logout has been flagged.
 */
package app.base2

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import app.checkout2.RatingDialog
import app.common.CrashLog
import app.common.SessionPrefs
import app.presenter.CartValidationPresenter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray

open class LogoutAwareActivity : BaseActivity() {

  /**
   * Set only by logoutUser and never cleared in this class; read through isForceLogout.
   */
  private var forceLogout = false

  private val logoutReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // Handler() uses the current thread's looper, and local broadcasts arrive on the main
      // thread, so the delayed check also runs on the main thread.
      Handler().postDelayed({ logoutIfTokenInvalid(this@LogoutAwareActivity) }, 2000)
    }

    private fun logoutIfTokenInvalid(activity: LogoutAwareActivity) {
      if (!activity.isForceLogout) {
        RatingDialog.maybeShowRating(activity, FirebaseRemoteConfig.getInstance())
      }
    }
  }

  override fun updateScreen() {
    // skipScreenTracking suppresses exactly one update and is then cleared.
    if (skipScreenTracking) {
      skipScreenTracking = false
      return
    }
    // Query params are added first and deep link params second, so a deep link key replaces a
    // query key with the same name.
    val params = HashMap<String, String>()
    params.putAll(queryParams)
    if (deeplinkParams != null) {
      params.putAll(deeplinkParams!!)
    }

    // Pending messages are sent as a JSON array under "dy_context", and clearing isActive lets the
    // tracking call below run.
    if (pendingMessages?.isNotEmpty() == true) {
      isActive = false
      params["dy_context"] = JSONArray(pendingMessages).toString()
    }

    if (!screenName.isNullOrEmpty() && !isActive) {
      AnalyticsTracker.trackScreenView(this, screenName, params)
    }

    // Skipped when no auth token is stored.
    if (!SessionPrefs.getAuthToken().isNullOrEmpty()) {
      CartValidationPresenter(this).validateCart { logoutUser() }
    }
  }

  protected val isForceLogout: Boolean
    get() {
      return forceLogout
    }

  private fun logoutUser() {
    CrashLog.logMessage("Check token returns invalid: sending intent to force logout.")
    forceLogout = true
    LocalBroadcastManager.getInstance(this)
        .sendBroadcast(Intent("intent_logout"))
  }

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(logoutReceiver, IntentFilter("INTENT_PRODUCT_DETAILS_CLOSED"))
  }

  override fun onDestroy() {
    super.onDestroy()
    LocalBroadcastManager.getInstance(this)
        .unregisterReceiver(logoutReceiver)
  }
}
