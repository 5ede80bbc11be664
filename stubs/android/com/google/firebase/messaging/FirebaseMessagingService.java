/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is served by Maven Central, but it
 * needs firebase-common's FirebaseApp and play-services Task classes, for which the build already
 * holds stand-ins): the called members only. The service the platform hands push messages and new
 * registration tokens to; there is no messaging connection here, so they come from whoever starts
 * it (on the JVM host: the test).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
