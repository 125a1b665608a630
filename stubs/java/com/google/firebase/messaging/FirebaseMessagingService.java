/*
 * A plain stand-in for Firebase Cloud Messaging, used because the Firebase release this app was
 * written for (with FirebaseInstanceIdService) cannot be had for this build, and the real one needs
 * Google Play services and a Firebase project at run time. Only the members the app calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The platform delivers each push by calling onMessageReceived. */
public class FirebaseMessagingService extends Service {
    /**
     * Nothing here delivers pushes to it, unlike the real service.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onMessageSent(String msgId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
