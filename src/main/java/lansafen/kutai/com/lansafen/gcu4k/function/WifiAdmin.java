package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Thin access to the Wi-Fi service for the module setup screen: scan, scan results and the saved
 * networks. mWifiManager is public for the state and connection-info calls.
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
}
