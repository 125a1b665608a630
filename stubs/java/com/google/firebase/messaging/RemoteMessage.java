/*
 * A plain stand-in for Firebase Cloud Messaging, used because the Firebase release this app was
 * written for (with FirebaseInstanceIdService) cannot be had for this build, and the real one needs
 * Google Play services and a Firebase project at run time. Only the members the app calls.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** One push: sender, data payload and an optional notification payload. */
public class RemoteMessage {

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** A null data map stands for an empty one. Without a title and a body (both null) the message has no notification payload. */
    public RemoteMessage(String from, Map<String, String> data, String notificationTitle, String notificationBody) {
        // The real class has no public constructor like this, and messages come from the platform
        // or RemoteMessage.Builder. The caller's map is kept as is, not copied.
        this.from = from;
        this.data = data != null ? data : new HashMap<String, String>();
        notification = (notificationTitle == null && notificationBody == null) ? null : new Notification(notificationTitle, notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
