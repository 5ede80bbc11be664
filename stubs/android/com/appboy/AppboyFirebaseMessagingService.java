/*
 * Stand-in for the Braze (Appboy) push integration (com.appboy:android-sdk-ui is not served by
 * Maven Central): the called members only. Braze marks its own pushes with "_ab" = "true" in the
 * data; those are Braze's to show, and there is no Braze service here, so they are taken and
 * dropped. Every other push is left to the app.
 */
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public final class AppboyFirebaseMessagingService {
    private AppboyFirebaseMessagingService() {
    }

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return remoteMessage != null && "true".equals(remoteMessage.getData().get("_ab"));
    }
}
