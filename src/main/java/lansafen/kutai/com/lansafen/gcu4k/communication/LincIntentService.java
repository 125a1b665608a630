/*
 * Runs one device communication session on the IntentService worker thread. The start Intent
 * supplies credentials, a serial number and a MAC address, and these become a DeviceInfo and an
 * EthernetService. The EthernetService's messageReceiver is registered for two local broadcast
 * actions. A polling loop then runs every 20 ms: while connected it drives the socket state
 * handler, and while disconnected it retries the connection, reporting failures through broadcasts
 * built by SendBroadcastIntent. When an exit condition is hit, the service stops itself, and
 * onDestroy unregisters the receiver.
 */
package lansafen.kutai.com.lansafen.gcu4k.communication;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;

public class LincIntentService extends IntentService {
    private static final String TAG = "LincIntentService";


    public LincIntentService()  {
        super("LincIntentService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The receiver exists only if runLoopKCU31 got past the network check, hence the null guard.
     */
    @Override
    public void onDestroy() {
        if (ethernetService != null)
            LocalBroadcastManager.getInstance(LincIntentService.this).unregisterReceiver(ethernetService.messageReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    /**
     * Stays null when no connected network was found at start.
     */
    EthernetService ethernetService;
    /**
     * Blocks until the session ends; it returns at once without registering anything if there is
     * no active, connected network.
     */
    void runLoopKCU31(Intent intent) {
        DeviceInfo deviceInfo;
        String macAddress;
        boolean isExit;
        int nonNetworkCount;
        int upDirFailCount;
        int state;
        int kcu30Flag;
        ConnectivityManager connManager;

        isExit = false;
        upDirFailCount = 0;
        kcu30Flag = 0;
        // Starting above 20 means the first disconnected pass tries to connect immediately,
        // without waiting.
        nonNetworkCount = 250;
        netConnectCheck:
        {
            NetworkInfo nwInfo = (connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if(nwInfo == null)
                break netConnectCheck;
            if(!nwInfo.isConnected())
                break netConnectCheck;
            ((WifiManager)getSystemService(WIFI_SERVICE)).getConnectionInfo();

            Intent intentHandle = new Intent();
            intentHandle.setAction("lansafen.kutai.com.lansafen.action.MAIN_MESSAGE");
            intentHandle.addCategory(Intent.CATEGORY_DEFAULT);

            // Assumes the Intent carries extras and a serial of at least four bytes; otherwise the
            // reads below throw.
            Bundle extra = intent.getExtras();

            deviceInfo = new DeviceInfo();
            deviceInfo.softAccount = extra.getString(DeviceInfo.SOFT_ACCOUNT);
            deviceInfo.softPassword = extra.getString(DeviceInfo.SOFT_PASSWORD);
            deviceInfo.deviceSerial = extra.getString(DeviceInfo.DEVICE_SERIAL);
            deviceInfo.AppVersion = extra.getString(DeviceInfo.APP_VERSION);
            deviceInfo.devicePassword = extra.getString(DeviceInfo.DEVICE_PASSWORD);
            deviceInfo.ServerName = extra.getString(DeviceInfo.SERVER_DNS);
            String deviceDefinedString = extra.getString(DeviceInfo.DEVICE_SERIAL);

            // Keeps bytes 0, 2 and 3 of the serial. For example, "2X55..." becomes "255", which
            // selects the KCU30 state handler through kcu30Flag 0.
            byte deviceBuffer[] = extra.getString(DeviceInfo.DEVICE_SERIAL).getBytes();
            deviceBuffer[1] = deviceBuffer[2];
            deviceBuffer[2] = deviceBuffer[3];
            deviceDefinedString = new String(deviceBuffer,0,3);
            if(deviceDefinedString.equals("255")||deviceDefinedString.equals("256")||deviceDefinedString.equals("220"))
                kcu30Flag = 0;
            else
                kcu30Flag = 1;

            macAddress = extra.getString(DeviceInfo.MAC_ADDRESS);

            ethernetService = new EthernetService(macAddress,deviceInfo,LincIntentService.this,LocalBroadcastManager.getInstance(LincIntentService.this),kcu30Flag);

            IntentFilter localIntentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
            localIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            // The same receiver is registered for both actions, so a single unregister in
            // onDestroy removes both.
            LocalBroadcastManager.getInstance(LincIntentService.this).registerReceiver(ethernetService.messageReceiver, localIntentFilter);

            IntentFilter messageFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.GCU_MESSAGE");
            messageFilter.addCategory(Intent.CATEGORY_DEFAULT);
            LocalBroadcastManager.getInstance(LincIntentService.this).registerReceiver(ethernetService.messageReceiver, messageFilter);

            do {
                if (ethernetService.isConnect) {
                    deviceInfo.onLineStatus = 1;
                    if(kcu30Flag == 1)
                        state = ethernetService.StateSocket();
                    else
                        state = ethernetService.StateSocket_KCU30();
                    // 0 and unknown codes keep polling. -1 exits silently. -2, -6 and -8 report
                    // the error and the disconnect, then exit. -3 and -4 only mark the link down,
                    // so the next pass takes the reconnect branch.
                    switch (state) {
                        case 0:
                            break;
                        case -1:
                            isExit = true;
                            break;
                        case -2:
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2MainError(state));
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_Disconnect());
                            isExit = true;
                            break;
                        case -3:
                            ethernetService.isConnect = false;
                            break;
                        case -4:
                            ethernetService.isConnect = false;
                            break;
                        // Like -2, but it also clears isConnect before exiting.
                        case -5:
                            ethernetService.isConnect = false;
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2MainError(state));
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_Disconnect());
                            isExit = true;
                            break;
                        case -6:
                        case -8:
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2MainError(state));
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_Disconnect());
                            isExit = true;
                            break;
                        // Zeroing the counter makes the reconnect branch wait about 20 passes
                        // before it tries again, instead of retrying at once.
                        case -7:
                            ethernetService.isConnect = false;
                            LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2GCU_Server_Reconnect());
                            nonNetworkCount = 0;
                            break;

                        default:
                            break;
                    }
                } else {
                    // While the counter is 20 or below, the loop only watches bAbsDisconnect. On
                    // the 21st disconnected pass it reconnects and resets the counter, so retries
                    // are at least about 420 ms of sleep apart.
                    nonNetworkCount++;
                    if (nonNetworkCount <= 20) {
                        if (ethernetService.bAbsDisconnect)
                            isExit = true;
                    } else {
                        deviceInfo.onLineStatus = 0;
                        if (ethernetService.bConnectLoadBalance)  //连接负载均衡服务器
                        {
                            if (!ethernetService.ConnectDirServer()) //连接失败
                            {
                                // The count builds up over the whole session and is never reset on
                                // success, so the seventh failed directory connect reports error
                                // -2 and ends the loop.
                                upDirFailCount++;
                                if (upDirFailCount > 6) {
                                    LocalBroadcastManager.getInstance(LincIntentService.this).sendBroadcast(SendBroadcastIntent.SendBroad2MainError(-2));
                                    isExit = true;
                                }
                                nonNetworkCount = 0;
                            } else {
                                nonNetworkCount = 0;
                            }
                        }
                        else
                        {
                            // The result is ignored; whether it worked shows up through isConnect
                            // on later passes.
                            ethernetService.ConnectTransService();
                            nonNetworkCount = 0;
                        }
                    }

                }
                if(isExit == true)
                    break;
                // The 20 ms pause sets the polling rate and the timing of the reconnect backoff.
                SystemClock.sleep(20);
            }while(true);

            return;
        }
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        runLoopKCU31(intent);

        // Reached only after the loop has returned, so the service is stopped once the session is
        // over.
        this.stopService(intent);
    }
}
