/*
 * Handles incoming push messages by logging them. Only a message with a notification payload also
 * triggers a local broadcast built by SendBroadcastIntent.SendBroadGetGCM(), so data-only messages
 * are just logged. Confirmations of sent messages are logged as well.
 */
package lansafen.kutai.com.lansafen.gcu4k.gcm;

import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            // The broadcast goes out before the title, body and data values are logged, and it
            // carries none of them.
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(SendBroadcastIntent.SendBroadGetGCM());

            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // Data values are logged here a second time, one entry each, but only for notification
            // messages.
            for (String key : remoteMessage.getData().keySet()) {
                String value = remoteMessage.getData().get(key);

                Log.e("fcm data:", value);
            }
        }
    }

    @Override
    public void onMessageSent(String fcmData) {
        super.onMessageSent(fcmData);
        Log.d(TAG, fcmData);
    }
}
