/*
 * Base activity that reads update rules from Firebase Remote Config and drives Google Play in-app
 * updates. checkForUpdate compares this build's version code against a global minimum, a
 * per-country minimum, a per-country list of versions that must update, and the latest version,
 * and the first rule that matches picks the prompt. showUpdatePrompt asks AppUpdateManager for
 * update info, then shows either a blocking dialog that starts an immediate update or an optional
 * dialog that starts a flexible one. startUpdate registers this activity as install listener, so
 * onStateUpdate and onResume can offer a restart once a flexible download finishes. onCreate must
 * run first, since it assigns both the update manager and the remote config.
 */
package app.update

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valnodor.digital.R
import com.valnodor.digital.deeplink.DeepLinkRouter
import logging.Logger
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import androidx.core.content.ContextCompat
import app.common.SessionPrefs
import navigation.NavigationActivity
import org.json.JSONObject

abstract class InAppUpdateActivity : NavigationActivity(), InstallStateUpdatedListener {

    companion object {
        /**
         * Tags the update flow so that onActivityResult can tell its result apart from other
         * activity results.
         */
        private const val REQ_CHECK_IN_APP_UPDATE = 1022
    }

    /**
     * Assigned in onCreate; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    open lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    private fun showRestartSnackbar() {
        val rootLayout = findViewById<View>(R.id.activity_main_layout)
        // The layout is expected to contain activity_main_layout; the snackbar is indefinite, so
        // it stays until the user acts, and the action calls completeUpdate to install the
        // downloaded flexible update.
        val snackbar = Snackbar
                .make(rootLayout,
                        getString(R.string.update_downloaded),
                        Snackbar.LENGTH_INDEFINITE)

        snackbar.setAction(getString(R.string.restart)) { appUpdateManager.completeUpdate() }

        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.text_success))
        snackbar.show()
    }


    private fun showForceUpdateDialog(message: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setTitle(getString(R.string.title_new_version))
        // Left empty because the button's listener is replaced after show(), and that replacement
        // also stops the default dismiss.
        alertDialogBuilder.setPositiveButton(getString(R.string.cta_update).uppercase(Locale.US)) { _, _ ->
            //Do nothing
        }
        val dialog = alertDialogBuilder.create()
        // Both are disabled so that back presses and outside touches cannot close the dialog,
        // which leaves the update button as the only way on.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Replaces the default click handling so the dialog stays open
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton.setOnClickListener {
            startImmediateUpdate()
        }

    }

    private fun showOptionalUpdateDialog(message: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setTitle(getString(R.string.title_update_available))
        alertDialogBuilder.setPositiveButton(getString(R.string.cta_ok)) { _, _ ->
            startFlexibleUpdate()
        }
        // Remind later only closes the dialog; the next checkForUpdate call can show it again.
        alertDialogBuilder.setNegativeButton(getString(R.string.cta_remind_later).uppercase(Locale.US)) { _, _ ->
            //Do nothing
        }
        val dialog = alertDialogBuilder.create()
        dialog.show()
    }

    private fun startImmediateUpdate() {
        startUpdate(AppUpdateType.IMMEDIATE)
    }

    private fun startFlexibleUpdate() {
        startUpdate(AppUpdateType.FLEXIBLE)
    }

    //handles the "update" deep link here, passes any other deep link to the router
    fun handleDeepLink(deepLink: String, extra: String?) {
        // Matching ignores case, so "UPDATE" also starts a flexible update.
        if (deepLink.equals("update", true)) {
            startFlexibleUpdate()
        } else DeepLinkRouter.openDeeplink(
                this,
                WeakReference<Activity>(this),
                deepLink, extra)
    }

    fun checkForUpdate() {
        try {
            // toInt throws NumberFormatException on an empty or non-numeric value, and the outer
            // catch swallows it, so then no prompt is shown at all.
            val latestVersion = mFirebaseRemoteConfig.getString("latest_version_android").toInt()
            val countryCode = SessionPrefs.getCountryCode()
            val languageCode = SessionPrefs.getLanguageCode()
            // A missing key reads as an empty string, which triggers the English fallback.
            var latestVersionMessage = mFirebaseRemoteConfig.getString("latest_version_msg_$languageCode")
            if (TextUtils.isEmpty(latestVersionMessage)) {
                latestVersionMessage = mFirebaseRemoteConfig.getString("latest_version_msg_en")
            }
            val minVersion = mFirebaseRemoteConfig.getString("min_version_android").toInt()
            val minCountryVersion = if (countryCode != null) {
                // A missing or non-numeric country value becomes 0, which never exceeds
                // currentVersion, so that rule then does nothing.
                mFirebaseRemoteConfig.getString("android_app_min_version_" + countryCode.lowercase(Locale.US)).toIntOrNull() ?: 0
            } else 0
            var minVersionMessage = mFirebaseRemoteConfig.getString("min_version_msg_$languageCode")

            if (TextUtils.isEmpty(minVersionMessage)) {
                minVersionMessage = mFirebaseRemoteConfig.getString("min_version_msg_en")
            }
            //version code of this build
            val currentVersion = 1954
            //Versions listed per country that must be force-updated
            val forceUpdateVersions = ArrayList<Int>()
            // Stays empty unless the JSON holds a message for the language, and an empty message
            // disables the force-list prompt.
            var forceUpgradeVersionMessage = ""
            // The shape read below is {"versions": {"<country>": [version codes]},
            // "message_<lang>": "..."}, with country and language in lowercase.
            val forceUpdateJsonString = mFirebaseRemoteConfig.getString("force_upgrade_versions_android")
            if (!TextUtils.isEmpty(forceUpdateJsonString)) {
                // Malformed JSON, or a non-array or non-integer entry, is caught here, so the
                // minimum and latest checks below still run.
                try {
                    val forceUpdateJson = JSONObject(forceUpdateJsonString)
                    if (forceUpdateJson.has("versions")) {
                        val versionsObject = forceUpdateJson.getJSONObject("versions")
                        if (countryCode != null
                                && versionsObject.has(countryCode.lowercase(Locale.US))) {
                            val forceVersionsArray = versionsObject.getJSONArray(countryCode.lowercase(Locale.US))
                            if (forceVersionsArray.length() > 0) {
                                val jsonArrayLength = forceVersionsArray.length()
                                for (index in 0 until jsonArrayLength) {
                                    forceUpdateVersions.add(forceVersionsArray.getInt(index))
                                }
                            }
                        }
                    }
                    if (languageCode != null) {
                        val forceUpdateVersionMessageTag = String.format("message_%s", languageCode.lowercase(Locale.US))
                        if (forceUpdateJson.has(forceUpdateVersionMessageTag)) {
                            forceUpgradeVersionMessage = forceUpdateJson.getString(forceUpdateVersionMessageTag)
                        }
                    }
                } catch (e: Exception) { //NOSONAR
                    //Suppress it
                }
            }

            // Both minimum rules share minVersionMessage. With currentVersion 1954, a global
            // minimum of 1950 and a country minimum of 1960, the second clause is true and a
            // forced prompt is shown.
            if ((minVersion > currentVersion && !TextUtils.isEmpty(minVersionMessage))
                    || (minCountryVersion > currentVersion && !TextUtils.isEmpty(minVersionMessage))) {

                showUpdatePrompt(AppUpdateType.IMMEDIATE, minVersionMessage)

            } else if (forceUpdateVersions.contains(currentVersion) && !TextUtils.isEmpty(forceUpgradeVersionMessage)) {
                // This needs an exact match, e.g. a list [1953, 1954] forces this build, but
                // [1953] does not.
                showUpdatePrompt(AppUpdateType.IMMEDIATE, forceUpgradeVersionMessage)
            } else if (latestVersion > currentVersion && !TextUtils.isEmpty(latestVersionMessage)) {
                //any type other than IMMEDIATE shows the optional dialog
                showUpdatePrompt(2, latestVersionMessage)
            }
        } catch (exception: Exception) { //NOSONAR
            //Do nothing
        }
    }

    /**
     * Called only while registered by startUpdate; only the DOWNLOADED state is acted on, and
     * other states are ignored.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            //flexible update downloaded, offer a restart
            showRestartSnackbar()
        }
    }

    /**
     * Does nothing if no update is available or Play does not allow the requested type, so the
     * forced dialog then stays open with no visible effect.
     */
    fun startUpdate(updateType: Int) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                // Unregistering first keeps repeated taps from piling up registrations of this
                // activity.
                appUpdateManager.unregisterListener(this@InAppUpdateActivity)
                appUpdateManager.registerListener(this@InAppUpdateActivity)
                // The outcome comes back through onActivityResult under REQ_CHECK_IN_APP_UPDATE.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, this@InAppUpdateActivity, REQ_CHECK_IN_APP_UPDATE)
            }
        }
    }

    private fun showUpdatePrompt(updateType: Int, message: String) {
        // isFinishing is checked only when the request is made, not when the async callback later
        // shows the dialog.
        if (!isFinishing) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() !=
                        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    if (updateType == AppUpdateType.IMMEDIATE) {
                        showForceUpdateDialog(message)
                    } else {
                        //Show optional update dialog
                        showOptionalUpdateDialog(message)
                    }
                } else if (updateType == AppUpdateType.IMMEDIATE) {
                    //If an in-app update is already running, resume the update.
                    showForceUpdateDialog(message)
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE
                            , this, REQ_CHECK_IN_APP_UPDATE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed update is only logged; a forced dialog stays open, because its
        // button never dismisses it.
        if (requestCode == REQ_CHECK_IN_APP_UPDATE) {
            //the update was canceled or failed
            if (resultCode != Activity.RESULT_OK) {
                Logger.log("InAppUpdateActivity: $resultCode")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        appUpdateManager = AppUpdateManagerFactory.create(this)
    }

    override fun onResume() {
        super.onResume()
        // Covers flexible downloads that finished while the activity was in the background, when
        // onStateUpdate may not have shown the snackbar.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            //If the update is downloaded but not installed,
            //notify the user to complete the update.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartSnackbar()
            }
        }
    }

    override fun onDestroy() {
        // Stops install callbacks from reaching an activity that is being destroyed.
        appUpdateManager.unregisterListener(this)
        super.onDestroy()
    }

}
