/*
 * Holds only a private log tag and defines no behaviour.
 */
package lansafen.kutai.com.lansafen.gcu4k.gcm;

public class MyGcmListenerService{
    private static final String TAG = "MyGcmListenerService";
}
