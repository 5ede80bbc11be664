/*
 * Receives Firebase push messages and new registration tokens. Each incoming message is first
 * offered to Braze; if Braze does not claim it, its data map is copied into a Bundle. The alert
 * text, title, update flag, image URL and app link are then read from that Bundle one key at a
 * time, each in its own try, so a missing key only leaves that value at its default.
 * NotificationHelper is called only when an app link results and the user has shipping or
 * promotions notifications enabled. New tokens are saved in SessionPrefs and passed to AppsFlyer.
 */
package com.valnodor.digital.services

import android.os.Bundle
import android.text.TextUtils
import com.appboy.AppboyFirebaseMessagingService
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import app.shared.NotificationHelper
import app.session.UserSession
import app.common.FormatUtils
import app.common.SessionPrefs

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.debug("MyFirebaseMessagingService: onMessageReceived")

        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            // message is a Braze push notification, don't further process it
            return
        }

        // pass on to custom message handler
        var title = FormatUtils.getAppName(applicationContext)

        // Copies every data entry as a string so the whole payload can be handed to
        // NotificationHelper along with the extracted fields.
        val data = Bundle()
        remoteMessage.data.forEach {
            data.putString(it.key, it.value)
        }

        var alert = ""
        try {
            // A missing alert makes this cast throw, which also skips the title lookup, so the
            // title stays the app name and the alert stays empty.
            alert = data.get("alert") as String
            Logger.debug("alert is $alert")
            if (data.containsKey("title")) {
                title = data.get("title") as String
            }
            Logger.debug("title is $title")
        } catch (e: Exception) {
            Logger.warn("no alert text or title")
        }

        var isUpdateRequired: String? = null
        var updateLink: String? = null
        var isCategoryUpdateNeeded: Boolean?
        var appLink: String? = "update"
        var imageUrl: String? = null
        try {
            isUpdateRequired = data.get("update") as String
        } catch (e: Exception) {
            Logger.warn("", e)
        }
        try {
            val pushCategory = data.get("category") as String
            // Matches ignoring case, so a category of "Update" or "UPDATE" also forces
            // isUpdateRequired to "yes".
            isCategoryUpdateNeeded =
                !TextUtils.isEmpty(pushCategory) && pushCategory.equals("update", true)
            if (isCategoryUpdateNeeded) {
                isUpdateRequired = "yes"
            }
        } catch (e: Exception) {
            Logger.warn("no category")
        }
        try {
            imageUrl = data.get("image_url") as String
        } catch (e: Exception) {
            Logger.warn("no banner image")
        }
        if (TextUtils.isEmpty(isUpdateRequired)) {
            try {
                appLink = data.get("applink") as String
            } catch (e: Exception) {
                Logger.warn("", e)
                appLink = null
            }
            try {
                updateLink = data.get("applink") as String
                if (!TextUtils.isEmpty(updateLink)) {
                    appLink = updateLink
                }
            } catch (e: Exception) {
                Logger.warn("", e)
            }
        }

        if (!(TextUtils.isEmpty(appLink))) {
            if (UserSession.isShippingNotificationEnabled() || UserSession.isPromotionsNotificationEnabled()) {
                with(NotificationHelper) {
                    showNotification(
                        applicationContext,
                        title,
                        alert,
                        appLink,
                        data,
                        imageUrl
                    )
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.debug("Firebase token: $token")
        SessionPrefs.putString("FIREBASE_TOKEN", token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }
}
