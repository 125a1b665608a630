/*
 * Lists nearby Wi-Fi networks, strongest first and skipping SSIDs that start with "KCU-41-", and
 * joins the one the user taps. onCreate registers two one-shot layout listeners: the toolbar one
 * wires Cancel and Scan, and the frame one adds the list view at the frame's size and fills it if
 * Wi-Fi is on and getWifi allows it. A tap on an open network starts a connect at once, while a
 * secured one goes through a key dialog first. Both paths store the target fields and post
 * runConnectKCU41 to a background handler thread, which adds the network and closes the activity.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WifiKeyDialog;
import lansafen.kutai.com.lansafen.gcu4k.adapter.WifiLogsAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.WifiAdmin;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ModuleWifiActivity extends AppCompatActivity {

    Context mContext;
    private static final String TAG = "ModuleWifiActivity";
    /**
     * True when the display rotation is 90 or 270 degrees and false for 0 or 180, as set once in
     * onCreate.
     */
    boolean bLANDSCAPE;
    private FrameLayout frameLayout;

    TextView textViewCancel, textViewDone;

    /**
     * Result of the last getWifi check; false while a permission request or a location-settings
     * detour is pending.
     */
    boolean bWifiPerisson = false;
    WifiAdmin wifiAdmin;
    List<ScanResult> results;
    List<WifiConfiguration> listWifiConfig;
    WifiInfo wifiInfo;
    /**
     * Row data with keys "SSID", "Level" and "capab"; this same list is handed to the adapter, so
     * a click position indexes the sorted order the user sees.
     */
    ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    /**
     * Background looper that runs runConnectKCU41 off the UI thread; it is quit in onDestroy.
     */
    HandlerThread mTimerHandlerThread;
    Handler mTimerHandler;
    ListView listViewWifi;
    /**
     * Size of the frame that holds the list, captured on its first layout and passed to each
     * adapter; both stay 0 until then.
     */
    int hListView = 0, wListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gruop);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (mContext == null) {
            mContext = this;
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_90:
                bLANDSCAPE = true;
                break;
            case Surface.ROTATION_180:
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_270:
                bLANDSCAPE = true;
                break;
        }
        // Created in code and added to the frame only once the frame's size is known.
        listViewWifi = new ListView(this);
        listViewWifi.setOnItemClickListener(new ListItemCliickEvent());
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_group);
        ViewTreeObserver vtoScanResult = toolbar.getViewTreeObserver();
        // Sizes can only be read after layout, so the listener removes itself first and runs once;
        // text is 45% of the toolbar height, e.g. a 112 px toolbar gives hTool 56 and 50.4 px
        // text.
        vtoScanResult.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int hTool = toolbar.getHeight();
                hTool = (int) (hTool * 0.50f);
                textViewCancel = (TextView) toolbar.findViewById(R.id.toolbar_cancel);
                textViewCancel.setText(getString(R.string.alertDialog_cancel));
                textViewCancel.setTextColor(0xff2196f3);
                textViewCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, hTool * 0.90f);
                textViewDone = (TextView) toolbar.findViewById(R.id.toolbar_save);
                textViewDone.setText(getString(R.string.scan));
                textViewDone.setTextColor(0xff2196f3);
                textViewDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, hTool * 0.90f);
                textViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The save button is relabeled as Scan and rebuilds the list on each tap.
                textViewDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateListViewWifi();
                    }
                });
            }
        });
        frameLayout = (FrameLayout) findViewById(R.id.frameLayoutEditGroup);
        ViewTreeObserver vtoScanFinish = frameLayout.getViewTreeObserver();
        // Runs after onCreate has returned, so wifiAdmin, created at the end of onCreate, is
        // already set when this listener uses it.
        vtoScanFinish.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = frameLayout.getWidth();
                int h = frameLayout.getHeight();
                hListView = h;
                wListView = w;

                listViewWifi.setX(0);
                listViewWifi.setY(0);
                frameLayout.addView(listViewWifi, w, h);
                // The list fills on its own only when Wi-Fi is on and getWifi passes; otherwise it
                // stays empty until Scan is tapped or the permission result arrives.
                if (wifiAdmin.mWifiManager.isWifiEnabled()) {
                    if (getWifi()) {
                        UpdateListViewWifi();
                    }
                }
            }
        });

        wifiAdmin = new WifiAdmin(this);
        mTimerHandlerThread = new HandlerThread("Timerxx", 8);
        mTimerHandlerThread.start();
        mTimerHandler = new Handler(mTimerHandlerThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mTimerHandlerThread.quit();
        super.onDestroy();
    }

    /**
     * Returns true when the network location provider is disabled; the GPS provider is not
     * checked.
     */
    public boolean checkLocationIsClose() {
        boolean locationGPS = false;

        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!network) {
            locationGPS = true;
        }

        return locationGPS;
    }

    public void openLocation() {
        Intent mapIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(mapIntent, 887);
    }

    /**
     * Below API 23 the check always passes. If coarse location is not granted, it requests coarse
     * location plus CHANGE_WIFI_STATE and returns false. With the permission on API 23 to 26 it
     * returns true. On API 27 and up, network location must also be on: e.g. API 28 with the
     * permission granted and network location off opens location settings and returns false.
     */
    private boolean getWifi() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < 27) {
                bWifiPerisson = true;
            } else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE};
                // The answer arrives in onRequestPermissionsResult under this same request code.
                requestPermissions(permissions, 0x12345);
                bWifiPerisson = false;
            } else if (Build.VERSION.SDK_INT >= 27) {
                boolean bCloseLocation = checkLocationIsClose();
                if (bCloseLocation) {
                    openLocation();
                }
                bWifiPerisson = !bCloseLocation;
            } else {
                bWifiPerisson = true;
            }
        } else {
            bWifiPerisson = true;
        }
        return bWifiPerisson;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry closes the screen; if every entry is granted, or grantResults is empty,
        // the list is rebuilt.
        if (requestCode == 0x12345) {
            for (int iResult : grantResults) {
                if (iResult != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
            UpdateListViewWifi();
        }
    }

    /**
     * Posted to the background handler after each connect request: joins the chosen network with
     * its key and closes the screen.
     */
    final Runnable runConnectKCU41 = new Runnable() {
        @Override
        public void run() {
            // Uses the target fields the click handler wrote just before posting; if another tap
            // posts again first, both runs read the latest values.
            wifiAdmin.addNetwork(targetSSID, targetPswd, targetKeyType);
            finish();
        }
    };

    // Returns 1 for an open network, 2 for WEP and 3 for any other secured network
    int psk(String strCapabilities) {
        // Reads each bracketed token in order. A [WPS] token is skipped, and the first other token
        // decides: ESS gives 1, WEP gives 2, anything else gives 3. For example, "[WPS][ESS]"
        // returns 1 and "[WPA2-PSK-CCMP][ESS]" returns 3. A string with no complete token returns
        // 1.
        for (int i = 0; i < strCapabilities.length(); i++) {
            String Ci = strCapabilities.substring(i, i + 1);
            if (Ci.equals("[")) {
                int k = 0;
                for (int j = i + 1; j < strCapabilities.length(); j++) {
                    String temp2 = strCapabilities.substring(j, j + 1);
                    if (temp2.equals("]")) {
                        // k counts the characters since the opening bracket, so this is exactly
                        // the text between the brackets.
                        String temp3 = strCapabilities.substring(i + 1, i + 1 + k);
                        if (temp3.equals("WPS")) {
                            // Moves the outer loop to the closing bracket, so scanning resumes at
                            // the next token.
                            i = j;
                            break;
                        } else if (temp3.equals("ESS")) {
                            return 1;
                        } else if (temp3.equals("WEP")) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                    k++;
                }
            }
        }
        return 1;
    }

    void UpdateListViewWifi() {
        // Cleared before the Wi-Fi check, so with Wi-Fi off no old rows remain in the data.
        listItem.clear();
        if (wifiAdmin.mWifiManager.isWifiEnabled()) {
            wifiAdmin.startScan();
            results = wifiAdmin.getWifiList();
            listWifiConfig = wifiAdmin.getConfiguration();
            wifiInfo = wifiAdmin.mWifiManager.getConnectionInfo();
            for (int i = 0; i < results.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Keeps only SSIDs that do not begin with "KCU-41-"; indexOf returns 0 only for
                // that prefix.
                if (results.get(i).SSID.indexOf("KCU-41-") != 0) {
                    map.put("SSID", results.get(i).SSID);
                    // Shifts the dBm reading up by 100 to get the sort key, e.g. -55 dBm becomes
                    // 45 and -80 dBm becomes 20.
                    map.put("Level", results.get(i).level + 100);
                    map.put("capab", results.get(i).capabilities);
                    listItem.add(map);
                }
            }
            int localIP = wifiInfo.getIpAddress();
            String.format("%d.%d.%d.%d", (localIP & 0xff), (localIP >> 8 & 0xff),
                    (localIP >> 16 & 0xff), (localIP >> 24 & 0xff));
            // Sorts strongest first, so with the values above, 45 sorts before 20.
            Collections.sort(listItem, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1,
                                   HashMap<String, Object> o2) {
                    int levelFirst = (Integer) o1.get("Level");
                    int levelSecond = (Integer) o2.get("Level");
                    return levelSecond - levelFirst;
                }
            });
            // The four signal icons run from strongest to weakest; the lock and tick icons are
            // passed on separately along with the saved configurations and the current connection.
            final WifiLogsAdapter wifiLogsAdapter = new WifiLogsAdapter(this, listItem,
                    R.layout.list_layout_wifi_log,
                    new String[]{"SSID", "Level", "capab"},
                    new int[]{R.id.imageWifi, R.id.TextViewRssi, R.id.TextViewDate, R.id.imagelock, R.id.imagetick},
                    hListView, wListView, listWifiConfig, wifiInfo,
                    new int[]{R.mipmap.wifi_sig_100, R.mipmap.wifi_sig_75, R.mipmap.wifi_sig_50, R.mipmap.wifi_sig_25}, R.mipmap.wifi_lock, R.mipmap.tick);

            // The adapter is set through the view's queue, so it takes effect on the UI thread
            // after the current callback returns.
            listViewWifi.post(new Runnable() {
                @Override
                public void run() {
                    listViewWifi.setAdapter(wifiLogsAdapter);
                }
            });
        }
    }

    /**
     * Connect request state written by the click handlers; runConnectKCU41 reads targetSSID,
     * targetPswd and targetKeyType.
     */
    int targetCount, resultIndex, targetKeyType;
    String targetPswd, rebackSSID, targetSSID;

    /**
     * Progress dialog for a connect, or null when none is shown; its dismiss callback clears it so
     * the next connect builds a new one.
     */
    ProcessDialog pDialogWeb;

    /**
     * Handles a tap on a row: it classifies the network with psk and either connects directly or
     * asks for a key first.
     */
    class ListItemCliickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This local shadows the field of the same name, so the field is set through
            // ModuleWifiActivity.this below.
            String targetSSID = (String) listItem.get(position).get("SSID");
            int targetType = psk((String) listItem.get(position).get("capab"));
            // Open networks connect with an empty password and key type 1, with no dialog.
            if (targetType == 1) {
                wifiAdmin.startScan();
                results = wifiAdmin.getWifiList();
                listWifiConfig = wifiAdmin.getConfiguration();
                wifiInfo = wifiAdmin.mWifiManager.getConnectionInfo();
                // Records the SSID that was connected before the switch.
                rebackSSID = wifiInfo.getSSID();
                resultIndex = 0;
                ModuleWifiActivity.this.targetSSID = targetSSID;
                targetPswd = "";
                targetKeyType = 1;
                targetCount = 0;
                // A tap while a dialog is already showing reuses it instead of stacking another.
                if (pDialogWeb == null) {
                    ProcessDialog.VDialogDismiss dialogDismiss = new ProcessDialog.VDialogDismiss() {
                        @Override
                        public void DialogeDismiss() {
                            pDialogWeb = null;
                        }
                    };
                    pDialogWeb = new ProcessDialog(ModuleWifiActivity.this, dialogDismiss);
                    pDialogWeb.show("search...");
                }
                mTimerHandler.post(runConnectKCU41);
            } else {
                // Secured networks go through WifiKeyDialog; its connect callback repeats the
                // open-network steps using the key and type the dialog supplies.
                String originCapability = (String) listItem.get(position).get("capab");
                WifiKeyDialog.VDialogClickListener buttonClickListener = new WifiKeyDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickConnect(String targetSSID, String key, int type) {
                        wifiAdmin.startScan();
                        results = wifiAdmin.getWifiList();
                        listWifiConfig = wifiAdmin.getConfiguration();
                        wifiInfo = wifiAdmin.mWifiManager.getConnectionInfo();
                        rebackSSID = wifiInfo.getSSID();
                        resultIndex = 0;
                        ModuleWifiActivity.this.targetSSID = targetSSID;
                        targetPswd = key;
                        targetKeyType = type;
                        targetCount = 0;
                        if (pDialogWeb == null) {
                            pDialogWeb = new ProcessDialog(ModuleWifiActivity.this, new ProcessDialog.VDialogDismiss() {
                                @Override
                                public void DialogeDismiss() {
                                    pDialogWeb = null;
                                }
                            });
                            pDialogWeb.show("search...");
                        }
                        mTimerHandler.post(runConnectKCU41);
                    }

                    @Override
                    public void BtnClickCancel() {

                    }
                };
                WifiKeyDialog wifiKeyDialog = new WifiKeyDialog(ModuleWifiActivity.this, targetSSID, originCapability, buttonClickListener);
            }
        }
    }
}
