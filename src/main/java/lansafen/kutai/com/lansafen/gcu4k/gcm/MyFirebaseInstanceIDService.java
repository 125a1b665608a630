package lansafen.kutai.com.lansafen.gcu4k.gcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives FCM token refreshes and hands each new token on through a local broadcast. It does not
 * contact any server itself.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseInstanceIDService";

    /**
     * Called when the FCM registration token is created or refreshed.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Broadcasts the new token locally so the app can hand it on.
     *
     * @param registrationToken The new token.
     */
    void sendRegistrationToServer(String registrationToken) {
        Intent intent = new Intent();
        intent.setAction("lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("message_gcm_registor_id", registrationToken);
        // This flag is sent as true on every refresh, even though no receiver has acted on the
        // token yet.
        intent.putExtra(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
