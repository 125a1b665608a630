/*
 * Hosts the signed-in user's main screen: a two-tab pager for the remote device list and the
 * settings, plus the flow that links to a device and opens the screen that matches its type.
 * Tapping a device calls connect_getDevice, which shows a progress dialog and starts
 * LincIntentService with the account and device credentials. The outcome comes back as local
 * broadcasts to one shared receiver, which either opens a device activity or shows an error. Child
 * activities report through onActivityResult result codes, which refresh or edit groups in
 * RemoteFragment and update the static passCodeState that onResume reads to decide whether to ask
 * for the app password. A background task also reads the store listing and offers an update when
 * the listed version number is higher.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Surface;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.MapsActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.NanYaMainActivity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.communication.LincIntentService;
import lansafen.kutai.com.lansafen.gcu4k.function.AppSystemConfig;
import lansafen.kutai.com.lansafen.gcu4k.function.Brightness;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.gcu4k.function.WifiAdmin;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.RemoteFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.SettingFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.AddDeviceActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.CreateGroupActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters.GCUPagerAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.GCUTabItem;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The two fragments register themselves through mRemoteFragment/mySettingFragment and call back
 * into this activity for navigation; remoteFragment and settingFragment stay null until they do,
 * and several result and broadcast paths dereference them directly.
 */
public class UserPanel extends AppCompatActivity
            implements TabLayout.OnTabSelectedListener,
           RemoteFragment.CallBackInterface,
           SettingFragment.CallBackInterface
{
    private static final String TAG = "UserPanel";

    private final static boolean TEST_DEVICE_LIST           = false;

    /**
     * True when the display is rotated 90 or 270 degrees at creation; it is handed to
     * ProcessDialog so the dialog can match the layout.
     */
    public static   boolean bLANDSCAPE   = false;
    public static Brightness brightness;
    /**
     * True from onResume until onStop, so other code can tell whether this screen is in the
     * foreground.
     */
    public static boolean   isApp        = false;
    protected void onRestoreInstanceState( android.os.Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    protected void onSaveInstanceState( android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    WifiAdmin wifiAdmin;
    /**
     * Set only by GetAppVersionTask; once an update has been found, later resumes skip the version
     * lookup.
     */
    public static boolean   bHaveNewVersion;
    GCUPagerAdapter adapter;
    /**
     * Static, so the chosen tab survives the activity being recreated; logout resets it to 0.
     */
    public static int   currentTabIdx;
    /**
     * Holds the serial of the device being linked; onResume clears it.
     */
    public static String strCurrentTitle = "";
    public static String old_register_id;
    LocalBroadcastManager localBroadcastManager;
    /**
     * These three are static and written by connect_getDevice, so the reconnect in
     * onActivityResult and the extras put on device activities reuse the values from the last link
     * request.
     */
    private static String server_ip;
    private static String operator_user_name;
    private static String device_name;
    /**
     * Serial and password of the device currently being linked; rsSerial is forwarded to whichever
     * device activity the receiver opens.
     */
    String rsSerial;
    String rsPassword;
    boolean bRestore;
    /**
     * True only between onResume and onPause; the receiver opens a device activity only while it
     * is true, so a link reply that arrives in the background is dropped after the dialog closes.
     */
    private boolean bInThisActivity = false;
    RemoteFragment  remoteFragment;
    SettingFragment settingFragment;
    FrameLayout frameLayoutMain;
    private GCUTabItem [] tabs;
    ViewPager viewPager;
    TabLayout tabLayout;
    ProcessDialog progrressDia;
    public  static  AppSystemConfig mAppConfig   = null;
    /**
     * Passcode state shared with other screens: 0 means no app password, 1 means the next resume
     * must ask for it, 2 means the next resume must skip the prompt once and return to 1.
     */
    public  static  int passCodeState =0;
    Handler mTimerHandler;
    HandlerThread mTimerHandlerThread;

    Context mContext;

    /**
     * Ticks every 100 ms (1000/10) while mTimerHandler is set; each tick increases the fragment's
     * counter, and once it is past 20 every further tick calls refreshItems_test.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if(remoteFragment != null) {
                remoteFragment.getDeviceListCount++;
                if(remoteFragment.getDeviceListCount > 20) {
                    remoteFragment.refreshItems_test();
                }
            }
            // Reposting only while the handler exists lets onPause stop the loop by removing the
            // callback and nulling the handler.
            if(mTimerHandler != null) {
                mTimerHandler.postDelayed(timer, 1000/10);
            }
        }
    };

    /**
     * Builds the tabs and pager, reads language and password settings, and registers one receiver
     * for four local actions; mAppConfig must be created here before onResume reads the language
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                // 迴轉0度，螢幕的寬高同預設方向
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_90:
                // 迴轉90度，螢幕的寬高與預設方向相反
                bLANDSCAPE = true;
                break;
            case Surface.ROTATION_180:
                // 迴轉180度，螢幕的寬高同預設方向
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_270:
                // 迴轉270度，螢幕的寬高與預設方向相反
                bLANDSCAPE = true;
                break;
        }

        rsSerial   = "";
        rsPassword = "";
        bRestore   = false;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mAppConfig   = new AppSystemConfig(this);
        MathFunction.updateLanguage(UserPanel.this,mAppConfig.ReadInteger("language"));

        // An empty stored password gives state 0; any stored password gives 1, so the first resume
        // asks for it.
        String app_pass;
        app_pass = mAppConfig.ReadString("key_app_password");
        if(app_pass.length() > 0) {
            passCodeState = 1;
        } else {
            passCodeState = 0;
        }

        setContentView(R.layout.activity_user_panel);

        frameLayoutMain = (FrameLayout) findViewById(R.id.FrameLayoutUserPanel);

        // Every tab is first drawn inactive and then tab 0 is highlighted; onTabSelected later
        // moves the highlight to whichever tab the pager shows.
        tabs = new GCUTabItem[2];
        tabs[0] = new GCUTabItem(UserPanel.this, "Remote", R.mipmap.icon_remote_list_blue, R.mipmap.icon_remote_list);
        tabs[1] = new GCUTabItem(UserPanel.this, "Settings", R.mipmap.icon_gear_blue, R.mipmap.icon_gear);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.length; ++i) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabs[i].getView()));
            tabs[i].setActived(false);
        }
        tabs[0].setActived(true);

        // The pager needs the real sizes of the frame and the tab strip, which are only known
        // after the first layout pass, so it is added here and the listener removes itself to run
        // once.
        frameLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UserPanel.this.frameLayoutMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = frameLayoutMain.getWidth();
                int h = frameLayoutMain.getHeight();
                int tab_w = tabLayout.getWidth();
                int tab_h = tabLayout.getHeight();
                // Places the pager directly below the tab strip; for example a 1920 px high frame
                // with a 144 px strip gives a pager at y = 144 that is 1776 px high.
                viewPager.setX(0);
                viewPager.setY(tab_h);
                frameLayoutMain.addView(viewPager, w, h - tab_h);
                tabs[tabs.length - 1].getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Created after the listener is registered but still inside onCreate, so it exists before
        // the first layout pass runs the listener.
        viewPager = new ViewPager(this);
        // The pager is built in code rather than inflated, so it is given a generated view id for
        // the fragment-backed adapter.
        viewPager.setId(SystemFunction.GeneratedId(viewPager.getId()));
        adapter = new GCUPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(this);
        // Restores the last chosen tab from the static index; the page change listener keeps the
        // tab strip in step with the pager.
        viewPager.setCurrentItem(currentTabIdx);
        adapter.update();

        // The idle callback only sends the idle broadcast; the counter is stopped at once and
        // onPause stops it again.
        brightness     = new Brightness(UserPanel.this, 180,new Brightness.CallbackInterface() {
            @Override
            public void getIdle() {
                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadIdle());
            }
        });
        brightness.StopCount();

        // The same mReceiver is registered for all four actions and onReceive tells them apart by
        // action name; onDestroy unregisters it once.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.MAIN_ERROR_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter("lansafen.kutai.com.lansafen.action.MESSAGE_TO_MAIN");
        intentFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter2);

        // The push id this phone is registered under; a refreshed token is compared with it.
        old_register_id = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES").getString("REGISTER_ID");
        IntentFilter intentFilter3 = new IntentFilter("lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID");
        intentFilter3.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter3);

        IntentFilter intentFilter4 = new IntentFilter("lansafen.kutai.com.lansafen.action.GCM_MESSAGE");
        intentFilter4.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter4);

        // Cleared on every creation so the first resume runs the version lookup.
        bHaveNewVersion = false;
        wifiAdmin = new WifiAdmin(this);

    }
    /**
     * Appends msg to a per-day text file named prefix_MMdd.txt, for example prefix "log" on 5
     * March gives log_0305.txt, so calls with the same prefix on the same day share one file.
     */
    void SaveFile(String prefix,String msg)
    {
        String path = "";
        // The date pattern has no year, so the same day in different years maps to the same file
        // name.
        SimpleDateFormat sdFormat = new SimpleDateFormat("MMdd");
        Date date = new Date();
        File file;
        // With external storage mounted the file goes in a folder under the storage root, creating
        // the folder when absent; otherwise the file name is built at the filesystem root.
        if((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
        {
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + "KutaiVoiceRecorder";
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdir();
            }
            file = new File(path+"/"+prefix+"_"+sdFormat.format(date)+".txt");
        }
        else
        {
            path = "/";
            file = new File(path+prefix+"_"+sdFormat.format(date)+".txt");
        }

        // A failure to create the file is only printed; the write below still runs.
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        MyJSON.setTxt(UserPanel.this,file,msg);
    }
    @Override
    protected void onDestroy() {
        // One call removes the receiver from every action it was registered for.
        localBroadcastManager.unregisterReceiver(mReceiver);

        super.onDestroy();
    }

    /**
     * Stops the brightness counter and the timer loop whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        bInThisActivity = false;
        brightness.StopCount();
        brightness.SetInApp(false);
        if(mTimerHandler != null) {
            mTimerHandler.removeCallbacks(timer);
            // Nulling the handler also stops a tick that is already running from reposting itself.
            mTimerHandlerThread = null;
            mTimerHandler      = null;
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        isApp = false;
        super.onStop();
    }

    /**
     * Runs on every return to this screen: reapplies the language, asks any running link service
     * to close, checks connectivity, handles the passcode state, and starts the version lookup.
     */
    @Override
    protected void onResume() {
        MathFunction.updateLanguage(UserPanel.this,mAppConfig.ReadInteger("language"));
        // Any link left open by a device screen is closed on return, so the next tap starts a
        // fresh link instead of cancelling one.
        localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
        bInThisActivity = true;
        isApp = true;
        strCurrentTitle = "";

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network of any type is active; both dialog
        // buttons then finish the activity, the positive one after opening the system Wi-Fi
        // settings.
        if(activeNetwork == null) { // not connect wifi
            new AlertDialog.Builder(UserPanel.this)
                    .setMessage("Do you want to turn on WIFI ?").setTitle("Warning")
                    .setPositiveButton(R.string.alertDialog_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent newActivity = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivityForResult (newActivity, 0);
                                    UserPanel.this.finish();
                                }
                            }).setNegativeButton(R.string.alertDialog_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserPanel.this.finish();
                        }
                    }).show();
        } else {
            // When bRestore is set, one resume skips the passcode check and clears the flag.
            if (bRestore) {
                bRestore = false;
            } else {
                // State 1 opens the password screen and moves to 2, so the resume that follows its
                // return does not prompt again; state 2 moves back to 1 so the resume after that
                // prompts; state 0 does nothing.
                int app_pass_state  = passCodeState;
                if(app_pass_state == 1) {
                    passCodeState = 2;
                    Intent newActivity = new Intent(UserPanel.this, AppPasswordActivity.class);
                    Bundle bundle      = new Bundle();
                    // The value 3 and request code 6 are passed through as given to
                    // AppPasswordActivity.
                    bundle.putInt("key_pswd_state", 3);
                    newActivity.putExtras(bundle);
                    startActivityForResult(newActivity, 6);
                } else if(app_pass_state == 2) {
                    passCodeState = 1;
                }
            }
        }
        // The lookup runs on every resume until an update has been found once.
        if(!bHaveNewVersion) {
            new GetAppVersionTask().execute(getPackageName());
        }

        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if(requestCode == 74565)
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
    }

    /**
     * Handles every child activity's result; the refresh at the top and the switch both key on
     * resultCode, not requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // With the device list tab shown, every result except 13, 14 and 15 reloads the list;
        // those three update one group or device in place.
        if(tabLayout.getSelectedTabPosition() == 0) {
            if (remoteFragment != null) {
                if(resultCode != 15 && resultCode != 13 && resultCode != 14 ) {
                    remoteFragment.refreshItems();
                }
            }
        }
        switch (resultCode) {
            case 241: // GCU LINK
                // Waits half a second and then relinks using the id and password returned by the
                // child and the name, user and server saved by the previous connect_getDevice
                // call.
                SystemClock.sleep(500);
                connect_getDevice(data.getStringExtra("device_id"),  data.getStringExtra("device_password"),
                                  device_name,operator_user_name,server_ip);
                break;
            case 14: // change GROUP

                String  strGroup;
                strGroup= data.getStringExtra("GROUP");
                try {

                    // The GROUP extra must be JSON text; a parse failure is printed and the group
                    // is left unchanged.
                    JSONObject folder = new JSONObject(strGroup);
                    remoteFragment.updateDeviceGroup(folder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 15: // delete GROUP
                String  strGroupId;
                strGroupId= data.getStringExtra("folder_id");
                remoteFragment.removeDeviceGroup(strGroupId);

                break;
            case 13: // notification setting
                String  strSetting;
                String  DeviceId;
                strSetting= data.getStringExtra("NOTI_SETTING");
                DeviceId  = data.getStringExtra("DEVICE_ID");
                remoteFragment.switchNotificaitonChange(DeviceId,strSetting);
                break;
            case 12: // app_password setting
                String app_pass;
                app_pass = mAppConfig.ReadString("key_app_password");
                // A stored password gives state 2 so the next resume skips the prompt once; no
                // password gives 0.
                if(app_pass.length() > 0) {
                    passCodeState = 2;
                } else {
                    passCodeState = 0;
                }

                if(settingFragment != null)
                    settingFragment.adapter.notifyDataSetChanged();

                break;
            // Results 11 and 10 reach settingFragment without a null check, so that fragment must
            // already have registered itself.
            case 11: // app_password unlock
                passCodeState = 0;
                settingFragment.adapter.notifyDataSetChanged();
                break;
            case 10: // app_password lock
                app_pass = mAppConfig.ReadString("key_app_password");
                // State 1 here means the next resume will ask for the password again.
                if(app_pass.length() > 0) {
                    passCodeState = 1;
                } else {
                    passCodeState = 0;
                }

                settingFragment.adapter.notifyDataSetChanged();
                break;
            // Sends the user back to the login screen, clearing activities above it in the task,
            // and closes this one.
            case 65535:
                Intent i = new Intent(this.getApplicationContext(), UserLogin.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            // Any other code, including the standard OK and cancelled codes, reloads the
            // notification data in the remote fragment.
            default:
                remoteFragment.refreshGCM();
                break;

        }

    }

    /**
     * Moves the pager, stores the index in the static field, and highlights only the selected tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        viewPager.setCurrentItem(tab.getPosition());
        currentTabIdx = tab.getPosition();
        for (int i = 0; i < tabs.length; ++i) {
            tabs[i].setActived(i == tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void AddDevice() {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Opens CreateGroupActivity with an empty new group plus every existing group, each group's
     * comma separated device_list string turned into a JSON array.
     */
    @Override
    public void editGroup(JSONArray deviceGroups) {
        Intent intent = new Intent(this, CreateGroupActivity.class);
        // The empty folder_id and folder_name mark the group being edited as a new one.
        JSONObject new_group = new JSONObject();
        try {
            new_group.put("folder_id" , "");
            new_group.put("folder_name" , "");
            new_group.put("device_list" , new JSONArray());
            intent.putExtra("GROUP" , new_group.toString());
            JSONArray device_groups = new JSONArray();
            // A null deviceGroups sends an empty array.
            if(deviceGroups != null) {
                int len = deviceGroups.length();
                for (int i = 0; i < len; ++i) {
                    // Each entry is read as a string and parsed again, so entries must hold JSON
                    // object text.
                    JSONObject folder = new JSONObject(deviceGroups.getString(i));
                    JSONArray jsonArray = new JSONArray();
                    String dev_list;
                    dev_list = folder.getString("device_list");
                    int p, j;
                    // Traced with "A1,B2": the comma at index 2 adds "A1" and sets j to 3; after
                    // the loop p is 5 and substring(3,5) adds "B2".
                    int dev_list_len = dev_list.length();
                    j = 0;
                    // split the comma separated device list
                    for (p = 0; p < dev_list_len; ++p) {
                        if (dev_list.charAt(p) == 44) {
                            jsonArray.put(dev_list.substring(j, p));
                            j = p + 1;
                        }
                    }
                    // Adds the text after the last comma, so an empty list gives one empty string
                    // and a trailing comma gives a trailing empty entry.
                    jsonArray.put(dev_list.substring(j, p));
                    folder.put("device_list", jsonArray);
                    device_groups.put(folder);
                }
            }
            intent.putExtra("device_list" , device_groups.toString());
            startActivityForResult(intent, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancelling the progress dialog asks the link service to close.
     */
    ProcessDialog.VDialogClickListener clickListener =new ProcessDialog.VDialogClickListener()
    {
        @Override
        public void BtnClickCancel() {
            UserPanel.this.localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
        }

    };

    /**
     * Starts a link to one device; the reply arrives later as a MESSAGE_TO_MAIN or
     * MAIN_ERROR_MESSAGE broadcast handled by mReceiver.
     */
    @Override
    public void connect_getDevice(String device_id, String device_password,String device_name,String operator_user_name,String server_ip) {

        // While the link service is still running, a call only asks it to close and returns, so a
        // second tap cancels the pending link instead of starting another.
        if(isMyServiceRunning(mContext)) {
            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
            return;
        }

        strCurrentTitle = device_id;
        rsSerial = device_id;
        rsPassword= device_password;
        // Any earlier progress dialog is closed before a new one is shown, so only one is open at
        // a time.
        if(progrressDia != null) {
            progrressDia.dismiss();
            progrressDia = null;
        } else {
            Log.d(TAG, "progrressDia = null");
        }
        progrressDia = new ProcessDialog(UserPanel.this, clickListener,bLANDSCAPE);
        progrressDia.setMeg("Link Service");
        progrressDia.show();

        // The service reads the account id, account password and stored MAC address from the
        // shared web API preferences, together with the device serial, device password and server.
        Bundle bundle = new Bundle();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
        String account = sp.getString("USER_ACCOUNT_UUID");
        account = sp.getString("USER_ACCOUNT_UUID");
        String password = sp.getString("USER_PASSWORD");
        bundle.putString("device_serial", device_id);
        bundle.putString("account", account);
        bundle.putString("password", password);
        bundle.putString("device_password", device_password);
        bundle.putString("server_dns", server_ip);
        String mac_address = sp.getString("mac_address");
        bundle.putString("mac_address", mac_address);
        // Saved for the reconnect in onActivityResult and for the extras the receiver puts on the
        // device activity.
        this.operator_user_name = operator_user_name;
        this.device_name = device_name;
        this.server_ip = server_ip;
        String version = "";
        // If the package lookup fails the version is sent as an empty string.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any passcode state other than 0 becomes 2, so returning from the device screen does not
        // ask for the password.
        if(passCodeState != 0) {
            passCodeState = 2;
        }
        bundle.putString("app_version", version);
        Intent intent = new Intent(this, LincIntentService.class);
        intent.putExtras(bundle);
        startService(intent);

    }

    /**
     * Passes the coordinates to MapsActivity under the keys Lat and Log.
     */
    @Override
    public void open_DeviceMap(double lat,double log) {
        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra("Lat", lat);
        intent.putExtra("Log", log);
        this.startActivityForResult(intent,0);
    }

    /**
     * Called by the fragments to hand this activity a reference to themselves; results and
     * broadcasts use these references.
     */
    @Override
    public void mySettingFragment(SettingFragment view) {
        settingFragment = view;
    }

    @Override
    public void myRemoteFragment(RemoteFragment view) {
        remoteFragment = view;
    }

    /**
     * Tells the web API about the logout, clears the stored login, resets the tab and returns to
     * the login screen.
     */
    @Override
    public void logout() {

        SharedPreferencesHelper sp=new SharedPreferencesHelper(this.getApplicationContext(), "WEB_API_PREFERENCES");
        String account = sp.getString("USER_ACCOUNT");
        String password = sp.getString("USER_PASSWORD");
        String GCM_Registration_ID = sp.getString("REGISTER_ID");
        // The certificate is read from the app assets as X.509 and given to the API handler; an
        // I/O or certificate error is only printed and the local logout still goes on.
        try {
            InputStream caInput = new BufferedInputStream(((Context)this).getAssets().open("www.kutai.com.tw.cer"));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();
            KutaiAPIHandler kutaiAPIHandler;
            kutaiAPIHandler = new KutaiAPIHandler(null ,"https://api.remote-service.example:8553/WEB_SERVICE", this, GCM_Registration_ID, account, password, "API_AUTH_PLACEHOLDER", "API_AUTH_PLACEHOLDER",ca);
            kutaiAPIHandler.set_logout(account, GCM_Registration_ID);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // Only the login status, account and password are cleared; the push registration id stays
        // stored.
        sp.putInt("LOGIN_STATUS", 0);
        sp.putString("USER_ACCOUNT", "");
        sp.putString("USER_PASSWORD","");


        // Resetting the static index makes the next user panel open on the remote tab.
        UserPanel.currentTabIdx = 0;
        Intent intent = new Intent(this.getApplicationContext(), UserLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Scans the running services by class name; true while a LincIntentService instance is
     * running.
     */
    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("lansafen.kutai.com.lansafen.gcu4k.communication.LincIntentService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * One receiver for four local actions: a link result, a link error, a new push registration
     * id, and a push message.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // On a link result the progress dialog is closed first, then the device type picks the
            // activity.
            if ("lansafen.kutai.com.lansafen.action.MESSAGE_TO_MAIN".equals(action)) {
                Intent newActivity = null;
                if(progrressDia != null && progrressDia.isShowing()) {
                    progrressDia.dismiss();
                    progrressDia = null;
                }
                // Both extras default to 0, and type 0 falls to the default branch.
                int deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                int DEVICE_number = intent.getIntExtra("message_DEVICE_number", 0);
                // A result that arrives while this screen is not in the foreground opens nothing.
                if(bInThisActivity) {
                    switch (deviceType) {
                        // Types 16 and 17 send the operator user name and no device number or
                        // name; types 1 to 4 and 8 to 10 send number, serial and name.
                        case 17:
                        case 16:
                            newActivity = new Intent(UserPanel.this, Gcu4KActivity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("DEVICE_OPERATOR_USER_NAME", operator_user_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 1: // GCU 3000
                            newActivity = new Intent(UserPanel.this, GCU3000Activity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 2: // AMF 10
                            newActivity = new Intent(UserPanel.this, AMF10Activity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 3: // ATS_PLC
                            newActivity = new Intent(UserPanel.this, ATSPLCActivity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 4: // GCU 100
                            newActivity = new Intent(UserPanel.this, GCU100Activity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 8:
                            newActivity = new Intent(UserPanel.this, ATS33Activity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 9:
                            newActivity = new Intent(UserPanel.this, ATS34Activity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 10:
                            newActivity = new Intent(UserPanel.this, ATS22Activity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_DEVICE_number", DEVICE_number);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        // These four types share one activity and, like type 29, get no device
                        // number.
                        case 19:
                        case 24:
                        case 28:
                        case 40:
                            newActivity = new Intent(UserPanel.this, BTBActivity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;
                        case 29:
                            newActivity = new Intent(UserPanel.this, NanYaMainActivity.class);
                            newActivity.putExtra("message_DEVICE_type", deviceType);
                            newActivity.putExtra("message_device_id", rsSerial);
                            newActivity.putExtra("message_device_name", device_name);
                            startActivityForResult(newActivity, 0);
                            break;

                        // An unlisted type sends SYSTEM_MSG with -1 instead of opening a screen.
                        default:
                            Intent intentRRegistration = new Intent();
                            intentRRegistration.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
                            intentRRegistration.addCategory(Intent.CATEGORY_DEFAULT);
                            intentRRegistration.putExtra("message_input_GCU_SysParam", -1);
                            localBroadcastManager.sendBroadcast(intentRRegistration);
                            break;
                    }
                }
            } else  if ("lansafen.kutai.com.lansafen.action.MAIN_ERROR_MESSAGE".equals(action)) {
                // Each of -2, -3, -5, -6 and -8 shows its own message with an OK button; any other
                // code only closes the progress dialog.
                int errorCode = intent.getIntExtra("message_error", 0);
                if(progrressDia != null && progrressDia.isShowing()) {
                    progrressDia.dismiss();
                    progrressDia = null;
                }
                if(errorCode == -2) {
                    new AlertDialog.Builder(UserPanel.this)
                            .setMessage(getString(R.string.login_error_msg_device_offline)).setTitle("")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                } else if(errorCode == -3) {
                    new AlertDialog.Builder(UserPanel.this)
                            .setMessage(getString(R.string.login_error_msg_server_timer)).setTitle("")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                } else if(errorCode == -5) {
                    new AlertDialog.Builder(UserPanel.this)
                            .setMessage(getString(R.string.login_error_msg_unbind_device)).setTitle("")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                } else if(errorCode == -6) {
                    new AlertDialog.Builder(UserPanel.this)
                            .setMessage(getString(R.string.login_error_msg_repeat_sign)).setTitle("")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                } else if(errorCode == -8) {
                    new AlertDialog.Builder(UserPanel.this)
                            .setMessage("Error: 0x0A").setTitle("")
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                }

            } else if ("lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID".equals(action)) {
                // Compares the new token with the saved id; a differing token, a null one
                // included, is passed with the old id to the remote fragment and saved under both
                // REGISTER_ID and USER_PUSH_TOKEN.
                final boolean sentToken = intent
                        .getBooleanExtra("sentTokenToServer", false);

                String token = intent.getStringExtra("message_gcm_registor_id");
                if(!old_register_id.equals(token)) {
                    remoteFragment.reset_pushid(token,old_register_id);
                    SharedPreferencesHelper sp=
                            new SharedPreferencesHelper(
                                    getApplicationContext(),
                                    "WEB_API_PREFERENCES");
                    sp.putString("REGISTER_ID", token);
                    sp.putString("USER_PUSH_TOKEN", token);
                    // Updating the static copy stops the same token from being handled twice.
                    old_register_id = token;
                }
            } else if ("lansafen.kutai.com.lansafen.action.GCM_MESSAGE".equals(action)) {
                // A push message only reloads the notification data in the remote fragment.
                remoteFragment.refreshGCM();
            }

        }
    };

    /**
     * Carries the version text read from the store page; versionName stays null when it is not
     * found.
     */
    public class Result {
        public String versionName = null;
        public String updateInfos = null;
    }

    /**
     * Fetches the app's store page with a 30 second timeout and reads the version text from a
     * fixed element path in the page markup.
     */
    public Result getNewVersion(String packageName) throws IOException  {
        Result result = new Result();
        String url = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";

        try {
            // If the page layout no longer matches the selector, first returns null and the result
            // keeps a null version.
            Element versionElement = Jsoup.connect (url).timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                    .first();
            // Network errors are caught here, so callers get a Result with a null version rather
            // than an exception.
            if (versionElement != null) {
                result.versionName = versionElement.ownText();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Runs the store lookup off the main thread and shows the update dialog on it.
     */
    class GetAppVersionTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {

            // Stored so that once an update is found later resumes do not look again.
            bHaveNewVersion = result;
            if( result ) {
                SaveDialog mSaveDialog = new SaveDialog(UserPanel.this,"Update App","GeonCall Remote App\u5df2\u7d93\u6709\u6700\u65b0\u7248\u672c,\u662f\u5426\u66f4\u65b0",new SaveDialog.VDialogClickListener()
                {
                    @Override
                    public void BtnClickYES(int which) {
                        // Opens the store app, falling back to the store web page when no app can
                        // handle the market link.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }

                    @Override
                    public void BtnClickNO(int which) {

                    }
                }, 0);

            }

            super.onPostExecute(result);
        }
        /**
         * Returns true only when both versions parse as floats and the store one is larger.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            boolean       haveUpdate = false;
            try {


                Result result = getNewVersion(params[0]);
                // A missing store version means no update.
                if (result.versionName == null) {
                    return haveUpdate;
                }
                // Versions compare as floats, so "1.10" reads as 1.1 and is not newer than "1.9";
                // a value such as "2.0.1" throws and counts as no update.
                float new_ver = Float.parseFloat(result.versionName);

                PackageInfo packageInfo = UserPanel.this.getPackageManager().getPackageInfo(UserPanel.this.getPackageName(), 0);
                String versionName = packageInfo.versionName;

                float cur_ver = Float.parseFloat(versionName);
                // Equal versions, or a lower store version, give false.
                if( new_ver > cur_ver ) {
                   haveUpdate = true;
                   return haveUpdate;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                // A version that is not a single decimal number counts as no update.
                e.printStackTrace();
            }
            return haveUpdate;
        }

    }
}
