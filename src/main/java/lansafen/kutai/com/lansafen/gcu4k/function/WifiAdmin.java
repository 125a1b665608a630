/*
 * Holds the WifiManager taken from the application context and passes scan, scan-result and
 * saved-network calls straight to it. addNetwork is the only method that builds anything of its
 * own: a WifiConfiguration that it adds and then enables.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Thin access to the Wi-Fi service for the module setup screen: scan, scan results, the saved
 * networks and joining one. mWifiManager is public for the state and connection-info calls.
 */
public class WifiAdmin {
    public WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        // The application context keeps the service from holding on to the calling activity.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Requests a new scan; getWifiList returns the latest results available. */
    public void startScan() {
        mWifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        return mWifiManager.getScanResults();
    }

    public List<WifiConfiguration> getConfiguration() {
        return mWifiManager.getConfiguredNetworks();
    }

    /**
     * Joins a network: its configuration is built from the name, the key and the key type (1 open,
     * 2 WEP, 3 WPA/WPA2, as ModuleWifiActivity.psk gives them), added and enabled.
     */
    public boolean addNetwork(String ssid, String key, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The quotes mark the SSID and the keys as text rather than hex, which is the form
        // WifiConfiguration expects.
        config.SSID = "\"" + ssid + "\"";
        if (type == 3) {
            config.preSharedKey = "\"" + key + "\"";
        } else {
            // Every type other than 3 uses no key management. Type 2 adds a WEP key in slot 0, and
            // any other value joins as an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (type == 2) {
                config.wepKeys[0] = "\"" + key + "\"";
                config.wepTxKeyIndex = 0;
            }
        }
        // The network id from addNetwork goes straight into enableNetwork. true as the second
        // argument disables the other networks, so the device tries this one.
        return mWifiManager.enableNetwork(mWifiManager.addNetwork(config), true);
    }
}
