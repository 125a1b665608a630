/*
 * Turns four kinds of service broadcast into calls on the CallbackInterface given at construction,
 * chosen by the intent action.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConfigMessageReceiver extends BroadcastReceiver {
    CallbackInterface callbackInterface;

    public ConfigMessageReceiver(CallbackInterface intf) {
        callbackInterface = intf;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the constant first keeps a null action from throwing, and unknown actions are
        // ignored.
        if("lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE".equals(action)){
            // Only -2, -3 and -4 have handlers; any other code, including the default 0 when the
            // extra is missing, does nothing.
            switch (intent.getIntExtra("message_service2gcu_operation", 0)){
                case -2:
                    callbackInterface.Server_disconnect();
                    break;
                case -3:
                    callbackInterface.ServerReconnectDevice();
                    break;
                case -4:
                    callbackInterface.ServerIsConnectDevice();
                    break;
            }
        } else if("lansafen.kutai.com.lansafen.action.SERVICE_CONFIG".equals(action)){
            // A missing percent extra is reported as 0.
            int percent = intent.getIntExtra("message_input_config_percent", 0);
            callbackInterface.WriteConfigProgress(percent);
        }else if("lansafen.kutai.com.lansafen.action.SERVICE_IDLE".equals(action)){
            callbackInterface.getIdle();
        }else if("lansafen.kutai.com.lansafen.action.update_view".equals(action)){
            callbackInterface.UpdateView();
        }
    }


    /**
     * These methods run inside onReceive, so long work in them delays the broadcast's completion.
     */
    public interface CallbackInterface {
        void getIdle();
        void Server_disconnect();
        void ServerReconnectDevice();
        void ServerIsConnectDevice();
        void WriteConfigProgress(int percentage);
        void UpdateView();
    }


}
